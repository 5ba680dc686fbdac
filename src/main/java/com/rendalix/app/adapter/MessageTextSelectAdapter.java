/*
 * Backs a single-choice list shown inside a dialog, where each row is a predefined message text.
 * Tapping a row records its value as the selection, reports the bean to the listener and closes
 * the dialog. A check mark is therefore only seen for a selection made before the dialog opened,
 * through setSelectId.
 */
package com.rendalix.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.MessageTextListAPIResult;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class MessageTextSelectAdapter extends BaseRecyclerViewAdapter {
    private MessageTextSelectListener mListener;
    /**
     * -1 means nothing is selected; a row is checked when its value equals this id.
     */
    private int mSelectId = -1;
    private Dialog dialog;

    public MessageTextSelectAdapter(Context context, ArrayList<MessageTextListAPIResult.ListBean> list, Dialog dialog, MessageTextSelectListener listener) {
        super(context, list);
        mListener = listener;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public BaseRecyclerViewItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_select, parent, false);
        return new SelectItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewItem holder, int position) {
        SelectItem item = (SelectItem) holder;
        final MessageTextListAPIResult.ListBean listBean = (MessageTextListAPIResult.ListBean) list.get(position);
        if (listBean.getValue() == mSelectId) {
            item.mSelectImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so row text stays aligned
            // whether or not it is checked.
            item.mSelectImg.setVisibility(View.INVISIBLE);
        }

        item.mTextViewName.setText(listBean.getText());
        item.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No notifyDataSetChanged follows because the dialog is dismissed right after; the
                // dialog passed to the constructor must be non-null or this click throws.
                mSelectId = listBean.getValue();
                if (mListener != null) {
                    mListener.onClickItem(listBean);
                }
                dialog.dismiss();
            }
        });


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

    public interface MessageTextSelectListener {
        public void onClickItem(MessageTextListAPIResult.ListBean listBean);

        public void onClickCancel();
    }

    /**
     * Only changes the stored id and redraws nothing, so call it before the rows are bound or
     * follow it with a notify.
     */
    public void setSelectId(int selectId) {
        this.mSelectId = selectId;
    }

    public int getSelectId() {
        return mSelectId;
    }
}
