/*
 * Shows a paged list of message records, loading one page at a time from the message-list API.
 * onResume resets to page 1 through doRefresh. When the list stops scrolling at its last row and
 * more pages remain, mCurPage is raised and the next page is requested through loadMore. Both
 * paths end in doMessageListAPI, whose callback appends rows to listBeanArrayList, the same list
 * the adapter displays, and updates mTotalPage; on failure it moves mCurPage back.
 */
package com.rendalix.app.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.MessageRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.MessageListAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class MessageRecordFragment extends BaseCommonFragment {
    private static final String TAG = MessageRecordFragment.class.getSimpleName();
    private MessageRecordListAdapter adapter;
    private LinearLayout mEmptyLayout;
    private SPTRecycleView sptRecycleView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Passed to the adapter as the same instance, so every change here must be followed by
     * adapter.notifyDataSetChanged() for the shown rows to match.
     */
    private ArrayList<MessageListAPIResult.ListBean> listBeanArrayList = new ArrayList<>();
    /**
     * Last page requested, starting at 1. It is raised before each next-page request, so a later
     * idle scroll asks for the page after it rather than the same one.
     */
    private int mCurPage = 1;
    /**
     * Page count from the last successful non-null response; next-page loads stop once mCurPage
     * reaches it.
     */
    private int mTotalPage = 1;


    public MessageRecordFragment() {

    }

    public static MessageRecordFragment newInstance() {
        return new MessageRecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        this.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_record, container, false);
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_message_record_list_refresh_layout);
        // The layout is disabled, so the swipe gesture does not start a refresh; doRefresh runs
        // from onResume instead.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        doRefresh();
                    }
                }
        );
        mEmptyLayout = (LinearLayout) view.findViewById(R.id.fragment_message_record_linearlayout);
        adapter = new MessageRecordListAdapter(getContext(), listBeanArrayList);
        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_message_record_list_sptrecycleview);
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");

                int lastVisibleItemPosition = -1;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // GridLayoutManager extends LinearLayoutManager, so this branch has to come
                    // first to be reached at all.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    // Example: with 20 rows the bottom is reached when the last visible position
                    // is 19; with mTotalPage 3 and mCurPage 1 this requests page 2. With no rows
                    // both sides are -1 (no visible position and a count of 0), so an idle state
                    // on an empty list also counts as the bottom.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //滑動到底部了
                        if (mTotalPage > mCurPage) {
                            // The counter moves forward before the request is sent and is
                            // moved back if the request fails.
                            mCurPage++;
                            loadMore(mCurPage);
                        }
                    }
                }
            }
        });
    }


    /**
     * Clears the rows at once so old entries are not shown while the request runs, then reloads
     * from page 1. mTotalPage keeps its old value until the response replaces it.
     */
    private void doRefresh() {
        mRefreshLayout.setRefreshing(false);
        listBeanArrayList.clear();
        adapter.notifyDataSetChanged();
        mCurPage = 1;
        doMessageListAPI(mCurPage);
    }


    private void loadMore(int curPage) {
        doMessageListAPI(curPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        doRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
    /**
     * Returns the largest last-visible position across staggered spans, e.g. {5, 7, 6} gives 7.
     * The array needs at least one element, which a span count of at least 1 provides.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * The loading overlay opened here is closed in the callback on both success and failure.
     * curPage is captured per request, so each callback knows which page it answered even if
     * mCurPage has moved since.
     */
    private void doMessageListAPI(final int curPage) {
        Loading.Show(getContext());
        API.doMessageListAPI("list", "", curPage, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                mRefreshLayout.setRefreshing(false);
                if (result.getResult() == 1) {
                    MessageListAPIResult messageListAPIResult = (MessageListAPIResult) result;
                    // A null list shows the empty view and leaves the rows and mTotalPage as they
                    // were.
                    if (messageListAPIResult.getList() == null) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 replaces the whole list, so any rows appended after doRefresh
                        // cleared it are dropped before this page's rows are added.
                        if (curPage == 1) {
                            listBeanArrayList.clear();
                        }
                        mTotalPage = messageListAPIResult.getTotalpage();
                        for (int i = 0; i < messageListAPIResult.getList().size(); i++) {
                            listBeanArrayList.add(messageListAPIResult.getList().get(i));
                        }
                        if (listBeanArrayList.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        Log.e("result", "" + messageListAPIResult.getList().size());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Rolls back only if this page is still the latest one requested. For example,
                    // page 3 failing while mCurPage is 3 sets it to 2, so the next scroll retries
                    // page 3. A failure for page 1, or for a page already superseded, leaves the
                    // counter alone.
                    if (curPage > 1 && curPage == mCurPage) {
                        mCurPage = curPage - 1;
                    }
                    // The fragment may be detached by the time the response arrives; in that case
                    // no toast is shown.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    Log.e("doMessageListAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

}
