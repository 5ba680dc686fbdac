/*
 * Robolectric tests of private messaging. They cover member 1002's conversation list and thread,
 * and sending a picked template where free text is not offered. They also cover free text and a
 * sticker sent from a profile after paidLevel gives member 1001 a paid level, and a thread whose
 * sending permission is refused or whose login has expired. Threads open in the full view screen,
 * either from the conversation list or built directly with type Send and the other member's
 * number. Results are checked on screen and by logging in as the other member to read their list
 * or the thread detail through the API wrappers.
 */
package com.rendalix.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendalix.app.AppTest;
import com.rendalix.app.R;
import com.rendalix.app.activity.main.MainActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.MessageDetailListAPIResult;
import com.rendalix.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversation list and sending private messages, run as members would. */
public class MessageTest extends AppTest {

    @Test
    public void conversationListShowsLatestNoteAndRowOpensThread() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.fragment_message_record);
        RecyclerView list = main.findViewById(R.id.fragment_message_record_list_sptrecycleview);
        // Member 1002 has one conversation; its row shows the other member's name and the latest
        // message.
        await(() -> list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0), R.id.list_item_interactiverecord_name).startsWith("琪琪"));
        assertEquals("週末有空一起喝咖啡嗎？", text(list.getChildAt(0), R.id.list_item_interactiverecord_content));

        list.getChildAt(0).performClick();
        // A row opens the thread in the full view screen, whose list is expected to hold three
        // messages.
        FullViewActivity thread = next(FullViewActivity.class);
        RecyclerView rows = thread.findViewById(R.id.fragment_message_record_list_send_sptrecycleview);
        await(() -> rows.getChildCount() == 3);
        // The action bar title carries the other member's name.
        assertEquals("琪琪", text(thread.getWindow().getDecorView(), R.id.view_action_bar_title));
        assertEquals("嗨！我也很高興認識妳。", text(rows.getChildAt(1), R.id.list_item_messagerecord_content));
    }

    @Test
    public void templateOnlyMemberSendsAPickedTemplateAndTheOtherMemberSeesIt() throws Exception {
        MainActivity main = startLoggedIn("wei@example.com", "wei12345");
        click(main, R.id.fragment_message_record);
        RecyclerView list = main.findViewById(R.id.fragment_message_record_list_sptrecycleview);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        FullViewActivity thread = next(FullViewActivity.class);
        RecyclerView rows = thread.findViewById(R.id.fragment_message_record_list_send_sptrecycleview);
        await(() -> rows.getChildCount() == 3);
        // The free-text field is gone, so this member can only send templates.
        assertEquals(View.GONE, thread.findViewById(R.id.fragment_message_record_enter_note_txt).getVisibility());

        // Send with nothing picked adds no row; the adapter still holds 3 items.
        click(thread, R.id.fragment_message_record_txt_send_img);
        await(() -> true);
        assertEquals(3, rows.getAdapter().getItemCount());

        click(thread, R.id.fragment_message_record_select_txt);
        // The template dialog is the most recently shown dialog.
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView templates = pick.findViewById(R.id.dialog_message_text_sptrecycleview);
        await(() -> templates.getChildCount() == 5);
        // The third template is picked through its row container, which writes its text into the
        // select field.
        templates.getChildAt(2).findViewById(R.id.list_item_select_linearlayout).performClick();
        assertEquals("有空的話想約你喝杯咖啡。", text(thread.getWindow().getDecorView(), R.id.fragment_message_record_select_txt));
        click(thread, R.id.fragment_message_record_txt_send_img);
        // The new message becomes the first row, and the select field goes back to its prompt
        // text.
        await(() -> rows.getChildCount() == 4);
        assertEquals("有空的話想約你喝杯咖啡。", text(rows.getChildAt(0), R.id.list_item_messagerecord_content));
        assertEquals("請選擇", text(thread.getWindow().getDecorView(), R.id.fragment_message_record_select_txt));

        // As member 1003, the conversation with 1002 must show the template as its latest note.
        MainActivity other = startLoggedIn("chi@example.com", "chi12345");
        click(other, R.id.fragment_message_record);
        RecyclerView otherList = other.findViewById(R.id.fragment_message_record_list_sptrecycleview);
        await(() -> otherList.getChildCount() == 1);
        assertTrue(text(otherList.getChildAt(0), R.id.list_item_interactiverecord_name).startsWith("阿偉"));
        assertEquals("有空的話想約你喝杯咖啡。", text(otherList.getChildAt(0), R.id.list_item_interactiverecord_content));
    }

    @Test
    public void freeTextAndStickerFromProfileReachTheOtherMember() throws Exception {
        paidLevel(1001, "VIP會員");
        startLoggedIn("mei@example.com", "mei12345");
        // Opens member 1004's profile directly with the same extras a member list tap sends.
        FullViewActivity profile = Robolectric.buildActivity(FullViewActivity.class,
                new Intent().putExtra("Type", "Personal").putExtra("Mem_num", "1004")).setup().get();
        // A tap before the profile has answered does nothing; later taps open the message page once.
        profile.findViewById(R.id.fragment_member_personal_send).performClick();
        // The name field filling in is the sign that the profile has answered.
        await(() -> text(profile.getWindow().getDecorView(), R.id.fragment_member_personal_name).length() > 0);
        profile.findViewById(R.id.fragment_member_personal_send).performClick();
        click(profile, R.id.fragment_member_personal_send);
        // The message views are looked up on the profile activity itself, since the message page
        // opens inside it.
        RecyclerView rows = profile.findViewById(R.id.fragment_message_record_list_send_sptrecycleview);
        EditText input = profile.findViewById(R.id.fragment_message_record_enter_note_txt);
        awaitServer();
        TextView counter = profile.findViewById(R.id.fragment_message_record_txt_num_txt);

        // Send with an empty field must add no row; the first row appears only after real text.
        click(profile, R.id.fragment_message_record_txt_send_img);
        input.setText("週六下午有空嗎？");
        // Eight characters typed leave 42 remaining, so the counter counts down from 50.
        assertEquals("還可輸入 42 字", counter.getText().toString());
        click(profile, R.id.fragment_message_record_txt_send_img);
        await(() -> rows.getChildCount() == 1);
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        assertEquals("週六下午有空嗎？", text(rows.getChildAt(0), R.id.list_item_messagerecord_content));

        click(profile, R.id.fragment_message_record_list_send_sticker);
        RecyclerView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sticker_sptrecycleview);
        await(() -> stickers.getChildCount() > 0);
        // Tapping a sticker sends it at once, with no further step, and its row shows the image
        // view.
        stickers.getChildAt(0).findViewById(R.id.list_item_gift_img).performClick();
        await(() -> rows.getChildCount() == 2);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.list_item_messagerecord_sptimg).getVisibility());

        // Member 1004 reads the thread with 1001: two entries, newest first, the sticker stored as
        // an img-tag note and then the text.
        API.TOKEN = ((LoginAPIResult) login("hao@example.com", "hao12345")).getToken();
        BasicResult[] seen = new BasicResult[1];
        API.doMessageDetailListAPI("detail", "1001", 1, r -> seen[0] = r);
        await(() -> seen[0] != null);
        MessageDetailListAPIResult detail = (MessageDetailListAPIResult) seen[0];
        assertEquals(2, detail.getList().size());
        assertTrue(detail.getList().get(0).getNote().startsWith("<img"));
        assertEquals("週六下午有空嗎？", detail.getList().get(1).getNote());
    }

    @Test
    public void refusedOrFailedPermissionLeavesSendingOffAndNoLoadingDialog() throws Exception {
        // This member may not send to 1002, so opening the thread disables the input and writes
        // the refusal into it.
        API.TOKEN = ((LoginAPIResult) login("ting@example.com", "ting12345")).getToken();
        FullViewActivity thread = openThread("1002");
        EditText input = thread.findViewById(R.id.fragment_message_record_enter_note_txt);
        await(() -> !input.isEnabled());
        assertEquals("您目前沒有傳送訊息的權限", input.getText().toString());
        assertFalse(thread.findViewById(R.id.fragment_message_record_list_send_sticker).isEnabled());
        // Send still answers with a toast carrying the refusal, and no loading dialog may stay up.
        click(thread, R.id.fragment_message_record_txt_send_img);
        assertEquals("您目前沒有傳送訊息的權限", ShadowToast.getTextOfLatestToast());
        await(() -> !loadingShown());

        // After StubServer.reset the same open must be answered with the login-timeout toast, and
        // this failure path must also leave no loading dialog.
        StubServer.reset();
        openThread("1002");
        await(() -> "登入逾時，請重新登入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown());
    }

    /**
     * Builds the thread screen straight from an intent with type Send, an empty name and the other
     * member's number.
     */
    private static FullViewActivity openThread(String tnum) {
        return Robolectric.buildActivity(FullViewActivity.class,
                new Intent().putExtra("Type", "Send").putExtra("MessageName", "").putExtra("MessageNum", tnum)).setup().get();
    }

    private static boolean loadingShown() {
        // Looks for a showing dialog that holds the loading animation; dialogs no longer showing
        // are ignored.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.view_dialog_loading_anim) != null);
    }
}
