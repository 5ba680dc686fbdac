/*
 * Shows up to three notices from the notice-service list on a home page, with a link to the full
 * notice page. init inflates the layout, binds a one-column, non-scrolling list to a NoticeAdapter
 * over mNoticeList, and then starts one request. The request callback appends the first items of
 * the response to that same list and refreshes the adapter. Click listeners for the link and for
 * items are supplied by the host after construction.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.rendalix.app.R;
import com.rendalix.app.adapter.NoticeAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.NoticeListResult;

import java.util.ArrayList;

public class SPTHomeUserNoticeServiceDataView extends LinearLayoutCompat {

  private SPTTextView      mToNoticePage;
  private SPTRecycleView   mRecycleView;
  private NoticeAdapter    mAdapter;
  /**
   * Caps how many notices from one response are added to the list.
   */
  private static final int MAX_ITEM_COUNT   = 3;
  /**
   * Filled only by the request callback and shown by mAdapter; starts empty, so the list renders
   * no rows until the response arrives.
   */
  private ArrayList<NoticeListResult.NoticeResult> mNoticeList;

  public SPTHomeUserNoticeServiceDataView(Context context) {
    super(context);
    init(context, null);
  }

  public SPTHomeUserNoticeServiceDataView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTHomeUserNoticeServiceDataView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.view_home_user_notice_data, this);

    mNoticeList = new ArrayList<>();

    mToNoticePage = findViewById(R.id.view_home_user_notice_data_to_notice);

    mRecycleView = findViewById(R.id.view_home_user_notice_data_list);
    // Column count is set before setScrollable, because setColumnNumber installs a new layout
    // manager and would drop the scroll flag set on the old one.
    mRecycleView.setColumnNumber(1);
    mRecycleView.drawDividerExceptBottomItem();
    mRecycleView.setScrollable(false);

    mAdapter = new NoticeAdapter(context, mNoticeList);
    mRecycleView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();

    // Runs on every construction, so each instance of this view makes its own request.
    doRequestData();
  }

  public void setOnClickToNotice(OnClickListener listener) {
    mToNoticePage.setOnClickListener(listener);
  }

  public void setOnClickItemDetailToNotice(NoticeAdapter.NoticeAdapterClickListener listener) {
    mAdapter.setOnItemClickListener(listener);
  }

  private void doRequestData(){
    // The callback casts the result to NoticeListResult, so this endpoint is expected to deliver
    // that type.
    API.doGetNoticeServiceList(1, new Interface.BasicCallback() {
      @Override
      public void callback(BasicResult apiResult) {
        NoticeListResult data = (NoticeListResult) apiResult;
        if (data.getList() != null) {
          // The loop walks the whole list but adds only indices below MAX_ITEM_COUNT; with five
          // notices returned, indices 0, 1 and 2 are added and 3 and 4 are skipped.
          for (int index = 0; index < data.getList().size(); index++) {
            if (index < MAX_ITEM_COUNT) {
              NoticeListResult.NoticeResult item = data.getList().get(index);
              mNoticeList.add(item);
            }
          }
        }

        // Also runs when the list is null, leaving the view with its earlier contents.
        mAdapter.notifyDataSetChanged();
      }
    });
  }

}
