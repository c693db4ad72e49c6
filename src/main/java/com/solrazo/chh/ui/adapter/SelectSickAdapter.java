/*
 * Multi-type adapter over Sick items, where BaseMultiItemQuickAdapter picks each row's layout from
 * the item type the Sick reports. Type 1 rows show a patient card and type 2 is a footer layout
 * with nothing bound. The card at layout position selectorPosition gets the ll_sick_shape_norma
 * background and bar-colour text, and every other card gets ll_sick_shape_selected with black
 * text. changeState moves that index and redraws all rows.
 */
package com.solrazo.chh.ui.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.Sick;

import java.util.List;

public class SelectSickAdapter extends BaseMultiItemQuickAdapter<Sick,BaseViewHolder> {


    /**
     * Defaults to 0, so the card at layout position 0 is drawn as chosen until changeState is
     * called.
     */
    private int selectorPosition;

    public SelectSickAdapter(List<Sick> data) {
        super(data);
        // Types 1 and 2 are the only keys registered here and the only cases convert handles, so
        // Sick items must report one of them.
        addItemType(1, R.layout.item_select_sick);
        addItemType(2, R.layout.add_sick_view_footer);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void convert(BaseViewHolder helper, Sick item) {
        switch (helper.getItemViewType()) {
            case 1:
                LinearLayout ll_sick = helper.getView(R.id.ll_sick);

                // Both branches set the background and all six text colours, because a recycled
                // holder would otherwise keep the previous card's state.
                if (selectorPosition == helper.getLayoutPosition()){
                    ll_sick.setBackground(mContext.getDrawable(R.drawable.ll_sick_shape_norma));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.bar_color)).setTextColor(R.id.tv_sex, mContext.getResources().getColor(R.color.bar_color))
                            .setTextColor(R.id.tv1, mContext.getResources().getColor(R.color.bar_color)).setTextColor(R.id.tv2, mContext.getResources().getColor(R.color.bar_color))
                            .setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.bar_color))
                            .setTextColor(R.id.tv_widget, mContext.getResources().getColor(R.color.bar_color));
                }else {
                    ll_sick.setBackground(mContext.getDrawable(R.drawable.ll_sick_shape_selected));
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black1)).setTextColor(R.id.tv_sex, mContext.getResources().getColor(R.color.black1))
                            .setTextColor(R.id.tv1, mContext.getResources().getColor(R.color.black1)).setTextColor(R.id.tv2, mContext.getResources().getColor(R.color.black1))
                            .setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.black1))
                            .setTextColor(R.id.tv_widget, mContext.getResources().getColor(R.color.black1));
                }


                // Sex code 1 shows 男 and any other value shows 女. Age gets the 岁 suffix and weight
                // gets "kg": for example, age 30 and weight 60 render as "30岁" and "60kg".
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_sex, item.getSex() == 1 ? "男" : "女")
                        .setText(R.id.tv_age,item.getAge()+"岁")
                        .setText(R.id.tv_widget,item.getWeight()+"kg");
                break;
            case 2:
                // The footer layout is static, so there is nothing to bind.
                break;
        }
    }

    /**
     * Passing the footer's position, or one outside the list, leaves every card drawn in the
     * unchosen style.
     */
    public void changeState(int selectorPosition){
        this.selectorPosition = selectorPosition;
        notifyDataSetChanged();
    }
}
