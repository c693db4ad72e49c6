/*
 * Shows a health-record form in which each tappable row opens a bottom picker and writes the
 * chosen value into that row's TextView; nothing is saved or sent from here. Setup builds the
 * custom title bar, binds every row and its value view, and fills the shared yes/no list, then
 * setListener routes each row click to onClick. onClick clears the shared strList, refills it for
 * rows that have their own options, and calls showBottomDialog for option rows or showDate for
 * date rows. Every option list holds a placeholder at index 0, and the option picker opens on
 * index 1.
 */
package com.solrazo.chh.ui.activity.my;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each ll_ row is the click target and the tv_ view with the same suffix shows its picked value,
 * so the two ids must stay paired in onClick.
 */
public class AealthRecordAcivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private TextView tv_title;
    private TextView tv_info;
    private LinearLayout ll_gam;
    private TextView tv_gam;
    private LinearLayout ll_allergy;
    private TextView tv_allergy;
    private LinearLayout ll_menses_time;
    private TextView tv_menses_time;
    private LinearLayout ll_menses_mean;
    private TextView tv_menses_mean;
    private LinearLayout ll_menses_duration;
    private TextView tv_menses_duration;
    private LinearLayout ll_pregnancy;
    private TextView tv_pregnancy;
    private LinearLayout ll_lately_fetation_time;
    private TextView tv_lately_fetation_time;
    private LinearLayout ll_fetation_ing;
    private TextView tv_fetation_ing;
    private LinearLayout ll_yield_time;
    private TextView tv_yield_time;
    private LinearLayout ll_smoking;
    private TextView tv_smoking;
    private LinearLayout ll_drink;
    private TextView tv_drink;
    private LinearLayout ll_eat_law;
    private TextView tv_eat_law;
    private LinearLayout ll_sleep_law;
    private TextView tv_sleep_law;
    private LinearLayout ll_urine;
    private TextView tv_urine;
    private LinearLayout ll_take_drugs;
    private TextView tv_take_drugs;
    /**
     * Title bar view placed as the toolbar's custom view; its children are looked up from it, not
     * from the content layout.
     */
    private View mTitleView;
    /**
     * Scratch option list reused by every row with custom options; it is cleared at the top of
     * each click and then refilled.
     */
    private List<String>strList=new ArrayList<>();
    /**
     * Placeholder, yes and no, in that order; filled once in initData and shared by all yes/no
     * rows.
     */
    private List<String>YesOrNo=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title view is inflated before super.onCreate so that it is already set if the base
        // class's creation path calls initView, which reads it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }
    @Override
    protected void initView() {
        super.initView();
        rl_title_left= mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_health_record));
        rl_title_right= mTitleView.findViewById(R.id.rl_title_right);
        // The right title slot is hidden in the layout by default and is shown here to display the
        // more-file text.
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info= mTitleView.findViewById(R.id.tv_info);
        tv_info.setTextColor(getResources().getColor(R.color.bar_color));
        tv_info.setText(R.string.txt_more_file);

        ll_gam= findViewById(R.id.ll_gam);
        tv_gam= findViewById(R.id.tv_gam);
        ll_allergy= findViewById(R.id.ll_allergy);
        tv_allergy= findViewById(R.id.tv_allergy);
        ll_menses_time= findViewById(R.id.ll_menses_time);
        tv_menses_time= findViewById(R.id.tv_menses_time);
        ll_menses_mean= findViewById(R.id.ll_menses_mean);
        tv_menses_mean= findViewById(R.id.tv_menses_mean);
        ll_menses_duration= findViewById(R.id.ll_menses_duration);
        tv_menses_duration= findViewById(R.id.tv_menses_duration);
        ll_pregnancy= findViewById(R.id.ll_pregnancy);
        tv_pregnancy= findViewById(R.id.tv_pregnancy);
        ll_lately_fetation_time= findViewById(R.id.ll_lately_fetation_time);
        tv_lately_fetation_time= findViewById(R.id.tv_lately_fetation_time);
        ll_fetation_ing= findViewById(R.id.ll_fetation_ing);
        tv_fetation_ing= findViewById(R.id.tv_fetation_ing);
        ll_yield_time= findViewById(R.id.ll_yield_time);
        tv_yield_time= findViewById(R.id.tv_yield_time);
        ll_smoking= findViewById(R.id.ll_smoking);
        tv_smoking= findViewById(R.id.tv_smoking);
        ll_drink= findViewById(R.id.ll_drink);
        tv_drink= findViewById(R.id.tv_drink);
        ll_eat_law= findViewById(R.id.ll_eat_law);
        tv_eat_law= findViewById(R.id.tv_eat_law);
        ll_sleep_law= findViewById(R.id.ll_sleep_law);
        tv_sleep_law= findViewById(R.id.tv_sleep_law);
        ll_urine = findViewById(R.id.ll_urine);
        tv_urine = findViewById(R.id.tv_urine);
        ll_take_drugs = findViewById(R.id.ll_take_drugs);
        tv_take_drugs = findViewById(R.id.tv_take_drugs);
        // initData appends without clearing, so it depends on initView running only once; a second
        // run would duplicate the yes/no entries.
        initData();
    }

    private void initData() {
        YesOrNo.add("请选择");
        YesOrNo.add("是");
        YesOrNo.add("否");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The left title slot acts as back and is routed to onClick like the rows.
        rl_title_left.setOnClickListener(this);
        ll_gam.setOnClickListener(this);
        ll_allergy.setOnClickListener(this);
        ll_menses_time.setOnClickListener(this);
        ll_menses_mean.setOnClickListener(this);
        ll_menses_duration.setOnClickListener(this);
        ll_pregnancy.setOnClickListener(this);
        ll_lately_fetation_time.setOnClickListener(this);
        ll_fetation_ing.setOnClickListener(this);
        ll_yield_time.setOnClickListener(this);
        ll_smoking.setOnClickListener(this);
        ll_drink.setOnClickListener(this);
        ll_eat_law.setOnClickListener(this);
        ll_sleep_law.setOnClickListener(this);
        ll_urine.setOnClickListener(this);
        ll_take_drugs.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aealth_record;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps options from an earlier click out of the next picker; rows using
        // YesOrNo ignore strList.
        strList.clear();
        switch (view.getId()){
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.ll_gam:
                // Index 0 is the placeholder, so the real choices start at index 1, where the
                // picker opens.
                strList.add("请选择");
                strList.add("已婚");
                strList.add("未婚");
                showBottomDialog(tv_gam,strList);
                break;
            case R.id.ll_allergy:
                showBottomDialog(tv_allergy,YesOrNo);
                break;
            case R.id.ll_menses_time:
                showDate(tv_menses_time);
                break;
            case R.id.ll_menses_mean:
                strList.add("请选择");
                // Builds the placeholder plus 1天 to 5天, so index i holds i days; choosing index 3
                // writes 3天.
                for (int i=1;i<=5;i++){
                    strList.add(i + "天");
                }
                showBottomDialog(tv_menses_mean,strList);
                break;
            case R.id.ll_menses_duration:
                strList.add("请选择");
                for (int i=1;i<=5;i++){
                    strList.add(i + "天");
                }
                // Same day list as the mean row, rebuilt on its own click because strList was just
                // cleared.
                showBottomDialog(tv_menses_duration,strList);
                break;
            case R.id.ll_pregnancy:
                showBottomDialog(tv_pregnancy,YesOrNo);
                break;
            case R.id.ll_lately_fetation_time:
                showDate(tv_lately_fetation_time);
                break;
            case R.id.ll_fetation_ing:
                showBottomDialog(tv_fetation_ing,YesOrNo);
                break;
            case R.id.ll_yield_time:
                showDate(tv_yield_time);
                break;
            case R.id.ll_smoking:
                strList.add("请选择");
                strList.add("是");
                strList.add("否");
                strList.add("已戒烟");
                showBottomDialog(tv_smoking,strList);
                break;
            case R.id.ll_drink:
                strList.add("请选择");
                strList.add("从不");
                strList.add("偶尔");
                strList.add("经常");
                strList.add("每天");
                showBottomDialog(tv_drink,strList);
                break;
            case R.id.ll_eat_law:
                showBottomDialog(tv_eat_law,YesOrNo);
                break;
            case R.id.ll_sleep_law:
                showBottomDialog(tv_sleep_law,YesOrNo);
                break;
            case R.id.ll_urine:
                showBottomDialog(tv_urine,YesOrNo);
                break;
            case R.id.ll_take_drugs:
               showBottomDialog(tv_take_drugs,YesOrNo);
                break;
        }
    }
    /**
     * Holds the most recent option picker; each showBottomDialog call replaces it with a new one.
     */
    OptionsPickerView pvOptions = null;
    /**
     * The listener reads strs when the user confirms, so the list must stay unchanged while the
     * picker is open; a selection at index 0 writes the placeholder text.
     */
    private void showBottomDialog(final TextView tv, final List<String>strs) {
        // Only the first picker level is used, so options1 is the index into strs;
        // setSelectOptions(1) starts on the first real choice, and the picker is attached to the
        // activity's content view.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = strs.get(options1);
                tv.setText(tx);
            }
        })
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.bar_color))
                .setSubmitColor(getResources().getColor(R.color.bar_color))
                .setSelectOptions(1)//初始化时显示的数据
                .setDecorView(getWindow()//Dialog模式下,设置Dialog的布局层
                        .getDecorView()
                        .findViewById(android.R.id.content))
                .build();
        // The data must be set after build and before show, otherwise the wheel has nothing to
        // display.
        pvOptions.setPicker(strs);
        pvOptions.show();
    }

    /**
     * Opens a year-month-day picker (the setType flags hide hour, minute and second) in dialog
     * mode and writes the confirmed date as yyyy-MM-dd into tv, also showing it in a toast.
     */
    public  void showDate(final TextView tv) {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(AealthRecordAcivity.this,getTime(date),Toast.LENGTH_SHORT).show();
                tv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .isCenterLabel(true)
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(18)
                .setCancelColor(getResources().getColor(R.color.bar_color))
                .setSubmitColor(getResources().getColor(R.color.bar_color))
                .build();
        // In dialog mode the picker has a Dialog; its container and window are adjusted so the
        // picker spans the full width and slides up from the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // Full width, height wrapped to the wheels, pinned to the bottom of the dialog
            // container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Margins are zeroed before the params are applied so the container reaches both
            // screen edges.
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        // Shown only after the dialog's layout and window are adjusted, so the bottom placement
        // and animation take effect on first display.
        timePickerView.show();
    }
    /**
     * Formats to year, month and day only with zero-padded month and day, so the ninth month's
     * fifth day appears as 09-05 after the year; the time of day is dropped.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new SimpleDateFormat is made per call and uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
