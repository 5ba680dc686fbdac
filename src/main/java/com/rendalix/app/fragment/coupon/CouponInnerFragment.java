/*
 * Detail screen for one coupon. newInstance stores an id and a comma-separated tag string as
 * arguments, onCreate reads them back, and each onCreateView binds the views and then requests the
 * coupon by that id. On a successful reply the callback fills the picture, title, validity range,
 * notes and up to three tag labels; a failed reply is only logged. The action bar back control
 * pops the fragment back stack, or finishes the host activity when one entry or none remains.
 */
package com.rendalix.app.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.CouponAPI2Result;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

/**
 * 最新優惠內頁
 */
public class CouponInnerFragment extends BaseCommonFragment {
    private static final String TAG = CouponInnerFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and onCreate, which must both use the same values.
     */
    public static String ARG_PARAM1 = "id";
    public static String ARG_PARAM2 = "tag";
    /**
     * Coupon id sent as the second argument of the detail request.
     */
    private String mParam1;
    /**
     * Comma-separated tags for the tag labels; an empty string hides the tag row.
     */
    private String mParam2;

    private SPTTextView mTitle , mTime , mTag1 ,mTag2 ,mTag3, mNote;
    private SPTImageView mPic;
    private LinearLayout mTagLayout;


    public static CouponInnerFragment newInstance(String param1, String param2) {
        CouponInnerFragment fragment = new CouponInnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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
        // Without arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_coupon_inner, container, false);
        setView(rootView);
        // Runs on every view creation, so returning from the back stack requests the detail again.
        doCouponAPI2();

        return rootView;
    }
    @Override
    protected void setView(final View rootView) {
        SPTActionBar sptActionBar = (SPTActionBar)rootView.findViewById(R.id.actionbar);
        sptActionBar.setDisplayBack(true);
        sptActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one entry the top entry is popped; otherwise this screen is the
                // last one on the stack and the whole activity closes.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        mTitle = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_title_spttxt);
        mTime = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_time_spttxt);
        mTag1 = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_tag1_spttxt);
        mTag2 = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_tag2_spttxt);
        mTag3 = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_tag3_spttxt);
        mNote = (SPTTextView) rootView.findViewById(R.id.fragment_coupon_inner_note_spttxt);
        mPic = (SPTImageView) rootView.findViewById(R.id.fragment_coupon_inner_pic_sptimg);
        mTagLayout = (LinearLayout)rootView.findViewById(R.id.fragment_coupon_inner_tag_linearlayout);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // **************************************************************
    // API
    // ***************************************************************
    /**
     * 優惠資訊
     */
    private void doCouponAPI2() {
        Loading.Show(getContext());

        API.doCouponAPI2("2", mParam1 , new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult basicResult) {
                Loading.Close();
                if (basicResult.getResult() == 1) {

                    CouponAPI2Result couponAPI2Result = (CouponAPI2Result) basicResult;
                    mPic.setImageUrl(couponAPI2Result.getPic(), SPTImageView.NOMAL);
                    String mTitleStr = "";
                    // Html.fromHtml turns markup into styled text, and String.valueOf flattens
                    // that to its plain characters, dropping the styling; a null title leaves the
                    // text empty.
                    if (couponAPI2Result.getTitle() != null)
                        mTitleStr = String.valueOf(Html.fromHtml(couponAPI2Result.getTitle()));
                    mTitle.setText(mTitleStr);

                    // Both times are cut at the first space, so only the text before it is shown,
                    // with a dash joining the two.
                    mTime.setText(getString(R.string.coupon_time) + " " +
                            couponAPI2Result.getTime1().split(" ")[0] + "-" + couponAPI2Result.getTime2().split(" ")[0]);
                    //Coupon Time
                    String timeDeadline = couponAPI2Result.getTime2().split("-")[1] + "/" + couponAPI2Result.getTime2().split("-")[2].split(" ")[0];
                    // timeDeadline splits getTime2 on dashes: for a value shaped year-MM-DD
                    // followed by a space and a time, part 1 is MM and part 2 cut at the space is
                    // DD, giving MM/DD above the deadline label.
                    mTag1.setText(timeDeadline + "\n" + getString(R.string.coupon_time_deadline));
                    // Both labels get the deadline text first, and the tag branch below may
                    // overwrite it.
                    mTag2.setText(timeDeadline + "\n" + getString(R.string.coupon_time_deadline));
                    String mNoteStr = "";
                    if (couponAPI2Result.getNote() != null)
                        mNoteStr = String.valueOf((Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(couponAPI2Result.getNote()))));
                    mNote.setText(mNoteStr);

                    //Coupon usage
                    if (!(mParam2.equals(""))){
                        // Each tag replaces the deadline text in one label, in order, for as many
                        // labels as there are tags.
                        mTagLayout.setVisibility(View.VISIBLE);
                        // split drops trailing empty strings, so a,b, yields two tags. A count
                        // above three matches no case and leaves the labels with the deadline
                        // text. Labels past the tag count keep their earlier text and whatever
                        // visibility the layout gives them.
                        String tagArray[] = mParam2.split(",");
                        switch (tagArray.length) {
                            case 1:
                                mTag1.setText(doCheckInfinite(tagArray[0]));
                                mTag1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mTag1.setText(doCheckInfinite(tagArray[0]));
                                mTag2.setText(doCheckInfinite(tagArray[1]));
                                mTag1.setVisibility(View.VISIBLE);
                                mTag2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mTag1.setText(doCheckInfinite(tagArray[0]));
                                mTag2.setText(doCheckInfinite(tagArray[1]));
                                mTag3.setText(doCheckInfinite(tagArray[2]));
                                mTag1.setVisibility(View.VISIBLE);
                                mTag2.setVisibility(View.VISIBLE);
                                mTag3.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else {
                        // An empty tag string hides the whole row, including the deadline labels.
                        mTagLayout.setVisibility(View.GONE);
                    }

                } else {
                    Log.e("doCouponAPI2", "Error = " + basicResult.getError() + "Error Msg = " + basicResult.getMsg());
                }
            }
        });
    }

    /**
     * A tag containing 不限 is replaced by that word with 次數 on a second line; other tags pass
     * through unchanged.
     */
    private String doCheckInfinite(String string){
        return string.contains("不限") ? "不限\n次數" : string;
    }

}
