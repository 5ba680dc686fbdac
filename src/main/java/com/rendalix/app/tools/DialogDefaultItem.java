/*
 * Opens a titled list dialog over select options and, when its sure button is pressed, writes the
 * chosen option texts and values into an SPTEnterDataView. Both public methods build a
 * SelectDefaultItemAdapter and pass it to the shared show helper together with a Runnable, which
 * reads the adapter's selection only when sure is pressed. dialogd_DefaultItemSelect fills the
 * field's main text and tag, while dialogd_MultiDefaultItemSelect fills one of three numbered
 * slots through setSlot.
 */
package com.rendalix.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectDefaultItemAdapter;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * Choice dialogs over the select-option lists. The field shows the chosen texts and keeps their
 * values in its tag; several choices are joined by commas, e.g. "A,B" and "1,2".
 */
public class DialogDefaultItem {
    /**
     * Used to build both the adapters and the dialogs.
     */
    private Context context;

    public DialogDefaultItem(Context context) {
        this.context = context;
    }

    /**
     * num is the limit: 1 picks one value, more allow up to num (999 any number). selectIds are
     * preselected. An empty single choice leaves the field as it was.
     */
    public void dialogd_DefaultItemSelect(final int num, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> items, String title, ArrayList<String> selectIds) {
        final SelectDefaultItemAdapter adapter = new SelectDefaultItemAdapter(context, items, num);
        // Multi mode preloads the whole id list; single mode takes only the first id, and an empty
        // list preselects nothing.
        if (num != SelectDefaultItemAdapter.SELECTDEFAULT_ONE) {
            adapter.setSelectIdMulti(selectIds);
        } else if (selectIds.size() > 0) {
            adapter.setSelectId(selectIds.get(0));
        }
        show(context, title, adapter, new Runnable() {
            @Override
            public void run() {
                String text = "";
                String value = "";
                // Walks items in list order, so the output follows option order, not tap order:
                // with A=1, B=2, C=3 and first 3 then 1 chosen, the text is "A,C" and the tag
                // "1,3".
                for (QuerySelectAllAPIResult.DataBean.ListBean item : items) {
                    if (num == SelectDefaultItemAdapter.SELECTDEFAULT_ONE ? item.getValue().equals(adapter.getSelectId()) : adapter.getSelectIdMulti().contains(item.getValue())) {
                        // An empty value string marks the first match, which starts both strings;
                        // each later match is appended after a comma.
                        text = value.equals("") ? item.getText() : text + "," + item.getText();
                        value = value.equals("") ? item.getValue() : value + "," + item.getValue();
                    }
                }
                // Multi mode always writes, so choosing nothing clears the field to empty text and
                // an empty tag; single mode writes only when a match was found.
                if (num != SelectDefaultItemAdapter.SELECTDEFAULT_ONE || !value.equals("")) {
                    sptEnterDataView.setEnterTxt1(text);
                    sptEnterDataView.setTag(value);
                }
            }
        });
    }

    /**
     * One choice written into slot mType (1 to 3) of the field; selectId is preselected.
     */
    public void dialogd_MultiDefaultItemSelect(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> items, String title, String selectId) {
        final SelectDefaultItemAdapter adapter = new SelectDefaultItemAdapter(context, items, SelectDefaultItemAdapter.SELECTDEFAULT_ONE);
        adapter.setSelectId(selectId);
        show(context, title, adapter, new Runnable() {
            @Override
            public void run() {
                for (QuerySelectAllAPIResult.DataBean.ListBean item : items) {
                    // Every item whose value equals the selection is written, so with duplicate
                    // values the last one in the list wins; if nothing matches, the slot stays as
                    // it was.
                    if (item.getValue().equals(adapter.getSelectId())) {
                        setSlot(sptEnterDataView, mType, item.getText(), item.getValue());
                    }
                }
            }
        });
    }

    static void setSlot(SPTEnterDataView sptEnterDataView, int slot, String text, String value) {
        // Slot numbers other than 1, 2 and 3 change nothing.
        switch (slot) {
            case 1:
                sptEnterDataView.setEnterTxt1(text);
                sptEnterDataView.setTag1(value);
                break;
            case 2:
                sptEnterDataView.setEnterTxt2(text);
                sptEnterDataView.setTag2(value);
                break;
            case 3:
                sptEnterDataView.setEnterTxt3(text);
                sptEnterDataView.setTag3(value);
                break;
        }
    }

    /**
     * The select dialog of DialogShow: a title, the list and one sure button, which runs onSure
     * and closes.
     */
    static void show(Context context, String title, RecyclerView.Adapter adapter, final Runnable onSure) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);
        SPTTextView dialog_select_title = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        dialog_select_title.setText(title);
        SPTSelectNavigation mSptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        mSptSelectNavigation.setDisplayButtonNext(true);
        mSptSelectNavigation.setDisplayButtonPrev(false);
        mSptSelectNavigation.setNextText(context.getString(R.string.date_record_dialog_sure));
        SPTRecycleView mSPTRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        mSPTRecycleView.drawDivider();
        mSPTRecycleView.setAdapter(adapter);
        // Prev is hidden but still dismisses if pressed, and Confirm does nothing.
        mSptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // onSure runs before dismiss, while the adapter still holds the selection.
                onSure.run();
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {
            }
        });
        dialog.show();
    }
}
