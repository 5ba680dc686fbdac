/*
 * Shows notices as rows of message text and time, and forwards row taps to an optional listener
 * along with the row's position and notice bean. The listener field is read at tap time, so it can
 * be set through setOnItemClickListener even after the adapter is attached.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class NoticeAdapter extends BaseRecyclerViewAdapter {
    private NoticeAdapterClickListener mListener;
    private static final String TAG = "NoticeAdapter";

    /**
     * The raw list is expected to hold NoticeListResult.NoticeResult items, since onBindViewHolder
     * casts each one to that type.
     */
    public NoticeAdapter(Context context, ArrayList list) {
        super(context, list);
        Log.i(TAG, "");
    }

    @NonNull
    @Override
    public NoticeItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_expendlist_item, parent, false);
        return new NoticeItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        NoticeItemView item = (NoticeItemView) holder;
        final NoticeListResult.NoticeResult noticeResult = (NoticeListResult.NoticeResult) list.get(position);
        item.mContent.setText(noticeResult.getMsg());
        item.mTime.setText(noticeResult.getTime());

        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (mListener != null) {
                    // The position passed is the one captured at bind time, so it matches the
                    // adapter index only until items move without a rebind.
                    mListener.onClickItem(position, noticeResult);
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }


    private class NoticeItemView extends BaseRecyclerViewItem {
        private SPTTextView mContent;
        private SPTTextView mTime;


        public NoticeItemView(View itemView) {
            super(itemView);
            mContent = (SPTTextView) itemView.findViewById(R.id.list_item_expendlist_item_content_txt);
            mTime = (SPTTextView) itemView.findViewById(R.id.list_item_expendlist_item_time_txt);
        }
    }

    public void setOnItemClickListener(NoticeAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface NoticeAdapterClickListener {
        void onClickItem(int position, NoticeListResult.NoticeResult result);
    }
}
