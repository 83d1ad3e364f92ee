/*
 * Runs a two-screen dialog for choosing a start date and an end date, each kept as a "yyyy-MM-dd"
 * string. Its ViewSwitcher first shows the two date labels. Tapping a label sets dateFlag to say
 * which date is being edited, loads that date into the year, month and day wheels, and switches to
 * the wheel screen with screenIndex set to 1. The one confirm button acts on screenIndex: on the
 * wheel screen it writes the wheel choice back into the chosen date and returns to the labels. On
 * the label screen it checks the order of the two dates, hands both to the listener and closes.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.renbevo.wulas.R;
import com.renbevo.wulas.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CustomDateDialog extends Dialog {

    private ViewSwitcher viewSwitcher;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private WheelView wheelYear;
    private List<String> yearList = null;
    private WheelView wheelMonth;
    private List<String> monthList = null;
    private WheelView wheelDay;

    private Button btnSure;

    /**
     * 0 while the two date labels are shown and 1 while the wheels are shown; the confirm button
     * branches on this value alone.
     */
    private int screenIndex = 0;
    private int dateFlag = 0; //0 开始日期  1结束日期
    private CustomDateListener mListener;

    /**
     * Parses the label strings in resetWheelSelectItem, so this pattern must match what
     * buildFormatDate produces.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar = new GregorianCalendar();
    /**
     * Field initializers run in textual order, so calendar must stay declared above these three
     * lines; they fix "today" once, when the dialog object is created.
     */
    private int currentYear = getYear(calendar);
    private int currentMonth = getMonth(calendar);
    private int currentDay = getDay(calendar);
    private String startDate;
    private String endDate;

    public CustomDateDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // The order is fixed: index 0 is last year, 1 is this year and 2 is next year.
        // getYearIndex and both wheel listeners depend on that order.
        yearList = new ArrayList<>();
        //设置前一年
        yearList.add(String.valueOf(currentYear - 1));
        yearList.add(String.valueOf(currentYear));
        //设置后一年
        yearList.add(String.valueOf(currentYear + 1));

        monthList = new ArrayList<>();
        // Month labels 1 to 12, so wheel index i always means month i + 1.
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }

        // Both dates start as today, so confirming without opening the wheels reports the same day
        // twice.
        Date date = calendar.getTime();
        String formatDate = DateUtil.DateToString(date, DateUtil.DateStyle.YYYY_MM_DD);
        startDate = formatDate;
        endDate = formatDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_date);
        viewSwitcher = findViewById(R.id.view_switcher);
        tvDateStart = findViewById(R.id.tv_date_start);
        tvDateEnd = findViewById(R.id.tv_date_end);
        wheelYear = findViewById(R.id.wv_birth_year);
        wheelMonth = findViewById(R.id.wv_birth_month);
        wheelDay = findViewById(R.id.wv_birth_day);
        btnSure = findViewById(R.id.btn_sure);

        // Must follow the findViewById calls; the labels show whatever the constructor or a later
        // confirm stored.
        tvDateStart.setText(startDate);
        tvDateEnd.setText(endDate);
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenIndex = 1;
                dateFlag = 0;
                // The wheels are positioned before showNext, so the wheel screen opens already
                // showing the stored date.
                resetWheelSelectItem(startDate);
                viewSwitcher.showNext();
            }
        });
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenIndex = 1;
                dateFlag = 1;
                resetWheelSelectItem(endDate);
                viewSwitcher.showNext();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenIndex == 1) {
                    if (dateFlag == 0) {
                        startDate = buildFormatDate();
                        tvDateStart.setText(startDate);
                    } else {
                        endDate = buildFormatDate();
                        tvDateEnd.setText(endDate);
                    }
                    screenIndex = 0;
                    viewSwitcher.showPrevious();
                } else {
                    // Only a result of 1 (start later than end) blocks closing; equal dates are
                    // accepted.
                    int result = DateUtil.compareDate(startDate, endDate, DateUtil.DateStyle.YYYY_MM_DD.getValue());
                    if (result == 1) {//开始日期大于 结束日期
                        Toast.makeText(getContext(), "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The listener is optional; the dialog dismisses whether or not one is set.
                    if (mListener != null) {
                        mListener.onSelect(startDate, endDate);
                    }
                    dismiss();
                }
            }
        });

        // Runs after the views are found; the wheels start at today until a label is tapped.
        initWheel();
        initDialogConfig();
    }

    /**
     * 初始化选中值 根据用户选择的日期
     *
     * @param dateStr 用户选择的日期
     */
    private void resetWheelSelectItem(String dateStr) {
        // The day adapter is rebuilt first, for the parsed year and month, so that the day index
        // fits that month's length. A year more than one away from the current year lands on the
        // first or last year entry. If parsing fails, the trace is printed and the wheels keep
        // their old positions.
        Date userDate = null;
        try {
            userDate = sdf.parse(dateStr);
            Calendar userCalendar = new GregorianCalendar();
            userCalendar.setTime(userDate);

            int year = getYear(userCalendar);
            int month = getMonth(userCalendar);
            int dayIndex = getDay(userCalendar) - 1;//选中值为0 开始
            resetDayAdapter(year, month, dayIndex);
            wheelMonth.setCurrentItem(month - 1);
            wheelYear.setCurrentItem(getYearIndex(year));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back and outside taps are both disabled, so in this code the dialog closes only through the
     * confirm button. The 24 set as side padding is raw pixels.
     */
    private void initDialogConfig() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(24, 0, 24, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(wl);
    }

    /**
     * Joins the year label with the month and day, each taken as wheel index + 1 and zero-padded
     * to two digits. For example, month index 2 and day index 8 give "-03-09".
     */
    private String buildFormatDate() {
        String year = yearList.get(wheelYear.getCurrentItem());
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");

        int monthItem = wheelMonth.getCurrentItem() + 1;
        if (monthItem >= 10) {
            sb.append(monthItem).append("-");
        } else {
            sb.append(0).append(monthItem).append("-");
        }

        int dayItem = wheelDay.getCurrentItem() + 1; //选中值为0 约定为用户选中 1号
        if (dayItem >= 10) {
            sb.append(dayItem);
        } else {
            sb.append(0).append(dayItem);
        }
        return sb.toString();
    }

    private void initWheel() {
        wheelYear.setCyclic(false);//不循环
        wheelYear.setAdapter(new ArrayWheelAdapter(yearList));
        wheelYear.setCurrentItem(1);

        wheelMonth.setCyclic(false);
        wheelMonth.setAdapter(new ArrayWheelAdapter(monthList));
        wheelMonth.setCurrentItem(currentMonth - 1);

        wheelDay.setCyclic(false);
        wheelDay.setAdapter(new ArrayWheelAdapter(getDayList(currentYear, currentMonth)));
        wheelDay.setCurrentItem(currentDay - 1);

        wheelYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Maps the wheel index back to a year: index 0 gives currentYear - 1, index 1
                // gives currentYear and index 2 gives currentYear + 1.
                int year = currentYear - (1 - wheelYear.getCurrentItem());
                int month = wheelMonth.getCurrentItem() + 1;
                // Rebuilds the day list for the new month and jumps to the 1st, so a day past the
                // end of a shorter month can't stay selected.
                resetDayAdapter(year, month, 0);
            }
        });
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year = currentYear - (1 - wheelYear.getCurrentItem());
                int month = wheelMonth.getCurrentItem() + 1;
                resetDayAdapter(year, month, 0);
            }
        });
    }

    /**
     * The reverse of the year mapping. Any earlier year clamps to 0 and any later year clamps to
     * 2.
     */
    public int getYearIndex(int year) {
        if (year < currentYear) {
            return 0;
        } else if (year > currentYear) {
            return 2;
        }
        return 1;
    }

    /**
     * 重置日列表
     *
     * @param year  年
     * @param month 月
     * @param index 选中值索引
     */
    private void resetDayAdapter(int year, int month, int index) {
        // Replaces the whole adapter; index must be less than that month's day count.
        wheelDay.setAdapter(new ArrayWheelAdapter(getDayList(year, month)));
        wheelDay.setCurrentItem(index);
    }

    public void setListener(CustomDateListener listener) {
        this.mListener = listener;
    }

    public int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 for January, matching the month wheel
     * labels.
     */
    public int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * List index j - 1 holds the label for day j, which is why callers use day - 1 as the wheel
     * index.
     */
    private List<String> getDayList(int year, int month) {
        int maxDay = DateUtil.getMaxDayForMonth(year, month);
        List<String> dayList = new ArrayList<>();
        for (int j = 1; j <= maxDay; j++) {
            dayList.add(String.valueOf(j));
        }
        return dayList;
    }

    /**
     * Called once on a confirm that passes the date check, with both dates in yyyy-MM-dd form.
     */
    public interface CustomDateListener {
        void onSelect(String startDate, String endDate);
    }
}
