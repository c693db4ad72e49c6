/*
 * Shows a doctor's duty schedule on a month calendar. initView builds the presenter, reads the dId
 * extra and requests duty records. When they arrive, showArrangeSuccess turns each duty date into
 * a marked Calendar entry and hands the map to the CalendarView. The header above the calendar
 * shows the selected month and day, the year and the lunar text, and it switches to a bare year
 * while the year picker is open. mYear follows the last selected date and is the year the picker
 * opens on.
 */
package com.solrazo.chh.ui.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.p.lib.utils.DateUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.ArrangeBean;
import com.solrazo.chh.mvp.model.ArrangeModel;
import com.solrazo.chh.mvp.presenter.contract.ArrangeContract;
import com.solrazo.chh.mvp.presenter.impl.ArrangePresenter;
import com.solrazo.chh.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页--->排班
 *
 */
public class ArrangeActivity extends BaseActivity<ArrangePresenter> implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, ArrangeContract.ArrangeView {

    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private ImageView iv_left;
    private View mTitleView;

    private CalendarLayout mCalendarLayout;
    private CalendarView mCalendarView;
    private TextView mTextMonthDay;

    private TextView mTextYear;

    private TextView mTextLunar;

    private FrameLayout mFlCurrent;
    private TextView mTextCurrentDay;
    /**
     * Starts at today's year in initView and is updated on each date selection. It is not changed
     * by onYearChange.
     */
    private int mYear;
    private Map<String, Calendar> mSchemeDates = new ArrayMap<>();
    private String dId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);

    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new ArrangePresenter(new ArrangeModel(), this);
        dId = getIntent().getStringExtra("dId");
        // Requests duties from DateUtil.getLastMonth to getNextMonth, so only dates inside that
        // window can be marked.
        presenter.getArrange(dId, DateUtil.getLastMonth(), DateUtil.getNextMonth(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.doctor_arrange));

        iv_left = mTitleView.findViewById(R.id.iv_left);
        iv_left.setImageResource(R.mipmap.icon_chacha);

        mFlCurrent = findViewById(R.id.fl_current);
        mTextCurrentDay = findViewById(R.id.tv_current_day);

        mCalendarLayout = findViewById(R.id.calendarLayout);
        mCalendarView = findViewById(R.id.calendarView);
        mTextMonthDay = findViewById(R.id.tv_month_day);

        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);

        mYear = mCalendarView.getCurYear();
        // The header starts on today: the month and day joined with 月 and 日, the current year, and
        // 今日 on the lunar line until a date is selected.
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTextLunar.setText("今日");


    }

    /**
     * 添加
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        // month is 1-based, as produced by showArrangeSuccess, and every marked date gets the same
        // scheme colour.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0xffdf1356);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }


    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);

        mFlCurrent.setOnClickListener(this);
        mTextMonthDay.setOnClickListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrange;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                // When the calendar is collapsed, only the year picker opens and the header is
                // left alone. When it is expanded, the lunar and year texts are also hidden and
                // the month-day text shows mYear instead.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarView.showYearSelectLayout(mYear);
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selecting a date undoes the year-picker header state set by a tv_month_day click, making
        // the lunar and year texts visible again.
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");

        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());

        mYear = calendar.getYear();
    }

    @Override
    public void onYearChange(int year) {
        // Only the header text changes here; mYear keeps the last selected date's year until a new
        // date is selected.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void showArrangeSuccess(List<ArrangeBean> data) {
        // Each duty date string is parsed with DateUtil.dateFormatYMD. Records whose keys come out
        // equal collapse into one entry, since a later put replaces an earlier one.
        Map<String, Calendar> dates = new HashMap<>();
        for (ArrangeBean bean : data) {
            String dutyDate = bean.getDutyDate();

            // java.util.Calendar counts months from 0, so the +1 below yields the 1-based month
            // the calendar library expects; month index 2, for example, is marked as month 3. The
            // key and the value are built from the same year, month and day.
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(DateUtil.getDateByFormat(dutyDate, DateUtil.dateFormatYMD));
            dates.put(getSchemeCalendar(
                    cal.get(cal.YEAR),
                    cal.get(cal.MONTH) + 1,
                    cal.get(cal.DAY_OF_MONTH)).toString(),
                    getSchemeCalendar(
                            cal.get(cal.YEAR), cal.get(cal.MONTH) + 1, cal.get(cal.DAY_OF_MONTH))
            );
        }

        // All records are converted first, and then the whole map is passed to the calendar in one
        // call.
        mCalendarView.setSchemeDate(dates);
    }
}
