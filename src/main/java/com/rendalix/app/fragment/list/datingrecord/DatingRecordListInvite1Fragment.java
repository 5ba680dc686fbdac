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
import com.rendalix.app.api.api_database.InviteAPI03Result;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.listener.OnClickDatingReplyListener;
import com.rendalix.app.tools.DialogDatingRecord;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class DatingRecordListInvite1Fragment extends BaseHomeFragment implements OnClickDatingReplyListener {
    private static final String TAG = DatingRecordListInvite1Fragment.class.getSimpleName();

    private View view;

    private LinearLayout linearLayout;
    private SPTRecycleView sptRecycleView;

    private ArrayList<InviteAPI03Result.ListBean> listBeanArrayList = new ArrayList<InviteAPI03Result.ListBean>();
    private DatingRecordListAdapter adapter;
    private int InputItems = 1;
    private int TotalPage = 1;


    private Button goToEditData;

    public static DatingRecordListInvite1Fragment newInstance() {
        DatingRecordListInvite1Fragment fragment = new DatingRecordListInvite1Fragment();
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
        view = inflater.inflate(R.layout.fragment_dating_record_list_invite1, container, false);
        setView(view);
        if (listBeanArrayList.size() == 0) {
            doInviteAPI03(view, 1);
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
        goToEditData = (Button)view.findViewById(R.id.fragment_dating_record_invite1_to_edit_data_btn);
        goToEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MemberDataEditActivity.class);
                intent.putExtra("Type", "State");
                getContext().startActivity(intent);
            }
        });

        linearLayout = (LinearLayout) view.findViewById(R.id.fragment_dating_record_invite1_linearlayout);
        adapter = new DatingRecordListAdapter(getContext(), getParentFragment(), listBeanArrayList, DatingRecordListAdapter.DATERECORD_INVATE_TO_ME, DatingRecordListInvite1Fragment.this);

        sptRecycleView = (SPTRecycleView)view.findViewById(R.id.fragment_dating_record_invite1_sptrecycleview);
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
                            doInviteAPI03(view, InputItems);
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

    private void doInviteAPI03(final View view, final int page){
        Loading.Show(getContext());
        API.doInviteAPI03("inviteme", page, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if(result.getResult()==1){
                    InviteAPI03Result InviteAPI03Result = (com.rendalix.app.api.api_database.InviteAPI03Result) result;
                    TotalPage = InviteAPI03Result.getTotalpage();
                    for (int i=0;i<InviteAPI03Result.getList().size();i++){
                        listBeanArrayList.add(InviteAPI03Result.getList().get(i));
                    }
                    if (listBeanArrayList.size()==0){
                        linearLayout.setVisibility(View.VISIBLE);
                    }else {
                        linearLayout.setVisibility(View.GONE);
                    }
                    Log.e("result", InviteAPI03Result.getList().size() + "");
                    adapter.notifyDataSetChanged();
                }else {
                    if (page > 1 && page == InputItems) {
                        InputItems = page - 1;
                    }
                    Log.e("doInviteAPI03", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }


    @Override
    public void doIToOtherCancel(int id) {

    }

    @Override
    public void doToMeCancel(int id) {
        Log.e("doToMeCancel", id+"");
        doInviteAPI14(id);
    }

    @Override
    public void doEvaluation(int id, String title, String des) {

    }

    @Override
    public void doToMeAccept(int kind, DialogDatingRecord.dialogInviteBean item, SPTEnterDataView sptEnterDataView1, SPTEnterDataView sptEnterDataView2) {
        switch (kind){
            case DialogDatingRecord.DIALOG_INVITE_ME_LINE:
                doInviteAPI1201(item, sptEnterDataView1.getEnterText1().toString());
                break;
            case DialogDatingRecord.DIALOG_INVITE_ME_FB:
                doInviteAPI1202(item, sptEnterDataView1.getEnterText1().toString(), sptEnterDataView2.getEnterText1().toString());
                break;
            case DialogDatingRecord.DIALOG_INVITE_ME_HOTEL:
                doInviteAPI1203(item);
                break;
        }
    }

    private void doInviteAPI14(int id){
        Loading.Show(getContext());
        API.doInviteAPI14("invite_noaccept", id, new Interface.BasicCallback() {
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
                    doInviteAPI03(view, 1);
                }else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    private void doInviteAPI1201(DialogDatingRecord.dialogInviteBean item, String reply){
        Loading.Show(getContext());
        API.doInviteAPI1201("invite_accept", item.getmClass(), reply, item.getId(), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if(result.getResult()==1){
                    Toast.makeText(getContext(), getString(R.string.date_record_no_date_accept), Toast.LENGTH_SHORT).show();
                    InputItems = 1;
                    TotalPage = 1;
                    listBeanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    doInviteAPI03(view, 1);
                }else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    private void doInviteAPI1202(DialogDatingRecord.dialogInviteBean item, String upTime, String reply){
        Loading.Show(getContext());
        API.doInviteAPI1202("invite_accept", item.getmClass(), upTime, reply, item.getId(), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if(result.getResult()==1){
                    Toast.makeText(getContext(), getString(R.string.date_record_no_date_accept), Toast.LENGTH_SHORT).show();
                    InputItems = 1;
                    TotalPage = 1;
                    listBeanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    doInviteAPI03(view, 1);
                }else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }
    private void doInviteAPI1203(DialogDatingRecord.dialogInviteBean item){
        Loading.Show(getContext());
        API.doInviteAPI1203("invite_accept", item.getmClass(), item.getDatereal(), item.getId(), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if(result.getResult()==1){
                    Toast.makeText(getContext(), getString(R.string.date_record_no_date_accept), Toast.LENGTH_SHORT).show();
                    InputItems = 1;
                    TotalPage = 1;
                    listBeanArrayList.clear();
                    adapter.notifyDataSetChanged();
                    doInviteAPI03(view, 1);
                }else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
