/*
 * Fills a grid of mutual-like members, each cell holding a square rounded photo and a name. Each
 * cell is sized to about a third of the base class's diWidth when its holder is created. Tapping a
 * cell opens FullViewActivity in its "Personal" mode for that member's number.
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
import com.rendalix.app.api.api_database.LikeListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * 相互喜欢配对
 */

public class RelationLikeAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = "RelationLikeAdapter";

    private Fragment fragment;

    public RelationLikeAdapter(Context context, ArrayList<LikeListAPIResult.ListBean> list, Fragment fragment) {
        super(context, list);
        // isShowMatchLayout belongs to the base adapter and is switched off here for every
        // instance.
        isShowMatchLayout = false;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_member_status, parent, false);

        MemberStatusItem item = new MemberStatusItem(view);

        // Side length is diWidth / 3 - 50; if diWidth were 1080, each photo would be 310 by 310.
        // It is set once per holder, so recycled cells keep the size without recomputing it.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(diWidth / 3 - 50, diWidth / 3 - 50);
        item.mImageView.setLayoutParams(layoutParams);

        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        MemberStatusItem item = (MemberStatusItem) holder;
        // The base class keeps an untyped list, so it is cast here to reach the like-list bean
        // getters.
        final ArrayList<LikeListAPIResult.ListBean> alist = (ArrayList<LikeListAPIResult.ListBean>) list;
        item.mTextViewName.setText(alist.get(position).getTname());
        item.mImageView.setImageUrl(alist.get(position).getTpic(), SPTImageView.Round);
        // Only the inner linear layout takes taps, not the whole item view.
        item.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, FullViewActivity.class);
                intent.putExtra("Type","Personal");
                // The member number becomes a String extra by concatenation; the listener reads
                // the bean at the position captured when the row was bound.
                intent.putExtra("Mem_num",""+alist.get(position).getTnum());
                context.startActivity(intent);
            }
        });
    }


    private class MemberStatusItem extends BaseRecyclerViewItem {
        private SPTTextView mTextViewName;
        private SPTTextView mHeartPercent;
        private SPTImageView mImageView;
        private LinearLayout mHeart;
        private LinearLayout mLinearLayout;

        public MemberStatusItem(View itemView) {
            super(itemView);
            mTextViewName = itemView.findViewById(R.id.list_item_member_txt);
            mHeartPercent = itemView.findViewById(R.id.list_item_member_heart_txt);
            mImageView = itemView.findViewById(R.id.list_item_member_img);
            mHeart = itemView.findViewById(R.id.list_item_member_heart);
            mLinearLayout = itemView.findViewById(R.id.list_item_member_linearlayout);

        }

    }
}
