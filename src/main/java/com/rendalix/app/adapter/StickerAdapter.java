/*
 * Shows sticker images loaded from each item's URL in a rounded style inside a dialog. Tapping a
 * sticker passes its item to the registered listener and then dismisses the dialog. Until
 * setOnItemClickListener is called, taps do nothing and the dialog stays open.
 */
package com.rendalix.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.MessageStickerListAPIResult;
import com.rendalix.app.view.SPTImageView;

import java.util.ArrayList;

public class StickerAdapter extends BaseRecyclerViewAdapter{

    /**
     * Receives the tapped sticker; stays null until setOnItemClickListener is called.
     */
    private StickerAdapterClickListener mListener;
    /**
     * Dialog that hosts the list; it is dismissed only after a tap has reached the listener.
     */
    private Dialog dialog;

    public interface StickerAdapterClickListener{
        void onClickItem(MessageStickerListAPIResult.ListBean gift);
    }

    public StickerAdapter(Context context, ArrayList<MessageStickerListAPIResult.ListBean> list,Dialog mDialog) {
        super(context,list);
        dialog = mDialog;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_gift_date, parent, false);
        return new StickerListItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        StickerListItem sticker = (StickerListItem) holder;
        // Declared final so the click listener below can capture this row's item.
        final MessageStickerListAPIResult.ListBean item = (MessageStickerListAPIResult.ListBean) list.get(position);

        sticker.gift.setImageUrl(item.getUrl(),SPTImageView.Round);
        sticker.gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the item while the dialog is
                // still showing.
                if(mListener!=null){
                    mListener.onClickItem(item);
                    dialog.dismiss();
                }
            }
        });
    }

    private class StickerListItem extends BaseRecyclerViewItem{
        SPTImageView gift;

        public StickerListItem(View itemView) {
            super(itemView);
            gift = (SPTImageView) itemView.findViewById(R.id.list_item_gift_img);
        }
    }

    /**
     * Can be called after binding because the click handler reads mListener at tap time.
     */
    public void setOnItemClickListener(StickerAdapterClickListener listener) {
        mListener = listener;
    }
}
