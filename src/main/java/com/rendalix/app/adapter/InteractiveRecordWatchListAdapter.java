/*
 * Shows the gift watch list as member cards in a RecyclerView. Each card shows the target's name
 * and a rounded picture from GiftWatchListAPIResult beans. The picture is sized once per holder in
 * onCreateViewHolder from the inherited screen width diWidth. Tapping the card opens
 * FullViewActivity in "Personal" mode with the target's member number.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.api_database.GiftWatchListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * 互动记录适配器
 */

public class InteractiveRecordWatchListAdapter extends BaseRecyclerViewAdapter {

    private Fragment fragment;
    private static final String TAG = "InteractiveRecordWatchListAdapter";

    public InteractiveRecordWatchListAdapter(Context context, ArrayList<GiftWatchListAPIResult.ListBean> list, Fragment fragment) {
        super(context, list);
        isShowMatchLayout = false;
        this.fragment = fragment;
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
        int resId = R.layout.list_item_member_status;
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        MemberStatusItem item = new MemberStatusItem(view);
        //setIcon
        RelativeLayout.LayoutParams mIcon_LayoutParams = new RelativeLayout.LayoutParams(diWidth / 3 - 50, diWidth / 3 - 50);
        item.mImageView.setLayoutParams(mIcon_LayoutParams);

        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewItem holder, final int position) {
        MemberStatusItem mHolder = (MemberStatusItem) holder;
        // This assigns the inherited raw list to a typed reference. Elements are cast to ListBean
        // when read, so the list must hold only that type.
        final ArrayList<GiftWatchListAPIResult.ListBean> beans = list;
        mHolder.mTextViewName.setText(beans.get(position).getTname());
        mHolder.mImageView.setImageUrl(beans.get(position).getTpic(), SPTImageView.Round);
        // The click is attached to the inner LinearLayout rather than itemView, so only taps
        // landing on that layout open the profile.
        mHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullViewActivity.class);
                intent.putExtra("Type", "Personal");
                // The listener reads the bean at the position captured during this bind, and
                // passes getTnum converted to a String as "Mem_num".
                intent.putExtra("Mem_num", "" + beans.get(position).getTnum());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up views in list_item_member_status. mImageView and mLinearLayout are dereferenced
     * right after creation and binding, so those ids must exist in the layout.
     */
    private class MemberStatusItem extends BaseRecyclerViewItem {

        private SPTTextView mTextViewName;
        private SPTTextView mHeartPercent;
        private SPTImageView mImageView;
        private LinearLayout mHeart;
        private LinearLayout mLinearLayout;

        public MemberStatusItem(View itemView) {
            super(itemView);

            mTextViewName = (SPTTextView) itemView.findViewById(R.id.list_item_member_txt);
            mHeartPercent = (SPTTextView) itemView.findViewById(R.id.list_item_member_heart_txt);
            mImageView = (SPTImageView) itemView.findViewById(R.id.list_item_member_img);
            mHeart = (LinearLayout) itemView.findViewById(R.id.list_item_member_heart);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.list_item_member_linearlayout);
        }
    }

}
