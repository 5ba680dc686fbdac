/*
 * Lists text options in one of two modes chosen at construction. In SELECT_ONE mode a single group
 * id is kept in mSelectId and a tap replaces it; any other mode keeps a list of group ids that
 * taps toggle on and off. Every tap redraws the whole list with notifyDataSetChanged, and each
 * bind derives the check mark only from that stored state.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class SelectAdapter extends BaseRecyclerViewAdapter {
    public static final int SELECT_ONE = 1;
    public static final int SELECT_MULTI = 2;
    private int mSelectType;
    /**
     * -1 stands for no single selection; rows compare their gid against it.
     */
    private int mSelectId = -1;
    /**
     * Used only when the type is not SELECT_ONE, to hold the gids of checked rows.
     */
    private ArrayList<Integer> mSelectIdMulti = new ArrayList<>();

    public SelectAdapter(Context context, ArrayList<TxtSelectResult.TextBean> list, int selectType) {
        super(context, list);
        mSelectType = selectType;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_select, parent, false);
        return new SelectItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, final int position) {
        SelectItem item = (SelectItem) holder;
        final ArrayList<TxtSelectResult.TextBean> alist = (ArrayList<TxtSelectResult.TextBean>) list;
        item.mTextViewName.setText(alist.get(position).getText());

        if (mSelectType == SELECT_ONE) {
            if (alist.get(position).getGid() == mSelectId) {
                item.mSelectImg.setVisibility(View.VISIBLE);
            } else {
                item.mSelectImg.setVisibility(View.INVISIBLE);
            }

            item.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectId = alist.get(position).getGid();
                    // Rebinding every row is what clears the mark on the previously selected row.
                    notifyDataSetChanged();
                }
            });
        } else {
            item.mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // contains compares with equals, so a gid matches by value.
                    if (mSelectIdMulti.contains(alist.get(position).getGid())) {
                        int size = mSelectIdMulti.size();
                        // Removes every matching entry: after a removal the next element shifts
                        // into index i, so i steps back and size shrinks to recheck that slot. For
                        // [3, 5, 3] with both 3s matching, both go and [5] remains.
                        for (int i = 0; i < size; i++) {
                            if (mSelectIdMulti.get(i) == alist.get(position).getGid()) {
                                mSelectIdMulti.remove(i);
                                size--;
                                i--;
                            }
                        }
                    } else {
                        // A gid is added only when absent, so taps alone never create duplicates.
                        mSelectIdMulti.add(alist.get(position).getGid());
                    }
                    notifyDataSetChanged();
                }
            });
            // An empty list means no row is checked; otherwise a mark shows only for rows whose
            // gid is in the list.
            if (mSelectIdMulti.size() == 0) {
                item.mSelectImg.setVisibility(View.INVISIBLE);
            } else {
                if (mSelectIdMulti.contains(alist.get(position).getGid())) {
                    item.mSelectImg.setVisibility(View.VISIBLE);
                } else {
                    item.mSelectImg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private class SelectItem extends BaseRecyclerViewItem {
        private SPTTextView mTextViewName;
        private SPTImageView mSelectImg;
        private LinearLayout mParentView;

        public SelectItem(View itemView) {
            super(itemView);
            mTextViewName = itemView.findViewById(R.id.list_item_select_txt);
            mSelectImg = itemView.findViewById(R.id.list_item_select_img);
            mParentView = itemView.findViewById(R.id.list_item_select_linearlayout);
        }
    }

    /**
     * Affects only SELECT_ONE mode and redraws nothing, so call it before rows are bound.
     */
    public void setSelectId(int selectId) {
        this.mSelectId = selectId;
    }

    public int getSelectId() {
        return mSelectId;
    }
}
