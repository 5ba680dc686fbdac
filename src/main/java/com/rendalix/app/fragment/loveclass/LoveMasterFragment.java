/*
 * Shows one teacher's profile from a serialized list item: a circular photo, the name, the title
 * and a note. It also shows a button that opens the booking screen for that teacher. The button is
 * hidden when the teacher's consult_open flag is 0.
 */
package com.rendalix.app.fragment.loveclass;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.app.R;
import com.rendalix.app.api.api_database.LoveClassAPI1Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.io.Serializable;

public class LoveMasterFragment extends BaseCommonFragment {

    private static final String TAG = "LoveMasterFragment";
    public static String ARG_PARAM1 = "object";
    /**
     * Read from the arguments in onCreate. setView dereferences it, so the fragment must be
     * created through newInstance with a ListBean.
     */
    private LoveClassAPI1Result.ListBean mParam1;

    private SPTImageView mHead;
    private SPTTextView mName, mTitle, mNote;

    public static LoveMasterFragment newInstance(Serializable seriName) {
        LoveMasterFragment fragment = new LoveMasterFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, seriName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (LoveClassAPI1Result.ListBean) getArguments().getSerializable(ARG_PARAM1);
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_love_master, container, false);
        setView(v);
        return v;
    }

    @Override
    protected void setView(View v) {
        SPTActionBar actionBar = v.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry when more than one remains, otherwise finishes the
                // activity.
                if (getFragmentManager().getBackStackEntryCount() > 1)
                    getFragmentManager().popBackStack();
                else
                    getActivity().finish();
            }
        });
        SPTSelectNavigation sptSelectNavigation = v.findViewById(R.id.fragment_love_master_booking_nav);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setNextText(getString(R.string.loveclass_master_booking));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {
                // Passes the display name and the teacher number that the booking screen sends to
                // its APIs.
                LoveMasterBookingFragment loveMasterBookingFragment = LoveMasterBookingFragment.newInstance(mParam1.getName(), mParam1.getTeacher_num());
                // add keeps this profile underneath the booking screen, and addToBackStack lets
                // back navigation remove the booking screen and return here.
                getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, loveMasterBookingFragment).commit();
            }

            @Override
            public void onClickConfirm() {

            }
        });
        mHead = v.findViewById(R.id.fragment_love_master_head_sptimg);
        mName = v.findViewById(R.id.fragment_love_master_name);
        mTitle = v.findViewById(R.id.fragment_love_master_career);
        mNote = v.findViewById(R.id.fragment_love_master_experience);
        mHead.setImageUrl(mParam1.getPic(), SPTImageView.CIRCLE);
        mName.setText(mParam1.getName());
        mTitle.setText(mParam1.getTitle());
        String note = "";
        // The note is decoded and parsed as HTML. It is then flattened to plain text by
        // String.valueOf, which drops any styling spans. A null note leaves the field empty.
        if (mParam1.getNote() != null)
            note = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(mParam1.getNote())));
        mNote.setText(note);
        // A value of 0 removes the booking button from the layout, and any other value shows it.
        if (mParam1.getConsult_open() == 0)
            sptSelectNavigation.setVisibility(View.GONE);
        else
            sptSelectNavigation.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
