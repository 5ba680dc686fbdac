/*
 * Shows the results of a member search as a three-column list and loads further result pages as
 * the user scrolls. The search criteria arrive as a serialized argument built by newInstance and
 * are read in onCreate. onCreateView builds the action bar and list, then requests page 1 if no
 * rows are held yet. The scroll listener requests the next page once the last row is visible.
 * doQueryList3API appends each successful page to the shared list and refreshes the adapter.
 * InputItems and TotalPage together decide whether another page exists.
 */
package com.rendalix.app.fragment.member;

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
import com.rendalix.app.adapter.MemberStatusListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryListAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.jsonobject.SearchJsonObject;
import com.rendalix.app.listener.OnClickSearchPageListener;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class MemberSearchMatchFragment extends BaseCommonFragment {

    private static final String TAG = "MemberSearchMatchFragment";
    private OnClickSearchPageListener mOnClickSearchPageListener;
    private SPTRecycleView sptRecycleView;
    private MemberStatusListAdapter adapter;
    /**
     * Bundle key under which newInstance stores the search criteria and onCreate reads them back.
     */
    public static String ARG_PARAM1 = "type";
    private SearchJsonObject searchJsonObject;
    /**
     * Backing list shared by reference with the adapter. Pages are appended to it and never
     * cleared, so it outlives a rebuilt view and onCreateView then skips the first query.
     */
    private ArrayList<QueryListAPIResult.ListBean> listBeanArrayList = new ArrayList<>();
    /**
     * Number of the last page requested. It starts at 1 to match the page-1 request made from
     * onCreateView.
     */
    private int InputItems = 1;
    /**
     * Page count from the last successful response. It starts at 1, equal to InputItems, so
     * scrolling cannot request more pages before the first response arrives.
     */
    private int TotalPage = 1;

    public static MemberSearchMatchFragment newInstance(SearchJsonObject searchJsonObject) {
        MemberSearchMatchFragment memberStatusFragment = new MemberSearchMatchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, searchJsonObject);
        memberStatusFragment.setArguments(args);
        return memberStatusFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement the listener, the cast throws and the
            // listener stays null. The menu button then only logs an error.
            mOnClickSearchPageListener = (OnClickSearchPageListener) getActivity();
        } catch (ClassCastException e) {
            mOnClickSearchPageListener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            // doQueryList3API reads the criteria without a null check, so this fragment must be
            // created through newInstance.
            searchJsonObject = (SearchJsonObject) getArguments().getSerializable(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_search_match, container, false);
        setView(view);
        // Only an empty list triggers page 1. With rows already held, the rebuilt view shows them
        // through the new adapter.
        if (listBeanArrayList.size() == 0) {
            doQueryList3API(view, 1);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setView(final View view) {
        SPTActionBar actionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        actionBar.setDisplayMenu(true);
        actionBar.setDisplayBack(true);

        actionBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSearchPageListener != null) {
                    mOnClickSearchPageListener.showDrawerLayout(true);
                } else {
                    Log.e(TAG, "mOnClickSwitchPageListener is null");
                }
            }
        });
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // The adapter receives the same list instance, so appending to it and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MemberStatusListAdapter(getContext(), listBeanArrayList, getParentFragment());
        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_member_search_match_list);
        sptRecycleView.setColumnNumber(3);
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");
                // Checking only when scrolling stops gives one check per gesture rather than one
                // per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so both branches give the
                    // same call. A staggered layout reports one last position per span, and the
                    // largest of these is used. Any other manager leaves -1.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
                        lastVisibleItem = findMax(lastVisibleItemPositions);
                    }
                    // With no items, both sides equal -1, because the item count minus one is -1.
                    // An empty list that stops scrolling therefore also passes this check.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The page counter advances before the request is sent, so a later idle
                        // event at the bottom asks for the following page, unless that request failed.
                        if (TotalPage > InputItems) {
                            InputItems++;
                            doQueryList3API(view, InputItems);
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns the largest entry and expects at least one. For example, spans reporting [4, 7, 6]
     * give 7.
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

    private void doQueryList3API(View view, int Items) {
        // Closed in the callback on both the success and the failure branch.
        Loading.Show(getContext());
        String mAgemin = "";
        String mAgemax = "";
        String mHeightMin = "";
        String mHeightMax = "";
        // A criterion of -1 means no limit and is sent as an empty string. For example, year1 25
        // with year2 -1 sends "25" and "".
        if (searchJsonObject.getYear1() != -1) {
            mAgemin = String.valueOf(searchJsonObject.getYear1());
        }
        if (searchJsonObject.getYear2() != -1) {
            mAgemax = String.valueOf(searchJsonObject.getYear2());
        }
        if (searchJsonObject.getHigh1() != -1) {
            mHeightMin = String.valueOf(searchJsonObject.getHigh1());
        }
        if (searchJsonObject.getHigh2() != -1) {
            mHeightMax = String.valueOf(searchJsonObject.getHigh2());
        }

        API.doQueryList3API(3, searchJsonObject.getId() + "",
                searchJsonObject.getGender() + "", mAgemin + "",
                mAgemax + "", "", searchJsonObject.getCity() + "",
                "", "", mHeightMin + "",
                mHeightMax + "", "", "", Items,
                new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        if (result.getResult() == 1) {
                            QueryListAPIResult getQueryList3APIResult = (QueryListAPIResult) result;
                            // The page count is taken from every successful response, so a changed
                            // total on the server alters how far paging goes.
                            TotalPage = getQueryList3APIResult.getTotalpage();
                            for (int i = 0; i < getQueryList3APIResult.getList().size(); i++) {
                                listBeanArrayList.add(getQueryList3APIResult.getList().get(i));
                            }
                            Log.e("result", getQueryList3APIResult.getList().size() + "");
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.e("doQueryList3API", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                            // Rolls the counter back only when this response is for the newest
                            // page request, so a later idle event at the bottom retries it.
                            // Example: InputItems is 3 and page 3 fails, so InputItems becomes 2
                            // and the next check asks for page 3 again. Page 1 is never rolled
                            // back.
                            if (Items > 1 && Items == InputItems) {
                                InputItems--;
                            }
                        }
                    }
                });
    }
}
