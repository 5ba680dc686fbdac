/*
 * Shows a paged list of events for one selected theme area, above which sits a horizontal strip of
 * areas taken from entry 0 of EventFragment.eventistAPI1Result. onCreateView creates the list
 * adapter over listBeanArrayList, adds a scroll listener and the area strip, and fetches page 1
 * when the list is empty. Successful responses append to that list and refresh TotalPage; settling
 * the scroll on the final item fetches the following page. reThemeSetAreaId clears everything and
 * reloads from page 1, and callbacks for an area that is no longer current are ignored.
 */
package com.rendalix.app.fragment.list.themedating;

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
import com.rendalix.app.adapter.ThemeDatingAdapter;
import com.rendalix.app.adapter.ThemeDatingAreaAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI2Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.fragment.event.EventFragment;
import com.rendalix.app.listener.OnClickEventAreaPageListener;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class ThemeEventFragment extends BaseCommonFragment implements OnClickEventAreaPageListener {
    private static final String TAG = ThemeEventFragment.class.getSimpleName();
    /**
     * The adapter holds this same list; the code here only clears it or appends to it, so
     * notifyDataSetChanged is enough for the adapter to show the changes.
     */
    private ArrayList<EventistAPI2Result.ListBean> listBeanArrayList = new ArrayList<>();
    private ThemeDatingAdapter adapter;

    private SPTRecycleView sptRecycleView;

    /**
     * Last page asked for in the current area: incremented before each next-page request,
     * decremented if that request fails, and set back to 1 on an area change.
     */
    private int InputItems = 1;
    /**
     * Page count reported by the latest successful response for the current area, 1 until one
     * arrives; paging stops once InputItems reaches it.
     */
    private int TotalPage = 1;

    /**
     * Currently listed area, starting at 1 and changed by reThemeSetAreaId; responses whose area
     * differs from it are dropped.
     */
    private int mAreaId = 1;

    public ThemeEventFragment() {
        // Required empty public constructor
    }

    public static ThemeEventFragment newInstance() {
        return new ThemeEventFragment();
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
        View view = inflater.inflate(R.layout.fragment_theme_event, container, false);
        setView(view);

        setGridArea(view);

        // When the same instance creates its view again with items already loaded, the list is
        // shown as it is and page 1 is not fetched again.
        if (listBeanArrayList.size() == 0){
            doEventistAPI2( mAreaId, 1);
        }

        return view;
    }

    @Override
    protected void setView(View view) {
        // Built with the area at the time the view is created; the response handler later keeps it
        // in step through setAreaId.
        adapter = new ThemeDatingAdapter(getContext(), listBeanArrayList, getParentFragment(), mAreaId);
        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_theme_event_list_sptrecycleview);

        sptRecycleView.setColumnNumber(1);
        sptRecycleView.setAdapter(adapter);
        
        // Load the next page once the list has been scrolled to its last item
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");

                // Waiting for the idle state limits the next-page check to once per scroll
                // gesture.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisiblePosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Tested before the linear branch because GridLayoutManager extends
                    // LinearLayoutManager and would also match that branch.
                    if(layoutManager instanceof GridLayoutManager) {
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }else if(layoutManager instanceof LinearLayoutManager) {
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }else if(layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // Spans end at different positions; the highest one marks the last visible
                        // item.
                        lastVisiblePosition = findMax(lastPositions);
                    }
                    // Example: with 20 items, position 19 equals 20 - 1; with TotalPage 2 and
                    // InputItems 1, page 2 is requested and InputItems becomes 2. An empty list
                    // gives -1 on both sides, leaving the decision to the page check.
                    if(lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1){
                        if (TotalPage > InputItems){
                            InputItems++;
                            doEventistAPI2(mAreaId, InputItems);
                        }
                    }
                }
            }
        });
    }

    /**
     * EventFragment.eventistAPI1Result must already be loaded with at least one entry; this
     * fragment is passed to the adapter as its OnClickEventAreaPageListener.
     */
    private void setGridArea(View view){
        ThemeDatingAreaAdapter mAdapter = new ThemeDatingAreaAdapter(
                getContext(), EventFragment.eventistAPI1Result.getList().get(0).getList(), ThemeDatingAreaAdapter.THEME_AREA, this);

        SPTRecycleView mRecycleView  = (SPTRecycleView) view.findViewById(R.id.fragment_theme_event_list_area_sptrecycleview);
        // A single span in horizontal orientation yields one row of areas that scrolls sideways.
        mRecycleView.setLayoutManager(new GridLayoutManager(mRecycleView.getContext(), 1, GridLayoutManager.HORIZONTAL, false));

        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Depends on setView having created the adapter during onCreateView.
        adapter.notifyDataSetChanged();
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

    /**
     * Needs a non-empty array; {2, 9, 6} gives 9.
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

    private void doEventistAPI2(final int areaid, final int page){
        Loading.Show(getContext());
        // Area and page go out as strings; the callback below checks the result and merges it into
        // the list.
        API.doEventistAPI2("2", "2", areaid+"", page+"", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Dismissed ahead of the area check so the indicator never stays up for a dropped
                // response.
                Loading.Close();
                // Example: a late page 2 for area 1, arriving after area 4 was chosen, is dropped
                // rather than mixed into area 4's list.
                if (areaid != mAreaId){
                    return;
                }
                if (result.getResult() == 1){
                    EventistAPI2Result eventistAPI2Result = (EventistAPI2Result) result;
                    // Replaced by each successful response, so the paging limit follows the newest
                    // page count.
                    TotalPage = eventistAPI2Result.getTotalpage();
                    // Appending, not replacing, makes the list grow by one page per successful
                    // response, in arrival order.
                    for (int i = 0; i < eventistAPI2Result.getList().size(); i++){
                        listBeanArrayList.add(eventistAPI2Result.getList().get(i));
                    }
                    Log.e("result", eventistAPI2Result.getList().size() + "");
                    adapter.setAreaId(mAreaId);
                    adapter.notifyDataSetChanged();
                }else{
                    // Example: a failed page 2 while InputItems is 2 sets it back to 1, so the
                    // next stop at the bottom requests page 2 again. A failed page 1, or a page
                    // that has already been overtaken by a newer request, leaves the counter
                    // unchanged.
                    if (page > 1 && page == InputItems) {
                        InputItems = page - 1;
                    }
                    Log.e("doEventistAPI2", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    @Override
    public void reThemeSetAreaId(int areaId) {
        // Setting mAreaId before anything else makes pending responses for the previous area fail
        // the area check; old rows are cleared from view before page 1 of the new area is fetched.
        mAreaId = areaId;
        InputItems = 1;
        TotalPage = 1;
        listBeanArrayList.clear();
        adapter.notifyDataSetChanged();
        doEventistAPI2(areaId, InputItems);
    }

    @Override
    public void reDatingSetAreaId(int areaId) {

    }
}
