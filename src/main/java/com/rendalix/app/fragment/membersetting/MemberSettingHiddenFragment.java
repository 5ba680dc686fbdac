/*
 * Shows the member's hidden list as a three-column grid. When the view is created, doQueryList4API
 * shows the loading indicator and requests a list through API.doQueryList5API; on result 1,
 * setGrid builds a MemberStatusListAdapter in BLOCK mode over the returned entries and attaches it
 * to the recycler view. The request runs once per view creation rather than on resume, so an
 * existing view keeps its grid unchanged when the user returns to it.
 */
package com.rendalix.app.fragment.membersetting;

import android.content.Context;
import android.os.Bundle;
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
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class MemberSettingHiddenFragment extends BaseHomeFragment {
    private static final String TAG = MemberSettingHiddenFragment.class.getSimpleName();

    /**
     * Both are assigned only in setGrid after a successful query, and stay null if the query
     * fails.
     */
    private MemberStatusListAdapter adapter;
    private SPTRecycleView sptRecycleView;

    public MemberSettingHiddenFragment() {
        // Required empty public constructor
    }

    public static MemberSettingHiddenFragment newInstance() {
        MemberSettingHiddenFragment fragment = new MemberSettingHiddenFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"");
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_member_setting_hidden, container, false);
        setView(view);
        // The root view is passed along because the callback needs it to find the grid later; the
        // query starts after setView so the back arrow already works while it loads.
        doQueryList4API(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        super.setView(view);
        /**ActionBar**/
        SPTActionBar actionBar = (SPTActionBar)view.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Nothing is reloaded here; the list comes only from the query started in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doQueryList4API(final View view) {
        Loading.Show(getContext());
        // The argument 5 is passed to the API as is; a result other than 1 is only logged and
        // leaves the grid without an adapter.
        API.doQueryList5API(5, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // Closed before branching so the indicator goes away whether or not the query
                // succeeded.
                Loading.Close();
                if (result.getResult() == 1) {
                    QueryListAPIResult queryListResult = (QueryListAPIResult) result;
                    Log.e("result",""+queryListResult.getList().size());
                    setGrid(view,queryListResult.getList());
                } else {
                    Log.e("doQueryList1API","Error = "+result.getError()+"Error Msg = "+result.getMsg());
                }
            }
        });
    }


    private void setGrid(View view,ArrayList<QueryListAPIResult.ListBean> list ){
        // The parent fragment, not this one, is handed to the adapter together with the BLOCK mode
        // constant.
        adapter = new MemberStatusListAdapter(getContext(),list,getParentFragment(),MemberStatusListAdapter.BLOCK);

        sptRecycleView = (SPTRecycleView)view.findViewById(R.id.fragment_hidden_list_sptrecycleview);
        // The column count is set before the adapter is attached.
        sptRecycleView.setColumnNumber(3);
        sptRecycleView.setAdapter(adapter);
    }
}
