/*
 * Binds message detail rows, each showing a sender avatar, name, time and either a text body or a
 * single picture. One row layout is inflated for every view type, and onBindViewHolder decides per
 * row, from whether the note contains an img tag, which of the two content views is shown. The
 * holder looks up each child view once, and those views are reused across recycled bindings.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.MessageDetailListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class MessageRecordDetailAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = InteractiveRecordListAdapter.class.getSimpleName();

    private int mType;
    private Fragment fragment;

    public MessageRecordDetailAdapter(Context context, ArrayList<MessageDetailListAPIResult.ListBean> list, Fragment fragment) {
        super(context, list);
        mType=mType;
        this.fragment=fragment;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_message_send_item, parent, false);
        return new RecordMessageItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        RecordMessageItem item = (RecordMessageItem) holder;
        String contentTxt;
        String contentTxt2;
        // Any note containing the substring "<img" is treated as a picture message; everything
        // else is rendered as text.
        if(((MessageDetailListAPIResult.ListBean) list.get(position)).getNote().contains("<img")) {
            // image messages carry the picture url between single quotes
            contentTxt2= ((MessageDetailListAPIResult.ListBean) list.get(position)).getNote().split("'")[1].split("'")[0];
            // Both views are set on every bind because holders are recycled; a row reused from a
            // text message would otherwise still show its old text beside the picture.
            item.mContentPic.setVisibility(View.VISIBLE);
            item.mContent.setVisibility(View.GONE);
            item.mContentPic.setImageUrl(contentTxt2 , SPTImageView.NOMAL);
        }else{
            // Html.fromHtml parses tags and entities, and String.valueOf flattens the result to
            // plain text, so styling spans are dropped before setText.
            contentTxt =String.valueOf(Html.fromHtml(((MessageDetailListAPIResult.ListBean) list.get(position)).getNote()));
            item.mContentPic.setVisibility(View.GONE);
            item.mContent.setVisibility(View.VISIBLE);
            item.mContent.setText(contentTxt);
        }

        // The avatar is drawn in the CIRCLE mode, unlike the content picture, which uses NOMAL.
        item.mPic.setImageUrl(((MessageDetailListAPIResult.ListBean) list.get(position)).getPic(), SPTImageView.CIRCLE);
        item.mTxtName.setText(((MessageDetailListAPIResult.ListBean) list.get(position)).getName());
        item.mTxtTime.setText(((MessageDetailListAPIResult.ListBean) list.get(position)).getTime());
    }


    private class RecordMessageItem extends BaseRecyclerViewItem {
        private SPTTextView mTxtName;
        private SPTTextView mContent;
        private SPTTextView mTxtTime;
        private SPTImageView mPic;
        private SPTImageView mContentPic;

        public RecordMessageItem(View itemView) {
            super(itemView);
            mTxtName = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_name);
            mContent = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_content);
            mTxtTime = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_time);
            mContentPic = (SPTImageView) itemView.findViewById(R.id.list_item_messagerecord_sptimg);

            mPic =(SPTImageView) itemView.findViewById(R.id.list_item_messagerecord_img);

        }
    }

}
