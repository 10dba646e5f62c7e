/*
 * Shows the Connect Us screen, whose two rows lead to EmailActivity and SocialActivity. onCreate
 * finds the views before it attaches the click listeners, because the listeners are set on the
 * fields that initComponents fills. Each listener goes through nextScreen, which starts the target
 * screen and slides it in from the right. Back plays the mirrored slide, so entering and leaving
 * look like one motion.
 */
package com.quarania.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarania.R;

/**
 * Connect Us screen: the way to the contact form and to the social links.
 */
public class ConnectUsDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;

    RelativeLayout relConnectEmail, relConnectSocial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us);

        //Calling functions
        initToolbar(); //inflate toolbar
        initComponents(); //init all default components

        relConnectEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextScreen(EmailActivity.class);
            }
        });
        relConnectSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextScreen(SocialActivity.class);
            }
        });
    }

    private void initComponents() {
        relConnectEmail = (RelativeLayout) findViewById(R.id.relConnectEmail);
        relConnectSocial = (RelativeLayout) findViewById(R.id.relConnectSocial);
    }

    // Set up the toolbar
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // No Up arrow is shown, so the toolbar carries only the app name and the screen is left
        // through onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void nextScreen(Class<?> screen) {
        // The application context only names the package for the component; this activity does the
        // start, so no new-task flag is needed.
        startActivity(new Intent(getApplicationContext(), screen));
        // Called right after startActivity so that it replaces that transition's default
        // animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super.onBackPressed, which begins finishing, so the reverse slide replaces
        // the default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
