/*
 * Shows two groups in an expandable list: push messages read from the local SQLite table
 * PushMessage, and notices fetched page by page from the server. onCreateView builds fresh group
 * lists, and setView connects them to the adapter, adds a scroll listener and starts the first
 * refresh. Refresh and load-more both pass through doRequestData, guarded by mRequesting.
 * doRequestData sends the async server request and then, before any reply, rebuilds the push group
 * from the database. mNoticeList, mPushList and mDataList share the same list objects, so changing
 * the fields changes what the adapter shows once it is notified.
 */
package com.rendalix.app.fragment.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.rendalix.app.R;
import com.rendalix.app.adapter.MessageExpandableListViewAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.database.PushDBHelper;
import com.rendalix.app.tools.Loading;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送通知畫面
 */
public class NoticeServiceFragment extends BaseHomeFragment {
    private static final String TAG = NoticeServiceFragment.class.getSimpleName();

    /**
     * Keys of the single-entry maps in mDataList: the push map uses 1 and the notice map 0, while
     * their positions in mDataList are 0 and 1.
     */
    public static final int KEY_NORMAL_PUSH = 1;
    public static final int KEY_NORMAL_NOTICE = 0;


    /**
     * This is the next server page to request. Refresh resets it to 1, and it advances up to one
     * past the server's total page count, where load-more gets an empty page.
     */
    private int mCurrentPage = 1;
    /**
     * True from the start of doRequestData until the server callback runs; while it is set,
     * doRefresh and doLoadMore return at once, so the same page is not requested twice.
     */
    private boolean mRequesting = false;
    private MessageExpandableListViewAdapter mNoticeAdapter;

    /**
     * One element per group, each a map with one key whose list is that group's children; the maps
     * hold the very lists in mNoticeList and mPushList.
     */
    private ArrayList<HashMap<Integer,ArrayList<NoticeListResult.NoticeResult>>> mDataList;
    /**
     * Server notices across all loaded pages, cleared when a page-1 reply arrives.
     */
    private ArrayList<NoticeListResult.NoticeResult> mNoticeList;

    /**
     * Rows from the PushMessage table, rebuilt on every request.
     */
    private ArrayList<NoticeListResult.NoticeResult> mPushList;


    public static NoticeServiceFragment newInstance() {
        NoticeServiceFragment fragment = new NoticeServiceFragment();

        return fragment;
    }

    public NoticeServiceFragment() {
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

    /**
     * Makes new lists and maps each time the view is created, so notices loaded earlier are
     * dropped and the adapter built in setView gets these new objects.
     */
    private void initVariable() {
        mNoticeList = new ArrayList<>();

        mPushList = new ArrayList<>();


        HashMap<Integer, ArrayList<NoticeListResult.NoticeResult>> noticeMap = new HashMap<>();
        noticeMap.put(KEY_NORMAL_NOTICE,mNoticeList);

        HashMap<Integer, ArrayList<NoticeListResult.NoticeResult>> pushMap = new HashMap<>();
        pushMap.put(KEY_NORMAL_PUSH, mPushList);


        //避免KEY_NORMAL_PUSH,KEY_NORMAL_NOTICE錯誤 需注意順序
        mDataList = new ArrayList<>();
        // Push group goes first and notice group second; setView expands the groups by these
        // indices.
        mDataList.add(pushMap);
        mDataList.add(noticeMap);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before setView, which hands mDataList to the adapter.
        initVariable();
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        final ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.expand_list);
        mNoticeAdapter = new MessageExpandableListViewAdapter(getContext(),mDataList,getFragmentManager());
        expandableListView.setAdapter(mNoticeAdapter);
        //去掉預設箭頭
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);

        // Expands every group once at setup; the click listener below keeps them expanded.
        for (int i = 0; i < mDataList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        // Returning true consumes the group click, so the list never collapses a group.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Child clicks are consumed here as well, so the list does no default handling for them.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });


        //上滑加載更多
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll and read when scrolling stops, so load-more fires only when the list
            // comes to rest with its last row in view.
            boolean isLastItemVisible = false;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastItemVisible) {
                    //當前的狀態是上拉加載
                    doLoadMore();
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // The arguments are first visible position, visible count and total count. With
                // 10, 5 and 15, 10 + 5 == 15 and the last row is showing. The visible < total test
                // rules out a list that fits on one screen, so a short list never loads more by
                // scrolling.
                if (i1 > 0 && i1 < i2 && i + i1 == i2) {
                    isLastItemVisible = true;
                } else {
                    isLastItemVisible = false;
                }
            }
        });






        // Runs last, after mNoticeAdapter is assigned, because the server callback calls
        // notifyDataSetChanged on it.
        doRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 重新整理
     */
    private void doRefresh() {
        if (mRequesting) {
            return;
        }
        // Page 1 makes the callback clear mNoticeList before appending, so a refresh replaces the
        // notice group.
        mCurrentPage = 1;
        Loading.Show(getContext());
        doRequestData();
    }

    /**
     * 加載更多資料
     */
    private void doLoadMore() {
        if (mRequesting) {
            return;
        }
        doRequestData();
    }


    private void doRequestData() {
        // Set before the request is sent and cleared only in the callback.
        mRequesting = true;

        API.doGetNoticeServiceList(mCurrentPage, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                NoticeListResult noticeListResult = (NoticeListResult) result;
                Log.i(TAG, "doNoticeListResult:\n" + noticeListResult);
                // If the list is null, nothing is appended and the page does not advance. The
                // adapter is still notified and mRequesting is still cleared.
                if (noticeListResult.getList() != null) {
                    // A refresh replaces the notice group; later pages are appended to it.
                    if (mCurrentPage == 1) mNoticeList.clear();
                    for (NoticeListResult.NoticeResult noticeResult : noticeListResult.getList()) {
                        mNoticeList.add(noticeResult);
                    }
                    // With a total of 3 pages, replies to pages 1, 2 and 3 move mCurrentPage to 2,
                    // 3 and 4. At 4 the test 4 <= 3 fails, so it stays at 4.
                    if (mCurrentPage <= noticeListResult.getTotalpage()) {
                        mCurrentPage++;
                    }
                }
                mNoticeAdapter.notifyDataSetChanged();
                mRequesting = false;
            }
        });

        //DB搜尋
        mPushList.clear();
        // Runs right after the request is sent, without waiting for the reply, so the push group
        // is rebuilt from the database on every refresh and every load-more.
        PushDBHelper helper = new PushDBHelper(getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        // Reads every row, newest first, by ordering on the date column.
        Cursor cursor = db.query("PushMessage", new String[]{"date", "content", "url", "destination"},
                null, null, null, null, "date DESC");

        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws if the queried columns lack the name; here all four
            // names come from the projection above.
            String time = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            String message = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            String destination = cursor.getString(cursor.getColumnIndexOrThrow("destination"));

            NoticeListResult noticeListResult = new NoticeListResult();
            // NoticeResult is an inner class, so each row needs an outer NoticeListResult instance
            // to create it.
            NoticeListResult.NoticeResult noticeResult = noticeListResult.new NoticeResult();
            noticeResult.setTime(time);
            noticeResult.setUrl(url);
            // The destination column is stored in the tnum field.
            noticeResult.setTnum(destination);
            noticeResult.setMsg(message);
            mPushList.add(noticeResult);
        }

        // An empty table still yields one row holding only the no-push message, so the push group
        // is never empty.
        if(mPushList.size()==0){
            NoticeListResult noticeListResult = new NoticeListResult();
            NoticeListResult.NoticeResult noticeResult = noticeListResult.new NoticeResult();
            noticeResult.setMsg(getString(R.string.message_push_non));
            mPushList.add(noticeResult);
        }
        // The cursor and helper are closed once every row has been read.
        cursor.close();
        helper.close();

    }
}
