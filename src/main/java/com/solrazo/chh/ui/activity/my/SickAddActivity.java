/*
 * Edit form for one consulting-person (问诊人) record, in add mode when no "sick" extra arrives and
 * in edit mode when one does. initView reads the extra, creates the presenter, fills the fields
 * from that record through initData and builds the birthday picker. Tapping tv_info checks name,
 * ID card and weight, then builds a new Sick from the form and hands it to the presenter's addSick
 * or updateSick. The presenter answers through showAddSickSuccess or showUpdateSickSuccess, and
 * each shows a toast and closes the screen.
 */
package com.solrazo.chh.ui.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.p.lib.utils.RegexUtils;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.mvp.model.SickManageModel;
import com.solrazo.chh.mvp.presenter.contract.SickAddContract;
import com.solrazo.chh.mvp.presenter.impl.SickAddPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加问诊人
 */
public class SickAddActivity extends BaseActivity<SickAddPresenter> implements View.OnClickListener, SickAddContract.SickAddView {
    /**
     * edit_widget is the weight field: initData fills it from getWeight and onClick sends its text
     * through setWeight.
     */
    private EditText edit_sick_name, edit_idcard, edit_widget, edit_birthday, edit_age, edit_allergy;
    private RadioGroup radio_group_sex, radio_group_allergy;
    private TimePickerView pvTime;
    private View mTitleView;
    private RelativeLayout rl_title_left, rl_title_right;
    private TextView tv_info, tv_title;

    /**
     * The record passed in as the "sick" extra, or null in add mode; it decides the button label,
     * the title, whether the id is kept and which presenter call is made.
     */
    private Sick mSick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate so the title view already exists if the base class calls
        // initView or setListener from there, since both read it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
        // The window pans, not resizes, when the soft keyboard opens, so the form is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initView() {
        super.initView();
        mSick = (Sick) getIntent().getSerializableExtra("sick");
        presenter = new SickAddPresenter(new SickManageModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info = mTitleView.findViewById(R.id.tv_info);
        if (mSick != null) {
            tv_info.setText("修改");
        } else {
            tv_info.setText("完成");
        }
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(mSick != null ? "修改问诊人" : "添加问诊人");

        edit_birthday = findViewById(R.id.edit_birthday);
        edit_age = findViewById(R.id.edit_age);
        radio_group_sex = findViewById(R.id.radio_group_sex);
        radio_group_allergy = findViewById(R.id.radio_group_allergy);
        edit_allergy = findViewById(R.id.edit_allergy);
        edit_sick_name = findViewById(R.id.edit_sick_name);

        edit_idcard = findViewById(R.id.edit_idcard);
        edit_widget = findViewById(R.id.edit_widget);
        // initData needs every field above to be looked up first; the picker is built last because
        // it only writes into edit_birthday.
        initData();
        initTimePicker();
    }

    private void initData(){
        if(mSick != null){
            edit_sick_name.setText(mSick.getName());
            // Sex code 1 checks the first button; any other code checks the second, so 2 selects
            // child 1, matching onClick, which sends 1 only for the button labelled "男".
            if(mSick.getSex() == 1){
                ((RadioButton) radio_group_sex.getChildAt(0)).setChecked(true);
            }else{
                ((RadioButton) radio_group_sex.getChildAt(1)).setChecked(true);
            }
            edit_idcard.setText(mSick.getCardId());
            edit_widget.setText(mSick.getWeight());

            edit_birthday.setText(mSick.getBrithDay());
            edit_age.setText(mSick.getAge());
            // Code 0 checks the first allergy button and hides the drug field; any other code
            // checks the second and shows it filled. Visibility is set here directly, so it does
            // not depend on the change listener being registered yet.
            if(mSick.getIsAllergyHis() == 0){
                ((RadioButton) radio_group_allergy.getChildAt(0)).setChecked(true);
                edit_allergy.setVisibility(View.GONE);
            }else{
                ((RadioButton) radio_group_allergy.getChildAt(1)).setChecked(true);
                edit_allergy.setVisibility(View.VISIBLE);
                edit_allergy.setText(mSick.getAllergyDrugs());
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        edit_birthday.setOnClickListener(this);
        // Shows the drug field only while R.id.have is checked; other ids leave it as it is.
        radio_group_allergy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.have:
                        edit_allergy.setVisibility(View.VISIBLE);
                        break;
                    case R.id.no:
                        edit_allergy.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_info:
                String name = edit_sick_name.getText().toString().trim();
                String idcard = edit_idcard.getText().toString().trim();
                String weight = edit_widget.getText().toString().trim();
                String birthday = edit_birthday.getText().toString().trim();
                String age = edit_age.getText().toString().trim();
                String allergy = edit_allergy.getText().toString().trim();

                // Only name, ID card and weight are checked; birthday, age and allergy text may be
                // sent empty.
                if (TextUtils.isEmpty(name)) {
                    showToast(getResources().getString(R.string.error_input_name));
                    return;
                }
                // The ID card text must pass RegexUtils.checkIdCard, so an empty value also goes
                // through this check.
                if (!RegexUtils.checkIdCard(idcard)) {
                    showToast(getResources().getString(R.string.error_input_idcard));
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    showToast(getString(R.string.error_input_weight));
                    return;
                }
                // A new Sick is built on every tap. In edit mode only the id is copied from mSick,
                // so any field not set below is not carried over.
                Sick sick = new Sick();
                if(mSick != null){
                    sick.setId(mSick.getId());
                }
                // The record belongs to the user returned by App.getUser_2().
                sick.setpUserId(App.getUser_2().getUserId());
                sick.setName(name);
                sick.setCardId(idcard);
                sick.setWeight(weight);
                sick.setBrithDay(birthday);
                sick.setAge(age);
                sick.setAllergyDrugs(allergy);
                // Sex comes from the label of the checked button: "男" gives 1 and any other
                // checked label gives 2. If no button is checked, setSex is never called and Sick
                // keeps its own default.
                for (int i = 0; i < radio_group_sex.getChildCount(); i++) {
                    RadioButton button = (RadioButton) radio_group_sex.getChildAt(i);
                    if (button.isChecked()) {
                        if (button.getText().equals("男")) {
                            sick.setSex(1);
                        } else {
                            sick.setSex(2);
                        }
                        break;
                    }
                }
                // "有" gives allergy code 1 and any other checked label gives 0, the same codes
                // initData reads back.
                for (int i = 0; i < radio_group_allergy.getChildCount(); i++) {
                    RadioButton button = (RadioButton) radio_group_allergy.getChildAt(i);
                    if (button.isChecked()) {
                        if (button.getText().equals("有")) {
                            sick.setIsAllergyHis(1);
                        } else {
                            sick.setIsAllergyHis(0);
                        }
                        break;
                    }
                }
                // 选“无”时隐藏的输入框仍留着文字，不随之发送
                sick.setAllergyDrugs(sick.getIsAllergyHis() == 1 ? allergy : "");
                // mSick being null is the only thing that chooses between adding and updating.
                if(mSick == null){
                    presenter.addSick(sick, this);
                }else{
                    presenter.updateSick(sick, this);
                }

                break;
            case R.id.edit_birthday:
                pvTime.show(view);
                break;

        }
    }

    /**
     * Builds a year-month-day picker shown as a dialog; a confirmed date is written into
     * edit_birthday as text, and the change listener only logs.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                edit_birthday.setText(getTime(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)
                .isCenterLabel(false)
                .setOutSideCancelable(true)
                .setSubmitColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.bar_color))
                .build();

        // The null checks skip the layout changes when the picker returns no dialog or no window.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The dialog content spans the full width with no side margins and sits at the bottom,
            // matching the bottom gravity set on the window below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern gives a four-digit year and two-digit month and day, so month 3 becomes
        // "03".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void showUpdateSickSuccess() {
        showToast("修改成功");
        finish();
    }

    @Override
    public void showAddSickSuccess() {
        showToast("添加成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_add;
    }

    @Override
    public void finish() {
        super.finish();
        mSick = null;
    }
}
