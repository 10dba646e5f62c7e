/*
 * Runs the contact form screen, which posts a name, email address and message to a contact
 * endpoint and also shows banner and rewarded video ads. onCreate finds the views, starts the ad
 * SDK and wires the click handlers. Send checks the fields in a fixed order and requires at least
 * 10 words, a count that textWatcher keeps current on every edit, before callContactAsync posts
 * the JSON through the shared Volley queue. The Home link goes through manageAdCounter, which
 * navigates at once or, on every fifth tap, first plays a rewarded video; in that case
 * onRewardedVideoAdClosed performs the deferred nextScreen call.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarania.R;
import com.quarania.Utils.AppController;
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
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    Toolbar toolbar;
    RelativeLayout relBackFromEmail;
    TextView txtBackToHome,txtContactSend;
    EditText edtContactName,edtContactEmail,edtContactMessage;
    Global global;
    SimpleArcDialog mDialog;
    /**
     * ErrorId and ErrorDescription hold the values from the most recent server reply and are
     * overwritten by each response.
     */
    Integer ErrorId;
    /**
     * strSelectedClickName tells nextScreen where to go; in this activity only the Home handler
     * sets it, so nextScreen takes the Home branch.
     */
    String ErrorDescription="",strContactName="",strContactEmail="",strContactMessage="",strSelectedClickName="",strSelectedAppURL="";

    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;

    /**
     * initComponents must run before the listeners below are attached, because it fills the view
     * fields that they use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_email);
        global=new Global(EmailActivity.this);
        initToolbar();
        initComponents();

        // The SDK is initialised before the rewarded instance is fetched, and loading starts now
        // so a video may be ready by the time the counter reaches 5.
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Now Banner
        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        // Register the TextWatcher with your EditText
        edtContactMessage.addTextChangedListener(textWatcher);

        // Create an ad request.
        mAdView = (AdView) findViewById(R.id.adView);
        // This request loads the banner that the layout declares as adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        relBackFromEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Home does not navigate directly: manageAdCounter decides whether a rewarded video plays
        // first.
        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName="Home";
                strSelectedAppURL = "";

                manageAdCounter();

            }
        });

        txtContactSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three fields are trimmed, so input made only of spaces counts as empty
                // below.
                strContactName=edtContactName.getText().toString().trim();
                strContactEmail=edtContactEmail.getText().toString().trim();
                strContactMessage=edtContactMessage.getText().toString().trim();

                if(strContactName.isEmpty())
                {
                    global.showToastMessage("Please enter name");
                }
                else if (strContactEmail.isEmpty())
                {
                    global.showToastMessage("Please enter email address");
                }
                else if (strContactMessage.isEmpty())
                {
                    global.showToastMessage("Please enter message");
                }
                else if (currentWordCount<10)
                {
                    // The word count comes from textWatcher rather than the trimmed string; for
                    // example "one two three" gives 3, so the message is refused.
                    global.showToastMessage("message should atleast have 10 words.");
                }
                else
                {
                    // The request is sent only when Global reports a connection; otherwise only a
                    // toast is shown and the form is kept.
                    if (global.isNetworkAvailable())
                    {
                        callContactAsync(strContactName, strContactEmail, strContactMessage);
                    }
                    else
                    {
                        global.showToastMessage("No internet connection");
                    }
                }
            }
        });



    }

    private void initComponents()
    {
        edtContactName=(EditText)findViewById(R.id.edtContactName);
        edtContactEmail=(EditText)findViewById(R.id.edtContactEmail);
        edtContactMessage=(EditText)findViewById(R.id.edtContactMessage);
        txtContactSend=(TextView)findViewById(R.id.txtContactSend);
        txtBackToHome=(TextView)findViewById(R.id.txtBackToHome);
        relBackFromEmail=(RelativeLayout)findViewById(R.id.relBackFromEmail);
    }
    public void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    /*To Read the Exact words from the users*/
    long currentWordCount;
    /**
     * Keeps currentWordCount in step with edtContactMessage by recounting the whole text on each
     * change, so the Send check never counts words itself.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("Current_Word","Words:"+wordcount(s.toString()));
            currentWordCount=wordcount(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Counts a word at each change from whitespace to a non-whitespace character; lastspace starts
     * true so a leading word counts. For example, "  hi  there " gives 2, and an empty or
     * all-space string gives 0.
     */
    public static long wordcount (String input) {

        long count = 0;
        boolean lastspace = true;
        for (int i = 0; i < input.length(); i++) {
            boolean space = Character.isWhitespace(input.charAt(i));
            if ((lastspace == true) && (space == false)) {
                count++;
            }
            lastspace = space;
        }
        return count;
    }


    /**
     * Shows a blocking progress dialog, builds the JSON body and queues a POST; every response and
     * error callback dismisses the dialog.
     */
    private void callContactAsync(String strContactName,String strContactEmail,String strContactMessage)
    {
        mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        // The dialog cannot be cancelled, so it stays up until a callback dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();

        RequestQueue requestQueue = AppController.getInstance(EmailActivity.this).getRequestQueue();
        // Volley reports a NetworkError as no connection; any other failure is shown as the
        // error's own text.
        Response.ErrorListener responseErrorListener=new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                mDialog.dismiss();
                if (error instanceof NetworkError) {
                    global.showToastMessage("No internet connection");
                }
                else
                {
                    global.showToastMessage(error.toString());
                }
            }};

        // CompanyId is sent as the string "0", and AppName comes from the app_name resource.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("Name", strContactName);
            jsonParams.put("Email",strContactEmail);
            jsonParams.put("Comments",strContactMessage);
            jsonParams.put("CompanyId", "0");
            jsonParams.put("AppName",getString(R.string.app_name));
            jsonParams.put("PhoneType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest contactRequest = new JsonObjectRequest(
                Constants.CONTACT_DETAILS_URL, jsonParams, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject jsonObject)
            {
                mDialog.dismiss();
                Log.e("The resonse", jsonObject.toString()+"_");
                try
                {
                    // If either key is missing, getString or getInt throws, and the catch below
                    // takes over instead of any toast.
                    ErrorDescription = jsonObject.getString("ErrorDescription");
                    ErrorId = jsonObject.getInt("ErrorId");
                    // A nonzero ErrorId is the server's refusal: its description is shown and the
                    // form stays.
                    if (ErrorId != 0)
                    {
                        global.showToastMessage(ErrorDescription);
                        return;
                    }
                    global.showToastMessage("Submitted successfully");

                    // On success the screen closes and onBackPressed plays the slide-back
                    // transition.
                    finish();
                    onBackPressed();

                } catch (JSONException e)
                {
                    // A malformed reply only dismisses the dialog and logs the error; the user
                    // sees no message.
                    mDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, responseErrorListener)
        {
            @Override
            public Priority getPriority()
            {
                return Priority.NORMAL;
            }

            // Declares the body as JSON for the server.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            // Forces POST regardless of the constructor's choice.
            @Override
            public int getMethod()
            {
                return Request.Method.POST;
            }
        };
        // Queuing returns at once; Volley delivers the response or error callback on the main
        // thread later.
        requestQueue.add(contactRequest);
    }

    // For Reward Video
    private void loadRewardedVideoAd() {
        // Called at startup and again after each video closes, so a fresh ad can be ready for the
        // next fifth tap.
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id), new AdRequest.Builder().build());
    }
    /**
     * Plays only if an ad has finished loading. If none has, nothing is shown and navigation
     * happens now.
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
     * The counter is kept through Global under Constants.ADS_COUNTER, the same key MainActivity
     * uses. Trace: at 0 it becomes 1 and the app navigates; values from 1 to 3 step up to 2
     * through 4 and navigate; at 4 it becomes 5, the video is shown and the counter returns to 0.
     * A video is therefore offered on every fifth tap.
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
                // On this tap navigation is not done here. It waits for onRewardedVideoAdClosed to
                // call nextScreen, or showRewardedVideo calls it when no video is loaded.
                showRewardedVideo();
                // The counter is reset right after the show request, even when no video was loaded
                // and nextScreen already ran.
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
     * Builds the target intent from strSelectedClickName and starts it with a slide-left
     * transition.
     */
    public void nextScreen()
    {
        Intent intent = null;

        if (strSelectedClickName.equalsIgnoreCase("Home"))
        {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so MainActivity starts as
            // the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (strSelectedClickName.equalsIgnoreCase("ConnectUs"))
        {
            intent = new Intent(getApplicationContext(), ConnectUsDetailsActivity.class);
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
        // A new video is loaded before navigating so the next fifth tap has one, and nextScreen
        // finishes the navigation that manageAdCounter left pending.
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

    /**
     * The toolbar's home item behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reverse slide animation plays as the screen closes, matching the forward slide used in
     * nextScreen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
