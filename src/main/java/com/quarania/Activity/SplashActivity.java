/*
 * Shows the splash layout for half a second and then replaces itself with the main screen.
 * onCreate only builds the runnable; posting and cancelling follow the activity's resume and
 * pause. Leaving during the wait therefore stops the switch, and returning starts a full 500 ms
 * wait again.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.quarania.R;
import com.quarania.Utils.Global;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the main screen opens, passed to postDelayed.
     */
    long mDelay = 500;
    Handler mHandler;
    Runnable mRunnable;

    Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        global = new Global(this);

        StartActivityFunction();
    }

    private void StartActivityFunction() {
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                //Start your activity
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishing removes the splash, so Back from the main screen does not return to
                // it.
                finish();
            }
        };
    }

    void startHandler() {
        // Each resume posts the runnable again; onPause removes the pending post.
        mHandler.postDelayed(mRunnable, mDelay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startHandler();
    }
}
