/*
 * Loads one member's profile from the server by member number and shows it as a photo pager plus
 * many text fields, under a bar of buttons to contact, message, gift, block or favorite that
 * member. onCreate reads the member number and an optional prior result from the arguments.
 * onCreateView wires the buttons in setView, then checkResult starts the server queries. A
 * successful profile query stores result1 and calls setResultView, which fills the views, reads
 * the block and like flags, redraws the buttons and builds the message page. Later block or like
 * toggles flip the shared isBlock and isLike flags only after the server accepts them, then redraw
 * through controlHide and controlLike.
 */
package com.rendalix.app.fragment.membersetting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.activity.other.GuildActivity;
import com.rendalix.app.adapter.PhotoPagerAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.QueryAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.fragment.home.MessageRecordSendFragment;
import com.rendalix.app.fragment.member.GuildDatingFragment;
import com.rendalix.app.listener.OnClickNavSelectDialogListener;
import com.rendalix.app.tools.DialogShow;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.tools.SPTSelectNavigation;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTSignUpPageNavigation;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Shows a member's profile and the controls to contact, send gifts to, block or like that member.
 * Use the {@link MemberPersonalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MemberPersonalFragment extends BaseCommonFragment implements OnClickNavSelectDialogListener {

    /**
     * Log tag for this fragment's own messages; some calls below use other literal tags instead.
     */
    private static final String TAG = "MemberPersonalFragment";
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings or the
     * arguments are lost.
     */
    public static String ARG_PARAM1 = "mem_num";
    public static String ARG_PARAM2 = "QueryAPIResult";

    /**
     * Like state sent to doLikeList2API and matched in its switch; case labels need compile-time
     * constants, which these final strings are.
     */
    private static final String LIKE_NORMAL = "0";
    private static final String LIKE_LIKE = "1";

    /**
     * Block state sent to doQueryList6API and matched in its switch the same way.
     */
    private static final String HIDE_SHOW = "0";
    private static final String HIDE_HIDE = "1";

    /**
     * Member number of the profile being viewed, kept as a string and compared with API.MEMBERNUM
     * to detect the logged-in member's own profile.
     */
    private String mParam1;
    /**
     * Profile data, first taken from the arguments and then replaced by each successful profile
     * query.
     */
    private QueryAPIResult result1;
    private SPTImageView mKnow;
    private SPTImageView mSend;
    private SPTImageView mGift;
    private SPTImageView mHide;
    private SPTImageView mLike;
    /**
     * Mirrors of the server's block and like flags, set from getMyblock and getMylike and flipped
     * after a successful toggle; they decide which dialog opens and which state is sent next.
     */
    private boolean isBlock = false;
    private boolean isLike = false;
    /**
     * Both child fragments are built in setControlData once the profile has loaded; until then
     * they are null.
     */
    private MessageRecordSendFragment messageRecordSendFragment;
    private GuildDatingFragment guildDatingFragment;
    /**
     * The logged-in member's own LINE id and FB details, filled by doQueryAPIMe and passed to the
     * contact dialogs; they stay null until that query succeeds.
     */
    private String myLineId;
    private String myFBName;
    private String myFBWebId;
    /**
     * Full name of the viewed member, taken from the profile result and passed to the contact
     * dialogs and to GuildActivity.
     */
    private String knowFullName;

    public MemberPersonalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1   Member number.
     * @param QueryAPIResult Query result of the member.
     * @return A new instance of fragment MemberPersonalFragment.
     */
    public static MemberPersonalFragment newInstance(String param1, QueryAPIResult QueryAPIResult) {
        // The values go into the argument bundle rather than fields so they survive the fragment
        // being recreated; the result must be Serializable for putSerializable.
        MemberPersonalFragment fragment = new MemberPersonalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, QueryAPIResult);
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
        // Without arguments mParam1 stays null, and setView then uses it without a check.
        if ( getArguments() != null ) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            result1 = (QueryAPIResult) getArguments().getSerializable(ARG_PARAM2);
        }
        Log.i(TAG, "");

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_member_personal, container, false);
        // setView must run before checkResult: it assigns the button fields that setResultView
        // later uses through controlHide and controlLike.
        setView(view);
        checkResult(view);
        return view;
    }

    @Override
    protected void setView(View view) {
        // One DialogShow instance is shared by the gift, block and like listeners below.
        final DialogShow dialogShow = new DialogShow(getContext());
        SPTActionBar mActionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        mActionBar.setDisplayBack(true);
        mActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than one back-stack entry only this page is popped; when it is the
                // only entry, for example a count of 1, the whole activity finishes instead.
                if(getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fragment_member_personal_control_linearlayout);
        Log.e("MEMBERNUM", "" + API.MEMBERNUM);
        Log.e("mParam1", mParam1);
        // The number is turned into a string for the comparison, so member 123 matches "123"; on
        // the logged-in member's own profile the whole control bar is hidden.
        if (mParam1.equals("" + API.MEMBERNUM)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        // The contact button opens the three-way contact dialog built in dialogKnow.
        mKnow = (SPTImageView) view.findViewById(R.id.fragment_member_personal_know);
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogKnow();
            }
        });
        mSend = (SPTImageView) view.findViewById(R.id.fragment_member_personal_send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // messageRecordSendFragment is only assigned by setControlData at the end of
                // setResultView, so the tap does nothing until the member query has succeeded, nor
                // while that page is already open.
                if (messageRecordSendFragment == null || messageRecordSendFragment.isAdded()) return;
                getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.fragment_layout, messageRecordSendFragment).commit();
                getFragmentManager().executePendingTransactions();
            }
        });
        mGift = (SPTImageView) view.findViewById(R.id.fragment_member_personal_gift);
        mGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift dialog is keyed by the viewed member's number.
                dialogShow.dialogd_gift(mParam1);
            }
        });
        mHide = (SPTImageView) view.findViewById(R.id.fragment_member_personal_hide);
        mHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog type follows the current block flag; this fragment is passed as the
                // OnClickNavSelectDialogListener, whose setHideId and setLikeId start the server
                // calls.
                int type;
                if (isBlock) {
                    //取消封鎖
                    type = DialogShow.DIALOG_IMG_MEMBER_HIDE_REMOVE;
                } else {
                    //封鎖
                    type = DialogShow.DIALOG_IMG_MEMBER_HIDE;
                }
                dialogShow.dialog_personal_control(type, MemberPersonalFragment.this);
            }
        });
        mLike = (SPTImageView) view.findViewById(R.id.fragment_member_personal_like);
        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same choice for favorites, based on the current like flag.
                int type;
                if (isLike) {
                    //取消最愛
                    type = DialogShow.DIALOG_IMG_MEMBER_LIKE_REMOVE;
                } else {
                    //最愛
                    type = DialogShow.DIALOG_IMG_MEMBER_LIKE;
                }
                dialogShow.dialog_personal_control(type, MemberPersonalFragment.this);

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
     * Needs a loaded result1 for the name; it runs last in setResultView so the pages use the
     * freshly queried name.
     */
    private void setControlData() {
        messageRecordSendFragment = MessageRecordSendFragment.newInstance(result1.getName(), mParam1);
        guildDatingFragment = GuildDatingFragment.newInstance(result1.getName(), mParam1, false);
    }

    /**
     * Builds and shows a custom dialog offering FB, LINE or guild contact; each choice closes this
     * dialog before opening the next step.
     */
    public void dialogKnow(){
        /**宣告dialog為customDialog**/
        final Dialog dialog = new Dialog(getContext());
        /**去除標題**/
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        /**空白處不會關閉Dialog;默認是TRUE**/
        dialog.setCanceledOnTouchOutside(false);
        /***取得view_dialog_know.xml內容***/
        dialog.setContentView(R.layout.view_dialog_know);
        // Only the previous button is shown, labeled with the cancel string; the prev and next
        // callbacks both just close the dialog, and confirm does nothing.
        final SPTSelectNavigation navigation = (SPTSelectNavigation) dialog.findViewById(R.id.list_item_know_dialog_nav);
        navigation.setDisplayButtonNext(false);
        navigation.setDisplayButtonPrev(true);
        navigation.setPrevText(getContext().getString(R.string.date_record_dialog_cancel));

        SPTImageView fb_Image = (SPTImageView) dialog.findViewById(R.id.dialog_know_fb);
        SPTImageView line_Image = (SPTImageView) dialog.findViewById(R.id.dialog_know_line);
        SPTImageView guild_Image = (SPTImageView) dialog.findViewById(R.id.dialog_know_guild);


        final DialogShow dialogShow = new DialogShow(getContext());
        fb_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The FB and LINE dialogs get the logged-in member's own details, which are still
                // null if doQueryAPIMe has not returned yet.
                dialogShow.dialogKnow_fb(mParam1, myFBName, myFBWebId, knowFullName);
            }
        });
        line_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogShow.dialogKnow_line(mParam1, myLineId, knowFullName);
            }
        });

        guild_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The extra keys "Type", "name", "id" and "isReselect" must match what
                // GuildActivity reads.
                Intent intent = new Intent(getContext(), GuildActivity.class);
                intent.putExtra("Type", "Guild");
                intent.putExtra("name", knowFullName);
                intent.putExtra("id", mParam1);
                intent.putExtra("isReselect", "N");
                getContext().startActivity(intent);
            }
        });

        navigation.setOnClickSignUpNavigation(new SPTSignUpPageNavigation.OnClickSignUpNavigation() {
            @Override
            public void onClickPrev() {
                dialog.dismiss();

            }

            @Override
            public void onClickNext() {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

            }
        });

        dialog.show();
    }

    /**
     * Chooses which queries to start. Own profile: only the profile query. Another member with a
     * result passed in: profile, own contact details, and the gift-seen call. No result passed in:
     * profile and own details, without the gift-seen call. In each path the views are filled only
     * from the fresh server result, not from the passed-in one.
     */
    private void checkResult(View view) {
        if (result1 != null && !result1.equals("")) {
            if (mParam1.equals("" + API.MEMBERNUM)){
                doQueryAPI(view);
            } else{
                doQueryAPI(view);
                doQueryAPIMe();
                doGiftSaveSeeAPI();
            }
        } else {
            doQueryAPI(view);
            doQueryAPIMe();
        }
    }


    /**
     * Fills the views from the current result1 without any network call, so result1 must already
     * be set.
     */
    private void doQuery(View view) {
        setResultView(view);
    }

    /**
     * Shows the loading indicator and closes it in the callback; the null-context check skips view
     * updates when the fragment is no longer attached. On failure the error is only logged, so the
     * layout keeps its defaults and the buttons keep their initial state.
     */
    private void doQueryAPI(final View view) {
        Loading.Show(getContext());
        API.doQueryAPI(mParam1, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (getContext() == null) return;
                if (result.getResult() == 1) {
                    // The cast assumes the API returns a QueryAPIResult whenever the result code
                    // is 1.
                    result1 = (QueryAPIResult) result;
                    knowFullName = result1.getFullname();
                    setResultView(view);
                } else {
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Runs the same profile query with the logged-in member's number and keeps only that member's
     * LINE and FB details; it only sets fields and touches no views.
     */
    private void doQueryAPIMe() {
        Loading.Show(getContext());
        API.doQueryAPI(API.MEMBERNUM + "", new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    QueryAPIResult me = (QueryAPIResult) result;
                    myLineId = me.getLineid();
                    myFBName = me.getFbname();
                    myFBWebId = me.getFbidurl();
                } else {
                    Log.e("doQueryAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }


    /**
     * Looks up every text view, fills the photo pager and fields from result1, then derives the
     * block and like flags and redraws the control buttons.
     */
    private void setResultView(View view) {
        SPTTextView name = (SPTTextView) view.findViewById(R.id.fragment_member_personal_name);
        SPTTextView level = (SPTTextView) view.findViewById(R.id.fragment_member_personal_level);
        SPTTextView des = (SPTTextView) view.findViewById(R.id.fragment_member_personal_des);
        SPTTextView year = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_year);
        SPTTextView height = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_height);
        SPTTextView horoscope = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_horoscope);
        SPTTextView blood = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_blood);
        SPTTextView edu = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_edu);
        SPTTextView num = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_num);
        SPTTextView hotel = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_hotel);
        SPTTextView company = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_company);
        SPTTextView company_position = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_company_position);
        SPTTextView family = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_family);
        SPTTextView family_position = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_family_position);
        SPTTextView style = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_style);
        SPTTextView personal = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_personal);
        SPTTextView faith = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_faith);
        SPTTextView place = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_place);
        SPTTextView fee = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_fee);
        SPTTextView cant = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_cant);
        SPTTextView bomb = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_bomb);
        SPTTextView contact = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_contact);
        SPTTextView hair_color = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_hair_color);
        SPTTextView interest = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_interest);
        SPTTextView leisure = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_leisure);
        SPTTextView hobby = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_hobby);
        SPTTextView specialty = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_specialty);
        SPTTextView habits = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_habits);
        SPTTextView taboo = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_taboo);
        SPTTextView hate_food = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_hate_food);
        SPTTextView exercise_habits = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_exercise_habits);
        SPTTextView music = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_music);
        SPTTextView book = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_book);
        SPTTextView country = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_country);
        SPTTextView money_view = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_money_view);
        SPTTextView marital_status = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_marital_status);
        SPTTextView first_love_time = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_first_love_time);
        SPTTextView hope_object = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_hope_object);
        SPTTextView object_year = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_object_year);
        SPTTextView pet = (SPTTextView) view.findViewById(R.id.fragment_member_setting_person_pet);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        CircleIndicator circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);

        ArrayList<QueryAPIResult.PhotolistBean> photoUrlList = new ArrayList<QueryAPIResult.PhotolistBean>();
        // A null photo list becomes a one-page list holding the main photo with photo number 0.
        if(result1.getPhotolist() == null){
            QueryAPIResult.PhotolistBean photolistBean = new QueryAPIResult.PhotolistBean();
            photolistBean.setPic(result1.getPhoto());
            photolistBean.setPhoto_num(0);
            photoUrlList.add(photolistBean);
        } else {
            photoUrlList = result1.getPhotolist();
        }
        // The adapter is set before setViewPager so the indicator can count the pages.
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(photoUrlList, PhotoPagerAdapter.PHOTOLIST1);
        viewPager.setAdapter(photoPagerAdapter);
        circleIndicator.setViewPager(viewPager);

        // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
        name.setText(Html.fromHtml(result1.getName()));
        level.setText(result1.getLevel());
        if (!TextUtils.isEmpty(result1.getMem_note())) {
            // On API 24 and later the flags overload is used, with 0 as legacy mode; older devices
            // get the one-argument form. An empty or null note leaves the description at its
            // layout text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned spanned = Html.fromHtml(result1.getMem_note(), 0);
                Log.e(TAG, "note:[" + spanned.toString() + "]");
                des.setText(spanned);
            } else {
                Spanned spanned = Html.fromHtml(result1.getMem_note());
                Log.e(TAG, "note:[" + spanned.toString() + "]");
                des.setText(spanned);
            }
        }

        // Numbers get a unit suffix from resources, for example age 28 becomes "28" followed by
        // the age string.
        year.setText(result1.getAge() + getString(R.string.member_setting_person_age));
        height.setText(result1.getHe() + getString(R.string.member_setting_person_cm));
        horoscope.setText(result1.getStar());
        blood.setText(result1.getBlood());
        edu.setText(result1.getSchool());
        // Prefixing with an empty string turns the number into text; a bare int passed to setText
        // would be read as a string resource id.
        num.setText("" + result1.getMem_num());
        hotel.setText(result1.getDatebranch());
        company.setText(result1.getJob1());
        company_position.setText(result1.getJob2());
        family.setText(result1.getMem1());
        family_position.setText(result1.getMem2());
        style.setText(result1.getMem3());
        personal.setText(result1.getMem4());
        faith.setText(result1.getMem6());
        place.setText(result1.getMem11());
        fee.setText(result1.getMem12());
        cant.setText(result1.getMem13());
        bomb.setText(result1.getMem14());
        contact.setText(result1.getMem15());
        hair_color.setText(result1.getMem16());
        interest.setText(result1.getMem18());
        leisure.setText(result1.getMem19());
        hobby.setText(result1.getMem20());
        specialty.setText(result1.getMem21());
        habits.setText(result1.getMem22());
        taboo.setText(result1.getMem23());
        hate_food.setText(result1.getMem24());
        exercise_habits.setText(result1.getMem25());
        music.setText(result1.getMem26());
        book.setText(result1.getMem27());
        country.setText(result1.getMem28());
        money_view.setText(result1.getMem30());
        marital_status.setText(result1.getMarry());
        first_love_time.setText(result1.getMem31());
        hope_object.setText(result1.getSel_personality());
        object_year.setText(result1.getSel_age());
        pet.setText(result1.getMem29());

        // Only the value 1 counts as blocked or liked; any other value clears the flag.
        if (result1.getMyblock() == 1) {
            isBlock = true;
        } else {
            isBlock = false;
        }
        if (result1.getMylike() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        // controlHide runs before controlLike so the like icon ends on the right image: when
        // blocked and liked, controlHide sets the greyed icon and controlLike then replaces it
        // with the liked one.
        controlHide();
        controlLike();
        // Child fragments are built last, once the name is known.
        setControlData();
    }



    /**
     * Listener callbacks from the confirm dialog; each toggles the current state on the server.
     */
    @Override
    public void setHideId() {
        doQueryList6API();
    }

    @Override
    public void setLikeId() {
        doLikeList2API();
    }


    /**
     * Sends the opposite of the current block flag: blocked sends "0" to unblock, not blocked
     * sends "1" to block.
     */
    private void doQueryList6API() {
        Loading.Show(getContext());

        String hideState;
        if (isBlock) {
            //取消封鎖
            hideState = HIDE_SHOW;
        } else {
            //封鎖
            hideState = HIDE_HIDE;
        }

        // The chosen state is copied into a final local so the anonymous callback can read it; the
        // flag changes only when the server confirms.
        final String change = hideState;

        API.doQueryList6API(6, mParam1, hideState, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                // Code 11 shows the server's message as a toast; any other failure is only logged,
                // and the flag and buttons stay as they were.
                if (result.getResult() == 1) {
                    switch (change) {
                        case HIDE_HIDE :
                            isBlock = true;
                            break;
                        case HIDE_SHOW :
                            isBlock = false;
                            break;
                        default:
                            isBlock = false;
                            break;
                    }
                    controlHide();
                } else if (result.getResult() == 11) {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doQueryList6API", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                } else {
                    Log.e("doQueryList6API", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Sends the opposite of the current like flag: liked sends "0" to remove, not liked sends "1"
     * to add.
     */
    private void doLikeList2API() {
        Loading.Show(getContext());

        String likeState;
        if (isLike) {
            //取消最愛
            likeState = LIKE_NORMAL;
        } else {
            //最愛
            likeState = LIKE_LIKE;
        }

        final String change = likeState;

        // The "send" action and the state go to the server; the callback handles codes 1 and 11
        // the same way as the block toggle.
        API.doLikeList2API("send", mParam1, likeState, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();

                if (result.getResult() == 1) {
                    switch (change) {
                        case LIKE_LIKE :
                            isLike = true;
                            break;
                        case LIKE_NORMAL :
                            isLike = false;
                            break;
                        default:
                            isLike = false;
                            break;
                    }
                    controlLike();
                } else if (result.getResult() == 11) {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doQueryList6API", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                } else {
                    Log.e("doQueryList6API", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * When blocked, the contact, message, gift and like buttons switch to greyed icons and stop
     * responding to taps; the block button itself stays active so the block can be undone.
     */
    private void controlHide() {
        if (isBlock) {
            mKnow.setImageDrawable(getResources().getDrawable(R.drawable.ic_accosted_hide));
            mSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_messag_hide));
            mGift.setImageDrawable(getResources().getDrawable(R.drawable.ic_gifts_hide));
            mLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_hide));

            mKnow.setClickable(false);
            mSend.setClickable(false);
            mGift.setClickable(false);
            mLike.setClickable(false);
        } else {
            mKnow.setImageDrawable(getResources().getDrawable(R.drawable.ic_accosted));
            mSend.setImageDrawable(getResources().getDrawable(R.drawable.ic_messag));
            mGift.setImageDrawable(getResources().getDrawable(R.drawable.ic_gifts));
            mLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));

            mKnow.setClickable(true);
            mSend.setClickable(true);
            mGift.setClickable(true);
            mLike.setClickable(true);
        }
    }

    /**
     * A favorited member's block button is disabled, so a member cannot be blocked while liked;
     * without the like, the block button is re-enabled and the like icon follows the block state.
     */
    private void controlLike() {
        if (isLike) {
            mLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_click));
            mHide.setClickable(false);
        } else {
            if (isBlock) {
                mLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_hide));
            } else {
                mLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
            }
            mHide.setClickable(true);
        }
    }

    /**
     * Reports the viewed member's gifts as seen; on failure a toast appears only if the fragment
     * is still attached, and the error is logged either way.
     */
    private void doGiftSaveSeeAPI() {
        Loading.Show(getContext());
        API.doGiftSaveSeeAPI("seen", mParam1, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() != 1) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doGiftSendAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }
}
