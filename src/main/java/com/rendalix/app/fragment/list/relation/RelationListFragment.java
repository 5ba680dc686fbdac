package com.rendalix.app.fragment.list.relation;

import com.rendalix.app.adapter.BaseRecyclerViewAdapter;
import com.rendalix.app.adapter.RelationLikeAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LikeListAPIResult;
import com.rendalix.app.fragment.list.BaseListFragment;

/**
 * One tab of RelationFragment: the 801 like list named by the ARG_TYPE argument ("ilike",
 * "likeyou" or "love"), in a three-column grid.
 */
public class RelationListFragment extends BaseListFragment<LikeListAPIResult.ListBean> {
    public static String ARG_TYPE = "type";

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new RelationLikeAdapter(getContext(), listBeanArrayList, getParentFragment());
    }

    @Override
    protected int getColumnNumber() {
        return 3;
    }

    @Override
    protected void doListAPI(int page) {
        // The wrapper's first argument is the list type; its int is the page.
        API.doLikeListAPI(getArguments().getString(ARG_TYPE), page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                if (isLoaded(result)) {
                    LikeListAPIResult likeListResult = (LikeListAPIResult) result;
                    addPage(likeListResult.getTotalpage(), likeListResult.getList());
                }
            }
        });
    }
}
