/*
 * Shows the dating records that are waiting for a reply ("wait" type) in a one-column list. Paging
 * works as in the finished list: page 1 is loaded when the view is created empty, and more pages
 * are loaded when scrolling stops on the last item while TotalPage exceeds InputItems. The
 * fragment also serves as the adapter's OnClickDatingReplyListener. Accepting an invitation or
 * submitting an evaluation calls the server, and on success resets paging, clears the list and
 * loads page 1 again. The root view is kept in a field so those reloads can pass it to
 * doInviteAPI04.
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
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.member.MemberDataEditActivity;
import com.rendalix.app.adapter.DatingRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI04Result;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.listener.OnClickDatingReplyListener;
import com.rendalix.app.tools.DialogDatingRecord;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class DatingRecordListFutureFragment extends BaseHomeFragment implements OnClickDatingReplyListener {
    private static final String TAG = DatingRecordListFutureFragment.class.getSimpleName();
    /**
     * Shared with the adapter, appended to page by page and cleared before each reload after an
     * accept or evaluation.
     */
    private ArrayList<InviteAPI04Result.ListBean> listBeanArrayList;
    private SPTRecycleView sptRecycleView;
    private DatingRecordListAdapter adapter;
    private Button goToEditData;
    private LinearLayout linearLayout;
    /**
     * Highest page requested so far. Goes up before each load-more and back down when that page
     * fails; reloads set it to 1.
     */
    private int InputItems;
    /**
     * Page count from the latest successful reply; reloads reset it to 1 so no load-more runs
     * until page 1 returns.
     */
    private int TotalPage;
    /**
     * Kept so the accept and evaluation callbacks, which receive no view, can call doInviteAPI04.
     */
    private View view;

    public DatingRecordListFutureFragment() {
        listBeanArrayList = new ArrayList<>();
        InputItems = 1;
        TotalPage = 1;
    }

    public static DatingRecordListFutureFragment newInstance() {
        DatingRecordListFutureFragment fragment = new DatingRecordListFutureFragment();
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
        // Stored in the field before setView, so later reloads can use it.
        this.view = inflater.inflate(R.layout.fragment_dating_record_list_future, container, false);

        setView(view);
        // A non-empty list means the view is recreated with kept records, so no request is made
        // and the empty-state layout is hidden.
        if (listBeanArrayList.size() == 0) {
            doInviteAPI04(view, 1);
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

        goToEditData = (Button) view.findViewById(R.id.fragment_dating_record_future_to_edit_data_btn);
        goToEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MemberDataEditActivity.class);
                intent.putExtra("Type", "State");
                getContext().startActivity(intent);
            }
        });
        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_dating_record_future_linearlayout);
        // Passing this as listener routes the adapter's accept and evaluation actions to
        // doToMeAccept and doEvaluation.
        adapter = new DatingRecordListAdapter(getContext(), this.getParentFragment(), listBeanArrayList, DatingRecordListAdapter.DATERECORD_WAIT, this);
        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_dating_record_future_sptrecycleview);
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");
                // Load-more is checked only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stays -1 for an unknown layout manager, which matches the last index only in
                    // an empty list.
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // One last position per span; findMax picks the largest.
                        int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // With TotalPage 2 and InputItems 1, reaching the bottom requests page 2.
                    // After that, 2 > 2 fails and no further requests are made.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1 && TotalPage > InputItems) {
                        InputItems = InputItems + 1;
                        doInviteAPI04(view, InputItems);
                    }
                }
            }
        });

    }

    /**
     * Reads the first element, so the array must have at least one slot; the staggered branch
     * sizes it by span count.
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
     * Requests one page of waiting records and appends it; page is final so the failure branch can
     * compare it with InputItems.
     */
    private void doInviteAPI04(final View view, final int page) {
        Loading.Show(getContext());
        API.doInviteAPI04("wait", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    InviteAPI04Result inviteResult = (InviteAPI04Result) result;
                    // Refreshed on every success, so the scroll check uses the newest page count.
                    TotalPage = inviteResult.getTotalpage();
                    for (int i = 0; i < inviteResult.getList().size(); i++) {
                        listBeanArrayList.add(inviteResult.getList().get(i));
                    }
                    // Depends on the whole list, so only a list still empty after appending shows
                    // the empty-state layout.
                    if (listBeanArrayList.size() == 0) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                    Log.e("result", "" + inviteResult.getList().size());
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed later page that is still the latest request moves InputItems back
                    // by one, so the next scroll to the bottom asks for it again. The list stays
                    // as it was.
                    if (page > 1 && page == InputItems) {
                        InputItems = page - 1;
                    }
                    Log.e("doInviteAPI04", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });

    }

    @Override
    public void doIToOtherCancel(int id) {

    }

    @Override
    public void doToMeAccept(int id, DialogDatingRecord.dialogInviteBean dialogInviteBean, SPTEnterDataView sptEnterDataView, SPTEnterDataView sptEnterDataView1) {
        // Only the bean is used; it carries the class, date and id sent to the server.
        doInviteAPI1203(dialogInviteBean);
    }

    @Override
    public void doToMeCancel(int id) {

    }

    @Override
    public void doEvaluation(int id, String text, String text1) {
        // text and text1 are passed on as the content and date of the evaluation.
        doInviteAPI16(id, text, text1);
    }

    /**
     * Sends "invite_accept_branch" with the class, date and id taken from the bean.
     */
    private void doInviteAPI1203(DialogDatingRecord.dialogInviteBean dialogInviteBean) {
        Loading.Show(getContext());
        API.doInviteAPI1203("invite_accept_branch", dialogInviteBean.getmClass(), dialogInviteBean.getDatereal(),
                dialogInviteBean.getId(), new Interface.BasicCallback() {
                    @Override
                    public void callback(BasicResult result) {
                        Loading.Close();
                        // If the fragment has been detached by the time the reply arrives, it
                        // stops here, after closing the loading indicator and before any Toast or
                        // getString that needs a context.
                        if (getContext() == null) return;
                        if (result.getResult() == 1) {
                            Toast.makeText(getContext(), getString(R.string.date_record_no_date_accept), Toast.LENGTH_SHORT).show();
                            // Paging is reset and the list cleared before the reload, so page 1 is
                            // not appended after the old rows. The adapter is notified at once so
                            // it stops showing the cleared rows.
                            InputItems = 1;
                            TotalPage = 1;
                            listBeanArrayList.clear();
                            adapter.notifyDataSetChanged();
                            // Uses the stored view field, because this callback has no view of its
                            // own.
                            doInviteAPI04(view, 1);

                        } else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                        }
                    }


                });
    }

    private void doInviteAPI16(int id, String content, String date) {
        Loading.Show(getContext());

        // Sends "invite_eval" with the record id, content and date.
        API.doInviteAPI16("invite_eval", id, content, date, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if (result.getResult() == 1) {
                    Toast.makeText(getContext(), getString(R.string.date_record_no_date_evaluation), Toast.LENGTH_SHORT).show();
                    // Same reset as after an accept: page 1 replaces the list instead of being
                    // appended to it.
                    InputItems = 1;
                    TotalPage = 1;
                    listBeanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    doInviteAPI04(view, 1);
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI04", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }

            }
        });
    }


}
