/*
 * Shows the welcome screen and wires its sections so that taps lead to sign-in, sign-up, the event
 * list or an outside app. onCreate registers the login receiver, inflates the layout, binds the
 * views in setView and only then checks the intent extras, so the screen is built beneath any
 * sign-in page it opens; onDestroy unregisters the receiver. Marketing-event taps are routed by
 * markers inside the event URL, while the other sections each go to one fixed destination and the
 * reasons section scrolls the page back to the top.
 */
package com.rendalix.app.activity.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.rendalix.app.R;
import com.rendalix.app.activity.event.EventMainActivity;
import com.rendalix.app.activity.login.SignBaseActivity;
import com.rendalix.app.activity.login.SignInActivity;
import com.rendalix.app.activity.login.SignUpActivity;
import com.rendalix.app.adapter.MarketingEventAdapter;
import com.rendalix.app.api.api_database.MarketingEventListResult;
import com.rendalix.app.view.SPTScrollView;
import com.rendalix.app.view.SPTTextView;
import com.rendalix.app.view.SPTWelcome9ReasonsView;
import com.rendalix.app.view.SPTWelcomeCrossdateView;
import com.rendalix.app.view.SPTWelcomeMarketingEventView;
import com.rendalix.app.view.SPTWelcomePopularEventView;
import com.rendalix.app.view.SPTWelcomeRecommendUserView;

public class WelcomeActivity extends SignBaseActivity {
    private static final String TAG = "WelcomeActivity";

    private SPTTextView mSignIn;
    private SPTWelcomeMarketingEventView mMarketingEventView;
    private SPTScrollView mScrollView;
    private SPTWelcomeRecommendUserView mWelcomeRecommendUserView;
    private SPTWelcomePopularEventView mWelcomePopularEventView;
    private SPTWelcomeCrossdateView mWelcomeCrossdateView;
    private SPTWelcome9ReasonsView mWelcome9ReasonView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "");
        registerLoginReceiver();
        setContentView(R.layout.activity_welcome);
        setView();
        getBundle();
    }

    /**
     * Opens sign-in at once when the extras hold "Type" equal to "SingIn"; with no extras, no such
     * key or any other value, the welcome screen is left as it is.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Type")) {
            if (bundle.get("Type").equals("SingIn")) {
                startActivity(new Intent(this, SignInActivity.class));
            }
        }
    }

    @Override
    public void setView() {
        mSignIn = findViewById(R.id.activity_welcome_signin);
        mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignIn();
            }
        });
        mMarketingEventView = findViewById(R.id.activity_welcome_marketing_event);
        mMarketingEventView.setClickListener(new MarketingEventAdapter.OnMarketingEventClickListener() {
            @Override
            public void onMarketingEventClick(MarketingEventListResult.MarketingEvent event) {
                String marketUrl = event.getUrl();
                Log.i(TAG, "marketUrl:[" + marketUrl + "]");
                // The markers are checked in this order, so a URL holding both "#app_login" and
                // "#app_reg" goes to sign-in, and a URL with none of the three markers is opened
                // as a plain web address.
                if (marketUrl.contains("#app_login")) {
                    goToSignIn();
                } else if (marketUrl.contains("#app_reg")) {
                    goToSignUp();
                } else if (marketUrl.contains("#app_event")) {
                    goToEvent();
                } else {
                    goToWeb(marketUrl);
                }
            }
        });
        mScrollView = findViewById(R.id.activity_welcome_scrollview);
        mWelcomeRecommendUserView = findViewById(R.id.activity_welcome_recommend_user);
        mWelcomeRecommendUserView.setOnClickToSignIn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignIn();
            }
        });
        mWelcomePopularEventView = findViewById(R.id.activity_welcome_popular_event);
        mWelcomePopularEventView.setOnClickToEventList(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToEvent();
            }
        });
        mWelcomeCrossdateView = findViewById(R.id.activity_welcome_crossdate);
        mWelcomeCrossdateView.setOnClickToSignIn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignIn();
            }
        });
        mWelcome9ReasonView = findViewById(R.id.activity_welcome_9reason);
        // fullScroll with FOCUS_UP moves the scroll view to its top, taking the user from this
        // lower section back to the first one.
        mWelcome9ReasonView.setGoTopListener(new SPTWelcome9ReasonsView.OnClickGoTop() {
            @Override
            public void onClickGoTop() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerLoginReceiver call in onCreate.
        unRegisterLoginReceiver();
    }

    /**
     * Each goTo method starts a new activity on top of this one without finishing it, so pressing
     * back returns to the welcome screen.
     */
    private void goToSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivity(intent);
    }

    private void goToSignUp() {
        Intent intent = new Intent(this, SignUpActivity.class);
        startActivity(intent);
    }

    private void goToEvent() {
        Intent intent = new Intent(this, EventMainActivity.class);
        startActivity(intent);
    }

    /**
     * Hands the parsed URI to whichever app handles ACTION_VIEW for it, instead of showing it
     * inside this app.
     */
    private void goToWeb(String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void doToNextPage() {

    }

    @Override
    public void doToPrevPage() {

    }

    @Override
    public void doConfirm() {

    }
}
