/*
 * Shows the logged-in member's settings screen: a header with photo, name and level, plus a column
 * of rows that each open a member-data screen. Each time the fragment resumes, doQueryAPI fetches
 * the record for API.MEMBERNUM, caches it in queryResult and fills the header. The row click
 * handlers read that cached record only when they fire, so what they pass along depends on whether
 * a query has already come back. onCreateView must run before any callback, because the callback
 * finds the header views through the stored view field.
 */
package com.rendalix.app.fragment.membersetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalix.app.R;
import com.rendalix.app.activity.member.MemberDataActivity;
import com.rendalix.app.activity.member.MemberDataEditActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.fragment.home.BaseHomeFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTTextView;

public class MemberSettingFragment extends BaseHomeFragment {
    private static final String TAG = MemberSettingFragment.class.getSimpleName();
    /**
     * Root view inflated in onCreateView; kept as a field because the asynchronous query callback
     * looks up the header widgets through it.
     */
    private View view;
    /**
     * Latest successful member query; null until the first callback with result 1, then replaced
     * on each later success triggered from onResume.
     */
    private QueryAPIResult queryResult ;

    public MemberSettingFragment() {
        // Required empty public constructor
    }

    public static MemberSettingFragment newInstance() {
        MemberSettingFragment fragment = new MemberSettingFragment();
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
        // The screen adds no options menu items; back navigation comes from the custom action bar
        // set up in setView.
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initVariable();

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_member_setting, container, false);
        // Listeners are wired before the first query returns, so rows can be tapped while
        // queryResult is still null.
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        super.setView(view);
        /**ActionBar**/
        SPTActionBar actionBar = (SPTActionBar)view.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        // The back arrow delegates to the host activity's back handling, so it behaves the same as
        // the system back button.
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        /**Layout**/
        LinearLayout fragment_member_setting_person = (LinearLayout) view.findViewById(R.id.fragment_member_setting_person);
        LinearLayout fragment_member_setting_like = (LinearLayout) view.findViewById(R.id.fragment_member_setting_like);
        LinearLayout fragment_member_setting_change_password = (LinearLayout) view.findViewById(R.id.fragment_member_setting_change_password);
        LinearLayout fragment_member_setting_change = (LinearLayout) view.findViewById(R.id.fragment_member_setting_change);
        LinearLayout fragment_member_setting_upload = (LinearLayout) view.findViewById(R.id.fragment_member_setting_upload);
        LinearLayout fragment_member_setting_upload_edu = (LinearLayout) view.findViewById(R.id.fragment_member_setting_upload_edu);
        LinearLayout fragment_member_setting_upload_idcard = (LinearLayout) view.findViewById(R.id.fragment_member_setting_upload_idcard);
        LinearLayout fragment_member_setting_upgrade = (LinearLayout) view.findViewById(R.id.fragment_member_setting_upgrade);
        LinearLayout fragment_member_setting_hidden = (LinearLayout) view.findViewById(R.id.fragment_member_setting_hidden);
        LinearLayout fragment_member_setting_logout = (LinearLayout) view.findViewById(R.id.fragment_member_setting_logout);

        // The person, like and change-password rows open MemberDataActivity with the same extras
        // except Type; Mem_num is the member number as a string (42 becomes "42"), and
        // QueryAPIResult carries the cached record, which may still be null.
        fragment_member_setting_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","State");
                intent.putExtra("Mem_num",String.valueOf(API.MEMBERNUM));
                intent.putExtra("QueryAPIResult",queryResult);
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","Like");
                intent.putExtra("Mem_num",String.valueOf(API.MEMBERNUM));
                intent.putExtra("QueryAPIResult",queryResult);
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","ChangePassword");
                intent.putExtra("Mem_num",String.valueOf(API.MEMBERNUM));
                intent.putExtra("QueryAPIResult",queryResult);
                getActivity().startActivity(intent);
            }
        });
        // Unlike the other rows, this one opens MemberDataEditActivity and passes no extras at
        // all.
        fragment_member_setting_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataEditActivity.class);
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo URL comes from the cached record, so a tap before the first successful
                // query is ignored instead of dereferencing null.
                if (queryResult == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","Upload");
                intent.putExtra("Photo",queryResult.getPhoto());
                getActivity().startActivity(intent);
            }
        });
        // The education, ID card, upgrade and hidden rows pass only a Type value, with neither
        // member number nor record.
        fragment_member_setting_upload_edu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","UploadEdu");
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_upload_idcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","UploadIDCard");
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","Upgrade");
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberDataActivity.class);
                intent.putExtra("Type","Hidden");
                getActivity().startActivity(intent);
            }
        });
        fragment_member_setting_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutToLoginPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume means the header and cached record are reloaded each time the
        // user comes back from a screen opened here, not just on first display.
        doQueryAPI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the loading indicator, requests the current member's record, and on result 1 caches it
     * and updates the header; any other result code is only logged, leaving the previous
     * queryResult and header as they were.
     */
    private void doQueryAPI() {
        Loading.Show(getContext());
        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // The indicator is closed before branching so it disappears on both success and
                // failure.
                Loading.Close();
                if (result.getResult() == 1) {
                    // The cast relies on the API delivering a QueryAPIResult for this query
                    // whenever the result code is 1.
                    queryResult = (QueryAPIResult) result;

                    SPTImageView sptImageView = (SPTImageView) view.findViewById(R.id.fragment_love_master_head_sptimg);
                    SPTTextView name = (SPTTextView) view.findViewById(R.id.fragment_love_master_name);
                    SPTTextView career = (SPTTextView) view.findViewById(R.id.fragment_love_master_career);

                    // The photo is drawn in the image view's CIRCLE mode, and the career line is
                    // filled from the member level.
                    sptImageView.setImageUrl(queryResult.getPhoto(),SPTImageView.CIRCLE);
                    name.setText(queryResult.getName());
                    career.setText(queryResult.getLevel());

                } else {
                    Log.e("doQueryAPI","Error = "+result.getError()+",Error Msg = "+result.getMsg());
                }
            }
        });
    }

    private void initVariable(){
    }
}
