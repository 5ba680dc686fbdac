/*
 * Shows a two-column list of member entries loaded from an API during construction, plus a text
 * link whose click handler the host supplies. init inflates the layout, sets up the
 * SPTHRecycleView and MemberStatusListAdapter over mListBeanArrayList, then starts the query. On
 * success the callback appends each returned entry to the shared list and notifies the adapter. On
 * failure it only logs.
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

import java.util.ArrayList;

public class SPTWelcomeRecommendUserView extends LinearLayoutCompat {
    private Context mContext = null;
    private SPTHRecycleView mHListView;
    /**
     * Shared by reference with mAdapter. The request callback only appends to it and never clears
     * it.
     */
    private ArrayList<QueryListAPIResult.ListBean>  mListBeanArrayList;
    private SPTTextView mToMemberPage;
    private MemberStatusListAdapter mAdapter;


    public SPTWelcomeRecommendUserView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTWelcomeRecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTWelcomeRecommendUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_welcome_recommend_user, this);

        mToMemberPage = (SPTTextView) findViewById(R.id.view_welcome_recommend_user_to_signin);

        //Init data & Init view
        mListBeanArrayList = new ArrayList<>();
        mHListView = (SPTHRecycleView) findViewById(R.id.view_welcome_recommend_user_list);
        // Lays the entries out in two columns.
        mHListView.setColumnNumber(2);
        // The 8 passed here is the same value as the first argument given to doQueryList1API
        // below.
        mAdapter = new MemberStatusListAdapter(mContext, mListBeanArrayList, 8);
        mHListView.setAdapter(mAdapter);

        // Runs after the adapter is attached, so the callback always has an adapter to notify.
        doRequestData();
    }

    public void setOnClickToSignIn(View.OnClickListener listener) {
        mToMemberPage.setOnClickListener(listener);
    }

    private void doRequestData() {
        API.doQueryList1API(8, 1, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // A code of 1 counts as success, and only then is the result cast. A successful
                // result must carry a non-null list, or the loop throws.
                if (result.getResult() == 1) {
                    QueryListAPIResult queryListAPIResult = (QueryListAPIResult) result;
                    for (int i = 0; i < queryListAPIResult.getList().size(); i++) {
                        QueryListAPIResult.ListBean listBean = queryListAPIResult.getList().get(i);
                        mListBeanArrayList.add(listBean);
                    }
                    // Refreshes every row. A failed call does not reach this line, so the list
                    // keeps its earlier contents.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Log.e("doQueryList1API", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
