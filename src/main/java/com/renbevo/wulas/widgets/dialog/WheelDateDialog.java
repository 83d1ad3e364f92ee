/*
 * The constructor settles the starting date and builds the year and month labels. onCreate then
 * builds a bottom sheet with a title bar and three wheels, and initWheel fills them. The year list
 * runs from YEAR_SPAN years before the earlier of this year and the starting year to YEAR_SPAN
 * years after the later one. The day wheel's list is rebuilt whenever the year or month wheel
 * changes, so February offers 29 days in a leap year. On confirm, the year is rebuilt as startYear
 * plus the year wheel's index, and month and day as their index plus one.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bottom year/month/day wheel picker. It starts on the date given to the constructor, in any
 * form with year, month and day numbers such as "2018-05-03" or "2018年05月03日", or on today when
 * that text is empty or unreadable. "确定" reports the date as "2018", "05", "03" (month and day
 * zero-padded) and closes; "取消" only closes.
 */
public class WheelDateDialog extends Dialog {

    /**
     * Years offered before and after the current and the starting year.
     */
    private static final int YEAR_SPAN = 10;
    /**
     * find() looks for four digits, then a non-digit run, one or two digits, another non-digit run
     * and one or two digits, anywhere in the text. So "2018-05-03 10:00" also yields 2018, 5 and
     * 3.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    /**
     * The wheels exist only once onCreate has run; initWheel and the listeners use them.
     */
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;

    /**
     * yearList index 0 is startYear, so a year's index is year - startYear.
     */
    private int startYear;
    private List<String> yearList;
    private List<String> monthList;
    /**
     * Number of days in the day wheel's current list.
     */
    private int dayCount;

    /**
     * The starting date: today, unless the constructor's text holds a month from 1 to 12 and a day
     * of at least 1.
     */
    private int initYear;
    private int initMonth;
    private int initDay;

    private OnBirthListener mListener;

    public WheelDateDialog(Context context, String date) {
        super(context);
        // Uses the default time zone and locale; today is the fallback date.
        Calendar today = new GregorianCalendar();
        int currentYear = today.get(Calendar.YEAR);
        initYear = currentYear;
        initMonth = today.get(Calendar.MONTH) + 1;
        initDay = today.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(date)) {
            Matcher matcher = DATE_PATTERN.matcher(date);
            if (matcher.find()) {
                int year = Integer.parseInt(matcher.group(1));
                int month = Integer.parseInt(matcher.group(2));
                int day = Integer.parseInt(matcher.group(3));
                // Month 13 or day 0 keep today. A day too large for its month is clamped, so
                // "2018-02-30" starts on 28 February 2018. The year is not range-checked; the year
                // list simply stretches to cover it.
                if (month >= 1 && month <= 12 && day >= 1) {
                    initYear = year;
                    initMonth = month;
                    initDay = Math.min(day, getMaxDay(year, month));
                }
            }
        }

        // Example: with this year 2024 and a start in 1990, the list runs from 1980 to 2034, 55
        // items, and index 0 is 1980.
        startYear = Math.min(currentYear, initYear) - YEAR_SPAN;
        int endYear = Math.max(currentYear, initYear) + YEAR_SPAN;
        yearList = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            yearList.add(year + "年");
        }
        monthList = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            monthList.add(month + "月");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 标题栏：取消 / 选择日期 / 确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = createTitleText("取消", Color.GRAY);
        TextView tvTitle = createTitleText("选择日期", Color.BLACK);
        TextView btnSure = createTitleText("确定", Color.rgb(0x33, 0x99, 0xff));
        titleBar.addView(btnCancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(48)));
        // Width 0 with weight 1 lets the title fill the space between the two buttons.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        titleBar.addView(btnSure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(48)));
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp2px(16);
        wheels.setPadding(padding, padding, padding, padding);
        wheelYear = new WheelView(context);
        wheelMonth = new WheelView(context);
        wheelDay = new WheelView(context);
        wheels.addView(wheelYear, new LinearLayout.LayoutParams(0, dp2px(180), 1f));
        wheels.addView(wheelMonth, new LinearLayout.LayoutParams(0, dp2px(180), 1f));
        wheels.addView(wheelDay, new LinearLayout.LayoutParams(0, dp2px(180), 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm only closes the dialog.
                if (mListener != null) {
                    // Example: with startYear 1980, year index 34 and month index 4, this reports
                    // "2014" and "05".
                    int year = startYear + wheelYear.getCurrentItem();
                    int month = wheelMonth.getCurrentItem() + 1;
                    int day = wheelDay.getCurrentItem() + 1;
                    mListener.onClick(String.valueOf(year), pad(month), pad(day));
                }
                dismiss();
            }
        });

        initWheel();

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With the decor padding removed, MATCH_PARENT width and BOTTOM gravity let the white
        // sheet span the whole screen width at the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setCancelable(true);
        // A touch on the dimmed area above the sheet also closes it, without reporting a date.
        setCanceledOnTouchOutside(true);
    }

    private void initWheel() {
        wheelYear.setCyclic(false);
        wheelYear.setAdapter(new ArrayWheelAdapter(yearList));
        // initYear always lies inside the list, because the range was built around it, so year -
        // startYear is a valid index.
        wheelYear.setCurrentItem(initYear - startYear);

        wheelMonth.setCyclic(false);
        wheelMonth.setAdapter(new ArrayWheelAdapter(monthList));
        wheelMonth.setCurrentItem(initMonth - 1);

        wheelDay.setCyclic(false);
        // The index is zero-based; initDay was clamped in the constructor, so it fits the month.
        resetDayAdapter(initYear, initMonth, initDay - 1);

        OnItemSelectedListener yearMonthListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day list follows the chosen year and month. The chosen day is kept, or
                // moved to the month's last day, e.g. 31 becomes 30 in April.
                int year = startYear + wheelYear.getCurrentItem();
                // The current day index is passed on; resetDayAdapter keeps it or clamps it.
                int month = wheelMonth.getCurrentItem() + 1;
                resetDayAdapter(year, month, wheelDay.getCurrentItem());
            }
        };
        wheelYear.setOnItemSelectedListener(yearMonthListener);
        wheelMonth.setOnItemSelectedListener(yearMonthListener);
    }

    private void resetDayAdapter(int year, int month, int dayIndex) {
        int maxDay = getMaxDay(year, month);
        // The rebuild is skipped when the month length is unchanged and the day still fits, so the
        // wheel keeps its place. Switching from March to May (31 days each) does nothing.
        // Switching to April builds 30 items and moves day index 30 to 29.
        if (maxDay == dayCount && dayIndex < dayCount) {
            return;
        }
        dayCount = maxDay;
        List<String> dayList = new ArrayList<>();
        for (int day = 1; day <= maxDay; day++) {
            dayList.add(day + "日");
        }
        wheelDay.setAdapter(new ArrayWheelAdapter(dayList));
        // The day index is clamped to the new last day.
        wheelDay.setCurrentItem(Math.min(dayIndex, maxDay - 1));
    }

    private static int getMaxDay(int year, int month) {
        // Calendar months are 0-based, hence month - 1. Day 1 is valid in every month, and
        // getActualMaximum then gives 28 to 31, for example 29 for February 2020.
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String pad(int value) {
        // Only single digits get a leading zero: 5 becomes "05", 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private TextView createTitleText(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = dp2px(16);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Read when confirm is pressed; with null, confirm only closes.
     */
    public void setBirthdayListener(OnBirthListener listener) {
        this.mListener = listener;
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
