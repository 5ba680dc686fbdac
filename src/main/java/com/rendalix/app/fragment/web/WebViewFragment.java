/*
 * Shows one fixed help or account web page inside an in-app WebView, chosen by a type string.
 * newInstance stores the type in the fragment arguments, onCreate reads it into mParam1, and
 * onCreateView inflates the layout and hands it to setView. setView maps the type to a URL and an
 * action bar title, makes the back button close the host activity, configures the WebView and
 * loads the URL. Links that ask for a new window open in the same WebView.
 */
package com.rendalix.app.fragment.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalix.app.R;
import com.rendalix.app.base.BaseCommonFragment;
import com.rendalix.app.view.SPTActionBar;

public class WebViewFragment extends BaseCommonFragment {

    private static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the page type and onCreate reads it back.
     */
    public static String ARG_PARAM1 = "type";

    /**
     * Page type from the arguments, matched in setView against case labels such as "Qa" or
     * "ForgetPW".
     */
    private String mParam1;
    /**
     * URL chosen in setView; it stays null when the type matches no case.
     */
    private String uri;
    private WebView myWebView;

    /**
     * 取得Fragment物件
     * @param position 類型
     * @return 物件
     */
    public static WebViewFragment newInstance(String position) {
        // The position value should be one of the type strings setView switches on, otherwise no
        // URL or title is chosen.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, position);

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
        // Without arguments mParam1 stays null, and setView's switch cannot accept a null value.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        Log.i(TAG, "");

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 設定主頁面為輸出來源
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // setView reads mParam1, so it relies on onCreate having run first, which the fragment
        // lifecycle guarantees before onCreateView.
        setView(view);
        return view;
    }

    @Override
    protected void setView(View view) {

        // Stays empty, and uri stays null, when mParam1 matches no case; mParam1 itself must be
        // non-null, since a switch on a null String throws NullPointerException.
        String title = "";

        // 依據選取的頁面做設定
        switch (mParam1) {
            case "Qa": //常見問題
                uri = "https://www.dating-site.example/help.asp?notop=1";
                title = getString(R.string.qa);
                break;
            case "Test": //個性化測驗
                uri = "https://www.dating-site.example/ptest_question.asp?notop=1";
                title = getString(R.string.loveclass_test);
                break;
            case "Issue": //戀愛沙龍
                uri = "https://www.dating-site.example/lovesalon.asp?notop=1";
                title = getString(R.string.loveclass_issue);
                break;
            case "Upgrade": //會員升級
                uri = "https://www.dating-site.example/member_rights.asp?notop=1";
                title = getString(R.string.member_setting_upgrade);
                break;
            case "Copyright": //會員條款
                uri = "https://www.dating-site.example/copyright.asp?notop=1";
                title = getString(R.string.signin_text_privacy);
                break;
            case "Joininfo": //個人隱私權保護
                uri = "https://www.dating-site.example/joininfo.asp?notop=1";
                title = getString(R.string.signin_text_personal_privacy);
                break;
            case "ForgetPW": //忘記密碼
                // The query string is already percent-encoded and is passed to loadUrl unchanged.
                uri = "https://www.dating-site.example/help.asp?t=%E7%99%BB%E5%85%A5%E5%95%8F%E9%A1%8C&o=%E6%9F%A5%E8%A9%A2%E5%AF%86%E7%A2%BC&notop=1";
                title = getString(R.string.signin_text_forget_password);
                break;
        }


        SPTActionBar actionbar = view.findViewById(R.id.actionbar);
        actionbar.setDisplayBack(true);
        actionbar.setCenterText(title);
        actionbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        myWebView = view.findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.requestFocus();
        // Installing any WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        myWebView.setWebViewClient(new MyWebViewClient());
        // With multiple windows supported, links that target a new window reach onCreateWindow
        // below instead of navigating directly.
        webSettings.setSupportMultipleWindows(true);

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // The hit test result of the last touch carries the link URL; it is null when the
                // touch was not on a link, and the window request is then simply declined.
                String extra = view.getHitTestResult().getExtra();
                if (extra == null) {
                    return false;
                }
                String url = Uri.parse(extra).toString();
                Log.e(TAG, "target blank:" + url);
                // Loads the target into this same WebView, replacing the current page; returning
                // false afterwards declines creating a separate window.
                myWebView.loadUrl(url);
                return false;
            }
        });

        // Loaded only after both clients are set, so the first navigation already goes through
        // them.
        myWebView.loadUrl(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 覆寫WebViewClient
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The default returns false, so this WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
