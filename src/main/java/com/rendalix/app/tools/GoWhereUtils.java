/*
 * Opens the screen that a notice points to. doFind takes the part of the notice URL before its
 * first dot and maps it through a string switch to a local type code. A second switch on that code
 * either adds a fragment into R.id.fragment_layout through the given FragmentManager or starts an
 * activity from the given Context with extras. Fragment targets go on the back stack, so Back
 * returns to the screen that was showing. A prefix that matches no case leaves the code at -1, and
 * nothing is opened.
 */
package com.rendalix.app.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.rendalix.app.R;
import com.rendalix.app.activity.member.MemberDataActivity;
import com.rendalix.app.activity.member.MemberDataEditActivity;
import com.rendalix.app.activity.other.FullViewActivity;
import com.rendalix.app.api.API;
import com.rendalix.app.api.api_database.NoticeListResult;
import com.rendalix.app.fragment.home.DatingRecordFragment;
import com.rendalix.app.fragment.home.InteractiveRecordFragment;
import com.rendalix.app.fragment.home.NoticeServiceFragment;
import com.rendalix.app.fragment.home.RelationFragment;
import com.rendalix.app.fragment.member.MemberFragment;
import com.rendalix.app.fragment.membersetting.MemberSettingFragment;

public class GoWhereUtils {

    /**
     * context must be able to start activities, and childFragmentManager must manage a container
     * with id fragment_layout. obj supplies the URL and the Tnum.
     */
    public static void doFind(Context context, FragmentManager childFragmentManager, NoticeListResult.NoticeResult obj) {
        // Local codes that link the two switches. Each URL prefix maps to exactly one of them, and
        // their numeric values mean nothing beyond that link.
        final int INVITATION=0;
        final int INVITEME=1;
        final int WAIT=2;
        final int FINISH=3;
        final int LOVE=4;
        final int ILIKE=5;
        final int LIKEYOU=6;
        final int TO_SEEN=7;
        final int WHO_SEEN=8;
        final int TO_GIFT=9;
        final int WHO_GIFT=10;
        final int MESSAGE=11;
        final int MEMBER_LIST=12;
        final int MEMBER_SUPAY=13;
        final int MYPROFILE=14;
        final int MYPHOTO=15;
        final int MYDATA=16;
        final int MYPAGE=17;
        final int PROFILE=18;
        final int NOTICE=19;
        final int EVENT=20;
        final int PREFERENCES=21;
        final int MEMBER_RIGHTS=22;
        final int MESSAGE_SEND=23;

        // Stays -1 when the prefix is unknown, and -1 matches no case in the second switch.
        int medthodType = -1;

        // The pattern is an escaped regex dot, so "notice.html" gives head[0] "notice". A URL with
        // no dot leaves the whole URL in head[0], and an empty URL gives "", which matches
        // nothing. A null URL throws NullPointerException here.
        String[] head = obj.getUrl().split("\\.");
        // Logs the prefix and the Tnum joined with no separator.
        Log.v("GoWhereUtils", head[0] + obj.getTnum());

        // fm is used by every fragment case and by none of the activity cases.
        FragmentManager fm = childFragmentManager;
        DatingRecordFragment datingFragment;
        RelationFragment relationFragment;
        InteractiveRecordFragment interactiveFragment;
        MemberFragment memberFragment;
        MemberSettingFragment settingFragment;

        // Matching is exact and case-sensitive, so "Notice" does not select the notice case.
        switch (head[0]) {
            case "invitation":
                medthodType = INVITATION;
                break;
            case "inviteme":
                medthodType = INVITEME;
                break;
            case "wait":
                medthodType = WAIT;
                break;
            case "finish":
                medthodType = FINISH;
                break;
            case "love":
                medthodType = LOVE;
                break;
            case "ilike":
                medthodType = ILIKE;
                break;
            case "likeyou":
                medthodType = LIKEYOU;
                break;
            case "to_seen":
                medthodType = TO_SEEN;
                break;
            case "who_seen":
                medthodType = WHO_SEEN;
                break;
            case "to_gift":
                medthodType = TO_GIFT;
                break;
            case "who_gift":
                medthodType = WHO_GIFT;
                break;
            case "message":
                medthodType = MESSAGE;
                break;
            case "member_list":
                medthodType = MEMBER_LIST;
                break;
            case "member_supay":
                medthodType = MEMBER_SUPAY;
                break;
            case "myprofile":
                medthodType = MYPROFILE;
                break;
            case "myphoto":
                medthodType = MYPHOTO;
                break;
            case "mydata":
                medthodType = MYDATA;
                break;
            case "mypage":
                medthodType = MYPAGE;
                break;
            case "profile":
                medthodType = PROFILE;
                break;
            case "notice":
                medthodType = NOTICE;
                break;
            case "event":
                medthodType = EVENT;
                break;
            case "preferences":
                medthodType = PREFERENCES;
                break;
            case "member_rights":
                medthodType = MEMBER_RIGHTS;
                break;
            case "message_send":
                medthodType = MESSAGE_SEND;
                break;
        }

        // Each fragment case builds a new instance and uses add rather than replace, so the new
        // fragment is layered over whatever is already in fragment_layout. addToBackStack(null)
        // lets Back pop it off again.
        switch (medthodType) {
            case INVITATION:
                // All four dating-record prefixes open DatingRecordFragment and differ only in the
                // integer passed to newInstance.
                datingFragment = DatingRecordFragment.newInstance(252);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, datingFragment)
                        .commit();
                break;
            case INVITEME://被邀約
                datingFragment = DatingRecordFragment.newInstance(249);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, datingFragment)
                        .commit();
                break;
            case WAIT://邀約中
                datingFragment = DatingRecordFragment.newInstance(250);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, datingFragment)
                        .commit();
                break;
            case FINISH://已結束自定義時間
                datingFragment = DatingRecordFragment.newInstance(251);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, datingFragment)
                        .commit();
                break;
            case LOVE://配對成功
                // love, ilike and likeyou share RelationFragment with different newInstance
                // arguments. The same integers appear with other fragment classes, and each class
                // receives its own.
                relationFragment = RelationFragment.newInstance(251);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, relationFragment)
                        .commit();
                break;
            case ILIKE://喜歡
                relationFragment = RelationFragment.newInstance(249);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, relationFragment)
                        .commit();
                break;
            case LIKEYOU://被喜歡
                relationFragment = RelationFragment.newInstance(250);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, relationFragment)
                        .commit();
                break;
            case WHO_SEEN://誰看過我
                // The four interactive-record prefixes share InteractiveRecordFragment with
                // different newInstance arguments. The order of these cases in the switch does not
                // change which one runs.
                interactiveFragment = InteractiveRecordFragment.newInstance(252);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, interactiveFragment)
                        .commit();
                break;
            case TO_SEEN://我看過誰
                interactiveFragment = InteractiveRecordFragment.newInstance(253);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, interactiveFragment)
                        .commit();
                break;
            case TO_GIFT://送出禮物
                interactiveFragment = InteractiveRecordFragment.newInstance(250);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, interactiveFragment)
                        .commit();
                break;
            case WHO_GIFT://收到禮物
                interactiveFragment = InteractiveRecordFragment.newInstance(251);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, interactiveFragment)
                        .commit();
                break;
            case MESSAGE://聯絡人
                //todo MESSAGE未做
                break;
            case MEMBER_LIST://付款記錄
                // member_list and member_supay both open MemberFragment, with 250 and 249
                // respectively.
                memberFragment = MemberFragment.newInstance(250);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberFragment)
                        .commit();
                break;
            case MEMBER_SUPAY://付款記錄
                memberFragment = MemberFragment.newInstance(249);
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, memberFragment)
                        .commit();
                break;
            case MYPROFILE://會員編輯
                // MemberSettingFragment takes no argument, so every myprofile notice opens the
                // same settings screen.
                settingFragment = MemberSettingFragment.newInstance();
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, settingFragment)
                        .commit();

                break;
            case MYPHOTO://照片
                // Opens MemberDataActivity for the current member, whose number comes from
                // API.MEMBERNUM, with Type "Upload". QueryAPIResult is sent as an empty string
                // rather than left out.
                Intent memberData = new Intent(context, MemberDataActivity.class);
                memberData.putExtra("Type", "Upload");
                memberData.putExtra("Mem_num", String.valueOf(API.MEMBERNUM));
                memberData.putExtra("QueryAPIResult", "");
                context.startActivity(memberData);
                break;
            case MYPAGE://秀自己
                // Same activity and extras as the myphoto case, except that Type is "State".
                Intent myPage = new Intent(context, MemberDataActivity.class);
                myPage.putExtra("Type", "State");
                myPage.putExtra("Mem_num", String.valueOf(API.MEMBERNUM));
                myPage.putExtra("QueryAPIResult", "");
                context.startActivity(myPage);
                break;
            case MYDATA://我的資料
                // Starts MemberDataEditActivity with only a Type extra and no member number.
                Intent myDataEdit = new Intent(context, MemberDataEditActivity.class);
                myDataEdit.putExtra("Type", "State");
                context.startActivity(myDataEdit);
                break;
            case PROFILE://展示他人資料
                // The only case whose Mem_num comes from the notice's Tnum instead of
                // API.MEMBERNUM.
                Intent anotherPage = new Intent(context, FullViewActivity.class);
                anotherPage.putExtra("Type", "Personal");
                anotherPage.putExtra("Mem_num", obj.getTnum());
                context.startActivity(anotherPage);
                break;
            case NOTICE://通知
                NoticeServiceFragment noticeFragment;
                // The notice fragment is created without arguments and stacked like the other
                // fragments.
                noticeFragment = NoticeServiceFragment.newInstance();
                fm.beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.fragment_layout, noticeFragment)
                        .commit();
                break;
            case EVENT://Event
                //todo 活動未做
                break;
            case PREFERENCES://喜愛類型 =會員喜愛設定
                // Same extras as the myphoto case, except that Type is "Like".
                Intent preferencesEdit = new Intent(context, MemberDataActivity.class);
                preferencesEdit.putExtra("Type", "Like");
                preferencesEdit.putExtra("Mem_num", String.valueOf(API.MEMBERNUM));
                preferencesEdit.putExtra("QueryAPIResult", "");
                context.startActivity(preferencesEdit);
                break;
            case MEMBER_RIGHTS://單身權益 ＝升級頁
                // Only the Type extra is set, so unlike the other MemberDataActivity cases this
                // one passes no Mem_num.
                Intent memberRightEdit = new Intent(context, MemberDataActivity.class);
                memberRightEdit.putExtra("Type", "Upgrade");
                context.startActivity(memberRightEdit);
                break;
            case MESSAGE_SEND://群發
                // Opens FullViewActivity in "Send" mode with an empty MessageName and the notice's
                // Tnum as MessageNum.
                Intent messageSend = new Intent(context, FullViewActivity.class);
                messageSend.putExtra("Type","Send");
                messageSend.putExtra("MessageName","");//額外投遞的
                messageSend.putExtra("MessageNum",obj.getTnum());//獲取的值
                context.startActivity(messageSend);

                break;

        }
    }
}
