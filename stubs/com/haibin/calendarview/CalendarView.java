// Stand-in for the calendar library's month view: a title row (‹ year/month ›), a week bar and a
// grid of day cells with the scheme dates filled in their colour and the selected day ringed; a
// year layout of twelve months picks a month. Years 1900-2099. Written for this project.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a fixed grid with its own ‹ › title row and no swiping. The arrows step one month, or one
 * year while the twelve-month layout is shown. Every arrow, click or public call re-renders all 42
 * cells from shownYear, shownMonth, selected and schemeDates. Years outside 1900-2099 are refused,
 * and the arrow reports onCalendarOutOfRange with the 1st of the refused month. Unlike the
 * library, which pages months by swiping and leaves the header to the app, this stub draws and
 * updates the title itself.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_SCHEME_COLOR = 0xFFDF1356;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final float density;
    private final TextView title;
    private final LinearLayout monthLayout;
    private final LinearLayout yearLayout;
    private final LinearLayout[] weekRows = new LinearLayout[6];
    private final TextView[] dayCells = new TextView[42];

    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean yearMode;
    private int yearModeYear;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = context.getResources().getDisplayMetrics().density;

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.addView(arrow("‹", -1), new LayoutParams(dp(48), dp(40)));
        title = text("", 16);
        titleRow.addView(title, new LayoutParams(0, dp(40), 1f));
        titleRow.addView(arrow("›", 1), new LayoutParams(dp(48), dp(40)));
        addView(titleRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            weekBar.addView(text(name, 13), new LayoutParams(0, dp(32), 1f));
        }
        monthLayout.addView(weekBar);
        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    select((Calendar) v.getTag(), true);
                }
            }
        };
        for (int row = 0; row < weekRows.length; row++) {
            weekRows[row] = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = text("", 15);
                cell.setOnClickListener(dayClick);
                FrameLayout frame = new FrameLayout(context);
                frame.addView(cell, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.CENTER));
                weekRows[row].addView(frame, new LayoutParams(0, dp(44), 1f));
                dayCells[row * 7 + col] = cell;
            }
            monthLayout.addView(weekRows[row]);
        }
        addView(monthLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout months = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final int month = row * 3 + col + 1;
                TextView cell = text(month + "月", 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yearMode = false;
                        selectFirstOrToday(yearModeYear, month);
                    }
                });
                months.addView(cell, new LayoutParams(0, dp(64), 1f));
            }
            yearLayout.addView(months);
        }
        addView(yearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        selected = calendar(getCurYear(), getCurMonth(), getCurDay());
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        render();
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    private TextView text(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView arrow(String text, final int step) {
        TextView view = text(text, 22);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yearMode) {
                    int year = yearModeYear + step;
                    if (year >= MIN_YEAR && year <= MAX_YEAR) {
                        yearModeYear = year;
                        render();
                        if (onYearChangeListener != null) {
                            onYearChangeListener.onYearChange(year);
                        }
                    }
                    return;
                }
                int index = shownYear * 12 + shownMonth - 1 + step;
                int year = index / 12;
                int month = index % 12 + 1;
                if (year < MIN_YEAR || year > MAX_YEAR) {
                    if (onCalendarSelectListener != null) {
                        onCalendarSelectListener.onCalendarOutOfRange(calendar(year, month, 1));
                    }
                    return;
                }
                selectFirstOrToday(year, month);
            }
        });
        return view;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** Shows the month and selects today in it, else its first day. */
    private void selectFirstOrToday(int year, int month) {
        boolean current = year == getCurYear() && month == getCurMonth();
        select(calendar(year, month, current ? getCurDay() : 1), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        render();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void render() {
        title.setText(yearMode ? yearModeYear + "年" : shownYear + "年" + shownMonth + "月");
        monthLayout.setVisibility(yearMode ? GONE : VISIBLE);
        yearLayout.setVisibility(yearMode ? VISIBLE : GONE);

        java.util.Calendar first = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        String today = calendar(getCurYear(), getCurMonth(), getCurDay()).toString();
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                continue;
            }
            Calendar calendar = calendar(shownYear, shownMonth, day);
            String key = calendar.toString();
            Calendar scheme = schemeDates.get(key);
            boolean isSelected = key.equals(selected.toString());
            GradientDrawable background = null;
            if (scheme != null || isSelected) {
                background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(scheme == null ? Color.TRANSPARENT
                        : scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : DEFAULT_SCHEME_COLOR);
                if (isSelected) {
                    background.setStroke(dp(2), TEXT_COLOR);
                }
            }
            cell.setText(String.valueOf(day));
            cell.setTag(calendar);
            cell.setBackground(background);
            cell.setTextColor(scheme != null ? Color.WHITE : TEXT_COLOR);
            cell.setTypeface(null, key.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
        }
        for (int row = 0; row < weekRows.length; row++) {
            weekRows[row].setVisibility(row * 7 < offset + days ? VISIBLE : GONE);
        }
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void scrollToCurrent() {
        yearMode = false;
        select(calendar(getCurYear(), getCurMonth(), getCurDay()), false);
    }

    public void showYearSelectLayout(int year) {
        yearMode = true;
        yearModeYear = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        render();
    }

    /** Replaces the marked dates; keys are the Calendar's toString (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }
}
