/*
 * Binds the message record list, one row per conversation partner, showing a one-line preview of
 * the last note, the date over the time, and a circular picture. Tapping a row opens
 * FullViewActivity in its "Send" mode for that partner, passing the partner's name and number as
 * extras. Picture notes are not rendered here; a fixed string resource replaces them.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.api_database.MessageListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class MessageRecordListAdapter extends BaseRecyclerViewAdapter {
    private static final String TAG = InteractiveRecordListAdapter.class.getSimpleName();

    public MessageRecordListAdapter(Context context, ArrayList<MessageListAPIResult.ListBean> list) {
        super(context, list);
        Log.i(TAG, "");
    }


    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_interactive_or_message_record, parent, false);
        return new RecordMessageItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        RecordMessageItem item = (RecordMessageItem) holder;
        String contentTxt;
        // Held in a final local so the click listener below reads the bean bound to this row.
        final MessageListAPIResult.ListBean messageItem = (MessageListAPIResult.ListBean) list.get(position);

        // Notes containing "<img" show the send-image label instead of markup; other notes are
        // stripped of HTML by fromHtml before display.
        if (messageItem.getNote().contains("<img")){
            contentTxt=context.getString(R.string.message_record_send_img);
        }else{
            contentTxt =String.valueOf(Html.fromHtml(messageItem.getNote()));
        }
        item.mContent.setText(contentTxt);
        // Limiting the preview to one line with an end ellipsis keeps every row the same height
        // whatever the note length.
        item.mContent.setEllipsize(TextUtils.TruncateAt.END);
        item.mContent.setLines(1);


            item.mTxtName.setText(messageItem.getMsg());
            item.mContent2.setText(context.getString(R.string.message_record_send_it));
            // The secondary line is given the send label but kept GONE, so it takes no space in
            // the row.
            item.mContent2.setVisibility(View.GONE);


        // Expects a time shaped like yyyy-MM-dd HH:mm:ss: substring(5,10) keeps the MM-dd part and
        // the split on the space takes the clock part, giving MM-dd above HH:mm:ss. A string
        // shorter than ten characters or without a space throws here.
        item.mTxtTime.setText(messageItem.getTime().substring(5,10) + "\n" +messageItem.getTime().split(" ")[1]);
        item.mPic.setImageUrl(messageItem.getTpic(), SPTImageView.CIRCLE);
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullViewActivity.class);
                intent.putExtra("Type","Send");
                intent.putExtra("MessageName",messageItem.getTname());
                // Prefixing an empty string stores the number as a String extra, so the receiving
                // activity has to read it with getStringExtra.
                intent.putExtra("MessageNum",""+messageItem.getTnum());
                context.startActivity(intent);
            }
        });
    }


    private class RecordMessageItem extends BaseRecyclerViewItem {
        private SPTTextView mTxtName;
        private SPTTextView mContent;
        private SPTTextView mContent2;
        private  SPTTextView mTxtTime;
        private SPTImageView mPic;

        public RecordMessageItem(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.list_item_interactiverecord_name);
            mContent = itemView.findViewById(R.id.list_item_interactiverecord_content);
            mContent2 = itemView.findViewById(R.id.list_item_interactiverecord_content2);
            mTxtTime = itemView.findViewById(R.id.list_item_interactiverecord_time);
            mPic = itemView.findViewById(R.id.list_item_interactiverecord_img);
        }

    }
}
