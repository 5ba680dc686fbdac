/*
 * Binds event entries into cards showing a picture, area, title, type, time, an additional text
 * field and a note. The area id set through the four-argument constructor or setAreaId decides how
 * a card reacts to a tap. With area id 4, the area label is hidden and a tap opens the item's link
 * in whatever app handles ACTION_VIEW. Otherwise a tap opens FullViewActivity with extras that
 * name the item's type and id. The two-argument constructor leaves the area id at 0.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.api_database.EventistAPI2Result;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class ThemeDatingAdapter extends BaseRecyclerViewAdapter{

    public static final int THEME_LIST = 0;
    public static final int DATING_LIST = 1;
    /**
     * Read at both bind time and click time; changing it with setAreaId affects rows only once
     * they are rebound.
     */
    private int mAreaId;
    private Fragment fragment;
    private int themeSelectNum = 0;

    public ThemeDatingAdapter(Context context, ArrayList<EventistAPI2Result.ListBean> list) {
        super(context, list);
    }

    /**
     * Stores the fragment and area id that the two-argument constructor leaves at their defaults.
     */
    public ThemeDatingAdapter(Context context, ArrayList<EventistAPI2Result.ListBean> list, Fragment fragment, int areaId) {
        super(context, list);
        this.fragment = fragment;
        this.mAreaId = areaId;
    }


    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_theme_dating,parent,false);
        return new ThemeDatingListItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        ThemeDatingListItem item = (ThemeDatingListItem) holder;

        final ArrayList<EventistAPI2Result.ListBean> items = list;

        item.mPic.setImageUrl(items.get(position).getPic(),SPTImageView.NOMAL);

        item.mArea.setText(items.get(position).getArea());

        // Area id 4 hides the area label; both branches set visibility because recycled holders
        // keep their last state.
        if(mAreaId == 4)
            item.mArea.setVisibility(View.GONE);
        else
            item.mArea.setVisibility(View.VISIBLE);

        item.mTitle.setText(items.get(position).getTitle());
        item.mDatingType.setText(items.get(position).getType());

        // Every hyphen in the time string becomes a slash, so "x-y-z" is shown as "x/y/z".
        String time = items.get(position).getTime().replace("-", "/");
        item.mTime.setText(time);

        item.mCome.setText(items.get(position).getCome());

        // The note is parsed as HTML and turned into a plain String, which drops the styling
        // spans; a null note becomes empty text so a recycled row does not keep the previous row's
        // note.
        String note = items.get(position).getNote() != null ? String.valueOf(Html.fromHtml(items.get(position).getNote())) : "";
        item.mNote.setText(note);


        item.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch chosen at click time from the current mAreaId, not the value it had when
                // the row was bound.
                if(mAreaId == 4){
                    //----if click item, go to event url----//
                    String link = items.get(position).getLink() ;
                    // A null or empty link makes the tap do nothing.
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                    }
                }else{
                    // FullViewActivity gets the "Type" and "Id" extras; the id is turned into a
                    // String by concatenation.
                    Intent mIntent = new Intent(context,FullViewActivity.class);
                    mIntent.putExtra("Type","ThemeDating");
                    mIntent.putExtra("Id",""+ items.get(position).getId());
                    context.startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Does not refresh the list, so rows already on screen keep their old area-label visibility
     * until they are rebound.
     */
    public void setAreaId(int areaId){
        this.mAreaId = areaId;
    }


    /**
     * Holder that looks up the card's views once per inflated layout.
     */
    private class ThemeDatingListItem extends BaseRecyclerViewItem{

        SPTImageView mPic;
        SPTTextView mLink;
        SPTTextView mArea;
        SPTTextView mTitle;
        SPTTextView mDatingType;
        SPTTextView mTime;
        SPTTextView mCome;
        SPTTextView mNote;

        RelativeLayout mRelativeLayout;

        public ThemeDatingListItem(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_theme_dating_relativeLayout);
            mPic = (SPTImageView) itemView.findViewById(R.id.list_item_theme_dating_pic_sptimg);
            mLink = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_link_txt);
            mArea = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_area_spttxt);
            mTitle = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_title_spttxt);
            mDatingType = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_type_spttxt);
            mTime = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_time_spttxt);
            mCome = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_come_spttxt);
            mNote = (SPTTextView) itemView.findViewById(R.id.list_item_theme_dating_note_spttxt);
        }
    }


}
