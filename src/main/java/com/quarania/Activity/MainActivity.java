/*
 * Shows the home menu of topic links plus Home and contact entries, and opens a detail screen for
 * the chosen one. Each click stores a name in strSelectedClickName and calls manageAdCounter,
 * which either navigates at once or plays a rewarded video on every fifth tap and navigates when
 * it closes. nextScreen maps the stored name to an intent: the topic entries open
 * MedicalTermsDetailsActivity with a toolbar title and a Constants URL as extras.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quarania.R;
import com.quarania.Utils.Constants;
import com.quarania.Utils.Global;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    Toolbar toolbar;
    Global global;
    TextView txtBackToHome;
    TextView txtConnectUs,txtGenesDetails,txtChromosomesDetails,txtMitochondrialdnaDetails,txtHealthConditionsDetails,
            txtClassroomGeneticsDetails,txtGeneraltopicHumanDetails;

    /**
     * strSelectedClickName is the only field nextScreen reads; its value must equal one of the
     * names checked there, ignoring case.
     */
    String strSelectedClickName="",strSelectedAppURL="";

    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        global=new Global(MainActivity.this);
        initToolbar();
        initComponents();

        // The SDK is initialised and the first video is requested at startup so one may be loaded
        // before the fifth tap.
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        // Home relaunches this activity as a fresh task through nextScreen's Home branch.
        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName="Home";
                strSelectedAppURL = "";

                manageAdCounter();
            }
        });

        // The literal "ConnectUs" must match the string checked in nextScreen.
        txtConnectUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName="ConnectUs";
                strSelectedAppURL = "";

                manageAdCounter();
            }
        });
        // Each topic handler stores the same resource string that nextScreen compares against, so
        // the string and its branch must stay in step.
        txtGenesDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName=getResources().getString(R.string.str_genes);
                strSelectedAppURL = Constants.BASE_URL_Gene;

                manageAdCounter();

            }
        });
        txtChromosomesDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName=getResources().getString(R.string.str_chromosomes);
                strSelectedAppURL=Constants.BASE_URL_Chromosomes;

                manageAdCounter();

            }
        });
        txtMitochondrialdnaDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName=getResources().getString(R.string.str_mitochondrialdna);
                strSelectedAppURL=Constants.BASE_URL_Mitochondrial_dna;

                manageAdCounter();

            }
        });
        txtHealthConditionsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName=getResources().getString(R.string.str_healthconditions);
                strSelectedAppURL=Constants.BASE_URL_Health_Conditions;

                manageAdCounter();

            }
        });
        txtClassroomGeneticsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName=getResources().getString(R.string.str_classroom_genetics);
                strSelectedAppURL=Constants.BASE_URL_Classroom_Genetics;

                manageAdCounter();

            }
        });
        txtGeneraltopicHumanDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry uses a literal name instead of a resource; nextScreen compares the
                // same literal.
                strSelectedClickName="Human Genetics";
                strSelectedAppURL=Constants.BASE_URL_GeneralTopics_Human;

                manageAdCounter();

            }
        });
    }

    private void initComponents()
    {
        txtBackToHome=(TextView)findViewById(R.id.txtBackToHome);
        txtConnectUs=(TextView)findViewById(R.id.txtConnectUs);
        txtGenesDetails=(TextView)findViewById(R.id.txtGenesDetails);
        txtChromosomesDetails=(TextView)findViewById(R.id.txtChromosomesDetails);
        txtMitochondrialdnaDetails=(TextView)findViewById(R.id.txtMitochondrialdnaDetails);
        txtHealthConditionsDetails=(TextView)findViewById(R.id.txtHealthConditionsDetails);
        txtClassroomGeneticsDetails=(TextView)findViewById(R.id.txtClassroomGeneticsDetails);
        txtGeneraltopicHumanDetails=(TextView)findViewById(R.id.txtGeneraltopicHumanDetails);

    }
    public void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    // Admob
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id), new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No ad to show, so go on without it
            nextScreen();
        }

    }


    /**
     * Shares the ADS_COUNTER value with EmailActivity, so taps on both screens add to one count.
     * From 0 it goes to 1 and navigates; from 1 to 3 it steps up and navigates; the step from 4 to
     * 5 shows the video and resets to 0.
     */
    public void manageAdCounter()
    {


        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0)
        {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
            Log.e("Count", global.getPrefInteger(Constants.ADS_COUNTER)+"_1");

        } else {
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1",""+global.getPrefInteger(Constants.ADS_COUNTER)+"_1");
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 5)
            {
                Log.e("Its 5","Its 5");
                // With a video, navigation waits until onRewardedVideoAdClosed calls nextScreen.
                showRewardedVideo();
                // The reset follows the show call, so the next tap starts again from 0 to 1.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            }
            else
            {
                nextScreen();
                Log.e("Its less than 5","Its less than 5");
            }
        }
    }

    /**
     * The branches are tried in order, and the first whose name matches strSelectedClickName,
     * ignoring case, builds the intent.
     */
    public void nextScreen()
    {
        Intent intent = null;

        if (strSelectedClickName.equalsIgnoreCase("Home"))
        {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task leaves the new MainActivity as the only screen on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (strSelectedClickName.equalsIgnoreCase("ConnectUs"))
        {
            intent = new Intent(getApplicationContext(), ConnectUsDetailsActivity.class);
        } else if(strSelectedClickName.equalsIgnoreCase(getResources().getString(R.string.str_genes)))
        {
            // The detail screen reads its title from "str_toolbar_title" and its page address from
            // "str_medical_terms_url"; the URL comes straight from Constants, not from
            // strSelectedAppURL.
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", getResources().getString(R.string.str_genes));
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_Gene);
        }else if(strSelectedClickName.equalsIgnoreCase(getResources().getString(R.string.str_chromosomes)))
        {
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", getResources().getString(R.string.str_chromosomes));
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_Chromosomes);
        }else if(strSelectedClickName.equalsIgnoreCase(getResources().getString(R.string.str_mitochondrialdna)))
        {
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", getResources().getString(R.string.str_mitochondrialdna));
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_Mitochondrial_dna);
        }else if(strSelectedClickName.equalsIgnoreCase(getResources().getString(R.string.str_healthconditions)))
        {
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", getResources().getString(R.string.str_healthconditions));
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_Health_Conditions);
        }else if(strSelectedClickName.equalsIgnoreCase(getResources().getString(R.string.str_classroom_genetics)))
        {
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", getResources().getString(R.string.str_classroom_genetics));
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_Classroom_Genetics);
        }else if(strSelectedClickName.equalsIgnoreCase("Human Genetics"))
        {
            intent = new Intent(getApplicationContext(), MedicalTermsDetailsActivity.class);
            intent.putExtra("str_toolbar_title", "Human Genetics");
            intent.putExtra("str_medical_terms_url",Constants.BASE_URL_GeneralTopics_Human);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * The rewarded ad follows this activity's resume, pause and destroy so playback matches the
     * screen state.
     */
    @Override
    public void onResume()
    {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        Log.e("1","onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        Log.e("2","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted()
    {
        Log.e("3","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.e("4","onRewardedVideoAdClosed");
        // A new video is loaded for the next cycle, then nextScreen completes the navigation that
        // manageAdCounter deferred to this callback.
        loadRewardedVideoAd();
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        Log.e("5",
                "onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                        rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        Log.e("6","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i)
    {
        Log.e("7","onRewardedVideoAdFailedToLoad :"+i);
    }

    @Override
    public void onRewardedVideoCompleted()
    {
        Log.e("8","onRewardedVideoCompleted");
    }
}
