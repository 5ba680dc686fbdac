package com.rendalix.app.fragment.list.datingrecord;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.DatingRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI01Result;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.listener.OnClickDatingReplyListener;
import com.rendalix.app.tools.DialogDatingRecord;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class DatingRecordListInvite2Fragment extends BaseHomeFragment implements OnClickDatingReplyListener {
    private static final String TAG = DatingRecordListInvite2Fragment.class.getSimpleName();

    private View view;

    private LinearLayout linearLayout;
    private SPTRecycleView sptRecycleView;

    private ArrayList<InviteAPI01Result.ListBean> listBeanArrayList = new ArrayList<InviteAPI01Result.ListBean>();
    private DatingRecordListAdapter adapter;
    private int InputItems = 1;
    private int TotalPage = 1;

    public static DatingRecordListInvite2Fragment newInstance() {
        DatingRecordListInvite2Fragment fragment = new DatingRecordListInvite2Fragment();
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_dating_record_list_invite2, container, false);
        setView(view);
        if (listBeanArrayList.size() == 0) {
            doInviteAPI01(view, 1);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void setView(View view) {
        linearLayout = (LinearLayout)view.findViewById(R.id.fragment_dating_record_invite2_linearlayout);
        adapter = new DatingRecordListAdapter(getContext(), getParentFragment(), listBeanArrayList, DatingRecordListAdapter.DATERECORD_INVATE_I_TO_OTHER, DatingRecordListInvite2Fragment.this);

        sptRecycleView = (SPTRecycleView)view.findViewById(R.id.fragment_dating_record_invite2_sptrecycleview);
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);
        sptRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("addOnScrollListener", "");
                int lastVisibleItemPosition = -1;
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // 根据不同的layoutManager进行不同的方式计算
                    if (layoutManager instanceof GridLayoutManager) {
                        // 表格布局
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        // 线性
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // 瀑布流
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMax(into);
                    }

                    if(lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1){
                        if(TotalPage>InputItems){
                            InputItems = InputItems+1;
                            doInviteAPI01(view, InputItems);
                        }
                    }
                }

            }
        });
    }

    private int findMax(int[] into) {
        int max = into[0];
        for (int value :into){
            if(value > max){
                max = value;
            }
        }
        return max;
    }



    private void doInviteAPI01(final View view, final int page){
        Loading.Show(getContext());
        API.doInviteAPI01("invite", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if(result.getResult()==1){
                    InviteAPI01Result InviteAPI01Result = (com.rendalix.app.api.api_database.InviteAPI01Result) result;
                    TotalPage = InviteAPI01Result.getTotalpage();
                    for (int i=0;i<InviteAPI01Result.getList().size();i++){
                        listBeanArrayList.add(InviteAPI01Result.getList().get(i));
                    }
                    if (listBeanArrayList.size()==0){
                        linearLayout.setVisibility(View.VISIBLE);
                    }else {
                        linearLayout.setVisibility(View.GONE);
                    }
                    Log.e("result", InviteAPI01Result.getList().size() + "");
                    adapter.notifyDataSetChanged();
                }else {
                    if (page > 1 && page == InputItems) {
                        InputItems = page - 1;
                    }
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    @Override
    public void doIToOtherCancel(int id) {
        Log.e("doIToOtherCancel", id+"");
        doInviteAPI08(id);
    }

    @Override
    public void doToMeCancel(int id) {

    }

    @Override
    public void doToMeAccept(int kind, DialogDatingRecord.dialogInviteBean item, SPTEnterDataView sptEnterDataView1, SPTEnterDataView sptEnterDataView2) {}

    private void doInviteAPI08(int id){
        Loading.Show(getContext());
        API.doInviteAPI08("invite_cancel", id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if(result.getResult()==1){
                    Toast.makeText(getContext(), getString(R.string.date_record_no_date_cancel), Toast.LENGTH_SHORT).show();
                    InputItems = 1;
                    TotalPage = 1;
                    listBeanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    doInviteAPI01(view, 1);
                }else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    @Override
    public void doEvaluation(int id, String title, String des) {

    }
}
