/*
 * Lists date-calendar entries, showing each one's title, time, the other person and, when present,
 * the branch location. The wording depends on getDateType: types 1 to 3 use the target strings and
 * type 4 uses the consult strings. A tap passes the row's DateCalendar to the listener set through
 * setListener, if one is set.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.DateCalendarListResult;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class DateCalendarEventListAdapter extends BaseRecyclerViewAdapter{
    private static final String TAG = "DateCalendarEventListAdapter";

    public interface OnClickDateItemListener {
        void onClickDateItem(DateCalendarListResult.DateCalendar dateCalendar);
    }

    private OnClickDateItemListener mListener;

    public DateCalendarEventListAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_date_calendar_event, parent, false);
        return new DateCalendarEventItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        DateCalendarEventItem cHolder = (DateCalendarEventItem) holder;
        // Captured as final so the click handler below hands back this exact item even if the list
        // changes later.
        final DateCalendarListResult.DateCalendar dateCalendar = (DateCalendarListResult.DateCalendar) list.get(position);
        cHolder.mTextViewType.setText(dateCalendar.getTitle());
        // For types 1, 2 and 3 the location line shows only when getDatebranch is non-empty; an
        // empty branch hides the line with GONE, so it takes up no space.
        if (dateCalendar.getDateType() == 1 || dateCalendar.getDateType() == 2|| dateCalendar.getDateType() == 3) {
            cHolder.mTextViewUser.setText(context.getString(R.string.notice_date_calendar_target, dateCalendar.getTname()));
            if(!TextUtils.isEmpty(dateCalendar.getDatebranch())){
                cHolder.mTextViewLocation.setVisibility(View.VISIBLE);
                cHolder.mTextViewLocation.setText(context.getString(R.string.notice_date_calendar_target_location,dateCalendar.getDatebranch()));
            } else {
                cHolder.mTextViewLocation.setVisibility(View.GONE);
            }
        }
        // Type 4 applies the same visibility rule with the consult wording; any other type sets
        // neither the user text nor the location text, leaving what the view already showed.
        if (dateCalendar.getDateType() == 4) {
            cHolder.mTextViewUser.setText(context.getString(R.string.notice_date_calendar_consult, dateCalendar.getTname()));
            if(TextUtils.isEmpty(dateCalendar.getDatebranch())){
                cHolder.mTextViewLocation.setVisibility(View.GONE);
            } else {
                cHolder.mTextViewLocation.setVisibility(View.VISIBLE);
                cHolder.mTextViewLocation.setText(context.getString(R.string.notice_date_calendar_consult_location,dateCalendar.getDatebranch()));
            }
        }
        cHolder.mTextViewTime.setText(dateCalendar.getTime());
        cHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may be called after the rows
                // are bound; when none is set, the tap does nothing.
                if (mListener != null) {
                    mListener.onClickDateItem(dateCalendar);
                }
            }
        });
    }

    private class DateCalendarEventItem extends BaseRecyclerViewItem {
        private SPTTextView mTextViewType;
        private SPTTextView mTextViewTime;
        private SPTTextView mTextViewUser;
        private SPTTextView mTextViewLocation;

        public DateCalendarEventItem(View view) {
            super(view);
            mTextViewType = view.findViewById(R.id.list_item_date_calendar_event_type);
            mTextViewTime = view.findViewById(R.id.list_item_date_calendar_event_time);
            mTextViewUser = view.findViewById(R.id.list_item_date_calendar_event_user);
            mTextViewLocation = view.findViewById(R.id.list_item_date_calendar_event_location);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns item taps off.
     */
    public void setListener(OnClickDateItemListener listener) {
        mListener = listener;
    }
}
