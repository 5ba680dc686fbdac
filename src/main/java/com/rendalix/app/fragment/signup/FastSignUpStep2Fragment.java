/*
 * Runs the second page of a quick event sign-up: it shows the event, time and fee passed in as
 * arguments and collects profile choices before the third page opens. Most fields are list pickers
 * filled from DataSelectSave.dataSelectResult, and company and position are free text. Hotel and
 * secretary are chained: building the view calls doSingUpAPI0A for the hotel list, and picking a
 * hotel in dialogd_MultiDefaultItemSelect calls doSingUpAPI0B for that hotel's secretaries. Each
 * picker keeps its chosen value in the view's tag, which doEventistAPI5 checks and posts before it
 * pushes FastSignUpStep3Fragment.
 */
package com.rendalix.app.fragment.signup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectDefaultItemAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.EventistAPI4Result;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.api.api_database.SingUpAPI0AResult;
import com.rendalix.app.api.api_database.SingUpAPI0BResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.DialogDefaultItem;
import com.rendalix.app.tools.HtmlTxtNtoBR;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.utils.StringUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * Needs setView to run before any network callback, because both callbacks write into the hotel
 * and secretary fields that setView assigns.
 */
public class FastSignUpStep2Fragment extends BaseCommonFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in only one place makes the
     * matching field read back as null.
     */
    public static String ARG_PARAM0 = "token";
    public static String ARG_PARAM1 = "id";
    public static String ARG_PARAM2 = "event";
    public static String ARG_PARAM3 = "time";
    public static String ARG_PARAM4 = "fee1";
    public static String ARG_PARAM5 = "fee2";
    public static String ARG_PARAM6 = "note3";

    /**
     * Copied from the arguments in onCreate and later passed on unchanged to the API call and to
     * FastSignUpStep3Fragment.
     */
    private String mToken;
    private String mId;
    private String mEvent;
    private String mTime;
    private String mFee1;
    private String mFee2;
    private String mNote3;

    /**
     * Read-only header lines for event, time and fee, filled once in setView.
     */
    private SPTTextView event;
    private SPTTextView time;
    private SPTTextView fee;

    private static final String TAG = "FastSignUpStep2Fragment";

    /**
     * List pickers keep their selected value in the view tag; company and job2 are read from their
     * first text, and secretary may stay unset because doEventistAPI5 sends an empty string for
     * it.
     */
    private SPTEnterDataView he;
    private SPTEnterDataView wet;
    private SPTEnterDataView star;
    private SPTEnterDataView blood;
    private SPTEnterDataView edu;
    private SPTEnterDataView job1;
    private SPTEnterDataView job2;
    private SPTEnterDataView company;
    private SPTEnterDataView salary;
    private SPTEnterDataView hotel;
    private SPTEnterDataView secretary;

    public FastSignUpStep2Fragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the seven values in the arguments Bundle rather than in fields, so they survive when
     * the system rebuilds the fragment through the empty constructor.
     */
    public static FastSignUpStep2Fragment newInstance(String token, String id, String event, String time, String fee1, String fee2, String note3) {
        FastSignUpStep2Fragment fragment = new FastSignUpStep2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM0, token);
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, event);
        args.putString(ARG_PARAM3, time);
        args.putString(ARG_PARAM4, fee1);
        args.putString(ARG_PARAM5, fee2);
        args.putString(ARG_PARAM6, note3);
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
        // Without arguments every m-field stays null, and string concatenation in setView then
        // prints the text null for time and fees.
        if (getArguments() != null) {
            mToken = getArguments().getString(ARG_PARAM0);
            mId = getArguments().getString(ARG_PARAM1);
            mEvent = getArguments().getString(ARG_PARAM2);
            mTime = getArguments().getString(ARG_PARAM3);
            mFee1 = getArguments().getString(ARG_PARAM4);
            mFee2 = getArguments().getString(ARG_PARAM5);
            mNote3 = getArguments().getString(ARG_PARAM6);
        }

        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches it;
        // setView must run before doSingUpAPI0A so that hotel is already bound when the result
        // arrives.
        View view = inflater.inflate(R.layout.fragment_fast_sign_up_step2, container, false);
        setView(view);
        doSingUpAPI0A();
        return view;
    }

    @Override
    protected void setView(View view) {
        SPTActionBar actionbar = view.findViewById(R.id.actionbar);
        actionbar.setDisplayBack(true);
        actionbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more back-stack entries only the top page is popped; with one or
                // none this page is the first one, so the whole activity closes instead.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        SPTSelectNavigation nav = view.findViewById(R.id.fragment_fast_signup_step2_nav);
        // Only Next is shown, so the empty onClickPrev and onClickConfirm handlers are never
        // reached from this bar.
        nav.setDisplayButtonPrev(false);
        nav.setDisplayButtonNext(true);
        nav.setNextText(getString(R.string.signup_data_title_go_fast_step3));
        nav.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
            }

            @Override
            public void onClickNext() {
                doEventistAPI5();
            }

            @Override
            public void onClickConfirm() {

            }

        });

        event = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step2_txt_event);
        time = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step2_txt_time);
        fee = (SPTTextView) view.findViewById(R.id.fragment_fast_signup_step2_txt_fee);
        String eventhtml = "";
        // The event text is decoded by HTMLDecode2 and then passed through Html.fromHtml so markup
        // is dropped and plain text is shown; a null event gives an empty suffix instead of the
        // text null.
        if ( mEvent != null) {
            eventhtml = String.valueOf(Html.fromHtml(HtmlTxtNtoBR.HTMLDecode2(mEvent)));
        }
        event.setText(getString(R.string.signup_data_title_session) + eventhtml);
        time.setText(getString(R.string.signup_data_title_time) + mTime);
        // Builds a single line such as fee label, male label, space, mFee1, the "、" separator,
        // female label, space, mFee2.
        fee.setText(getString(R.string.signup_data_title_fee) + getString(R.string.signup_data_title_fee_male) + " " + mFee1 + "、" + getString(R.string.signup_data_title_fee_female) + " " + mFee2);

        he = view.findViewById(R.id.fragment_fast_signup_step2_enter_heigh);
        wet = view.findViewById(R.id.fragment_fast_signup_step2_enter_weight);
        star = view.findViewById(R.id.fragment_fast_signup_step2_enter_horoscope);
        blood = view.findViewById(R.id.fragment_fast_signup_step2_enter_blood);
        edu = view.findViewById(R.id.fragment_fast_signup_step2_enter_education);
        job1 = view.findViewById(R.id.fragment_fast_signup_step2_enter_password_work);
        company = view.findViewById(R.id.fragment_fast_signup_step2_enter_company);
        job2 = view.findViewById(R.id.fragment_fast_signup_step2_enter_company_positon);
        salary = view.findViewById(R.id.fragment_fast_signup_step2_enter_salary);
        hotel = view.findViewById(R.id.fragment_fast_signup_step2_enter_hotel);
        secretary = view.findViewById(R.id.fragment_fast_signup_step2_enter_secretary);
        // Each picker takes its limit and options from the first group of the matching list, so
        // dataSelectResult must already be loaded and each list non-empty before this view is
        // built; hotel and secretary get their listeners later from the API callbacks, while
        // company and job2 get none here.
        setSPTEnterDataView(star, DataSelectSave.dataSelectResult.getStar().get(0).getLimit(), DataSelectSave.dataSelectResult.getStar().get(0).getList(), getString(R.string.signup_data_title_horoscope_hint));
        setSPTEnterDataView(blood, DataSelectSave.dataSelectResult.getBlood().get(0).getLimit(), DataSelectSave.dataSelectResult.getBlood().get(0).getList(), getString(R.string.signup_data_title_blood_hint));
        setSPTEnterDataView(he, DataSelectSave.dataSelectResult.getHe().get(0).getLimit(), DataSelectSave.dataSelectResult.getHe().get(0).getList(), getString(R.string.signup_data_title_height_hint));
        setSPTEnterDataView(wet, DataSelectSave.dataSelectResult.getWet().get(0).getLimit(), DataSelectSave.dataSelectResult.getWet().get(0).getList(), getString(R.string.signup_data_title_weight_hint));
        setSPTEnterDataView(edu, DataSelectSave.dataSelectResult.getSchool().get(0).getLimit(), DataSelectSave.dataSelectResult.getSchool().get(0).getList(), getString(R.string.signup_data_title_education_hint));
        setSPTEnterDataView(job1, DataSelectSave.dataSelectResult.getJob1().get(0).getLimit(), DataSelectSave.dataSelectResult.getJob1().get(0).getList(), getString(R.string.signup_data_title_work_hint));
        setSPTEnterDataView(salary, DataSelectSave.dataSelectResult.getMoney().get(0).getLimit(), DataSelectSave.dataSelectResult.getMoney().get(0).getList(), getString(R.string.signup_data_title_salary_hint));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One DialogDefaultItem is made per field and reused on every click; the listener rebuilds the
     * preselected values from the current tag each time so the dialog opens on the latest choice.
     */
    private void setSPTEnterDataView(final SPTEnterDataView sptEnterDataView, final int limit, final ArrayList items,
                                     final String title) {
        final DialogDefaultItem dialog = new DialogDefaultItem(getContext());

        sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> dataTag = new ArrayList<>();
                // A null or empty tag leaves dataTag empty, so the dialog opens with nothing
                // preselected.
                if (sptEnterDataView.getTag() != null && !TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {

                    // A single-choice field keeps one value, so the whole tag is one entry; a
                    // wider limit stores several values in one tag string, which getMultiTagValue
                    // splits back into entries.
                    if (limit == 1) {
                        dataTag.add(sptEnterDataView.getTag().toString());
                    } else {
                        String[] dataTemp = StringUtils.getMultiTagValue(sptEnterDataView.getTag().toString());

                        for (String aDataTemp : dataTemp) {
                            dataTag.add(aDataTemp);
                        }
                    }
                }

                dialog.dialogd_DefaultItemSelect(limit, sptEnterDataView, items, title, dataTag);
            }
        });
    }

    /**
     * Loading is closed in the callback on both success and failure, so the spinner never outlives
     * the request.
     */
    private void doSingUpAPI0A() {
        Loading.Show(getContext());
        API.doSingUpAPI0A(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    SingUpAPI0AResult sureResult = (SingUpAPI0AResult) result;

                    // The hotel list arrives as one comma-separated string; for example "A,B"
                    // becomes two items whose text and value are both the same name, which lets
                    // the type-4 branch compare the tag against an item's text.
                    String[] list = sureResult.getList().split(",");
                    ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> data = new ArrayList<>();
                    for (int i = 0; i < list.length; i++) {
                        QuerySelectAllAPIResult.DataBean.ListBean modle = new QuerySelectAllAPIResult.DataBean.ListBean();
                        modle.setText("" + list[i]);
                        modle.setValue("" + list[i]);
                        data.add(modle);
                    }
                    // Clears the hotel view's second text and tag slot before it is wired as a
                    // type-4 picker.
                    hotel.setEnterTxt2("");
                    hotel.setTag2("");
                    setSPTEnterDataViewMulti(4, hotel, data, getString(R.string.signup_data_title_hotel_hint));
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI0A", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });

    }

    /**
     * Loads the secretaries of the hotel whose value is id; each item shows the name and stores
     * the number as its value, and the secretary picker is rewired as type 1, replacing any
     * earlier listener.
     */
    private void doSingUpAPI0B(String id) {
        Loading.Show(getContext());
        API.doSingUpAPI0B(id, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    SingUpAPI0BResult sureResult = (SingUpAPI0BResult) result;

                    ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> data = new ArrayList<>();
                    for (int i = 0; i < sureResult.getList().size(); i++) {
                        QuerySelectAllAPIResult.DataBean.ListBean modle = new QuerySelectAllAPIResult.DataBean.ListBean();
                        modle.setText(sureResult.getList().get(i).getName());
                        modle.setValue("" + sureResult.getList().get(i).getPnum());
                        data.add(modle);
                    }
                    setSPTEnterDataViewMulti(1, secretary, data, getString(R.string.signup_data_title_secretary_hint));
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doSingUpAPI0B", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });

    }

    /**
     * Only types 1 and 4 register a listener; any other type leaves the view's existing click
     * handler in place. Items may be null, and then a click opens nothing because
     * dialogd_MultiDefaultItemSelect returns at once.
     */
    private void setSPTEnterDataViewMulti(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList items, final String title) {


        switch (mType) {

            case 1:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, items, title);
                    }
                });

                break;
            case 4:
                sptEnterDataView.setOnClickEnter1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogd_MultiDefaultItemSelect(mType, sptEnterDataView, items, title);
                    }
                });

                break;

        }


    }


    /**
     * Builds a fresh single-choice dialog on every call; it has no title bar, a transparent
     * background and cannot be closed by touching outside, so the user leaves through the confirm
     * button.
     */
    public void dialogd_MultiDefaultItemSelect(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> items, String title) {
        if (items == null) return;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);

        SPTTextView dialog_select_title = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        dialog_select_title.setText(title);

        SPTSelectNavigation dialog_select_nav = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        dialog_select_nav.setDisplayButtonNext(true);
        dialog_select_nav.setDisplayButtonPrev(false);
        dialog_select_nav.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        // SELECTDEFAULT_ONE sets the adapter to single selection, and getSelectId returns the
        // value of the chosen item or an empty string when nothing is picked.
        final SelectDefaultItemAdapter adapter = new SelectDefaultItemAdapter(getContext(), items, SelectDefaultItemAdapter.SELECTDEFAULT_ONE);

        SPTRecycleView sptRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);

        dialog_select_nav.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // The Prev button is hidden in this dialog, so this dismiss is only reached if the
                // navigation view calls it anyway.
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {

                Log.e("adapter.mType", mType + "");
                Log.e("adapter.getSelectId()", adapter.getSelectId() + "");
                switch (mType) {
                    case 1:
                        // With an empty selection the view is left as it was; otherwise the item
                        // with a matching value gives its text and value to the view, and if
                        // values repeat the last match wins.
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", adapter.getSelectId() + "");
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getValue().equals(adapter.getSelectId())) {
                                    sptEnterDataView.setEnterTxt1(items.get(i).getText());
                                    sptEnterDataView.setTag(items.get(i).getValue());
                                }
                            }
                        }
                        break;

                    case 4:
                        // Hotel choice, traced: with tag A and pick B the check below fails,
                        // secretary is cleared, hotel becomes B, and doSingUpAPI0B is called with
                        // B.
                        if (!adapter.getSelectId().equals("")) {
                            Log.e("adapter.getSelectId()", adapter.getSelectId() + "");
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getValue().equals(adapter.getSelectId())) {
                                    // Re-picking the hotel whose text the tag already holds
                                    // stops the loop here, so the chosen secretary is kept and no
                                    // secretary list is reloaded.
                                    if (String.valueOf(sptEnterDataView.getTag()).equals(items.get(i).getText()))
                                        break;
                                    // A new hotel makes the old secretary invalid, so the
                                    // secretary's tag and text are cleared before the hotel takes
                                    // the new value.
                                    secretary.setTag("");
                                    secretary.setEnterTxt1("");
                                    sptEnterDataView.setEnterTxt1(items.get(i).getText());
                                    sptEnterDataView.setTag(items.get(i).getValue());

                                    // The literal value "無" has no secretary list; the secretary
                                    // picker is rewired with null items so clicking it opens
                                    // nothing, and doEventistAPI5 then sends an empty string for
                                    // it.
                                    if (!items.get(i).getValue().equals("無")) {
                                        doSingUpAPI0B(items.get(i).getValue());
                                    } else {
                                        setSPTEnterDataViewMulti(1, secretary, null, getString(R.string.signup_data_title_secretary_hint));
                                    }
                                }
                            }
                        }
                        break;

                }
                // The dialog closes after every confirm, including when nothing was selected.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        dialog.show();
    }

    private void doEventistAPI5() {
        // Seven pickers must have a non-empty tag, and company and position must have text; hotel
        // and secretary are not checked here. getTag returns an Object, so equals("") matches only
        // a tag that is the empty String.
        if (he.getTag() == null || he.getTag().equals("") ||
                wet.getTag() == null || wet.getTag().equals("") ||
                star.getTag() == null || star.getTag().equals("") ||
                blood.getTag() == null || blood.getTag().equals("") ||
                edu.getTag() == null || edu.getTag().equals("") ||
                job1.getTag() == null || job1.getTag().equals("") ||
                company.getEnterText1() == null || company.getEnterText1().equals("") ||
                job2.getEnterText1() == null || job2.getEnterText1().equals("") ||
                salary.getTag() == null || salary.getTag().equals("")) {

            // The warning's button handler does nothing, so the user stays on this page and can
            // fill in the missing fields.
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.signin_title_no_complete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            }).show();

        } else {

            final String com = company.getEnterText1();
            final String job = job2.getEnterText1();

            final String heightValue = he.getTag().toString();
            final String weightValue = wet.getTag().toString();
            final String starValue = star.getTag().toString();
            final String bloodValue = blood.getTag().toString();
            final String eduValue = edu.getTag().toString();
            final String jobValue = job1.getTag().toString();
            final String salaryValue = salary.getTag().toString();

            // An unset secretary is sent as an empty string instead of failing the check above.
            String secretaryValue = "";
            if (secretary.getTag() != null) {
                secretaryValue = secretary.getTag().toString();
            }

            Loading.Show(getContext());
            // The first argument is the fixed string "5"; after id and token come height, weight,
            // horoscope, blood, education, job category, position text, company text, salary and
            // secretary, in that order.
            API.doEventistAPI5("5", mId, mToken, heightValue, weightValue, starValue, bloodValue, eduValue, jobValue, job, com, salaryValue, secretaryValue, new Interface.BasicCallback() {
                @Override
                public void callback(BasicResult result) {
                    Loading.Close();
                    // If the fragment has been detached by the time the reply arrives, getContext
                    // is null and the method returns before it touches the Toast or the fragment
                    // manager.
                    if (getContext() == null) return;
                    if (result.getResult() == 1) {
                        EventistAPI4Result sureResult = (EventistAPI4Result) result;
                        // Forwards the original arguments with the fixed string "Step1" placed
                        // before mNote3.
                        FastSignUpStep3Fragment nextFragment = FastSignUpStep3Fragment.newInstance(mToken, mId, mEvent, mTime, mFee1, mFee2, "Step1", mNote3);
                        // Uses add with addToBackStack instead of replace, so Back returns to this
                        // page with its selections still in place; commitAllowingStateLoss avoids
                        // the exception commit would throw after state has been saved.
                        getFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .add(R.id.fragment_layout, nextFragment)
                                .commitAllowingStateLoss();
                    } else {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        Log.e("doEventistAPI5", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                    }
                }
            });
        }
    }
}
