/*
 * Shows the message thread with one contact and lets the user send typed text, a preset message or
 * a sticker to it. onCreateView builds the views and then asks for send permission. That response
 * decides whether sending is allowed and whether the user types freely or picks a preset, and it
 * triggers the first load of the thread. Rows are loaded one page per request as the list is
 * scrolled to the bottom; when mIsLoadCommantAll is set, every page is fetched in sequence and the
 * list is shown reversed. A successful send clears the inputs and reloads the thread.
 */
package com.rendalix.app.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendalix.app.R;
import com.rendalix.app.adapter.MessageRecordDetailAdapter;
import com.rendalix.app.adapter.MessageTextSelectAdapter;
import com.rendalix.app.api.API;
import com.rendalix.app.api.Interface;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.MessageDetailListAPIResult;
import com.rendalix.app.api.api_database.MessagePermissionAPIResult;
import com.rendalix.app.api.api_database.MessageStickerListAPIResult;
import com.rendalix.app.api.api_database.MessageTextListAPIResult;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.listener.OnClickStickerListener;
import com.rendalix.app.tools.DialogShow;
import com.rendalix.app.tools.Loading;
import com.rendalix.app.utils.AppUtils;
import com.rendalix.app.view.SPTActionBar;
import com.rendalix.app.view.SPTEditText;
import com.rendalix.app.view.SPTImageView;
import com.rendalix.app.view.SPTRecycleView;
import com.rendalix.app.view.SPTTextView;

import java.util.ArrayList;
import java.util.Collections;

public class MessageRecordSendFragment extends BaseCommonFragment implements OnClickStickerListener {
    private static final String TAG = MessageRecordFragment.class.getSimpleName();
    /**
     * Argument key for the name shown as the action bar title; mParam1 holds its value.
     */
    static public String ARG_PARAM1 = "name" ;
    /**
     * Argument key for the value held in mParam2, which is passed to every detail and send
     * request.
     */
    static public String ARG_PARAM2 = "tnum" ;

    private String mParam1;//name
    private String mParam2;//tnum

    private MessageRecordDetailAdapter mAdapter;
    private SPTImageView mButtonSend;
    private SPTImageView mButtonSticker;
    private SPTEditText mInputMessageField;
    private SPTTextView mMesssageLength;
    private SPTTextView mViewSelectText;

    private SPTActionBar sptActionBar;

    private SPTRecycleView mRecycleView;
    /**
     * Passed to mAdapter as the same instance. The load methods only append to it, so callers
     * clear it before a fresh load.
     */
    private ArrayList<MessageDetailListAPIResult.ListBean> listBeanArrayList = new ArrayList<>();

    /**
     * Starts at 0, so the send button refuses with a toast until the permission response arrives.
     */
    private int mGuestBook = 0;//是否有可以發訊息權限 0:無 1:有
    /**
     * Stays 1 until the permission response sets it. It decides whether the send button reads
     * mSelectedMessageText or the typed text.
     */
    private int mOnlynumbermsg = 1;//是否只能由簡訊範本 0:否 1:是
    /**
     * When true as the views are built, no scroll listener is added, and loads fetch every page at
     * once instead of page by page.
     */
    private boolean mIsLoadCommantAll = false;

    /**
     * Preset chosen in the selection dialog. Null means nothing is chosen, and in preset mode the
     * send button then does nothing.
     */
    private MessageTextListAPIResult.ListBean mSelectedMessageText;
    /**
     * Last page requested by doLoadMessage. TotalPage below is the page count from the latest
     * non-null page response.
     */
    private int InputItems = 1;
    private int TotalPage = 1;

    public MessageRecordSendFragment() {

    }

    /**
     * Both arguments are read back in onCreate. param1 must not be null, since doLoadMessage calls
     * equals on it; an empty string makes the title come from the first loaded row.
     */
    public static MessageRecordSendFragment newInstance(String param1, String param2) {
        MessageRecordSendFragment fragment = new MessageRecordSendFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        Log.i(TAG, "");
        this.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_record_send, container, false);
        setView(view);
        // Runs after setView so that the permission callback can reconfigure the views found
        // there.
        doGetSendMessagePermission();
        return view;
    }

    @Override
    protected void setView(View view) {
        final DialogShow dialogShow = new DialogShow(getContext());
        sptActionBar = (SPTActionBar) view.findViewById(R.id.actionbar);
        sptActionBar.setDisplayBack(true);
        sptActionBar.setCenterText(mParam1);
        // Pops this screen when more than one back stack entry remains; otherwise it finishes the
        // activity.
        sptActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //APP回上一頁
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });

        mButtonSticker = (SPTImageView) view.findViewById(R.id.fragment_message_record_list_send_sticker);
        mButtonSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sticker dialog reports the choice back through selectSticker on this
                // fragment.
                dialogShow.dialogd_sticker(MessageRecordSendFragment.this);
            }
        });

        mInputMessageField = (SPTEditText) view.findViewById(R.id.fragment_message_record_enter_note_txt);
        mButtonSend = (SPTImageView) view.findViewById(R.id.fragment_message_record_txt_send_img);
        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判斷是否有可以發訊息權限 0:無 1:有
                if (mGuestBook == 0) {
                    Toast.makeText(getContext(), getString(R.string.error_no_message_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                // In preset mode the preset's numeric value is sent as a string, not its displayed
                // text. Free-text mode sends the field's text untrimmed and skips an empty field.
                if (mOnlynumbermsg == 1) {
                    if (mSelectedMessageText != null) {
                        int value = mSelectedMessageText.getValue();
                        doMessageSendAPI(String.valueOf(value));
                    }
                } else {
                    if (!TextUtils.isEmpty(mInputMessageField.getText().toString())) {
                        doMessageSendAPI(mInputMessageField.getText().toString());
                    }
                }
            }
        });
        mMesssageLength = (SPTTextView) view.findViewById(R.id.fragment_message_record_txt_num_txt);
        mInputMessageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                //剩餘可輸入字數(上限50)
                int surplus = 50 - mInputMessageField.getEditableText().toString().trim().length();
                // Example: typing "hi " trims to 2 characters and shows 48 remaining. Past 50
                // characters the surplus goes negative and the label keeps its last value; the
                // field itself is not cut here.
                if (surplus >= 0) {
                    mMesssageLength.setText(getContext().getString(R.string.signup_data_title_introduce_myself_remain, surplus));
                }
            }
        });

        mViewSelectText = (SPTTextView) view.findViewById(R.id.fragment_message_record_select_txt);
        mViewSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing an item stores it for the send button and shows its text. Cancelling
                // clears the choice and restores the prompt.
                dialogShow.dialogGetMessageText(new MessageTextSelectAdapter.MessageTextSelectListener() {
                    @Override
                    public void onClickItem(final MessageTextListAPIResult.ListBean listBean) {
                        mSelectedMessageText = listBean;
                        mViewSelectText.setText(listBean.getText());
                    }

                    @Override
                    public void onClickCancel() {
                        mSelectedMessageText = null;
                        mViewSelectText.setText(getString(R.string.message_record_plz_select));
                    }
                });
            }
        });

        // The adapter receives the parent fragment, not this one.
        mAdapter = new MessageRecordDetailAdapter(getContext(), listBeanArrayList, this.getParentFragment());
        mRecycleView = (SPTRecycleView) view.findViewById(R.id.fragment_message_record_list_send_sptrecycleview);
        mRecycleView.setColumnNumber(1);
        mRecycleView.drawDivider();
        mRecycleView.setAdapter(mAdapter);

        // Paged loading depends on this listener, and it is added only if mIsLoadCommantAll is
        // false while the views are built.
        if (!mIsLoadCommantAll){
            mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.e("addOnScrollListener","");

                    int lastVisibleItemPosition = -1 ;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                            lastVisibleItemPosition = findMax(lastPositions);
                        }

                        // Example: with 10 rows and TotalPage 4, stopping with row 9 visible while
                        // InputItems is 1 requests page 2.
                        if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            //滑動到底部了
                            if (TotalPage > InputItems){
                                // The counter moves forward before the request is sent and is
                                // moved back if the request fails.
                                InputItems++;
                                doLoadMessage(InputItems);
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Returns the largest last-visible position across staggered spans, e.g. {3, 9} gives 9. The
     * array must have at least one element.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Clears the rows before asking, so the size check in the callback sees an empty list and
     * starts the first load. On success the loading overlay is left for that load to close; only
     * the failure branch closes it here.
     */
    private void doGetSendMessagePermission() {
        Loading.Show(getContext());
        listBeanArrayList.clear();
        API.doGetSendMessagePermission(new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // 判斷傳入的Result 回來沒錯誤
                if (result.getResult() == 1) {

                    MessagePermissionAPIResult messagePermissionAPIResult = (MessagePermissionAPIResult) result;

                    mGuestBook = messagePermissionAPIResult.getGuestbook_button();
                    // Without permission the send button is greyed, stickers are disabled, and the
                    // input field is filled with the error text and locked.
                    if (mGuestBook == 0){
                        mButtonSend.setColorFilter(Color.GRAY);
                        mMesssageLength.setVisibility(View.GONE);
                        mButtonSticker.setEnabled(false);
                        mInputMessageField.setText(getText(R.string.error_no_message_permission));
                        mInputMessageField.setEnabled(false);
                    }
                    mOnlynumbermsg = messagePermissionAPIResult.getOnlynumbermsg();
                    // Preset mode hides the text field and counter and shows the preset selector;
                    // free-text mode does the reverse.
                    if (mOnlynumbermsg == 1){
                        mInputMessageField.setVisibility(View.GONE);
                        mMesssageLength.setVisibility(View.GONE);
                        mViewSelectText.setVisibility(View.VISIBLE);
                    }else{
                        mInputMessageField.setVisibility(View.VISIBLE);
                        mMesssageLength.setVisibility(View.VISIBLE);
                        mViewSelectText.setVisibility(View.GONE);
                    }
                    // Loads the first page, or every page when mIsLoadCommantAll is set.
                    if (listBeanArrayList.size() == 0) {
                        if (mIsLoadCommantAll){
                            doMessageDetailListAPI();
                        }else{
                            doLoadMessage(1);
                        }
                    }
                } else {
                    Loading.Close();
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doMessageDetailListAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Appends one page to the rows without clearing them; callers reset the list and InputItems
     * when starting over. curPage is kept per request so that a failure can tell whether it is
     * still the latest page.
     */
    private void doLoadMessage(final int curPage) {
        Loading.Show(getContext());
        API.doMessageDetailListAPI("detail", mParam2, curPage, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                // 判斷傳入的Result 回來沒錯誤
                if (result.getResult() == 1) {
                    MessageDetailListAPIResult messageDetailListAPIResult = (MessageDetailListAPIResult) result;
                    // A null list adds nothing and leaves TotalPage unchanged.
                    if (messageDetailListAPIResult.getList() == null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //把資料加入listBeanArrayList
                        for (int i = 0; i < messageDetailListAPIResult.getList().size(); i++) {
                            listBeanArrayList.add(messageDetailListAPIResult.getList().get(i));
                        }
                        //如果沒傳入Name
                        if (mParam1.equals("") && !messageDetailListAPIResult.getList().isEmpty()){
                            //從API取得Name
                            mParam1 = messageDetailListAPIResult.getList().get(0).getTname();
                            sptActionBar.setCenterText(mParam1);
                        }
                        mAdapter.notifyDataSetChanged();
                        // TotalPage is updated only after a non-null page. The scroll listener
                        // compares it with InputItems to decide on another request.
                        TotalPage = messageDetailListAPIResult.getTotalpage();
                    }
                } else {
                    // Example: page 3 failing while InputItems is 3 sets it to 2, so the next
                    // scroll to the bottom retries page 3. Page 1, or a superseded page, leaves
                    // the counter as is.
                    if (curPage > 1 && curPage == InputItems) {
                        InputItems = curPage - 1;
                    }
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doMessageDetailListAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Opens the loading overlay once for the whole chain of page requests that doLoadMessageAll
     * starts at page 1. It does not clear the rows first.
     */
    private void doMessageDetailListAPI() {
        Loading.Show(getContext());
        doLoadMessageAll(1);
    }

    /**
     * Requests pages one after another, each from the previous page's callback, so rows arrive in
     * page order. Example: with a total of 3 it fetches pages 1, 2 and 3, then after page 3 it
     * reverses the whole list once and closes the overlay.
     */
    private void doLoadMessageAll(final int curPage) {
        API.doMessageDetailListAPI("detail", mParam2, curPage, new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                // 判斷傳入的Result 回來沒錯誤
                if (result.getResult() == 1) {
                    MessageDetailListAPIResult messageDetailListAPIResult = (MessageDetailListAPIResult) result;
                    if (messageDetailListAPIResult.getList() == null) {
                        Loading.Close();
                        // A null list ends the chain early, and the rows collected so far are
                        // still reversed and shown.
                        Collections.reverse(listBeanArrayList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //把資料加入listBeanArrayList
                        for (int i = 0; i < messageDetailListAPIResult.getList().size(); i++) {
                            listBeanArrayList.add(messageDetailListAPIResult.getList().get(i));
                        }
                        //如果沒傳入Name
                        if (mParam1.equals("") && !messageDetailListAPIResult.getList().isEmpty()){
                            //從API取得Name
                            mParam1 = messageDetailListAPIResult.getList().get(0).getTname();
                            sptActionBar.setCenterText(mParam1);
                        }
                        // The total is read from each response, so the chain stops at whatever
                        // count the latest page reports.
                        int totalPage = messageDetailListAPIResult.getTotalpage();
                        if (curPage < totalPage) {
                            doLoadMessageAll(curPage + 1);
                        }else{
                            //反方向排序
                            Loading.Close();
                            Collections.reverse(listBeanArrayList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doMessageDetailListAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());

                }
            }
        });
    }

    /**
     * Used by both the send button and selectSticker; message is a preset value, typed text or
     * sticker text. The permission check sits in the send button handler. The sticker button is
     * disabled once the permission response reports no permission.
     */
    private void doMessageSendAPI(String message) {
        Loading.Show(getContext());
        API.doMessageSendAPI("send", mParam2, message,new Interface.BasicCallback() {
            @Override
            public void callback(BasicResult result) {
                Loading.Close();
                if (result.getResult() == 1) {
                    //清空Input Message Field
                    mSelectedMessageText = null;
                    // With the preset choice cleared above and the field emptied here, another tap
                    // of send does nothing until new input is given.
                    mInputMessageField.setText("");
                    mViewSelectText.setText(getString(R.string.message_record_plz_select));
                    AppUtils.hideKeyboard(getActivity());
                    if (mIsLoadCommantAll){
                        doMessageDetailListAPI();
                    }else{
                        // The paged path empties and redraws the rows before reloading, so stale
                        // rows are not shown. It also resets InputItems, so scrolling pages
                        // forward from 1 again.
                        listBeanArrayList.clear();
                        mAdapter.notifyDataSetChanged();
                        InputItems = 1;
                        doLoadMessage(1);
                    }
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("doMessageSendAPI", "Error = " + result.getError() + ",Error Msg = " + result.getMsg());
                }
            }
        });
    }

    /**
     * Called by the sticker dialog opened from mButtonSticker; the sticker's text goes out through
     * the same send request and reload.
     */
    @Override
    public void selectSticker(MessageStickerListAPIResult.ListBean sticker) {
        doMessageSendAPI(sticker.getTxt());
    }
}
