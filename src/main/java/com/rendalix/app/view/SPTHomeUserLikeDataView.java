/*
 * Shows a horizontal list of member cards. init builds an empty list, hands it to a
 * MemberStatusListAdapter and requests members once through doQueryList1API. A successful response
 * appends the members to that shared list and notifies the adapter. The caller supplies the
 * member-page link's click handler through setOnClickToMember.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.adapter.MemberStatusListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryListAPIResult;
import com.rendalix.app.tools.Loading;

import java.util.ArrayList;

public class SPTHomeUserLikeDataView extends LinearLayoutCompat {

    private Context mContext;

    private SPTTextView mToMemberPage;
    /**
     * A SPTHRecycleView, so its layout is the horizontal staggered grid that view sets up from its
     * XML column attribute.
     */
    private SPTHRecycleView mHListView;

    private ArrayList<QueryListAPIResult.ListBean> mListBeanArrayList;
    private MemberStatusListAdapter mAdapter;

    public SPTHomeUserLikeDataView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTHomeUserLikeDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTHomeUserLikeDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_home_user_like_data, this);

        mToMemberPage = (SPTTextView) findViewById(R.id.view_home_user_like_data_to_member);

        mListBeanArrayList = new ArrayList<>();
        mHListView = (SPTHRecycleView) findViewById(R.id.view_home_user_like_data_list);
        // The adapter keeps this list, so the callback adds to it in place; the 8 here matches the
        // first argument of the request below.
        mAdapter = new MemberStatusListAdapter(mContext, mListBeanArrayList, 8);
        mHListView.setAdapter(mAdapter);

        doRequestData();
    }

    public void setOnClickToMember(View.OnClickListener listener) {
        mToMemberPage.setOnClickListener(listener);
    }

    private void doRequestData() {
        API.doQueryList1API(8, 1, new Interface.BasicCallback() {

            @Override
            public void callback(BasicResult result) {
                // Closed on every response, before the result is checked, so a failure also
                // dismisses the loading indicator.
                Loading.Close();

                if (result.getResult() == 1) {

                    QueryListAPIResult queryListAPIResult = (QueryListAPIResult) result;

                    // Items are appended, not replaced. The request runs only from init, so the
                    // list is filled once per view instance.
                    for (int i = 0; i < queryListAPIResult.getList().size(); i++) {
                        mListBeanArrayList.add(queryListAPIResult.getList().get(i));
                    }

                    mAdapter.notifyDataSetChanged();

                } else {
                    // Any result other than 1 is only logged, which leaves the list empty.
                    Log.e("doQueryList1API", "Error = " + result.getError() + "Error Msg = "
                            + result.getMsg());
                }

            }
        });
    }
}
