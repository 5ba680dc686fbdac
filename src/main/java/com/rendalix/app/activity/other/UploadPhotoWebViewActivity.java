/*
 * Opens the upload page for one photo type outside the app. onCreate picks a page from the "type"
 * extra, appends the current API token as a query parameter, launches an ACTION_VIEW intent and
 * finishes straight away. setView is a separate setup: it turns on the back button in the action
 * bar, configures a WebView, loads the same address, and backs out when the address is empty.
 */
package com.rendalix.app.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalix.app.R;
import com.rendalix.app.api.API;
import com.rendalix.app.base.BaseCommonActivity;

public class UploadPhotoWebViewActivity extends BaseCommonActivity {

    private static final String TAG = UploadPhotoWebViewActivity.class.getSimpleName();

    /**
     * These codes must match the ones CheckVerifyActivity sends, and each selects one page address
     * below.
     */
    public static final int TYPE_PROFILE_PHOTO = 0;
    public static final int TYPE_IDCARD_PHOTO = 1;
    public static final int TYPE_EDU_PHOTO = 2;
    public static final int TYPE_MONEY_PHOTO = 3;

    private static final String URL_PROFILE_PHOTO = "https://www.datingapp.example/box_mydata7.asp";
    private static final String URL_IDCARD_PHOTO = "https://www.datingapp.example/box_mydata8.asp";
    private static final String URL_EDU_PHOTO = "https://www.datingapp.example/box_mydata9.asp";
    private static final String URL_MONEY_PHOTO = "https://www.datingapp.example/box_mydata10.asp";

    private WebView mWebView;

    /**
     * Stays at the profile type when the intent has no "type" extra.
     */
    private int mOpenType = TYPE_PROFILE_PHOTO;
    private String mOpenUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"");

        setContentView(R.layout.activity_upload_photo_webview);

        // Must run before the view intent is built, because it is what sets mOpenUrl.
        getBundle();

        Intent openWeb = new Intent(Intent.ACTION_VIEW);
        openWeb.setData(Uri.parse(mOpenUrl));
        startActivity(openWeb);
        // Finishing at once keeps this activity off the back stack behind the external viewer.
        this.finish();
    }

    private void getBundle() {

        Bundle bundle = getIntent().getExtras();
        // With no extras or no "type" key, the profile type stays. Bundle.getInt falls back to
        // TYPE_MONEY_PHOTO only when the key exists with a non-int value.
        if(bundle != null && bundle.containsKey("type")) {
            mOpenType = bundle.getInt("type", TYPE_MONEY_PHOTO);
        }

        // A code outside 0 to 3 matches no branch and leaves mOpenUrl as the empty string.
        if(mOpenType == TYPE_PROFILE_PHOTO) {
            // The token is read at this moment, so it is whatever the last login stored in
            // API.TOKEN.
            mOpenUrl = URL_PROFILE_PHOTO + "?token=" +API.TOKEN;
        } else if(mOpenType == TYPE_IDCARD_PHOTO) {
            mOpenUrl = URL_IDCARD_PHOTO + "?token=" +API.TOKEN;
        } else if(mOpenType == TYPE_EDU_PHOTO) {
            mOpenUrl = URL_EDU_PHOTO + "?token=" +API.TOKEN;
        } else if(mOpenType == TYPE_MONEY_PHOTO) {
            mOpenUrl = URL_MONEY_PHOTO + "?token=" +API.TOKEN;
        }
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        mActionBar.setDisplayBack(true);
        mActionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadPhotoWebViewActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void setView() {

        setActionBar();

        mWebView = findViewById(R.id.activity_upload_photo_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        // Clears the cache, including files on disk, before the page loads.
        mWebView.clearCache(true);

        // An empty address triggers a back press instead of loading a blank page.
        if(!TextUtils.isEmpty(mOpenUrl)) {
            mWebView.loadUrl(mOpenUrl);
        } else {
            onBackPressed();
        }

    }


}
