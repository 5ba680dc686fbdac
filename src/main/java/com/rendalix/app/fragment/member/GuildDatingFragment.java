/*
 * Builds a screen where the user picks a place and collects four or five date-and-time slots, then
 * sends them as one invitation for the id passed in. The isReSelect argument chooses between two
 * paths: load places with API17 (prefilling the first place) and send with API18, or load places
 * with API10 and send with API0903. The add button runs API11 for the chosen place and keeps the
 * response in api1311Result. doFatherData turns it into a date list, and picking a date fills the
 * time list through doChildData. Confirming the date dialog appends one slot to arrayDateSeleted,
 * which the on-screen adapter shares. Tags on the place, date and time fields carry the chosen
 * values between these steps.
 */
package com.rendalix.app.fragment.member;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.DateSeletedAdapter;
import com.rendalix.app.adapter.SelectAdapter;
import com.rendalix.app.adapter.SelectStringAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.InviteAPI10Result;
import com.rendalix.app.api.api_database.InviteAPI11Result;
import com.rendalix.app.api.api_database.InviteAPI17Result;
import com.rendalix.app.api.api_database.TxtSelectResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.tools.DialogEdit;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.utils.DialogUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEnterDataView;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

/**
 * The fragment holds its selection state in fields and view tags, so the dialogs and network
 * callbacks all read and write the same lists rather than passing values to each other.
 */
public class GuildDatingFragment extends BaseCommonFragment {

    private static final String TAG = "GuildDatingFragment";

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    public static String ARG_PARAM1 = "beau";
    public static String ARG_PARAM2 = "id";
    public static String ARG_PARAM3 = "isReselect";

    /**
     * mBeau is shown in the header label, mId is sent with every load and send request, and
     * isReSelect picks the load and send endpoints.
     */
    private String mBeau;
    private String mId;
    private boolean isReSelect;

    /**
     * Dialog type codes. FATHER_DATA gives the list dialog the date title and makes its confirm
     * rebuild the time list; any other value gets the time title.
     */
    private static final int FATHER_DATA = 1;
    private static final int CHILD_DATA= 2;

    private SPTRecycleView sptRecycleView;
    private DateSeletedAdapter adapter;
    private SPTEnterDataView sptEDPlace;
    /**
     * Date entries built from api1311Result; each entry's gid is its index in that response's
     * list.
     */
    private ArrayList arrayListFather = new ArrayList();
    /**
     * Time entries for the date last picked; this list stays empty until a date is chosen after
     * each API11 load.
     */
    private ArrayList arrayListChild = new ArrayList();
    /**
     * The date and time fields of the most recently opened date dialog; their tags hold the chosen
     * date value and time value.
     */
    private SPTEnterDataView sptEnterDataF, sptEnterDataC;
    private DialogEdit dialogEdit;

    /**
     * Slots chosen so far, shared with the on-screen adapter; each slot's text is "date time" and
     * its value is the time entry's value.
     */
    private ArrayList<TxtSelectResult.TextBean> arrayDateSeleted = new ArrayList<>();
    /**
     * Last successful API11 response; doChildData indexes into its list by the date's gid.
     */
    private InviteAPI11Result api1311Result;

    /**
     * Send accepts only 4 or 5 slots inclusive; adding is refused once 5 are held.
     */
    private static final int SELECT_TIME_MIN = 4;
    private static final int SELECT_TIME_MAX = 5;

    public GuildDatingFragment() {

    }

    /**
     * Factory that stores the three values as arguments, so they are read again in onCreate when
     * the fragment is created.
     */
    public static GuildDatingFragment newInstance(String beau, String id, boolean isReSelect) {
        GuildDatingFragment fragment = new GuildDatingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, beau);
        args.putString(ARG_PARAM2, id);
        args.putBoolean(ARG_PARAM3, isReSelect);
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
        // Without arguments the fields keep null and false, so the normal API10 path runs with a
        // null id.
        if (getArguments() != null) {
            mBeau = getArguments().getString(ARG_PARAM1);
            mId = getArguments().getString(ARG_PARAM2);
            isReSelect = getArguments().getBoolean(ARG_PARAM3);
        }
        Log.i(TAG, "");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guild_dating, container, false);
        // setView must run before the loaders because their callbacks use sptEDPlace and
        // dialogEdit, which it assigns; setGrid creates the adapter that doNewBranchDate later
        // notifies.
        setView(view);
        setGrid(view);
        // Reselect loads the existing invitation's places; otherwise the branch place list is
        // loaded for mId.
        if (isReSelect)
            doInviteAPI17();
        else
            doInviteAPI10();
        return view;
    }

    @Override
    protected void setView(View view) {
        dialogEdit = new DialogEdit(getContext());
        sptEDPlace = view.findViewById(R.id.fragment_guild_dating_place_sptEd);
        SPTTextView spttxtBeau = view.findViewById(R.id.fragment_guild_dating_beau_spttxt);
        // The header shows the label string followed directly by mBeau, with no separator added.
        spttxtBeau.setText(getString(R.string.date_record_dialog_beau)+mBeau);

        SPTActionBar sptActionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        sptActionBar.setDisplayBack(true);
        sptActionBar.setCenterText(getString(R.string.guild_dating));
        sptActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one back stack entry the fragment pops back; otherwise it is the
                // only screen and the whole activity closes.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        SPTImageView sptImageView = view.findViewById(R.id.fragment_guild_add_sptimg);
        sptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetching times happens on each tap, so each new date dialog reflects the place
                // currently selected.
                doInviteAPI11();
            }
        });

        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) view.findViewById(R.id.fragment_guild_nav);
        // Only the Next button is shown on the main screen, relabelled as send.
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setNextText(getString(R.string.guild_dating_send));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
            }

            @Override
            public void onClickNext() {
                Log.e("send",arrayDateSeleted.size()+"");
                // A null place tag means no place is chosen yet; a warning is shown and nothing is
                // sent.
                if (sptEDPlace.getTag()==null) {
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.date_record_dialog_select_plz_select), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
                } else {
                    // Slot count checks, in order: 0 slots, fewer than 4, more than 5. For
                    // example, 3 slots gets the minimum warning, and 4 or 5 go through.
                    if (arrayDateSeleted.size() == 0) {
                        DialogUtils.showWarningDialog(getActivity(), getString(R.string.date_record_dialog_select_plz_select), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                    } else if (arrayDateSeleted.size() < SELECT_TIME_MIN) {
                        DialogUtils.showWarningDialog(getActivity(), getString(R.string.date_record_dialog_select_plz_select_min_is_4), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                    } else if (arrayDateSeleted.size() > SELECT_TIME_MAX) {
                        DialogUtils.showWarningDialog(getActivity(), getString(R.string.date_record_dialog_select_plz_select_maz_is_5), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                    } else {
                        // The send endpoint follows the same isReSelect choice that picked the
                        // loader.
                        if (isReSelect)
                            doInviteAPI18();
                        else
                            doInviteAPI0903();
                    }
                }
            }

            @Override
            public void onClickConfirm() {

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

    /**
     * Opens the dialog that builds one slot. sptEnterDataF and sptEnterDataC are reassigned on
     * each call, so doNewBranchDate reads the fields of the dialog just confirmed.
     */
    public void dialogSelectDate() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the layout's own background shows around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touching outside does not close it; only the cancel or confirm button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select_date);

        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_join_dialog_nav);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(true);

        sptEnterDataF = (SPTEnterDataView) dialog.findViewById(R.id.dialog_enter_date);
        sptEnterDataC = (SPTEnterDataView) dialog.findViewById(R.id.dialog_enter_time);
        sptSelectNavigation.setPrevText(getContext().getString(R.string.date_record_dialog_cancel));
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));
        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                // Cancel closes the dialog without adding a slot.
                dialog.dismiss();

            }

            @Override
            public void onClickNext() {
                // Confirm closes the dialog first and then tries to add the slot; doNewBranchDate
                // returns silently if the date or time is missing.
                dialog.dismiss();
                doNewBranchDate();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        sptEnterDataF.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty date list, for example when API11 returned no dates, shows a warning
                // instead of the picker.
                if (arrayListFather.size() == 0) {
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_teacher_no_booking_date), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();
                } else {
                    // Selecting a date here also rebuilds arrayListChild and clears the time
                    // field; see dialogd_select.
                    dialogd_select(FATHER_DATA, sptEnterDataF, arrayListFather);
                }
            }
        });

        sptEnterDataC.setOnClickEnter1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time list is cleared on every API11 load and filled only when a date is
                // picked, so an empty list means no date has been chosen yet.
                if (arrayListChild == null || arrayListChild.size() == 0) {
                    DialogUtils.showWarningDialog(getActivity(), getString(R.string.loveclass_booking_plz_select_date), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();
                } else {
                    dialogd_selectString(CHILD_DATA, sptEnterDataC, arrayListChild);
                }

            }
        });
        dialog.show();
    }


    private void doNewBranchDate() {

        // A missing date or time adds nothing and shows no message.
        if (sptEnterDataF.getEnterText1().equals(""))
            return;

        if (sptEnterDataC.getEnterText1().equals(""))
            return;

        TxtSelectResult.TextBean date = new TxtSelectResult.TextBean();
        // The slot's text joins the two field texts with one space; for date "D" and time "T" the
        // text is "D T".
        date.setText(sptEnterDataF.getEnterText1() + " " + sptEnterDataC.getEnterText1());
        // Only the time's tag is stored as the value, so the date must be carried by the time
        // values doChildData copied from the response.
        date.setValue(sptEnterDataC.getTag().toString());
        for (int i = 0; i < arrayDateSeleted.size(); i++) {
            Log.e("arrayDateSeleted", arrayDateSeleted.get(i).getText() + "/" + arrayDateSeleted.get(i).getValue());
            // A slot counts as a duplicate when an existing slot's text contains the new text, not
            // only when the two are equal; a toast is shown and nothing is added.
            if (arrayDateSeleted.get(i).getText().contains(date.getText())) {
                Toast.makeText(getContext(), getString(R.string.date_record_dialog_select_this_time_is_same), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        arrayDateSeleted.add(date);
        // The adapter holds the same list object, so notifying it is enough to show the new row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the date list from api1311Result, shown by its mask text with its date as the
     * value. Setting gid to the index i lets dialogd_select map a chosen row back to the
     * response's entry; for the third date, gid is 2 and doChildData reads list entry 2.
     */
    private void doFatherData() {
        arrayListFather.clear();
        for (int i = 0; i < api1311Result.getList().size(); i++) {
            TxtSelectResult.TextBean date = new TxtSelectResult.TextBean();
            date.setText(api1311Result.getList().get(i).getMask());
            date.setValue(api1311Result.getList().get(i).getDate());
            date.setGid(i);
            arrayListFather.add(date);
        }
    }

    /**
     * Rebuilds the time list for the response entry at index id, copying each time's text and
     * value. The entries get no gid because dialogd_selectString matches on value instead.
     */
    private void doChildData(int id) {
        arrayListChild.clear();
        Log.e("doChildData getTime", api1311Result.getList().get(id).getTime()+"");
        for (int i = 0; i < api1311Result.getList().get(id).getTime().size(); i++) {
            TxtSelectResult.TextBean date = new TxtSelectResult.TextBean();
            date.setText(api1311Result.getList().get(id).getTime().get(i).getText());
            date.setValue(api1311Result.getList().get(id).getTime().get(i).getValue());
            arrayListChild.add(date);
        }
    }


    /**
     * The adapter is built over arrayDateSeleted itself, not a copy, so later additions need only
     * a notify.
     */
    private void setGrid(View view) {
        adapter = new DateSeletedAdapter(getContext(), arrayDateSeleted);

        sptRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_guild_list_sptrecycleview);
        // One column gives a plain vertical list of slots with dividers between rows.
        sptRecycleView.setColumnNumber(1);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);
    }


    /**
     * Single-choice list dialog used for dates. Its confirm copies the chosen entry's text into
     * the field and its value into the field's tag.
     */
    public void dialogd_select(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> arrayListSelect) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);


        SPTTextView sptTextView = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        if (mType == FATHER_DATA) {
            sptTextView.setText(getString(R.string.loveclass_booking_plz_select_date));
        } else {
            sptTextView.setText(getString(R.string.loveclass_booking_plz_select_time));
        }
        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));

        // -1 means no preselection; it stays -1 when the field has no tag, an empty tag, or a tag
        // that matches no entry.
        int selectedIndex = -1;

        if (sptEnterDataView.getTag() != null) {
            if (!TextUtils.isEmpty(sptEnterDataView.getTag().toString())) {
                // The first entry whose value equals the field's tag gives the preselected index.
                // That index is a list position, and for the date list it equals the gid the
                // confirm handler compares against.
                for (int i = 0; i < arrayListSelect.size(); i++) {
                    if (TextUtils.equals(arrayListSelect.get(i).getValue(), sptEnterDataView.getTag().toString())) {

                        selectedIndex = i;
                        break;
                    }
                }
            }
        }

        final SelectAdapter adapter = new SelectAdapter(getContext(), arrayListSelect, SelectAdapter.SELECT_ONE);
        adapter.setSelectId(selectedIndex);

        SPTRecycleView sptRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();

            }

            @Override
            public void onClickNext() {
                // With nothing selected, confirm just closes the dialog and leaves the field
                // unchanged.
                if (adapter.getSelectId() != -1) {
                    Log.e("textBeanArrayList",arrayListSelect+"");
                    Log.e("adapter.getSelectId()",adapter.getSelectId()+"");
                    for (int i = 0; i < arrayListSelect.size(); i++) {
                        // The adapter's select id is matched against each entry's gid, so this
                        // lookup relies on entries that carry a gid, as the date entries do.
                        if (arrayListSelect.get(i).getGid() == adapter.getSelectId()) {
                            sptEnterDataView.setEnterTxt1(arrayListSelect.get(i).getText());
                            sptEnterDataView.setTag(arrayListSelect.get(i).getValue());
                        }
                    }
                    // Picking a date rebuilds the time list from that day's entries, using the
                    // selected id as the index into api1311Result, and clears the earlier time,
                    // whose value holds the old date.
                    if (mType == FATHER_DATA) {
                        doChildData(adapter.getSelectId());
                        sptEnterDataC.setEnterTxt1("");
                        sptEnterDataC.setTag(null);
                    }

                }
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });


        dialog.show();
    }

    /**
     * Single-choice dialog for the time list, whose adapter reports the selection as the entry's
     * value string rather than an index. Nothing is preselected, so a reopened time picker starts
     * blank.
     */
    public void dialogd_selectString(final int mType, final SPTEnterDataView sptEnterDataView, final ArrayList<TxtSelectResult.TextBean> arrayListSelect) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_dialog_select);


        SPTTextView sptTextView = (SPTTextView) dialog.findViewById(R.id.dialog_select_title);
        if (mType == FATHER_DATA) {
            sptTextView.setText(getString(R.string.loveclass_booking_plz_select_date));
        } else {
            sptTextView.setText(getString(R.string.loveclass_booking_plz_select_time));
        }
        SPTSelectNavigation sptSelectNavigation = (SPTSelectNavigation) dialog.findViewById(R.id.dialog_select_nav);
        sptSelectNavigation.setDisplayButtonNext(true);
        sptSelectNavigation.setDisplayButtonPrev(false);
        sptSelectNavigation.setNextText(getContext().getString(R.string.date_record_dialog_sure));


        final SelectStringAdapter adapter = new SelectStringAdapter(getContext(), arrayListSelect, SelectStringAdapter.SELECTSTRING_ONE);

        SPTRecycleView sptRecycleView = (SPTRecycleView) dialog.findViewById(R.id.dialog_select_sptrecycleview);
        sptRecycleView.drawDivider();
        sptRecycleView.setAdapter(adapter);

        sptSelectNavigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();

            }

            @Override
            public void onClickNext() {
                // An empty select id means nothing was chosen, and the field keeps its previous
                // time.
                if (!adapter.getSelectId().equals("")) {
                    Log.e("adapter.getSelectId()",adapter.getSelectId()+"");
                    for (int i = 0; i < arrayListSelect.size(); i++) {
                        // The chosen entry is found by comparing values, so times that share a
                        // value would all match, and the last match wins.
                        if (arrayListSelect.get(i).getValue().equals(adapter.getSelectId())) {
                            sptEnterDataView.setEnterTxt1(arrayListSelect.get(i).getText());
                            sptEnterDataView.setTag(arrayListSelect.get(i).getValue());
                        }
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        dialog.show();
    }


    /**
     * Loads the place choices for mId. The loading indicator is closed first in the callback so it
     * also closes on failure.
     */
    private void doInviteAPI10() {
        Loading.Show(getContext());
        API.doInviteAPI10("invite_branch", mId, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    InviteAPI10Result inviteResult = (InviteAPI10Result) result;

                    // The response is copied into text/value entries, the format the place
                    // selector takes.
                    ArrayList<TxtSelectResult.TextBean> textBeanArrayList = new ArrayList<>();

                    for (int i = 0; i < inviteResult.getList().size(); i++) {
                        TxtSelectResult.TextBean date = new TxtSelectResult.TextBean();
                        date.setText(inviteResult.getList().get(i).getText());
                        date.setValue(inviteResult.getList().get(i).getValue());
                        textBeanArrayList.add(date);
                    }


                    // The place field becomes clickable only after a successful load, so after a
                    // failure tapping it does nothing.
                    sptEDPlace.setOnClickEnter1(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The selector receives the response's limit and the field itself. The
                            // field's tag is what doInviteAPI11 and send later read as the place
                            // value.
                            dialogEdit.dialogd_EditSelect(inviteResult.getLimit(),sptEDPlace, textBeanArrayList, getContext().getString(R.string.date_record_date_detail_select_place),null);
                        }
                    });

                } else {
                    // On failure the server message is shown and the field gets no click handler.
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI10", "Error = " + result.getError() + "Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Fetches the bookable dates and times for the chosen place and then opens the slot dialog.
     * The checks below stop the request before any loading indicator appears.
     */
    private void doInviteAPI11() {

        // The tag is checked for null separately because the next check calls equals on it.
        if (sptEDPlace.getTag() == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.date_record_dialog_select_place_plz), Toast.LENGTH_SHORT).show();
            return;
        }

        if (sptEDPlace.getTag().equals("")) {
            Toast.makeText(getContext(), getContext().getString(R.string.date_record_dialog_select_place_plz), Toast.LENGTH_SHORT).show();
            return;
        }

        // Five slots are the most a send may carry, so no sixth can be added.
        if (arrayDateSeleted.size() >= SELECT_TIME_MAX) {
            DialogUtils.showWarningDialog(getActivity(), getString(R.string.date_record_dialog_select_plz_select_maz_is_5), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).show();
            return;
        }

        Loading.Show(getContext());
        API.doInviteAPI11("invite_branchtime", sptEDPlace.getTag().toString(), new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    // Both lists are emptied before the new response is stored, so a time from the
                    // previous place cannot be offered before a new date is picked.
                    arrayListFather.clear();
                    arrayListChild.clear();
                    api1311Result = (InviteAPI11Result) result;

                    doFatherData();
                    // The dialog opens only on success, after the date list is built, so its date
                    // field has entries to show.
                    dialogSelectDate();
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI10", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Reselect loader: like doInviteAPI10, but the first returned place is also written into the
     * field's text and tag, so adding and sending can go ahead without opening the place selector.
     */
    private void doInviteAPI17() {
        Loading.Show(getContext());
        API.doInviteAPI17("invite_branch_resel", mId, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    final InviteAPI17Result inviteResult = (InviteAPI17Result) result;

                    sptEDPlace.setEnterTxt1(inviteResult.getList().get(0).getText());
                    sptEDPlace.setTag(inviteResult.getList().get(0).getValue());
                    ArrayList<TxtSelectResult.TextBean> textBeanArrayList = new ArrayList<>();

                    for (int i = 0; i < inviteResult.getList().size(); i++) {
                        TxtSelectResult.TextBean date = new TxtSelectResult.TextBean();
                        date.setText(inviteResult.getList().get(i).getText());
                        date.setValue(inviteResult.getList().get(i).getValue());
                        textBeanArrayList.add(date);
                    }


                    sptEDPlace.setOnClickEnter1(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // inviteResult is final so the click listener can still use it after
                            // the callback returns.
                            dialogEdit.dialogd_EditSelect(inviteResult.getLimit(),sptEDPlace, textBeanArrayList, getContext().getString(R.string.date_record_date_detail_select_place),null);
                        }
                    });

                } else {
                    // On failure the place field stays empty and has no click handler.
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI17", "Error = " + result.getError() + "Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Sends the slots again for mId. Values and texts are joined in list order with commas; for
     * values "a" and "b" mValue is "a,b", and the texts follow the same order, so the nth parts
     * belong together.
     */
    private void doInviteAPI18() {
        String mValue = "";
        String mText = "";
        for (int i = 0; i < arrayDateSeleted.size(); i++) {
            if (i == 0) {
                mValue = arrayDateSeleted.get(i).getValue();
                mText = arrayDateSeleted.get(i).getText();
            } else {
                mValue = mValue + "," + arrayDateSeleted.get(i).getValue();
                mText = mText + "," + arrayDateSeleted.get(i).getText();
            }
        }

        Loading.Show(getContext());
        // The place is not sent on this path, only the id and the joined slots.
        API.doInviteAPI18("invite_send_resel", mId, mValue, mText, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    // On success only a toast is shown and the screen stays open, unlike
                    // doInviteAPI0903.
                    Toast.makeText(getContext(), getString(R.string.date_record_dialog_select_send), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI18", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * First-time send: joins slot values and texts with commas in the same way as doInviteAPI18,
     * and also sends the place tag. The send handler already checked that the tag is not null.
     */
    private void doInviteAPI0903() {

        String mValue = "";
        String mText = "";
        for (int i = 0; i < arrayDateSeleted.size(); i++) {
            if (i == 0) {
                mValue = arrayDateSeleted.get(i).getValue();
                mText = arrayDateSeleted.get(i).getText();
            } else {
                mValue = mValue + "," + arrayDateSeleted.get(i).getValue();
                mText = mText + "," + arrayDateSeleted.get(i).getText();
            }
        }
        Loading.Show(getContext());
        API.doInviteAPI0903("invite_send", "branch", mId, sptEDPlace.getTag().toString(), mValue, mText, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {

                    Toast.makeText(getContext(), getString(R.string.date_record_dialog_select_send), Toast.LENGTH_SHORT).show();
                    // A successful send closes the whole activity, not just this fragment.
                    getActivity().finish();
                } else {
                    // On failure the slots are kept, so the user can retry the send without
                    // building them again.
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doInviteAPI0903", "Error = " + result.getError() + "Error Msg = " + result.getMsg());
                }
            }
        });
    }

}
