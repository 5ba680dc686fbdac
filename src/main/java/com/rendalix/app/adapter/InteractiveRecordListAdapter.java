/*
 * Shows the interaction and message records in a RecyclerView, with a mode integer fixed at
 * construction choosing the row layout, the view ids and the element type of the inherited list.
 * onCreateViewHolder inflates the layout for the mode. The InteractiveRecordItem holder looks up
 * views whose ids depend on the same mode. onBindViewHolder then casts list elements to the bean
 * type for that mode and fills the views. In the love-class mode and the two gift modes, tapping a
 * row opens FullViewActivity with a "Type" extra and either the serialized item or a member
 * number, so the mode, the list contents and the layout ids must all agree.
 */
package com.rendalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.api_database.GiftListAPIResult;
import com.rendalix.app.api.api_database.LoveClassAPI1Result;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 互动记录适配器
 */

public class InteractiveRecordListAdapter extends BaseRecyclerViewAdapter {

    private static final String TAG = "InteractiveRecordListAdapter";

    /**
     * 信息记录
     */
    public static final int MESSAGE_RECORD = 2;

    /**
     * 发送信息记录
     */
    public static final int MESSAGE_RECORD_SEND = 3;

    public static final int LOVE_CLASS_MASTER = 4;

    /**
     * 送给我的互动纪录
     */
    public static final int INTERACTIVE_RECORD_TO_ME = 11;

    /**
     * 我送给他的互动记录
     */
    public static final int INTERACTIVE_RECORD_I_TO = 12;


    /**
     * Read by onCreateViewHolder, onBindViewHolder and the holder constructor. It is only set in
     * the constructor, so every holder this adapter creates uses the same layout and the same id
     * set.
     */
    private int mType;

    public InteractiveRecordListAdapter(Context context, ArrayList list, int type) {
        super(context, list);
        mType = type;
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
        // This default also covers any mode not listed below. For example, an unknown type 5
        // inflates this layout and the holder looks up the interactive-record ids.
        int resId = R.layout.list_item_interactive_or_message_record;
        switch (mType) {
            case MESSAGE_RECORD:
            case INTERACTIVE_RECORD_I_TO:
            case INTERACTIVE_RECORD_TO_ME:
                resId = R.layout.list_item_interactive_or_message_record;
                break;
            case MESSAGE_RECORD_SEND:
                resId = R.layout.list_item_message_send_item;
                break;
            case LOVE_CLASS_MASTER:
                resId = R.layout.list_item_loveclass_teacher;
                break;
        }

        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        // Every mode shares one holder class, whose constructor picks the view ids by mType.
        return new InteractiveRecordItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewItem holder, final int position) {
        InteractiveRecordItem mHolder = (InteractiveRecordItem) holder;

        switch (mType) {
            case MESSAGE_RECORD:
                mHolder.mContent.setText("嗨！你好，很高興認識你");
                mHolder.mTxtName.setText("AngelaBaby小姐");
                mHolder.mContent2.setText("傳送過來");
                // The time text comes from the row index, not from data: position 3 shows "3:00".
                mHolder.mTxtTime.setText(position + ":00");
                break;
            case MESSAGE_RECORD_SEND:
                mHolder.mTxtName.setText("AngelaBaby小姐");
                mHolder.mContent.setText("嗨！你好，很高興認識你");
                mHolder.mTxtTime.setText(position + ":00");
                break;
            case LOVE_CLASS_MASTER:
                // This is an unchecked assignment of the inherited raw list. The cast to ListBean
                // happens at each get, so a list holding other types fails with ClassCastException
                // on the next line.
                final ArrayList<LoveClassAPI1Result.ListBean> loveclassResult = list;
                mHolder.mContent.setText(loveclassResult.get(position).getName());
                mHolder.mTxtName.setText(loveclassResult.get(position).getTitle());
                mHolder.mPic.setImageUrl(loveclassResult.get(position).getPic(), SPTImageView.CIRCLE);
                // The listener captures the position and list passed to this bind call, so a tap
                // reads the item that was at that index when the row was bound.
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, FullViewActivity.class);
                        mIntent.putExtra("Type", "Master");
                        // putExtra(String, Serializable) needs the bean itself to be Serializable.
                        // If it is not, this cast throws ClassCastException when the row is
                        // tapped.
                        mIntent.putExtra("Object", (Serializable) loveclassResult.get(position));
                        context.startActivity(mIntent);
                    }
                });
                break;
            case INTERACTIVE_RECORD_TO_ME:
                final GiftListAPIResult.ListBean data = (GiftListAPIResult.ListBean) list.get(position);
                mHolder.mContent.setText(data.getText());
                // The name view is hidden in both gift modes; their text goes into mContent and
                // mContent2 instead.
                mHolder.mTxtName.setVisibility(View.GONE);
                // Reads as sender, label, gift name; the I_TO branch below puts the label first
                // and the receiver after it.
                mHolder.mContent2.setText(data.getTname() + " " + context.getString(R.string.home_interactive_record_send_to_me) + " " + data.getName());
                // Takes characters 5 to 9 plus the text after the first space. A value shaped like
                // yyyy-MM-dd HH:mm:ss becomes MM-dd on one line and HH:mm:ss on the next. A value
                // shorter than 10 characters throws StringIndexOutOfBoundsException, and one
                // without a space throws ArrayIndexOutOfBoundsException.
                String date = data.getSendtime().substring(5, 10) + "\n" + data.getSendtime().split(" ")[1];
                mHolder.mTxtTime.setText(date);
                mHolder.mPic.setImageUrl(data.getUrl(), SPTImageView.CIRCLE);
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, FullViewActivity.class);
                        mIntent.putExtra("Type", "Personal");
                        // Concatenating with "" turns whatever getTnum returns into a String
                        // extra, which is the form the "Personal" screen receives here.
                        mIntent.putExtra("Mem_num", "" + data.getTnum());
                        context.startActivity(mIntent);
                    }
                });
                break;
            case INTERACTIVE_RECORD_I_TO:
                final GiftListAPIResult.ListBean datas = (GiftListAPIResult.ListBean) list.get(position);
                mHolder.mContent.setText(datas.getText());
                mHolder.mTxtName.setVisibility(View.GONE);
                mHolder.mContent2.setText(context.getString(R.string.home_interactive_record_send_i_to) + " " + datas.getTname() + " " + datas.getName());
                // This uses the same sendtime slicing as the TO_ME branch, with the same length
                // and space requirements.
                String newData = datas.getSendtime().substring(5, 10) + "\n" + datas.getSendtime().split(" ")[1];
                mHolder.mTxtTime.setText(newData);
                mHolder.mPic.setImageUrl(datas.getUrl(), SPTImageView.CIRCLE);
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, FullViewActivity.class);
                        mIntent.putExtra("Type", "Personal");
                        mIntent.putExtra("Mem_num", "" + datas.getTnum());
                        context.startActivity(mIntent);
                    }
                });
                break;
        }
    }

    /**
     * The holder is a non-static inner class so its constructor can read the adapter's mType.
     */
    private class InteractiveRecordItem extends BaseRecyclerViewItem {

        private SPTTextView mTxtName;
        private SPTTextView mContent;
        private SPTTextView mContent2;
        private SPTTextView mTxtTime;
        private SPTImageView mPic;

        public InteractiveRecordItem(View itemView) {
            super(itemView);
            // The send layout is looked up with messagerecord ids and has no second content or
            // image lookup. For that mode mContent2 and mPic stay null, and binding touches only
            // the three fields set in the else branch.
            if (mType != MESSAGE_RECORD_SEND) {
                // Besides the interactive-record layout, the love-class teacher layout is also
                // read through these ids. It must contain them, or findViewById returns null and
                // the setText calls in onBindViewHolder throw.
                mTxtName = (SPTTextView) itemView.findViewById(R.id.list_item_interactiverecord_name);
                mContent = (SPTTextView) itemView.findViewById(R.id.list_item_interactiverecord_content);
                mContent2 = (SPTTextView) itemView.findViewById(R.id.list_item_interactiverecord_content2);
                mTxtTime = (SPTTextView) itemView.findViewById(R.id.list_item_interactiverecord_time);
                mPic = (SPTImageView) itemView.findViewById(R.id.list_item_interactiverecord_img);
            } else {
                mTxtName = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_name);
                mContent = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_content);
                mTxtTime = (SPTTextView) itemView.findViewById(R.id.list_item_messagerecord_time);
            }
        }
    }

}
