/*
 * Shows a month calendar with coloured dots and, under it, the event rows of one day. Construction
 * and every month scroll request that month's rows from the API. The callback refills
 * mAllEventJsonList, adds dots to mCalendarView through addEventTypeToCalendar, then selects
 * today. A day click, or that reselect, filters mAllEventJsonList into mSelectDayEventJsonList,
 * which the adapter reads directly, and switches between the empty text and the list. Tapping a
 * row opens its detail dialog.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.rendalix.app.R;
import com.rendalix.app.adapter.DateCalendarEventListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.utils.DateUtils;
import com.rendalix.app.utils.DialogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SPTHomeUserDateCalendarDataView extends LinearLayoutCompat {

    private SPTTextView mToDateCalendarPage;
    private SPTCalendarView mCalendarView;
    private SPTTextView mTextViewEventEmptyText;
    private SPTRecycleView mRecycleViewEventList;

    private ArrayList<DateCalendarListResult.DateCalendar> mAllEventJsonList;
    /**
     * The adapter is built on this same instance, so this list is only ever cleared and refilled
     * in place; assigning a new list would leave the adapter showing the old rows.
     */
    private ArrayList<DateCalendarListResult.DateCalendar> mSelectDayEventJsonList;
    private DateCalendarEventListAdapter mAdapterEventList;

    private Context mContext;

    public SPTHomeUserDateCalendarDataView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHomeUserDateCalendarDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHomeUserDateCalendarDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_home_user_date_calendar_data, this);

        mToDateCalendarPage = (SPTTextView) findViewById(R.id.view_home_user_date_calendar_more);

        // 行事曆設定
        mCalendarView = (SPTCalendarView) findViewById(R.id.fragment_date_calendar_weekview);
        mCalendarView.setOnDateListener(new SPTCalendarView.OnDateClickListener() {

            @Override
            public void onDayClick(Date date) {
                findSelectedDayEvent(date);
            }

            @Override
            public void onMonthScroll(Date date) {
                // Only the scrolled-to month, as formatted by DateUtils, is sent; the response
                // handler still ends by selecting today.
                String targetDate = DateUtils.getDateMonthFormat(date);
                doRequestData(targetDate);
            }
        });

        // 空資料文字
        mTextViewEventEmptyText = (SPTTextView) findViewById(R.id.view_home_user_date_calendar_empty);

        // recycleView設定
        mRecycleViewEventList = (SPTRecycleView) findViewById(R.id.view_home_user_date_calendar_list);

        // 廣播訊息、行事曆的row JSON陣列，所有的event物件
        mAllEventJsonList = new ArrayList<>();

        // 行事曆上被點選的日期當天的event物件
        mSelectDayEventJsonList = new ArrayList<>();

        mAdapterEventList = new DateCalendarEventListAdapter(getContext(), mSelectDayEventJsonList);
        mRecycleViewEventList.setAdapter(mAdapterEventList);
        mRecycleViewEventList.drawDividerExceptBottomItem();

        // 點到此項目，開啟event的對話框
        mAdapterEventList.setListener(new DateCalendarEventListAdapter.OnClickDateItemListener() {

            @Override
            public void onClickDateItem(DateCalendarListResult.DateCalendar dateCalendar) {
                DialogUtils.showCalendarDateDetailDialog(getContext(), dateCalendar).show();
            }
        });

        // 抓取當前月份的廣播訊息
        String targetDate = DateUtils.getTodayMonthFormat();
        // Runs during construction, so each instance starts a request for the current month as
        // soon as it is created.
        doRequestData(targetDate);
    }

    public void setOnClickToCalendar(View.OnClickListener listener) {
        mToDateCalendarPage.setOnClickListener(listener);
    }

    private void doRequestData(String date) {
        API.doGetNoticeDateCalendar(date, new Interface.BasicCallback() {

            @Override
            public void callback(BasicResult result) {
                // The callback expects a DateCalendarListResult; any other BasicResult subtype
                // throws ClassCastException at this cast.
                DateCalendarListResult calendarResult = (DateCalendarListResult) result;

                parseEvent((ArrayList<DateCalendarListResult.DateCalendar>) calendarResult.getList());

                // findSelectedDayEvent matches rows by exact milliseconds, so it is given today's
                // midnight rather than the current instant. Today is chosen whatever month was
                // fetched.
                Date date = DateUtils.getTodayInMidnight();
                findSelectedDayEvent(date);

            }
        });
    }

    // 加入到行事曆格子裡的事件顏色dot點點
    private void parseEvent(ArrayList<DateCalendarListResult.DateCalendar> receiveJsonArray) {

        // 行事曆源的json陣列加總起來，以供詳細事項查詢
        mAllEventJsonList.clear();
        for (DateCalendarListResult.DateCalendar dateCalendar: receiveJsonArray) {
            // Rows are added before parsing. A row whose time fails to parse stays in the list but
            // gets no dot. The list is cleared for each response, so it holds only the latest
            // fetched month's rows.
            mAllEventJsonList.add(dateCalendar);

            try {
                Date date = DateUtils.DATE_YMD.parse(dateCalendar.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // 舊的格線是否有事件?
                List<Event> events = mCalendarView.getEvents(date);
                // Dots on the calendar are not cleared between responses, so this check works per
                // date type. For example, a day that already holds a type-2 dot skips another
                // type-2 row but still gets a dot for a type-3 row. Colour is not compared, so
                // only the first row of a type sets that dot's colour.
                if (!events.isEmpty()) {

                    boolean hide = false;
                    for (Event event : events) {
                        // The cast holds for events added by addEventTypeToCalendar, which stores
                        // the date type as an Integer.
                        if (((Integer) event.getData()).intValue() == dateCalendar.getDateType()) {
                            hide = true;
                            break;
                        }
                    }
                    if (!hide) {
                        addEventTypeToCalendar(calendar, dateCalendar);
                    }
                    // Skips the unconditional add below, which is only for days with no dots yet.
                    continue;
                }

                addEventTypeToCalendar(calendar, dateCalendar);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    // 加入到行事曆格子裡的事件顏色
    private void addEventTypeToCalendar(Calendar calendar, DateCalendarListResult.DateCalendar dateCalendar) {

        // 設定點點顏色
        int color;
        // colorType 1 gives yellow, 2 gives blue, and any other value gives white.
        if (dateCalendar.getColorType() == 1) {
            color = Color.YELLOW;
        } else if (dateCalendar.getColorType() == 2) {
            color = Color.BLUE;
        } else {
            color = Color.WHITE;
        }

        // The date type is boxed as the event's data so that parseEvent can tell which types a day
        // already shows.
        Event event = new Event(color, calendar.getTimeInMillis(), Integer.valueOf(dateCalendar.getDateType()));
        mCalendarView.addEvent(event);
    }

    private void findSelectedDayEvent(Date date) {

        mSelectDayEventJsonList.clear();
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date);

            // A day without a dot yields an empty list at once. This also covers rows whose time
            // did not parse, since they never got a dot.
            if (!mCalendarView.getEvents(date).isEmpty()) {

                for (DateCalendarListResult.DateCalendar dateCalendar: mAllEventJsonList) {
                    Date date2 = DateUtils.DATE_YMD.parse(dateCalendar.getTime());
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date2);

                    // Rows match only when their parsed time equals the given date to the
                    // millisecond. A ParseException ends the scan, keeping only the rows matched
                    // before it.
                    if (calendar2.getTimeInMillis() == calendar1.getTimeInMillis()) {
                        mSelectDayEventJsonList.add(dateCalendar);
                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Runs after any outcome, including an exception, so the adapter always reflects the
        // cleared or refilled shared list.
        mAdapterEventList.notifyDataSetChanged();

        if (mSelectDayEventJsonList.isEmpty()) {
            mTextViewEventEmptyText.setVisibility(VISIBLE);
            mRecycleViewEventList.setVisibility(GONE);
        } else {
            mTextViewEventEmptyText.setVisibility(GONE);
            mRecycleViewEventList.setVisibility(VISIBLE);
        }
    }
}
