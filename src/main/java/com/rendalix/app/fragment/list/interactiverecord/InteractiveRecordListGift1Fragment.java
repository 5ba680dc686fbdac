/*
 * Supplies the three hooks BaseListFragment needs for the list of gifts received: a one-column
 * adapter over the inherited list, and a request per page whose reply passes through isLoaded and
 * then addPage.
 */
package com.rendalix.app.fragment.list.interactiverecord;

import com.rendalix.app.adapter.BaseRecyclerViewAdapter;
import com.rendalix.app.adapter.InteractiveRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.GiftListAPIResult;
import com.rendalix.app.fragment.list.BaseListFragment;

/**
 * Gifts sent to me: list "whogift" of the 601 gift query, one gift a row.
 */
public class InteractiveRecordListGift1Fragment extends BaseListFragment<GiftListAPIResult.ListBean> {

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        // The adapter wraps the same listBeanArrayList that addPage appends to, so each page
        // appears after its notifyDataSetChanged; the mode constant selects the to-me rows.
        return new InteractiveRecordListAdapter(getContext(), listBeanArrayList, InteractiveRecordListAdapter.INTERACTIVE_RECORD_TO_ME);
    }

    @Override
    protected int getColumnNumber() {
        return 1;
    }

    @Override
    protected void doListAPI(int page) {
        API.doGiftListAPI("whogift", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // On failure isLoaded has already closed the loading dialog and stepped the page
                // back, so nothing more happens here.
                if (isLoaded(result)) {
                    GiftListAPIResult giftListResult = (GiftListAPIResult) result;
                    addPage(giftListResult.getTotalpage(), giftListResult.getList());
                }
            }
        });
    }
}
