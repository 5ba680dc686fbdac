/*
 * Collects member search criteria (ID, city, age range, height range and a gender switch) and
 * hands them either to a new results fragment or back to the hosting activity. Each choice field
 * is read-only and opens a selection dialog from dialogd_DefaultItemSelect. The dialog writes the
 * chosen item's display text into the field and its value into the field's tag. saveData later
 * turns those tags into numbers in searchJsonObject, using -1 for an empty bound. The option lists
 * come from DataSelectSave.dataSelectResult, which must already be loaded when setView runs.
 */
package com.rendalix.app.fragment.member;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rendalix.app.R;
import com.rendalix.app.adapter.SelectDefaultItemAdapter;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.jsonobject.SearchJsonObject;
import com.rendalix.app.listener.OnClickSearchPageListener;
import com.rendalix.app.tools.DataSelectSave;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.tools.SPTSwitchButtonSearch;
import com.rendalix.app.view.SPTEditText;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

public class MemberSearchFragment extends BaseCommonFragment {
    private static final String TAG = MemberSearchFragment.class.getSimpleName();

    /**
     * A single instance is refilled by each saveData call rather than created per search.
     */
    private SearchJsonObject searchJsonObject = new SearchJsonObject();

    private OnClickSearchPageListener mOnClickSearchPageListener;

    /**
     * mId takes typed text. The other five are choice fields whose chosen value is kept in the
     * tag, not the text.
     */
    private SPTEditText mId, mCity, mYear1, mYear2, mHigh1, mHigh2;
    private SPTSwitchButtonSearch sptSwitchButtonSearch;

    public static MemberSearchFragment newInstance() {
        MemberSearchFragment fragment = new MemberSearchFragment();
        return fragment;
    }

    public MemberSearchFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // When the activity does not implement OnClickSearchPageListener, the field stays null
            // and both buttons only log an error.
            mOnClickSearchPageListener = (OnClickSearchPageListener) getActivity();
        } catch (ClassCastException e) {
            mOnClickSearchPageListener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_search, container, false);
        setView(view);

        return view;
    }

    @Override
    protected void setView(View view) {
        mId = (SPTEditText) view.findViewById(R.id.member_search_id);

        mCity = (SPTEditText) view.findViewById(R.id.member_search_area);
        mYear1 = (SPTEditText) view.findViewById(R.id.member_search_year1);
        mYear2 = (SPTEditText) view.findViewById(R.id.member_search_year2);
        mHigh1 = (SPTEditText) view.findViewById(R.id.member_search_high1);
        mHigh2 = (SPTEditText) view.findViewById(R.id.member_search_high2);

        sptSwitchButtonSearch = (SPTSwitchButtonSearch) view.findViewById(R.id.member_search_genger_switch_btn);

        SPTTextView sptTextViewMatch = (SPTTextView) view.findViewById(R.id.member_search_match);
        sptTextViewMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSearchPageListener != null) {
                    mOnClickSearchPageListener.showDrawerLayout(false);
                    // saveData must run before clearData, because clearData empties the texts and
                    // tags that saveData reads. The saved object keeps the criteria while the form
                    // is reset for the next search. Only the five choice fields are reset; the ID
                    // text and gender switch keep their state.
                    saveData();
                    clearData();
                    // Search Page Add ViewPage
                    getFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.fragment_layout, MemberSearchMatchFragment.newInstance(searchJsonObject))
                            .commit();

                } else {
                    Log.e(TAG, "mOnClickSwitchPageListener is null");
                }
            }
        });

        SPTImageView sptImageViewBack = (SPTImageView) view.findViewById(R.id.member_search_back);
        sptImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSearchPageListener != null) {
                    mOnClickSearchPageListener.showDrawerLayout(false);
                    // Unlike the match button, this path does not clear the form, so the criteria
                    // stay visible and are handed to the activity through showSearchJsonObject.
                    saveData();
                    mOnClickSearchPageListener.showSearchJsonObject(searchJsonObject);
                } else {
                    Log.e(TAG, "mOnClickSwitchPageListener is null");
                }
            }
        });

        // City
        setSPTEditText(mCity, 1, DataSelectSave.dataSelectResult.getSearch_area().get(0).getList(), getString(R.string.signup_data_title_location_hint));
        // Non-focusable but clickable, so the keyboard never opens and a tap goes straight to the
        // listener that shows the dialog. The city list is read once here, while the age and
        // height lists are read again on each tap.
        mCity.setFocusable(false);
        mCity.setClickable(true);

        // Age
        mYear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first age field is offered only values at or above the second field's saved
                // value. With mYear2's tag at "30", an entry with value 25 is dropped and 30 or 35
                // are kept. An empty mYear2 shows the full list. Every list value must parse as an
                // integer, or Integer.valueOf throws.
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = DataSelectSave.dataSelectResult.getSearch_age1().get(0).getList();
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> listNew = new ArrayList<>();
                if (TextUtils.isEmpty(mYear2.getText())) {
                    listNew.addAll(list);
                } else {
                    int year = Integer.parseInt(mYear2.getTag().toString());
                    for (QuerySelectAllAPIResult.DataBean.ListBean listBean : list) {
                        if (Integer.valueOf(listBean.getValue()) >= year) {
                            listNew.add(listBean);
                        }
                    }
                }
                dialogd_DefaultItemSelect(1, mYear1, listNew, (getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old)));
            }
        });
        mYear1.setFocusable(false);
        mYear1.setClickable(true);
        mYear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of mYear1: with mYear1's tag at "30", only values of 30 or below are
                // offered.
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = DataSelectSave.dataSelectResult.getSearch_age2().get(0).getList();
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> listNew = new ArrayList<>();
                if (TextUtils.isEmpty(mYear1.getText())) {
                    listNew.addAll(list);
                } else {
                    int year = Integer.parseInt(mYear1.getTag().toString());
                    for (QuerySelectAllAPIResult.DataBean.ListBean listBean : list) {
                        if (Integer.valueOf(listBean.getValue()) <= year) {
                            listNew.add(listBean);
                        }
                    }
                }
                dialogd_DefaultItemSelect(1, mYear2, listNew, (getString(R.string.signin_title_select) + getString(R.string.signup_data_title_target_old)));
            }
        });
        mYear2.setFocusable(false);
        mYear2.setClickable(true);

        // High
        mHigh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height pair filters the other way round from the age pair. mHigh1 keeps
                // values at or below mHigh2's tag, so with mHigh2 at "170", a value of 175 is
                // dropped.
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = DataSelectSave.dataSelectResult.getSearch_he1().get(0).getList();
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> listNew = new ArrayList<>();
                if (TextUtils.isEmpty(mHigh2.getText())) {
                    listNew.addAll(list);
                } else {
                    int size = Integer.parseInt(mHigh2.getTag().toString());
                    for (QuerySelectAllAPIResult.DataBean.ListBean listBean : list) {
                        if (Integer.valueOf(listBean.getValue()) <= size) {
                            listNew.add(listBean);
                        }
                    }
                }
                dialogd_DefaultItemSelect(1, mHigh1, listNew, (getString(R.string.signup_data_title_height_hint)));
            }
        });
        mHigh1.setFocusable(false);
        mHigh1.setClickable(true);
        mHigh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mHigh2 keeps only values at or above mHigh1's saved value, or the whole list
                // when mHigh1 is empty.
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> list = DataSelectSave.dataSelectResult.getSearch_he2().get(0).getList();
                ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> listNew = new ArrayList<>();
                if (TextUtils.isEmpty(mHigh1.getText())) {
                    listNew.addAll(list);
                } else {
                    int size = Integer.parseInt(mHigh1.getTag().toString());
                    for (QuerySelectAllAPIResult.DataBean.ListBean listBean : list) {
                        if (Integer.valueOf(listBean.getValue()) >= size) {
                            listNew.add(listBean);
                        }
                    }
                }
                dialogd_DefaultItemSelect(1, mHigh2, listNew, (getString(R.string.signup_data_title_height_hint)));
            }
        });
        mHigh2.setFocusable(false);
        mHigh2.setClickable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //  Save Search Data
    private void saveData() {

        // A checked switch stores gender 0, an unchecked one stores 1.
        if (sptSwitchButtonSearch.isChecked()) {
            searchJsonObject.setGender(0);
        } else {
            searchJsonObject.setGender(1);
        }

        searchJsonObject.setCity(mCity.getText().toString());

        searchJsonObject.setId(mId.getText().toString());

        searchJsonObject.setId(mId.getText().toString());

        // This call replaces the city text stored above with the chosen city's value. When the tag
        // is null, meaning the dialog never set one, it stores "" instead.
        searchJsonObject.setCity(mCity.getTag() == null ? "" : mCity.getTag().toString());

        // Age
        if (TextUtils.isEmpty(mYear1.getText())) {
            // -1 marks an unset bound. Otherwise the tag holds the chosen item's value, so "25"
            // becomes 25. The tag is parsed only when the text is non-empty, because the dialog
            // sets both together.
            searchJsonObject.setYear1(-1);
        } else {
            searchJsonObject.setYear1(Integer.parseInt(mYear1.getTag().toString()));
        }
        if (TextUtils.isEmpty(mYear2.getText())) {
            searchJsonObject.setYear2(-1);
        } else {
            searchJsonObject.setYear2(Integer.parseInt(mYear2.getTag().toString()));
        }

        // High
        if (TextUtils.isEmpty(mHigh1.getText())) {
            searchJsonObject.setHigh1(-1);
        } else {
            searchJsonObject.setHigh1(Integer.parseInt(mHigh1.getTag().toString()));
        }

        if (TextUtils.isEmpty(mHigh2.getText())) {
            searchJsonObject.setHigh2(-1);
        } else {
            searchJsonObject.setHigh2(Integer.parseInt(mHigh2.getTag().toString()));
        }
    }

    private void clearData() {
        // Resets the text and tag of each choice field together, so the range filters and saveData
        // treat every choice field as empty again.
        mCity.setText("");
        mCity.setTag("");
        mYear1.setText("");
        mYear1.setTag("");
        mYear2.setText("");
        mYear2.setTag("");
        mHigh1.setText("");
        mHigh1.setTag("");
        mHigh2.setText("");
        mHigh2.setTag("");
    }

    /************* Alert Item Select ***********************************************************/

    private void setSPTEditText(final SPTEditText sptEditText, final int num, final ArrayList arrayList, final String title) {
        // The list and title are captured when the listener is bound, so this field's dialog
        // always offers the same entries.
        sptEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogd_DefaultItemSelect(num, sptEditText, arrayList, title);
            }
        });

    }

    public void dialogd_DefaultItemSelect(final int mType, final SPTEditText sptEditText, ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> textBeanArrayList, String title) {
        // Builds a new dialog on every call, with no title bar, a transparent window background
        // and no dismissal by touching outside. It therefore closes through its navigation buttons
        // or the back key.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);

        SPTTextView sptTextView = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        sptTextView.setText(title);

        final SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        // Only the next button is shown, labelled as the confirm action; the hidden prev button
        // would just dismiss.
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        final ArrayList<QuerySelectAllAPIResult.DataBean.ListBean> listBeen = textBeanArrayList;

        // mType goes to the adapter and also gates the write-back in onClickNext; every call in
        // this fragment passes 1.
        final SelectDefaultItemAdapter selectDefaultItemAdapter = new SelectDefaultItemAdapter(getContext(), listBeen, mType);

        SPTRecycleView sptRecycleViewLoveClassList = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleViewLoveClassList.drawDivider();
        sptRecycleViewLoveClassList.setAdapter(selectDefaultItemAdapter);

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {

                // Nothing is written when getSelectId returns "". Otherwise the list is scanned
                // for entries whose value matches, and if several match, the last one wins. The
                // text goes into the field for display, and the value goes into the tag for
                // saveData and the range filters.
                if (mType == 1 && !selectDefaultItemAdapter.getSelectId().equals("")) {
                    Log.e("adapter.getSelectId()", "" + selectDefaultItemAdapter.getSelectId());
                    for (int i = 0; i < listBeen.size(); i++) {
                        if (listBeen.get(i).getValue().equals(selectDefaultItemAdapter.getSelectId())) {
                            sptEditText.setText(listBeen.get(i).getText());
                            sptEditText.setTag(listBeen.get(i).getValue());
                        }
                    }
                }

                // The dialog closes whether or not a selection was written; with no selection, the
                // field keeps its previous text and tag.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() { }
        });

        dialog.show();
    }
}
