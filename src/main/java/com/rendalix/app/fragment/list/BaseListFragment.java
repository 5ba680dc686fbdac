package com.rendalix.app.fragment.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.adapter.BaseRecyclerViewAdapter;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

/**
 * A pager tab listing one server list page by page, as the DatingRecordList fragments do: page 1
 * when first shown, the next page each time the end is scrolled to while pages remain, in their
 * list layout (its empty-state block stays hidden). Subclasses give the adapter, the column count
 * and the request, whose callback hands over through isLoaded and addPage.
 */
public abstract class BaseListFragment<T> extends BaseHomeFragment {
    private static final String TAG = BaseListFragment.class.getSimpleName();

    /**
     * Kept across recreated views, like the siblings' lists; only an empty list loads page 1.
     */
    protected ArrayList<T> listBeanArrayList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private int InputItems = 1;
    private int TotalPage = 1;

    protected abstract BaseRecyclerViewAdapter createAdapter();

    protected abstract int getColumnNumber();

    protected abstract void doListAPI(int page);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_record_list_invite2, container, false);
        setView(view);
        if (listBeanArrayList.size() == 0) {
            Loading.Show(getContext());
            doListAPI(1);
        }
        return view;
    }

    @Override
    protected void setView(View view) {
        adapter = createAdapter();
        SPTRecycleView sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_dating_record_invite2_sptrecycleview);
        sptRecycleView.setColumnNumber(getColumnNumber());
        if (getColumnNumber() == 1) {
            sptRecycleView.drawDivider();
        }
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // SPTRecycleView always lays out with a staggered grid.
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    for (int position : layoutManager.findLastVisibleItemPositions(null)) {
                        lastVisibleItem = Math.max(lastVisibleItem, position);
                    }
                    if (lastVisibleItem == layoutManager.getItemCount() - 1 && TotalPage > InputItems) {
                        InputItems = InputItems + 1;
                        Loading.Show(getContext());
                        doListAPI(InputItems);
                    }
                }
            }
        });
    }

    /**
     * Closes the loading dialog and says whether the request succeeded; failures are logged and the
     * page counter steps back so the failed page is requested again on the next scroll.
     */
    protected boolean isLoaded(BasicResult result) {
        Loading.Close();
        if (result.getResult() != 1) {
            Log.e(TAG, "Error = " + result.getError() + "Error Msg = " + result.getMsg());
            if (InputItems > 1) {
                InputItems = InputItems - 1;
            }
        }
        return result.getResult() == 1;
    }

    protected void addPage(int totalPage, ArrayList<T> list) {
        TotalPage = totalPage;
        listBeanArrayList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
