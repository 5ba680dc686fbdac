/*
 * Shows the finished dating records in a one-column recycler list, loaded from the server page by
 * page with the "finish" type. The first page is requested when the view is created while the list
 * is empty. Later pages are requested when scrolling stops on the last item and the server's page
 * count exceeds the highest page requested. Each successful page is appended to listBeanArrayList,
 * which the adapter shares. An empty-state layout, with a button that opens the member data edit
 * screen, shows while that list is empty.
 */
package com.rendalix.app.fragment.list.datingrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.member.MemberDataEditActivity;
import com.rendalix.app.adapter.DatingRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI06Result;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class DatingRecordListCompleteFragment extends BaseHomeFragment {
    private static final String TAG = DatingRecordListCompleteFragment.class.getSimpleName();
    /**
     * Created in the constructor, so records survive view recreation; onCreateView then skips the
     * first request.
     */
    private ArrayList<InviteAPI06Result.ListBean> listBeanArrayList;
    private SPTRecycleView sptRecycleView;
    private DatingRecordListAdapter adapter;
    private Button goToEditData;
    private LinearLayout linearLayout;
    /**
     * Highest page requested so far. Starts at 1, goes up before each load-more request and goes
     * back down when that page fails.
     */
    private int InputItems;
    /**
     * Page count from the latest successful reply. It starts at 1, so no load-more happens before
     * the first reply.
     */
    private int TotalPage;


    public DatingRecordListCompleteFragment() {
        listBeanArrayList = new ArrayList<>();
        InputItems = 1;
        TotalPage = 1;
    }

    public static DatingRecordListCompleteFragment newInstance() {
        DatingRecordListCompleteFragment fragment = new DatingRecordListCompleteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_record_list_complete, container, false);

        setView(view);
        // A non-empty list means the view is being recreated with kept records, so they are reused
        // without a request and the empty-state layout is hidden.
        if (listBeanArrayList.size() == 0) {
            doInviteAPI06(view, 1);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void setView(final View view) {

        goToEditData = (Button) view.findViewById(R.id.fragment_dating_record_complete_to_edit_data_btn);
        goToEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MemberDataEditActivity.class);
                // Opens MemberDataEditActivity with Type set to "State".
                intent.putExtra("Type", "State");
                getContext().startActivity(intent);
            }
        });
        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_dating_record_complete_linearlayout);
        // The adapter holds the list itself, so appending to it and calling notifyDataSetChanged
        // is enough to update the rows.
        adapter = new DatingRecordListAdapter(getContext(), this.getParentFragment(), listBeanArrayList, DatingRecordListAdapter.DATERECORD_COMPLETE);
        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_dating_record_complete_sptrecycleview);
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the layout manager is none of the three types below, -1 stays and matches
                    // the last index only when the list has no items.
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per span; the largest of them
                        // is the last visible item.
                        int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // With TotalPage 3 and InputItems 1, reaching the bottom raises InputItems to
                    // 2 and asks for page 2. Once InputItems reaches 3, the test 3 > 3 fails and
                    // paging stops.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1 && TotalPage > InputItems) {
                        InputItems = InputItems + 1;
                        doInviteAPI06(view, InputItems);
                    }
                }
            }
        });

    }

    /**
     * Reads the first element, so the array must not be empty; the staggered branch passes one
     * slot per span.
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
     * page is final so the failure branch can compare it with InputItems when the reply arrives.
     */
    private void doInviteAPI06(final View view, final int page) {
        Loading.Show(getContext());
        API.doInviteAPI06("finish", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // A result of 1 marks success; any other value falls to the failure branch.
                if (result.getResult() == 1) {
                    InviteAPI06Result inviteResult = (InviteAPI06Result) result;
                    // Updated on every success, so the scroll check always uses the newest page
                    // count.
                    TotalPage = inviteResult.getTotalpage();
                    for (int i = 0; i < inviteResult.getList().size(); i++) {
                        listBeanArrayList.add(inviteResult.getList().get(i));
                    }
                    // The empty-state layout depends on the whole list, not on this page, so an
                    // empty later page leaves it hidden.
                    if (listBeanArrayList.size() == 0) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                    Log.e("result", "" + inviteResult.getList().size());
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure a log entry is written and a failed later page is made
                    // requestable again. The list and layout stay as they were.
                    if (page > 1 && page == InputItems) {
                        // Page 3 failing while InputItems is 3 sets it to 2, so the next scroll to
                        // the bottom asks for page 3 again. If a newer request already moved
                        // InputItems, it is left alone.
                        InputItems = page - 1;
                    }
                    Log.e("doInviteAPI04", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });

    }

}
