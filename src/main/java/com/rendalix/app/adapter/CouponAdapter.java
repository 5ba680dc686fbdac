/*
 * Lists coupons, binding each row's picture, title and note from a CouponAPI1Result.ListBean and
 * opening FullViewActivity for the coupon that is tapped. Title and note arrive as HTML:
 * Html.fromHtml parses them and String.valueOf keeps only the text, so tags are not shown. The
 * click handler reads the list again at tap time, so it uses whatever bean sits at that position
 * at that moment.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.api_database.CouponAPI1Result;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class CouponAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = "CouponAdapter";

    public CouponAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_coupon, parent, false);
        return new CouponListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        CouponListItem cHodler = (CouponListItem) holder;
        cHodler.mPic.setImageUrl(((CouponAPI1Result.ListBean)list.get(position)).getPic(), SPTImageView.NOMAL);
        // A null title or note stays an empty string, so the row shows blank text instead of text
        // left over from an earlier binding.
        String title = "";
        String note = "";
        if (((CouponAPI1Result.ListBean)list.get(position)).getTitle() != null) { title = String.valueOf(Html.fromHtml(((CouponAPI1Result.ListBean)list.get(position)).getTitle())); }
        if (((CouponAPI1Result.ListBean)list.get(position)).getNote() != null) { note = String.valueOf(Html.fromHtml(((CouponAPI1Result.ListBean)list.get(position)).getNote())); }
        cHodler.mTitle.setText(title);
        cHodler.mNote.setText(note);
        cHodler.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullViewActivity.class);
                // FullViewActivity receives Type "Coupon", the coupon's id turned into a string by
                // concatenation (for example, id 42 becomes "42"), and its tag.
                intent.putExtra("Type", "Coupon");
                intent.putExtra("Id", "" + ((CouponAPI1Result.ListBean)list.get(position)).getId());
                intent.putExtra("Tag", ((CouponAPI1Result.ListBean)list.get(position)).getTag());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row views once per holder, so binding does not search the layout again.
     */
    private class CouponListItem extends BaseRecyclerViewItem {
        SPTImageView mPic;
        SPTTextView mLink;
        SPTTextView mTitle;
        SPTTextView mNote;
        RelativeLayout mRelativeLayout;

        public CouponListItem(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.list_item_coupon_relativeLayout);
            mPic = itemView.findViewById(R.id.list_item_coupon_pic_sptimg);
            mLink = itemView.findViewById(R.id.list_item_coupon_link_txt);
            mTitle = itemView.findViewById(R.id.list_item_coupon_title_spttxt);
            mNote = itemView.findViewById(R.id.list_item_coupon_note_spttxt);
        }
    }
}
