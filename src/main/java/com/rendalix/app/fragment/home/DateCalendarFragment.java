/*
 * Shows a month calendar with colored event markers and, under it, the events of the selected day,
 * loaded from the server one month at a time. onCreateView builds empty caches, then setView wires
 * the calendar, the event list and the member button, and requests the current month. When a
 * month's data arrives, doRequestData caches it, parseEvent adds markers, and findSelectedDayEvent
 * fills the list for today. A day click filters every loaded event down to that day, and a month
 * scroll requests that month unless it is already loaded or another request is still pending.
 */
package com.rendalix.app.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.sundeepk.compactcalendarview.domain.Event;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.adapter.DateCalendarEventListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.listener.OnClickSwitchPageListener;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.utils.DateUtils;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTCalendarView;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateCalendarFragment extends BaseHomeFragment {
    private static final String TAG = DateCalendarFragment.class.getSimpleName();

    /**
     * Null when the host activity does not implement OnClickSwitchPageListener, and the member
     * button then only logs an error.
     */
    private OnClickSwitchPageListener mOnClickSwitchPageListener;
    private SPTTextView mTextViewEventEmptyText;
    private SPTCalendarView mCalendarView;
    private SPTRecycleView mRecycleViewEventList;
    private DateCalendarEventListAdapter mAdapterEventList;
    private SPTImageView mImageViewToMember;
    /**
     * Every event from every loaded month, in load order, and the source that day clicks filter.
     */
    private ArrayList<DateCalendarListResult.DateCalendar> mAllEventJsonList;
    /**
     * Events of the selected day, shown by the event list adapter. It is cleared and refilled
     * rather than reassigned, because it is the instance handed to the adapter.
     */
    private ArrayList<DateCalendarListResult.DateCalendar> mSelectDayEventJsonList;
    /**
     * Month key to the list that month returned; a key present here is never requested again.
     */
    private HashMap<String, ArrayList<DateCalendarListResult.DateCalendar>> mQueryMonth;
    /**
     * True while a request is pending, so any month asked for meanwhile is dropped, not queued.
     */
    private boolean mRequesting = false;

    public DateCalendarFragment() {
    }

    public static DateCalendarFragment newInstance() {
        DateCalendarFragment fragment = new DateCalendarFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener throws ClassCastException here; it is
            // caught and the listener is left null.
            mOnClickSwitchPageListener = (OnClickSwitchPageListener) getActivity();
        } catch (ClassCastException e) {
            mOnClickSwitchPageListener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    private void initVariable(){
        mQueryMonth = new HashMap<>();
        mAllEventJsonList = new ArrayList<>();
        mSelectDayEventJsonList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before setView, because setView ends with doRequestData, which reads
        // mQueryMonth. Because it runs on every view creation, a recreated view starts with empty
        // caches and fetches its months again.
        initVariable();
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_date_calendar, container, false);
        setView(contentView);
        return contentView;
    }

    @Override
    protected void setActionBar(View contentView) {
        super.setActionBar(contentView);
    }

    @Override
    protected void setView(View contentView) {
        setActionBar(contentView);

        mTextViewEventEmptyText = (SPTTextView) contentView.findViewById(R.id.fragment_date_calendar_event_empty_text);
        mCalendarView = (SPTCalendarView) contentView.findViewById(R.id.fragment_date_calendar_weekview);
        mCalendarView.setOnDateListener(new SPTCalendarView.OnDateClickListener() {
            @Override
            public void onDayClick(Date date) {
                findSelectedDayEvent(date);
            }

            @Override
            public void onMonthScroll(Date date) {
                // The scrolled-to month is formatted into the same key form used by mQueryMonth
                // and the request.
                String month = DateUtils.getDateMonthFormat(date);
                doRequestData(month);
            }
        });
        mCalendarView.enableScrollMonth(true);
        mRecycleViewEventList = (SPTRecycleView) contentView.findViewById(R.id.fragment_date_calendar_event_list);
        mAdapterEventList = new DateCalendarEventListAdapter(getContext(), mSelectDayEventJsonList);
        mRecycleViewEventList.setAdapter(mAdapterEventList);
        mRecycleViewEventList.drawDivider();
        mAdapterEventList.setListener(new DateCalendarEventListAdapter.OnClickDateItemListener() {
            @Override
            public void onClickDateItem(DateCalendarListResult.DateCalendar data) {
                Log.e(TAG, ""+data.getType());
                DialogUtils.showCalendarDateDetailDialog(getContext(), data).show();
            }
        });

        mImageViewToMember = (SPTImageView) contentView.findViewById(R.id.fragment_date_calendar_go_member);
        mImageViewToMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSwitchPageListener != null)
                    mOnClickSwitchPageListener.switchToPage(MainActivity.PAGE_MEMBER);
                else
                    Log.e(TAG, "mOnClickSwitchPageListener is null");
            }
        });
        // The first load is for the current month; later months load only as the user scrolls.
        String month = DateUtils.getTodayMonthFormat();
        doRequestData(month);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void parseEvent(ArrayList<DateCalendarListResult.DateCalendar> JsonList){
        // Each item is stored in mAllEventJsonList before its time is parsed, so an item with an
        // unparseable time still stays in the list but gets no marker.
        for (DateCalendarListResult.DateCalendar aJsonList : JsonList) {
            mAllEventJsonList.add(aJsonList);
            Date date = null;
            try {
                date = DateUtils.DATE_YMD.parse(aJsonList.getTime());
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                // Adds at most one marker per date per date type. For example, two items on the
                // same day with date type 1 give one marker, while types 1 and 2 give two.
                List<Event> lEvent = mCalendarView.getEvents(date);
                if (!lEvent.isEmpty()) {
                    boolean ex = false;
                    for (Event e : lEvent) {
                        // The event data is the Integer date type stored by
                        // addEventTypeToCalendar, so the cast unboxes it for comparison.
                        if ((int) e.getData() == aJsonList.getDateType()) {
                            ex = true;
                            break;
                        }
                    }
                    if (!ex)
                        addEventTypeToCalendar(mCalendar, aJsonList);
                } else {
                    addEventTypeToCalendar(mCalendar, aJsonList);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void addEventTypeToCalendar(Calendar calendar, DateCalendarListResult.DateCalendar json){
        // Color type 1 maps to yellow, 2 to blue, and any other value to white.
        int color;
        if (json.getColorType() == 1)
            color = Color.YELLOW;
        else if (json.getColorType() == 2)
            color = Color.BLUE;
        else
            color = Color.WHITE;
        // Stores the date type as the event data, which parseEvent reads back to skip duplicate
        // markers.
        Event event = new Event(color, calendar.getTimeInMillis(), json.getDateType());
        mCalendarView.addEvent(event);
    }

    private void findSelectedDayEvent(Date date){
        // Cleared first, so a parse failure or a day without markers leaves the list empty and the
        // empty text shown.
        mSelectDayEventJsonList.clear();
        try {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            List<Event> lEvent = mCalendarView.getEvents(date);
            // The event list is scanned only when the calendar has a marker on that day.
            if (!lEvent.isEmpty()) {
                for (DateCalendarListResult.DateCalendar each : mAllEventJsonList) {
                    Date d = DateUtils.DATE_YMD.parse(each.getTime());
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    // An item matches only when its parsed time equals the given date to the
                    // millisecond, so the given date and the parsed time must fall at the same
                    // time of day.
                    if (c.getTimeInMillis() == mCalendar.getTimeInMillis())
                        mSelectDayEventJsonList.add(each);

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mAdapterEventList.notifyDataSetChanged();
        if (mSelectDayEventJsonList.isEmpty()) {
            mTextViewEventEmptyText.setVisibility(View.VISIBLE);
            mRecycleViewEventList.setVisibility(View.GONE);
        }else{
            mTextViewEventEmptyText.setVisibility(View.GONE);
            mRecycleViewEventList.setVisibility(View.VISIBLE);
        }
    }

    private void doRequestData(final String month) {
        if (mRequesting)
            return;
        // A month already in the cache is skipped, so scrolling back to it sends no request.
        if (mQueryMonth.containsKey(month))
            return;
        // The loading indicator is closed only inside the callback.
        Loading.Show(getContext());
        mRequesting = true;
        API.doGetNoticeDateCalendar(month, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                DateCalendarListResult r = (DateCalendarListResult) result;
                Log.i(TAG, "doNoticeListResult:\n" + r);
                mQueryMonth.put(month, (ArrayList<DateCalendarListResult.DateCalendar>) r.getList());
                parseEvent((ArrayList<DateCalendarListResult.DateCalendar>) r.getList());
                // After each month loads, the list always shows today's events, whichever day or
                // month the user was viewing.
                findSelectedDayEvent(DateUtils.getTodayInMidnight());
                mRequesting = false;
            }
        });
    }
}
