/*
 * Gives BaseListFragment a three-column member adapter and a per-page querylist request; every
 * reply passes through isLoaded, and only a successful one reaches addPage.
 */
package com.rendalix.app.fragment.list.member;

import com.rendalix.app.adapter.BaseRecyclerViewAdapter;
import com.rendalix.app.adapter.MemberStatusListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryListAPIResult;
import com.rendalix.app.fragment.list.BaseListFragment;

/**
 * Newest members: member list 1 of the querylist call, in a three-column grid like MemberSearchMatchFragment.
 */
public class MemberNewFragment extends BaseListFragment<QueryListAPIResult.ListBean> {

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        // Built over listBeanArrayList with the parent fragment, the same as in MemberHotFragment.
        return new MemberStatusListAdapter(getContext(), listBeanArrayList, getParentFragment());
    }

    @Override
    protected int getColumnNumber() {
        return 3;
    }

    @Override
    protected void doListAPI(int page) {
        API.doQueryList1API(1, page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // When the reply fails nothing is appended; isLoaded has already moved the page
                // counter back for a retry.
                if (isLoaded(result)) {
                    QueryListAPIResult queryListResult = (QueryListAPIResult) result;
                    addPage(queryListResult.getTotalpage(), queryListResult.getList());
                }
            }
        });
    }
}
