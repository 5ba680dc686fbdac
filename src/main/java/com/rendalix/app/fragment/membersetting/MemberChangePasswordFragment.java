/*
 * Lets a member change their password. When the view is created, the member's profile is queried
 * and kept in result1. The save button calls doEditAPI01, which requires a non-empty old password
 * and two matching new-password entries. It then sends the new password together with every other
 * profile value read back from result1. Until the query succeeds, pressing save does nothing.
 */
package com.rendalix.app.fragment.membersetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTSignUpPageNavigation;

public class MemberChangePasswordFragment extends BaseCommonFragment {

    private static final String TAG = MemberChangePasswordFragment.class.getSimpleName();
    private SPTEnterDataView oldPw,newPw,newPwCheck;
    private SPTSelectNavigation save;

    public static MemberChangePasswordFragment newInstance() {

        return new MemberChangePasswordFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initVariable();
        View view = inflater.inflate(R.layout.fragment_member_change_password, container, false);

        setView(view);
        // The query starts at once so that result1 is ready by the time the member presses save.
        doQueryAPI();
        return view;

    }

    @Override
    protected void setView(View view) {

        SPTActionBar actionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        actionBar.setDisplayBack(true);
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow uses the activity's normal back handling.
                getActivity().onBackPressed();

            }
        });

        oldPw = (SPTEnterDataView) view.findViewById(R.id.fragment_member_change_password_enter_old_pw);
        newPw = (SPTEnterDataView) view.findViewById(R.id.fragment_member_change_password_enter_password);
        newPwCheck = (SPTEnterDataView) view.findViewById(R.id.fragment_member_change_password_enter_password_check);
        // All three fields are switched to password input.
        oldPw.setInputTypeIsPW();
        newPw.setInputTypeIsPW();
        newPwCheck.setInputTypeIsPW();

        save = (SPTSelectNavigation) view.findViewById(R.id.fragment_member_change_password_nav);
        save.setDisplayButtonPrev(false);
        // Only the next button is shown and it is relabelled as save; the prev and confirm
        // callbacks are empty.
        save.setDisplayButtonNext(true);
        save.setNextText(getString(R.string.member_edit_step1_save));
        save.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {

            }

            @Override
            public void onClickNext() {

                doEditAPI01();

            }

            @Override
            public void onClickConfirm() {

            }
        });

    }

    /**
     * Null until the query succeeds. doEditAPI01 does nothing while it is null.
     */
    private QueryAPIResult result1;
    /**
     * Loading is closed in the callback on every outcome; on failure the server message is shown
     * and result1 stays null.
     */
    private void doQueryAPI() {

        Loading.Show(getContext());

        API.doQueryAPI(String.valueOf(API.MEMBERNUM), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                Loading.Close();

                if (result.getResult() == 1) {

                    result1 = (QueryAPIResult) result;

                } else {

                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }

            }


        });

    }

    private void doEditAPI01() {

        if (result1 == null) {

            return;

        }

        // Every value except the passwords comes from the queried profile, so only the password is
        // taken from this screen.
        String nick = result1.getNick();
        String oldPWs = oldPw.getEnterText1();
        if (TextUtils.isEmpty(oldPWs)) {

            DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_pw_not_empty), null).show();
            return;

        }

        String pws = newPw.getEnterText1();
        String que = newPwCheck.getEnterText1();

        // The two new entries are compared exactly, with case and spaces counted.
        if (!pws.equals(que)) {

            DialogUtils.showWarningDialog(getActivity(), getString(R.string.member_edit_step1_new_pw_check_error), null).show();
            return;

        }

        // Birthday parts are joined with slashes in year/month/day order; for example, 1990, 5 and
        // 3 give "1990/5/3".
        String bday = result1.getBdayy() + "/" + result1.getBdaym() + "/" + result1.getBdayd();
        String star = result1.getStar();
        String blo = result1.getBlood();
        // Concatenating with "" turns whatever getSex returns into a String.
        String sex = result1.getSex() + "";
        String wet = result1.getWet();
        String school = result1.getSchool();
        String job1 = result1.getJob1();
        String money = result1.getMoney();
        String company = result1.getCompany();
        String job2 = result1.getJob2();
        String email = result1.getEmail();
        String line = result1.getLineid();
        String facn = result1.getFbname();
        String face_url = result1.getFbidurl();

        Loading.Show(getContext());

        // The argument order puts company and job2 before money, unlike the order of the reads
        // above, so keep this order when changing the call.
        API.doEditAPI01(nick, oldPWs, pws, bday, star, blo, sex, wet, school, job1, company, job2, money, email, line, facn, face_url, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {

                Loading.Close();

                if (result.getResult() == 1) {

                    // On success only a toast is shown; the fields keep their text and the screen
                    // stays open.
                    Toast.makeText(getContext(), getString(R.string.member_edit_step1_pw_change_ok), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doEditAPI01", "Error = " + result.getError() + "Error Msg = " + result.getMsg());

                }

            }

        });

    }

    private void initVariable() {



    }

}
