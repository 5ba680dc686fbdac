package com.rendalix.app.fragment.list.interactiverecord;

import com.rendalix.app.adapter.BaseRecyclerViewAdapter;
import com.rendalix.app.adapter.InteractiveRecordWatchListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.GiftWatchListAPIResult;
import com.rendalix.app.fragment.list.BaseListFragment;

/**
 * Whom I viewed: list "toseen" of the 601 gift/seen query, in a three-column grid.
 */
public class InteractiveRecordListWatch2Fragment extends BaseListFragment<GiftWatchListAPIResult.ListBean> {

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        // The adapter shares listBeanArrayList with addPage and receives the parent fragment
        // rather than this tab.
        return new InteractiveRecordWatchListAdapter(getContext(), listBeanArrayList, getParentFragment());
    }

    @Override
    protected int getColumnNumber() {
        return 3;
    }

    @Override
    protected void doListAPI(int page) {
        API.doGiftWatchListAPI("toseen", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // On failure nothing more is done; isLoaded has logged it and moved the page
                // counter back.
                if (isLoaded(result)) {
                    GiftWatchListAPIResult watchListResult = (GiftWatchListAPIResult) result;
                    addPage(watchListResult.getTotalpage(), watchListResult.getList());
                }
            }
        });
    }
}
