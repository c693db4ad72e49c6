/*
 * A form screen that creates a delivery address, or edits the one passed in the intent extra
 * "address". initView builds the presenter, reads that extra, wires the title bar and fields, and
 * then prefills them through initData. The province, city and area fields are shared between the
 * region picker's callback and the save handler. Saving checks the name, phone and region, then
 * calls the presenter's addAddress or updateAddress. The presenter answers through
 * showAddAddressSuccess or showUpdateAddressSuccess, which both close the screen.
 */
package com.solrazo.chh.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.p.lib.utils.RegexUtils;
import com.p.lib.utils.SoftInputUtils;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.mvp.model.AddAddressModel;
import com.solrazo.chh.mvp.presenter.contract.AddressManageContract;
import com.solrazo.chh.mvp.presenter.impl.AddAddressPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;

public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements View.OnClickListener, AddressManageContract.AddAddressView {

    private View mTitleView;
    private RelativeLayout rl_title_left,rl_title_right;
    private TextView tv_title,tv_info;
    private EditText et_name,et_phone,edit_select_address,et_address_detail;  //收货人姓名、手机号、省市区、详细地址
    /**
     * These are written only by initData and the picker callback, never from the text in
     * edit_select_address, so in add mode they stay null until a region is picked.
     */
    private String province,city,area;
    private AddressBean addressBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /* 在调用onCreate之前初始化customView*/
        mTitleView = View.inflate(this, R.layout.view_title, null);
        /* 然后调用 super.onCreate() */
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new AddAddressPresenter(new AddAddressModel(),this);
        // A null bean means add mode and a non-null bean means edit mode; onClick branches on this
        // on every save.
        addressBean= (AddressBean) getIntent().getSerializableExtra("address");
        rl_title_left=mTitleView.findViewById(R.id.rl_title_left);
        tv_title=mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_add_address));
        rl_title_right=mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);

        tv_info=mTitleView.findViewById(R.id.tv_info);
        tv_info.setText("保存");
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));

        et_name=findViewById(R.id.et_name);
        et_phone=findViewById(R.id.et_phone);
        edit_select_address=findViewById(R.id.edit_select_address);
        et_address_detail=findViewById(R.id.et_address_detail);

        // This runs after the views are found, because initData writes into them.
        initData();
    }

    /**
     * Prefills the fields only in edit mode. Province, city and area are restored too, so saving
     * without reopening the picker keeps them.
     */
    private void initData() {
        if(addressBean!=null){
            province=addressBean.getProvince();
            city=addressBean.getCity();
            area=addressBean.getArea();
            et_name.setText(addressBean.getReceiverName());
            et_phone.setText(addressBean.getPhone());
            edit_select_address.setText(addressBean.getPca());
            et_address_detail.setText(addressBean.getAddress());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        edit_select_address.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_info:
                // Values are trimmed first, so a name of only spaces fails the empty check below.
                final String name=et_name.getText().toString().trim();
                String phone=et_phone.getText().toString().trim();
                String pca=edit_select_address.getText().toString().trim();
                String detail=et_address_detail.getText().toString().trim();

                // The checks run in order and stop at the first failure, so only one toast shows
                // per tap.
                if(TextUtils.isEmpty(name)){
                    showToast("姓名不能为空");
                    return;
                }
                if (!RegexUtils.checkMobile(phone)) {
                    showToast("手机输入有误");
                    return;
                }
                if(TextUtils.isEmpty(pca)){
                    showToast("地址不能为空");
                    return;
                }

                // In edit mode the bean from the intent is changed in place and sent to
                // updateAddress, so any other fields it carried go along unchanged. A new address
                // goes in a bean of its own, so a failed add stays an add when saved again.
                if(addressBean==null){
                    AddressBean addressBean=new AddressBean();

                    addressBean.setReceiverName(name);
                    addressBean.setPhone(phone);
                    addressBean.setPca(pca);
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setArea(area);
                    addressBean.setAddress(detail);
                    presenter.addAddress(addressBean,this);
                }else{
                    addressBean.setReceiverName(name);
                    addressBean.setPhone(phone);
                    addressBean.setPca(pca);
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setArea(area);
                    addressBean.setAddress(detail);
                    presenter.updateAddress(addressBean,this);
                }

                break;
            case R.id.edit_select_address:
                // The keyboard is hidden first so it does not stay open over the picker.
                SoftInputUtils.closedSoftInput(AddAddressActivity.this);

                showPickerView();

                break;
            default:
                break;
        }
    }

    private void showPickerView() {
        // A new picker is built on every tap, and it always opens at the preset selection rather
        // than the last pick.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three levels are joined with no separator. For example, picks (0, 1, 2) give
                // options1Items[0]'s text, then options2Items[0][1], then options3Items[0][1][2].
                // Cities are indexed by province, and areas by province and then city.
                String tx = App.options1Items.get(options1).getPickerViewText()
                        + App.options2Items.get(options1).get(options2)
                        + App.options3Items.get(options1).get(options2).get(options3);
                edit_select_address.setText(tx);

                // The parts are kept apart for the bean's province, city and area, while the
                // joined text goes into pca.
                province=App.options1Items.get(options1).getPickerViewText();
                city=App.options2Items.get(options1).get(options2);
                area=App.options3Items.get(options1).get(options2).get(options3);

            }
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.bar_color))
                .setSubmitColor(getResources().getColor(R.color.bar_color))

                .setSelectOptions(26, 0, 0)
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The three lists must have matching shapes, because the callback indexes them with the
        // same option numbers.
        pvOptions.setPicker(App.options1Items, App.options2Items, App.options3Items);
        pvOptions.show();
    }

    /**
     * Finishing here returns to the caller, and AddressManageActivity reloads its list in
     * onResume.
     */
    @Override
    public void showAddAddressSuccess() {
        showToast("添加成功");
        finish();
    }

    @Override
    public void showUpdateAddressSuccess() {
        showToast("修改成功");
        finish();
    }
}
