/*
 * Paged coupon list. The first page is requested when the view is created and the list is empty,
 * and later pages load when scrolling stops with the last row visible. InputItems holds the
 * highest page requested and TotalPage the page count from the last successful reply, and together
 * they decide whether another request is made. Each successful reply appends its items to
 * listBeanArrayList and refreshes the adapter built in setView, so the list only grows. A failed
 * request steps InputItems back so that the same page is asked for again on the next scroll.
 */
package com.rendalix.app.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.adapter.CouponAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.CouponAPI1Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

/**
 * 最新優惠畫面
 */
public class CouponFragment extends BaseCommonFragment{
    private static final String TAG = CouponFragment.class.getSimpleName();

    private CouponAdapter adapter;
    private SPTRecycleView sptRecycleView;

    private ArrayList<CouponAPI1Result.ListBean> listBeanArrayList = new ArrayList<>();

    /**
     * Starts at 1 to match the first request in onCreateView; it is raised before each next-page
     * request and lowered again if that request fails.
     */
    private int InputItems = 1 ;
    /**
     * Replaced by getTotalpage() from each successful reply; starting at 1 means no further page
     * is requested before the first reply arrives.
     */
    private int TotalPage = 1;

    public static CouponFragment newInstance() {
        CouponFragment fragment = new CouponFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        setView(rootView);

        // The fragment instance keeps listBeanArrayList when only its view is rebuilt, such as on
        // return from the back stack, so page 1 is fetched only while the list is empty.
        if (listBeanArrayList.size() == 0){
            doCouponAPI1(rootView,1);
        }
        return rootView;
    }
    @Override
    protected void setView(final View rootView) {
        adapter = new CouponAdapter(getContext(),listBeanArrayList);

        sptRecycleView = (SPTRecycleView) rootView.findViewById(R.id.fragment_coupon_list_sptrecycleview);
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.setAdapter(adapter);


        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener","");

                // Checking only once scrolling stops means the end-of-list test runs once per
                // scroll rather than once per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    int lastVisibleItem = -1;

                    // GridLayoutManager is a subclass of LinearLayoutManager, so this first branch
                    // catches it and both branches call the same method. If the manager is none of
                    // the three types, lastVisibleItem stays -1.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ( (LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered layout reports one last position per span, and the largest
                        // of them is the last visible item.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }

                    // Load the next page once the last item is visible
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {


                        // Example: with TotalPage 3 and InputItems 1, reaching the end requests
                        // page 2 and later page 3; once InputItems is 3 the test fails and nothing
                        // more loads.
                        if (TotalPage > InputItems){
                            // Raised before the reply arrives, so scrolling to the end again while
                            // page 2 is loading asks for page 3 rather than page 2 again.
                            InputItems += 1;
                            doCouponAPI1(rootView,InputItems);
                        }
                    }

                }
            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");

    }
    /**
     * Expects a non-empty array because it starts from element 0; for positions [4, 7] it returns
     * 7.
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

    // **************************************************************
    // API
    // ***************************************************************
    /**
     * 優惠清單
     */

    private void doCouponAPI1(final View view, final int page) {
        // Paired with Loading.Close at the start of the callback, which runs for both success and
        // failure results.
        Loading.Show(getContext());

        API.doCouponAPI1("1",""+ page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                // A result of 1 marks success, and only then is the result cast to
                // CouponAPI1Result.
                if (basicResult.getResult() == 1) {
                    CouponAPI1Result couponAPI1Result = (CouponAPI1Result) basicResult;
                    TotalPage = couponAPI1Result.getTotalpage();
                    // Items are appended in reply order after those already held, so each page
                    // extends the list.
                    for (int i = 0;i < couponAPI1Result.getList().size();i++){
                        listBeanArrayList.add(couponAPI1Result.getList().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    // Rolls back only when this reply is for the latest page requested: if
                    // InputItems is 3 and page 3 fails, InputItems returns to 2 and the next
                    // end-of-list scroll retries page 3. A failed page 1 is never rolled back.
                    if (page > 1 && page == InputItems) {
                        InputItems = page - 1;
                    }
                    Log.e("doCouponAPI1", "list Error = " + basicResult.getError() + "Error Msg = " + basicResult.getMsg());

                }
            }
        });
    }

}
