/*
 * Shows a screen with two tappable rows that open WebViewActivity in "Test" or "Issue" mode, plus
 * a list filled from one server request. onCreateView inflates the layout, wires the two rows in
 * setView, then starts doLoveClassAPI1. Its callback builds the adapter and attaches it to the
 * list when the response arrives, so the list stays empty until then.
 */
package com.rendalix.app.fragment.loveclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.WebViewActivity;
import com.rendalix.app.adapter.InteractiveRecordListAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoveClassAPI1Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTRecycleView;

import java.util.ArrayList;

public class LoveclassFragment extends BaseCommonFragment {
    private static final String TAG = LoveclassFragment.class.getSimpleName();

    private InteractiveRecordListAdapter adapter;
    private SPTRecycleView sptRecycleView;

    /**
     * Takes no arguments, so the fragment carries no Bundle and needs nothing set before use.
     */
    public static LoveclassFragment newInstance() {
        LoveclassFragment fragment = new LoveclassFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public LoveclassFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loveclass, container, false);
        setView(view);

        // Runs after setView, so the rows are already clickable while the request is in flight.
        // The inflated view is passed along so the callback can find the list inside this
        // fragment's own layout.
        doLoveClassAPI1(view);

        return view;
    }

    @Override
    protected void setView(View view) {
        // The two rows differ only in the "Type" extra, which WebViewActivity receives as either
        // "Test" or "Issue".
        RelativeLayout relativeLayoutTest = (RelativeLayout) view.findViewById(R.id.fragment_loveclass_test_relativelayout);
        RelativeLayout relativeLayoutIssue = (RelativeLayout) view.findViewById(R.id.fragment_loveclass_issue_relativelayout);

        relativeLayoutTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Type", "Test");
                getActivity().startActivity(intent);
            }
        });

        relativeLayoutIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Type", "Issue");
                getActivity().startActivity(intent);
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
    }

    private void doLoveClassAPI1(final View view) {
        // The loading indicator is shown before the request and closed first thing in the
        // callback, on success and failure alike, so it does not stay up after a response.
        Loading.Show(getContext());
        API.doLoveClassAPI1("1", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // Only a result code of 1 leads to the cast to LoveClassAPI1Result. Any other code
                // just logs the error and message and leaves the list as it was.
                if (result.getResult() == 1) {
                    ArrayList<LoveClassAPI1Result.ListBean> listBeen = ((LoveClassAPI1Result)result).getList();
                    // A new adapter in LOVE_CLASS_MASTER mode is built on each successful
                    // response. The recycle view is looked up here rather than in setView, so that
                    // field stays null until the first success.
                    adapter = new InteractiveRecordListAdapter(getContext(), listBeen, InteractiveRecordListAdapter.LOVE_CLASS_MASTER);
                    sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_loveclass_list_sptrecycleview);
                    // One column with dividers gives a plain vertical list.
                    sptRecycleView.setColumnNumber(1);
                    sptRecycleView.drawDivider();
                    sptRecycleView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.e("doLoveClassAPI1", "Error = " + result.getError() + "Error Msg = " +  result.getMsg());
                }
            }
        });
    }
}
