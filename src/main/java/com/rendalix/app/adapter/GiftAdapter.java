/*
 * Shows gift images in a list and lets the user pick one by tapping it; the picked gift's id is
 * kept in SelectGid and read through getSelectGid.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.GiftAndTxtListAPIResult;
import com.rendalix.app.view.SPTImageView;

import java.util.ArrayList;

public class GiftAdapter extends BaseRecyclerViewAdapter {
    /**
     * -1 means no gift has been picked yet, and getSelectGid returns it until the first tap.
     */
    private int SelectGid = -1;

    public GiftAdapter(Context context, ArrayList<GiftAndTxtListAPIResult.GiftBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_gift_date, parent, false);
        return new GiftListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        // Rows are matched by gid, not by position, so every gift sharing the picked gid gets the
        // selected background and the rest are made transparent.
        if (((GiftAndTxtListAPIResult.GiftBean) list.get(position)).getGid() == SelectGid) {
            ((GiftListItem) holder).gift.setBackgroundColor(context.getResources().getColor(R.color.bg_gift_selected));
        } else {
            ((GiftListItem) holder).gift.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        ((GiftListItem) holder).gift.setImageUrl(((GiftAndTxtListAPIResult.GiftBean) list.get(position)).getUrl(), SPTImageView.Round);
        ((GiftListItem) holder).gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the gid and then rebinding every row clears the old highlight and marks
                // the new one in a single pass.
                SelectGid = ((GiftAndTxtListAPIResult.GiftBean) list.get(position)).getGid();
                notifyDataSetChanged();
            }
        });
    }

    private class GiftListItem extends BaseRecyclerViewItem {
        SPTImageView gift;

        public GiftListItem(View itemView) {
            super(itemView);
            gift = itemView.findViewById(R.id.list_item_gift_img);
        }
    }

    public int getSelectGid() {
        return SelectGid;
    }
}
