/*
 * Shows the account verification status screen. setView builds four photo-upload prompts, each
 * ending in a tappable, coloured, underlined link that opens UploadPhotoWebViewActivity with its
 * type code, and then asks the server for the verification state. A successful reply with a
 * non-empty notice list goes to updateView, which hides the prompts whose check flag is 0 and
 * fills in two error lines. Any other reply shows a warning dialog whose button ends the whole
 * process. A logout label hands off to logoutToLoginPage.
 */
package com.rendalix.app.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonActivity;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTTextView;

public class CheckVerifyActivity extends BaseCommonActivity {

    private static final String TAG = CheckVerifyActivity.class.getSimpleName();

    /**
     * Each photo prompt pairs with one upload type constant, passed to it in setView.
     */
    private SPTTextView textViewContent, textViewProfilePhoto, textViewIdPhoto, textViewEduPhoto, textViewMoneyPhoto;
    private SPTTextView textViewError1, textViewError2;
    private SPTTextView textViewLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"");

        setContentView(R.layout.activity_check_verify);

        setView();
    }

    @Override
    public void setView() {

        textViewContent = findViewById(R.id.activity_check_verify_content);

        textViewProfilePhoto = findViewById(R.id.activity_check_verify_profile_photo);
        setSpanClick(textViewProfilePhoto, getString(R.string.check_verify_profile_photo), UploadPhotoWebViewActivity.TYPE_PROFILE_PHOTO);

        textViewIdPhoto = findViewById(R.id.activity_check_verify_id_photo);
        setSpanClick(textViewIdPhoto, getString(R.string.check_verify_id_photo), UploadPhotoWebViewActivity.TYPE_IDCARD_PHOTO);

        textViewEduPhoto = findViewById(R.id.activity_check_verify_edu_photo);
        setSpanClick(textViewEduPhoto, getString(R.string.check_verify_edu_photo), UploadPhotoWebViewActivity.TYPE_EDU_PHOTO);

        textViewMoneyPhoto = findViewById(R.id.activity_check_verify_money_photo);
        setSpanClick(textViewMoneyPhoto, getString(R.string.check_verify_money_photo), UploadPhotoWebViewActivity.TYPE_MONEY_PHOTO);

        textViewError1 = findViewById(R.id.activity_check_verify_error1);
        textViewError2 = findViewById(R.id.activity_check_verify_error2);

        textViewLogout = findViewById(R.id.activity_check_verify_logout);
        textViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutToLoginPage();
            }
        });

        // The query runs only after every view is bound, because the callback writes into these
        // fields through updateView.
        doCheckVerifyState();
    }

    /**
     * A flag equal to 0 hides its prompt with GONE, so the remaining prompts close up; any other
     * value leaves the prompt visible. When all four flags are 0, the intro text goes INVISIBLE
     * rather than GONE, so it keeps its space in the layout. Both error lines are set every time,
     * whatever the flags are.
     */
    private void updateView(QueryAPIResult.NoticeAlertBean bean) {

        if (bean.getUploadpic_check() == 0) {
            textViewProfilePhoto.setVisibility(View.GONE);
        }

        if (bean.getIdcard_check() == 0) {
            textViewIdPhoto.setVisibility(View.GONE);
        }

        if (bean.getSchool_check() == 0) {
            textViewEduPhoto.setVisibility(View.GONE);
        }

        if (bean.getMoney_check() == 0) {
            textViewMoneyPhoto.setVisibility(View.GONE);
        }

        if (bean.getUploadpic_check() == 0 && bean.getIdcard_check() == 0 && bean.getSchool_check() == 0 && bean.getMoney_check() == 0) {
            textViewContent.setVisibility(View.INVISIBLE);
        }

        textViewError1.setText(bean.getErrmsg1());
        textViewError2.setText(bean.getErrmsg2());
    }

    /**
     * Appends the shared upload label to mainText and styles only the appended part. For example,
     * a 10-character mainText and a 4-character label give spans covering positions 10 to 14. type
     * is final so the anonymous span can capture it.
     */
    private void setSpanClick(SPTTextView textView, String mainText, final int type) {

        String source = getString(R.string.check_verify_upload);
        SpannableStringBuilder ssb = new SpannableStringBuilder(mainText + source);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(CheckVerifyActivity.this, UploadPhotoWebViewActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }, mainText.length(), (mainText + source).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The colour and underline spans cover the same range as the click span, so only the
        // tappable part looks like a link.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_font_mark)), mainText.length(), (mainText + source).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), mainText.length(), (mainText + source).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        textView.setText(ssb);
        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void doCheckVerifyState() {

        // The loading indicator is closed first thing in the callback, on both the success path
        // and the failure path.
        Loading.Show(this);

        API.doQueryAPIVerify(new Interface.BasicCallback() {
            @Override
            public void callback(final BasicResult result) {
                Loading.Close();

                if(result.getResult() == 1) {
                    // The cast relies on a success result from this call being a QueryAPIResult.
                    QueryAPIResult res = (QueryAPIResult) result;

                    if(!res.getNotice_alert().isEmpty()) {
                        // Only the first notice entry is used; any later entries are ignored.
                        QueryAPIResult.NoticeAlertBean noticeAlertBean = res.getNotice_alert().get(0);

                        updateView(noticeAlertBean);

                    } else {
                        DialogUtils.showWarningDialog(CheckVerifyActivity.this, getString(R.string.error_check_verify), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Killing the process and then calling exit ends the app entirely,
                                // rather than just closing this screen.
                                Process.killProcess(Process.myPid());
                                System.exit(0);
                            }
                        }).show();

                    }
                } else {
                    DialogUtils.showWarningDialog(CheckVerifyActivity.this, getString(R.string.network_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    }).show();
                }
            }
        });
    }

}
