/*
 * Wraps a month calendar widget with a title showing the current month and left and right arrows
 * that step between months. init inflates the layout and sets the calendar to start weeks on
 * Sunday with three-letter day names and no swipe scrolling. It also wires the arrows to the
 * previous and next month. Calendar callbacks are forwarded to an optional OnDateClickListener,
 * and the title is reformatted from the calendar's current month whenever a month scroll is
 * reported. Event methods pass straight through to the inner calendar.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.rendalix.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SPTCalendarView extends LinearLayoutCompat {
    private SPTImageView mImageViewLeft;
    private SPTImageView mImageViewRight;
    private SPTTextView mTextViewTitle;
    private CompactCalendarView mCompactCalendarView;

    /**
     * Optional; each callback checks it for null, so it can be set or replaced at any time.
     */
    private OnDateClickListener mOnDateClickListener;

    public SPTCalendarView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_calendar, this);

        mImageViewLeft = (SPTImageView)findViewById(R.id.view_calendar_title_left);
        mImageViewRight = (SPTImageView) findViewById(R.id.view_calendar_title_right);
        mTextViewTitle = (SPTTextView) findViewById(R.id.view_calendar_title);
        mCompactCalendarView = (CompactCalendarView) findViewById(R.id.view_calendar_weekview);

        mCompactCalendarView.setUseThreeLetterAbbreviation(true);
        mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        mCompactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);

        // Swiping between months is off, which leaves the arrow buttons as the way to change month
        // unless enableScrollMonth(true) is called later.
        this.enableScrollMonth(false);
        // The title shows a four-digit year, then the full month name, formatted in the device's
        // default locale.
        mTextViewTitle.setText(new SimpleDateFormat("yyyy MMMM", Locale.getDefault()).format(mCompactCalendarView.getFirstDayOfCurrentMonth()));

        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                if(mOnDateClickListener != null) {
                    mOnDateClickListener.onDayClick(dateClicked);
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // The title comes from the calendar's own current month, not from the callback
                // argument, and the listener receives that same value.
                mTextViewTitle.setText(new SimpleDateFormat("yyyy MMMM", Locale.getDefault()).format(mCompactCalendarView.getFirstDayOfCurrentMonth()));
                if(mOnDateClickListener != null) {
                    mOnDateClickListener.onMonthScroll(mCompactCalendarView.getFirstDayOfCurrentMonth());
                }
            }
        });

        mImageViewLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCompactCalendarView.showPreviousMonth();
            }
        });

        mImageViewRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCompactCalendarView.showNextMonth();
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SPTCalendarView);
        // Arrows default to visible, and both are hidden together only when index 0 is explicitly
        // false.
        if(a.getBoolean(0, true)){
            mImageViewLeft.setVisibility(VISIBLE);
            mImageViewRight.setVisibility(VISIBLE);
        } else {
            mImageViewLeft.setVisibility(GONE);
            mImageViewRight.setVisibility(GONE);
        }
        a.recycle();
    }

    public void addEvent(Event event) {
        mCompactCalendarView.addEvent(event);
    }

    public void addEvents(List<Event> events) {
        mCompactCalendarView.addEvents(events);
    }

    /**
     * Returns the events the inner calendar holds for the given day.
     */
    public List<Event> getEvents(Date date) {
        return mCompactCalendarView.getEvents(date);
    }

    public void removeAllEvents() {
        mCompactCalendarView.removeAllEvents();
    }

    public void setOnDateListener(OnDateClickListener p_listener) {
        mOnDateClickListener = p_listener;
    }

    /**
     * Passing true lets the user swipe between months as well as use the arrows.
     */
    public void enableScrollMonth(boolean p_enable) {
        mCompactCalendarView.shouldScrollMonth(p_enable);
    }

    /**
     * Callbacks for day taps and month changes; onMonthScroll receives the first day of the newly
     * shown month.
     */
    public interface OnDateClickListener {
        abstract void onDayClick(Date p_date);
        abstract void onMonthScroll(Date p_date);
    }
}
