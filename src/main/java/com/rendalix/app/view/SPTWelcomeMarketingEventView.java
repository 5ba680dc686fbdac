/*
 * Shows a horizontal, one-item-at-a-time banner list of marketing events and fills it from an API
 * call started during construction. init inflates the layout, sets up the RecyclerView with the
 * nested layout manager, binds the adapter to mBannerArrayList, attaches a snap helper and then
 * sends the request. The callback appends the received events to that same list and tells the
 * adapter to refresh. setClickListener passes the host's click listener straight to the adapter.
 * The nested manager changes only how long programmatic smooth scrolls take.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.adapter.MarketingEventAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.MarketingEventListResult;

import java.util.ArrayList;

public class SPTWelcomeMarketingEventView extends RelativeLayout {
    private final static String TAG = SPTWelcomeMarketingEventView.class.getSimpleName();

    private Context mContext;
    private RecyclerView mRecyclerView;
    private MarketingEventAdapter mBannerAdapter;
    /**
     * The adapter gets this same list by reference. The request callback only appends to it and
     * never clears it, so the adapter sees the new items once it is notified.
     */
    private ArrayList<MarketingEventListResult.MarketingEvent> mBannerArrayList;


    public SPTWelcomeMarketingEventView(Context context) {
        super(context);
        Log.i(TAG, "");
        init(context);
    }

    public SPTWelcomeMarketingEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, "");
        init(context);
    }

    public SPTWelcomeMarketingEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i(TAG, "");
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflate(mContext, R.layout.view_welcome_marketing_event, this);

        mBannerArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.view_welcome_marketing_event_list);
        // Declares that adapter content changes never change the RecyclerView's own size, so
        // updates can skip a full relayout of it.
        mRecyclerView.setHasFixedSize(true);
        SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mBannerAdapter = new MarketingEventAdapter(context, mBannerArrayList);
        mRecyclerView.setAdapter(mBannerAdapter);

        // Makes a fling settle with exactly one banner aligned, which gives page-by-page swiping.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Called last, so the adapter and list already exist whenever the callback arrives.
        doRequestData();
    }

    public void setClickListener(MarketingEventAdapter.OnMarketingEventClickListener listener) {
        mBannerAdapter.setOnListener(listener);
    }
    
    private void doRequestData() {
        // The result is cast before its code is checked, so the API must return a
        // MarketingEventListResult even when the call fails.
        API.doGetMarketingEventData(result -> {
            MarketingEventListResult marketingEventListResult = (MarketingEventListResult) result;
            // A code of 1 counts as success. On success a null list adds nothing, but the adapter
            // is still notified.
            if (result.getResult() == 1) {
                if (marketingEventListResult.getList() != null) {
                    for (MarketingEventListResult.MarketingEvent marketingEvent:marketingEventListResult.getList()) {
                        mBannerArrayList.add(marketingEvent);
                    }
                }
                mBannerAdapter.notifyDataSetChanged();
            } else {
                Log.e(TAG, "error:" + result.getMsg());
            }
        });
    }

    /**
     * An inner (non-static) class, so each instance is tied to an instance of the outer view.
     */
    class SpeedyLinearLayoutManager extends LinearLayoutManager {
        /**
         * Used as the time in milliseconds to scroll one inch. Divided by densityDpi it gives the
         * time per pixel: at 480 dpi, 50/480 ≈ 0.104 ms per pixel, so a 1000 px scroll takes about
         * 104 ms.
         */
        private static final float MILLISECONDS_PER_INCH = 50f;

        public SpeedyLinearLayoutManager(Context context) {
            super(context);
        }

        public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Passes the direction calculation back to LinearLayoutManager, which works it
                    // out from the orientation and the target's position relative to the visible
                    // items.
                    return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
