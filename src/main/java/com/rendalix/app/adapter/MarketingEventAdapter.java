/*
 * Shows marketing event images in a RecyclerView and passes row taps to a single listener set with
 * setOnListener. Each row binds one MarketingEvent from the inherited list and loads its image
 * URL. The listener field is read when the row is tapped, so it can be set or replaced after rows
 * are already bound.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.MarketingEventListResult;
import com.rendalix.app.view.SPTImageView;

import java.util.ArrayList;

/**
 * 营销活动适配器
 */
public class MarketingEventAdapter extends BaseRecyclerViewAdapter {

    private static final String TAG = "MarketingEventAdapter";

    /**
     * Stays null until setOnListener is called; taps made while it is null are ignored.
     */
    private OnMarketingEventClickListener mListener;

    public MarketingEventAdapter(Context context, ArrayList list) {
        super(context, list);
        Log.i(TAG, "");
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     */
    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_marketing_event, parent, false);
        return new MarketingEventItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        MarketingEventItemView mHolder = (MarketingEventItemView) holder;
        // Each element is cast to MarketingEvent, so the list passed to the constructor must hold
        // only that type.
        final MarketingEventListResult.MarketingEvent event = (MarketingEventListResult.MarketingEvent) list.get(position);
        // The image is loaded with the NOMAL display mode of SPTImageView, unlike the circular and
        // rounded modes used by the other adapters.
        mHolder.mImageView.setImageUrl(event.getImg(), SPTImageView.NOMAL);
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, not when the row is bound, so a listener set
                // later still receives taps on existing rows.
                if (mListener != null)
                    mListener.onMarketingEventClick(event);
            }
        });
    }

    /**
     * 设置点击事件
     */
    public void setOnListener(OnMarketingEventClickListener listener) {
        this.mListener = listener;
    }

    private class MarketingEventItemView extends BaseRecyclerViewItem {

        private SPTImageView mImageView;

        public MarketingEventItemView(View itemView) {
            super(itemView);
            mImageView = (SPTImageView) itemView.findViewById(R.id.list_item_marketing_event_photo);
        }
    }

    /**
     * The callback receives the same event object that was bound to the tapped row.
     */
    public interface OnMarketingEventClickListener {
        void onMarketingEventClick(MarketingEventListResult.MarketingEvent event);
    }
}
