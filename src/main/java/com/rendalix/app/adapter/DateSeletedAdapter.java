/*
 * Lists the chosen dates as text rows, each with a delete icon that removes its entry from the
 * adapter's list and then rebinds every row.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class DateSeletedAdapter extends BaseRecyclerViewAdapter {

    public DateSeletedAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_guild_date, parent, false);
        return new DateSeletedListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, final int position) {
        DateSeletedListItem cHolder = (DateSeletedListItem) holder;
        cHolder.mDate.setText(((TxtSelectResult.TextBean) list.get(position)).getText());
        // Deletion changes the shared list in place, so getAllList reflects the removal; the full
        // rebind refreshes the captured positions, so after deleting index 1 of [A, B, C] the list
        // is [A, C] and C's icon now removes index 1.
        cHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds the date text and the delete icon once per holder.
     */
    private class DateSeletedListItem extends BaseRecyclerViewItem {
        SPTTextView mDate;
        SPTImageView mDelete;

        public DateSeletedListItem(View itemView) {
            super(itemView);
            mDelete = itemView.findViewById(R.id.list_item_guild_date_delete_img);
            mDate = itemView.findViewById(R.id.list_item_guild_date_time_txt);
        }
    }
}
