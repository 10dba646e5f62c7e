/*
 * Shows a contact screen with a banner ad and rows that lead back, home, or to three social pages.
 * Each home or social tap stores its target in strSelectedClickName and goes through
 * manageAdCounter, which reads and writes the same Constants.ADS_COUNTER key used by the other
 * screen. Most taps navigate at once, and the tap that brings the count to 5 plays a rewarded
 * video first. After a video, onRewardedVideoAdClosed loads the next ad and then calls nextScreen.
 * Home restarts the main screen in a cleared task, while the social rows open a web address with a
 * view intent.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarania.R;
import com.quarania.Utils.Constants;
import com.quarania.Utils.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class SocialActivity extends AppCompatActivity implements RewardedVideoAdListener {

    Toolbar toolbar;
    TextView txtBackToHome;
    Global global;
    /**
     * Target of the last tap, matched in nextScreen. It must be set before manageAdCounter, since
     * navigation may wait until a video closes.
     */
    String strSelectedClickName = "";

    String strSelectedAppURL = "";
    private AdView mAdView;
    /**
     * Loaded in onCreate so a video is normally ready by the fifth counted tap, and reloaded after
     * each one closes.
     */
    private RewardedVideoAd mRewardedVideoAd;

    RelativeLayout relBackFromEmail, relSocialFacebook, relSocialTwitter, relSocialLinkedin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_social);

        global = new Global(this);
        //Calling functions
        initToolbar(); //inflate toolbar
        initComponents(); //init all default components

        //Admob integration

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        //Load reward ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

        // The banner shown is the one declared in the layout; its request is built once and sent
        // right away.
        mAdView = (AdView) findViewById(R.id.adView);

        final AdRequest adRequest = new AdRequest.Builder()

                .build();

        mAdView.loadAd(adRequest);

        // Every callback is empty, so banner loads, failures and clicks do not change the screen.
        mAdView.setAdListener(new AdListener() {

            @Override

            public void onAdLeftApplication() {


            }

            @Override

            public void onAdOpened() {

            }

            @Override

            public void onAdLoaded() {

            }

            @Override

            public void onAdFailedToLoad(int i) {

            }

            @Override

            public void onAdClosed() {


            }

            @Override

            public void onAdClicked() {

            }

        });

        // Going back bypasses manageAdCounter, so it neither counts toward the ad nor waits for a
        // video.
        relBackFromEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Home";
                manageAdCounter();
            }
        });

        relSocialFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Facebook";
                manageAdCounter();
            }
        });
        relSocialTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Twitter";
                manageAdCounter();
            }
        });
        relSocialLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Linkedin";
                manageAdCounter();
            }
        });
    }

    private void initComponents() {
        relBackFromEmail = (RelativeLayout) findViewById(R.id.relBackFromEmail);
        txtBackToHome = (TextView) findViewById(R.id.txtBackToHome);

        relSocialFacebook = (RelativeLayout) findViewById(R.id.relSocialFacebook);
        relSocialTwitter = (RelativeLayout) findViewById(R.id.relSocialTwitter);
        relSocialLinkedin = (RelativeLayout) findViewById(R.id.relSocialLinkedin);

    }

    // Set up the toolbar
    public void initToolbar() {
        //Set Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        // The title here is the app name, and no up arrow is displayed.
        txtToolbarTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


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
     * Traced from a stored 0: the first tap sets 1 and navigates, and taps two to four raise the
     * count to 2, 3 and 4 and navigate. The fifth tap raises it to 5, asks for the video and
     * stores 0.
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
                // The reset follows the show call immediately, whether or not a video actually
                // appeared.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }

        }

    }

    /*
     * Open next screen according to the selected item
     * */

    public void nextScreen() {
        Intent myIntent;
        if (strSelectedClickName.equalsIgnoreCase("Home")) {
            myIntent = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task leaves the main screen as the only one, so Back from it does not
            // return here.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (strSelectedClickName.equalsIgnoreCase("Facebook")) {
            // Each social row opens its page with ACTION_VIEW, so whichever app handles the
            // address shows it. This activity stays on the back stack underneath.
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/n/?examplesoft"));
            startActivity(myIntent);
        } else if (strSelectedClickName.equalsIgnoreCase("Twitter")) {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapps"));
            startActivity(myIntent);
        } else if (strSelectedClickName.equalsIgnoreCase("Linkedin")) {
            myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/example-inc/"));
            startActivity(myIntent);
        }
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
        // Reloads first so the next fifth tap has a video, then completes the navigation put off
        // by showRewardedVideo.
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
        // Reverses the forward slide used for home navigation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

}
