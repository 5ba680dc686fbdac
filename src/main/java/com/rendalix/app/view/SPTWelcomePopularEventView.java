/*
 * Shows a horizontally paged list of popular events loaded from an API during construction, plus a
 * text link whose click handler the host supplies. init inflates the layout, sets up the
 * SPTHRecycleView, binds the ThemeDatingAdapter to listBeanArrayList and then starts the request.
 * On success the callback appends each event to that shared list and notifies the adapter. On
 * failure it only logs.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.adapter.ThemeDatingAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI2Result;

import java.util.ArrayList;

public class SPTWelcomePopularEventView extends LinearLayoutCompat {
    private Context mContext = null;
    private SPTTextView mToEventPage;
    private SPTHRecycleView mHListView;
    /**
     * Shared by reference with mAdapter. The request callback only appends to it.
     */
    private ArrayList<EventistAPI2Result.ListBean> listBeanArrayList;
    private ThemeDatingAdapter mAdapter;

    public SPTWelcomePopularEventView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTWelcomePopularEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTWelcomePopularEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_welcome_popular_event, this);

        mToEventPage = (SPTTextView) findViewById(R.id.view_welcome_popular_event_to_list);

        //init data & view
        listBeanArrayList = new ArrayList<>();
        mHListView = (SPTHRecycleView) findViewById(R.id.view_welcome_popular_event_list);
        mHListView.setScrollPagerMode(mContext, 1);
        mAdapter = new ThemeDatingAdapter(getContext(), listBeanArrayList);
        mHListView.setAdapter(mAdapter);

        // Runs after the adapter is attached, so the callback can always notify it.
        doRequestData();
    }

    public void setOnClickToEventList(View.OnClickListener listener) {
        mToEventPage.setOnClickListener(listener);
    }

    private void doRequestData() {
        //get EventistAPI2 data
        API.doGetPupuloarEventist(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // A code of 1 counts as success, and the cast happens only on that branch. On
                // success getList() must not be null, or the loop throws.
                if (result.getResult() == 1) {
                    EventistAPI2Result eventistAPI2Result = (EventistAPI2Result) result;
                    for (int i = 0; i < eventistAPI2Result.getList().size(); i++) {
                        EventistAPI2Result.ListBean listBean2 = eventistAPI2Result.getList().get(i);
                        listBeanArrayList.add(listBean2);
                    }
                    // Logs the number of received events at error level.
                    Log.e("result", "" + eventistAPI2Result.getList().size());
                    mAdapter.notifyDataSetChanged();

                } else {
                    // On failure the list stays as it was, so the section keeps whatever it showed
                    // before.
                    Log.e("doEventistAPI2", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
