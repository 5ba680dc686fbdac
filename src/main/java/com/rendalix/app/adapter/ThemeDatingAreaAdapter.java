/*
 * Shows a list of area entries as text rows and highlights the entry whose id matches the current
 * selection. The mode is fixed by the constructor's type argument, and each mode keeps its own
 * selected id. Tapping a row stores that entry's id and reports it to the listener, through
 * reThemeSetAreaId or reDatingSetAreaId. It then calls notifyDataSetChanged, so every row rebinds
 * and recolors against the new selection. Both selections start at id 1.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.EventistAPI1Result;
import com.rendalix.app.listener.OnClickEventAreaPageListener;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class ThemeDatingAreaAdapter extends BaseRecyclerViewAdapter {

    private OnClickEventAreaPageListener onClickEventAreaPageListener;

    /**
     * Selected id for theme mode, written only by the theme click handler; starting at 1 means an
     * entry with id 1 shows as selected before any tap.
     */
    private int themeSelectNum = 1;
    private int datingSelectNum = 1;

    /**
     * Set once in the constructor. A value other than THEME_AREA or DATING_AREA matches no case in
     * onBindViewHolder, so rows still get their name but no color or click handler.
     */
    private int mType;
    public static final int THEME_AREA = 0;
    public static final int DATING_AREA = 1;

    public ThemeDatingAreaAdapter(Context context, ArrayList list, int type, OnClickEventAreaPageListener onClickEventAreaPageListener) {
        super(context, list);
        this.onClickEventAreaPageListener = onClickEventAreaPageListener;
        mType = type;

    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every view type uses the same layout; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.list_item_theme_event_area, parent, false);
        return new ThemeDatingAreaListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        final ThemeDatingAreaListItem item = (ThemeDatingAreaListItem) holder;

        // The list is untyped, so every element must be an EventistAPI1Result.ListBeanX.ListBean
        // or this cast throws ClassCastException.
        item.mTitle.setText(((EventistAPI1Result.ListBeanX.ListBean) list.get(position)).getName());
        switch (mType) {
            case THEME_AREA:
                // Selection is matched by entry id, not by position. For example, with ids [1, 5,
                // 9] and themeSelectNum 1, row 0 is purple and the others black. Both branches set
                // a color so a recycled holder never keeps an old highlight.
                if (((EventistAPI1Result.ListBeanX.ListBean) list.get(position)).getId() == themeSelectNum) {
                    item.mTitle.setTextColor(context.getResources().getColor(R.color.color_font_purple));
                } else {
                    item.mTitle.setTextColor(context.getResources().getColor(R.color.color_font_black));
                }

                item.mTitle.setOnClickListener(new View.OnClickListener() {
                    // Captures the position at bind time. After notifyDataSetChanged the holder is
                    // rebound and this listener is replaced, so the captured index stays current.
                    public int myPosition = position;

                    @Override
                    public void onClick(View view) {
                        Log.e("ThemeDatingAreaAdapter", "click " + ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getName() + "/" + ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId());
                        // The new id is stored before the refresh so the rebind sees it. Tapping
                        // the row with id 5 sets themeSelectNum to 5, and after
                        // notifyDataSetChanged that row turns purple.
                        themeSelectNum = ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId();
                        if (onClickEventAreaPageListener != null) {
                            onClickEventAreaPageListener.reThemeSetAreaId(((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId());
                        } else {
                            Log.e("ThemeDatingAreaAdapter", "onClickEventAreaPageListener is null");
                        }
                        // A full refresh is used because the previously highlighted row must also
                        // be turned back to black.
                        ThemeDatingAreaAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
            case DATING_AREA:
                if (((EventistAPI1Result.ListBeanX.ListBean) list.get(position)).getId() == datingSelectNum) {
                    item.mTitle.setTextColor(context.getResources().getColor(R.color.color_font_purple));
                } else {
                    item.mTitle.setTextColor(context.getResources().getColor(R.color.color_font_black));
                }

                item.mTitle.setOnClickListener(new View.OnClickListener() {
                    public int myPosition = position;

                    @Override
                    public void onClick(View view) {
                        Log.e("ThemeDatingAreaAdapter", "click " + ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getName() + "/" + ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId());
                        // Same flow as theme mode but writes datingSelectNum and reports through
                        // reDatingSetAreaId, so the two selections never affect each other.
                        datingSelectNum = ((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId();
                        if (onClickEventAreaPageListener != null) {
                            onClickEventAreaPageListener.reDatingSetAreaId(((EventistAPI1Result.ListBeanX.ListBean) list.get(myPosition)).getId());
                        } else {
                            Log.e("ThemeDatingAreaAdapter", "onClickEventAreaPageListener is null");
                        }

                        ThemeDatingAreaAdapter.this.notifyDataSetChanged();
                    }
                });
                break;
        }

    }

    /**
     * Holds the title view, looked up once per holder so binding does not call findViewById again.
     */
    private class ThemeDatingAreaListItem extends BaseRecyclerViewItem {
        SPTTextView mTitle;

        public ThemeDatingAreaListItem(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.list_item_theme_event_area_txt);
        }
    }
}
