/*
 * Shows a page in a WebView, using the URL and toolbar title passed in the launching intent's
 * extras, with a non-cancelable progress dialog covering each page load. The two footer buttons
 * record which target was chosen and hand off to manageAdCounter, which advances a counter kept by
 * Global under Constants.ADS_COUNTER. Most taps go straight to nextScreen, but the tap that brings
 * the counter to 5 plays a rewarded video first. When a video plays, navigation waits for
 * onRewardedVideoAdClosed, which also requests the next ad. The rewarded ad is created in onCreate
 * and told about resume, pause and destroy through the matching lifecycle methods.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarania.R;
import com.quarania.Utils.Constants;
import com.quarania.Utils.Global;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;

public class MedicalTermsDetailsActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /*
    All views from layout
    * */
    WebView wvMedicalTermsView;

    TextView txtBackToHome, txtConnectUs;

    /*
    All objects and materials
    * */
    Global global;

    Toolbar toolbar;

    SimpleArcDialog mDialog;

    String str_medical_terms_url = "";
    /**
     * Copied into the toolbar by initToolbar, so it must be set before that call.
     */
    String str_toolbar_title = "";
    /**
     * Target of the last footer tap. nextScreen reads it, sometimes only after a video closes, so
     * each listener sets it before calling manageAdCounter.
     */
    String strSelectedClickName = "";
    String strSelectedAppURL = "";

    private RewardedVideoAd mRewardedVideoAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_terms);

        global = new Global(this);

        // get the selected data from intent
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Get data
            str_toolbar_title = b.getString("str_toolbar_title");
            // Bundle.getString gives null for a missing key, so a bundle without this key leaves
            // the field null rather than empty.
            str_medical_terms_url = b.getString("str_medical_terms_url");
        }
        Log.e("strBaseDetailURL", str_medical_terms_url + "_");

        //Calling functions
        initToolbar(); //inflate toolbar
        // initToolbar comes after the extras are read because it uses str_toolbar_title, and
        // initComponents must run before the footer listeners below are attached.
        initComponents(); //init all default components

        //Admob integration
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Shown before the first load and not cancelable, so the page stays covered until
        // onPageFinished dismisses it.
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        wvMedicalTermsView = (WebView) findViewById(R.id.wvMedicalTermsView);
        wvMedicalTermsView.setClickable(true);
        wvMedicalTermsView.setFocusableInTouchMode(true);
        WebSettings webSettings = wvMedicalTermsView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A 1 percent initial scale with the wide viewport starts the page fully zoomed out, and
        // built-in zoom lets the user enlarge it.
        wvMedicalTermsView.setInitialScale(1);
        wvMedicalTermsView.getSettings().setJavaScriptEnabled(true);
        wvMedicalTermsView.getSettings().setUseWideViewPort(true);
        wvMedicalTermsView.getSettings().setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        wvMedicalTermsView.requestFocus();
        wvMedicalTermsView.requestFocusFromTouch();
        wvMedicalTermsView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("MyCurrentUrl", url);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                // Loading the link here and returning true keeps clicked links inside this
                // WebView, with the dialog covering each new load.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    // The view is made visible only by a finish callback that found the dialog
                    // still showing.
                    wvMedicalTermsView.setVisibility(View.VISIBLE);

                }

            }
        });
        wvMedicalTermsView.loadUrl(str_medical_terms_url);


        // Both footer buttons only record a target; manageAdCounter decides whether navigation
        // happens now or after a video.
        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Home";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });

        txtConnectUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "ConnectUs";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });
    }

    private void initComponents() {
        wvMedicalTermsView = (WebView) findViewById(R.id.wvMedicalTermsView);
        txtBackToHome = (TextView) findViewById(R.id.txtBackToHome);
        txtConnectUs = (TextView) findViewById(R.id.txtConnectUs);
    }

    // Set up the toolbar
    public void initToolbar() {
        //Set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(str_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called from onCreate and again when an ad closes, so a later fifth tap has an ad to show.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    /**
     * Plays the video when one has loaded and leaves navigation to onRewardedVideoAdClosed;
     * otherwise it navigates at once.
     */
    private void showRewardedVideo() {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No ad to show, so go on without it
            nextScreen();
        }
    }

    /**
     * A count of 0 becomes 1 with no ad; otherwise the count goes up by one, and reaching 5 plays
     * a video and resets to 0. Starting from 0, taps one to four navigate at once and leave 1, 2,
     * 3 and 4. The fifth tap makes 5, shows the video and stores 0, so the cycle repeats every
     * fifth tap.
     */
    public void manageAdCounter() {

        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();

            Log.e("Count", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
        } else {
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 5) {
                Log.e("Its 5", "Its 5");
                showRewardedVideo();

                // The reset runs right after show is called, while the video may still be playing,
                // and also when no ad had loaded.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }

        }

    }

    /*
     * Open next screen according to the selected click
     * */
    public void nextScreen() {
        Intent myIntent = null;
        if (strSelectedClickName.equalsIgnoreCase("Home")) {
            myIntent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK discards the current back stack, so Back from the home
            // screen does not return here.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        } else if (strSelectedClickName.equalsIgnoreCase("ConnectUs")) {
            myIntent = new Intent(getApplicationContext(), ConnectUsDetailsActivity.class);
        }

        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onResume() {
        // Resume, pause and destroy are passed on so the rewarded ad follows this activity's
        // lifecycle.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /*Rewarded Video Listener methods*/
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("1", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("2", "onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("3", "onRewardedVideoStarted");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("4", "onRewardedVideoAdClosed");
        // Requests the next video first, then performs the navigation that was put off when the
        // video was shown.
        loadRewardedVideoAd();
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("5", "onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        // Only logged. Until a later load succeeds, showRewardedVideo finds nothing loaded and
        // navigates without a video.
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + i);

    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the slide used by nextScreen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
