/*
 * Inflates an address card into this LinearLayout and fills its name, phone and address text views
 * from an AddressBean, while taps on the select area are forwarded to an outside SelectAddress
 * callback. Every constructor runs init, so the child views are found as soon as the object
 * exists. setAddressBean can be called any number of times to refresh the card, and
 * setSelectAddress supplies the object that handles the tap.
 */
package com.solrazo.chh.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;

public class AddressLayout extends LinearLayout {
    private TextView tv_name,tv_phone,tv_address;
    private ConstraintLayout cl_select_address;
    SelectAddress selectAddress;
    public AddressLayout(Context context) {
        super(context);
       init(context);
    }

    public AddressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children directly, so the findViewById
     * calls below search this view's own subtree.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_address,this);
       tv_name= findViewById(R.id.tv_name);
       tv_phone=findViewById(R.id.tv_phone);
       tv_address=findViewById(R.id.tv_address);
       cl_select_address=findViewById(R.id.cl_select_address);
        cl_select_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so setSelectAddress has to be
                // called before the user can tap the select area.
                selectAddress.selectAddress();
            }
        });
    }

    public void setAddressBean(AddressBean addressBean){
        tv_name.setText(addressBean.getReceiverName());
        tv_phone.setText(addressBean.getPhone());
        // The region text from getPca is joined directly to the street text with no separator, so
        // any spacing has to be part of the bean values.
        tv_address.setText(addressBean.getPca()+addressBean.getAddress());
    }

    public void setSelectAddress(SelectAddress selectAddress) {
        this.selectAddress = selectAddress;
    }

    /**
     * Lets the host screen decide what choosing an address means, for example opening an address
     * list, while the card only reports the tap.
     */
    public interface SelectAddress{
        void selectAddress();
    }
}
