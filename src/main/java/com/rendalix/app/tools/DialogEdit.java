package com.rendalix.app.tools;

import android.content.Context;

import com.rendalix.app.adapter.SelectStringAdapter;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.view.SPTEnterDataView;

import java.util.ArrayList;

/**
 * DialogDefaultItem's choice dialogs for TxtSelectResult lists, where "disabled" entries cannot
 * be picked. The tag gets the chosen value, not the gid: callers send it as venue or datereal.
 */
public class DialogEdit {
    private Context context;

    public DialogEdit(Context context) {
        this.context = context;
    }

    /**
     * limit 1 picks one value, more allow up to limit, joined by commas. selectIds may be null.
     */
    public void dialogd_EditSelect(final int limit, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> items, String title, ArrayList<String> selectIds) {
        final SelectStringAdapter adapter = new SelectStringAdapter(context, items, limit);
        if (selectIds != null && limit != SelectStringAdapter.SELECTSTRING_ONE) {
            adapter.setSelectIdMulti(selectIds);
        } else if (selectIds != null && selectIds.size() > 0) {
            adapter.setSelectId(selectIds.get(0));
        }
        DialogDefaultItem.show(context, title, adapter, new Runnable() {
            @Override
            public void run() {
                String text = "";
                String value = "";
                for (TxtSelectResult.TextBean item : items) {
                    if (limit == SelectStringAdapter.SELECTSTRING_ONE ? item.getValue().equals(adapter.getSelectId()) : adapter.getSelectIdMulti().contains(item.getValue())) {
                        text = value.equals("") ? item.getText() : text + "," + item.getText();
                        value = value.equals("") ? item.getValue() : value + "," + item.getValue();
                    }
                }
                if (limit != SelectStringAdapter.SELECTSTRING_ONE || !value.equals("")) {
                    sptEnterDataView.setEnterTxt1(text);
                    sptEnterDataView.setTag(value);
                }
            }
        });
    }

    /**
     * One choice written into slot mType (1 to 3) of the field; selectId is preselected.
     */
    public void dialogd_MultiEditSelect(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> items, String title, String selectId) {
        final SelectStringAdapter adapter = new SelectStringAdapter(context, items, SelectStringAdapter.SELECTSTRING_ONE);
        adapter.setSelectId(selectId);
        DialogDefaultItem.show(context, title, adapter, new Runnable() {
            @Override
            public void run() {
                for (TxtSelectResult.TextBean item : items) {
                    if (item.getValue().equals(adapter.getSelectId())) {
                        DialogDefaultItem.setSlot(sptEnterDataView, mType, item.getText(), item.getValue());
                    }
                }
            }
        });
    }
}
