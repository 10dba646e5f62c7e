/*
 * Checks how the screens link to one another under Robolectric, without a real task stack. tap
 * clicks a view and returns the next intent the activity started, or null if none was started.
 * screen reads the target class from that intent. Each test builds the following screen from the
 * intent it took, so it walks the flow one activity at a time. The tests cover the launcher and
 * splash delay, the topic rows and their extras, the topic page's WebView and loading dialog, the
 * Connect Us flow and the social links.
 */
package com.quarania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarania.Activity.ConnectUsDetailsActivity;
import com.quarania.Activity.EmailActivity;
import com.quarania.Activity.MainActivity;
import com.quarania.Activity.MedicalTermsDetailsActivity;
import com.quarania.Activity.SocialActivity;
import com.quarania.Activity.SplashActivity;
import com.quarania.Utils.Constants;
import com.quarania.Utils.Global;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The screens as the manifest joins them: launch, home, topic page, Connect Us and social. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screens
        // started since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // A null intent, meaning no screen was started, makes this throw, so a tap that may start
        // nothing is checked with assertNull instead.
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherOpensMainOnceAfterTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // rather than code.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), screen(launch));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Pausing and resuming midway must not start MainActivity early or twice: after 600 ms
        // nothing has started, and after 800 ms MainActivity has.
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), screen(shadowOf(splash.get()).getNextStartedActivity()));
        // Finishing the splash keeps it out of the back stack behind MainActivity.
        assertTrue(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds start nothing, so the pause and resume left no second start pending.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void eachTopicRowOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] rows = {
                {R.id.txtGenesDetails, "Genes", Constants.BASE_URL_Gene},
                {R.id.txtChromosomesDetails, "Chromosomes", Constants.BASE_URL_Chromosomes},
                {R.id.txtMitochondrialdnaDetails, "Mitochondrial DNA", Constants.BASE_URL_Mitochondrial_dna},
                {R.id.txtHealthConditionsDetails, "Health Conditions", Constants.BASE_URL_Health_Conditions},
                {R.id.txtClassroomGeneticsDetails, "Classroom Genetics", Constants.BASE_URL_Classroom_Genetics},
                {R.id.txtGeneraltopicHumanDetails, "Human Genetics", Constants.BASE_URL_GeneralTopics_Human},
        };
        for (Object[] row : rows) {
            // Keeps every tap below the fifth, which waits for the rewarded video.
            new Global(main).setPrefInteger(Constants.ADS_COUNTER, 0);
            // Resetting the count first means this tap starts the page at once and is not held for
            // a video.
            Intent page = tap(main, (Integer) row[0]);
            assertEquals(MedicalTermsDetailsActivity.class.getName(), screen(page));
            // These extra keys must match the ones MedicalTermsDetailsActivity reads; the page
            // test below builds its intent with the same two keys.
            assertEquals(row[1], page.getStringExtra("str_toolbar_title"));
            assertEquals(row[2], page.getStringExtra("str_medical_terms_url"));
        }
    }

    @Test
    public void topicPageLoadsBehindTheDialogAndLeavesWithTheReverseSlide() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalTermsDetailsActivity.class)
                .putExtra("str_toolbar_title", "Genes")
                .putExtra("str_medical_terms_url", Constants.BASE_URL_Gene);
        // Built straight from an intent carrying both extras, so the page test does not depend on
        // the home screen.
        MedicalTermsDetailsActivity page = Robolectric.buildActivity(MedicalTermsDetailsActivity.class, intent).setup().get();
        assertEquals("Genes", ((TextView) page.findViewById(R.id.txtToolbarTitle)).getText().toString());

        WebView web = page.findViewById(R.id.wvMedicalTermsView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The URL starts loading at once, while the dialog is up and the WebView is still hidden.
        assertEquals(Constants.BASE_URL_Gene, shadowOf(web).getLastLoadedUrl());
        assertTrue(dialog.isShowing());
        // A dialog that cannot be cancelled cannot be dismissed with back while the page loads.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(web.getVisibility() == View.VISIBLE);

        // A redirect while the dialog is up is loaded too.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String redirect = "https://medlineplus.gov/genetics/gene/";
        // A true result means the page's client handles the link itself by loading it into the
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, redirect));
        assertEquals(redirect, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, redirect);
        // onPageFinished hides the dialog and makes the WebView visible.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());

        String link = "https://medlineplus.gov/genetics/understanding/basics/dna/";
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        // A link followed after the page has finished shows the dialog again, so each navigation
        // gets its own loading state.
        assertTrue(dialog.isShowing());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // android.R.id.home is the toolbar's Up item, and it must finish the page with the slides
        // reversed from the forward ones.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void connectUsOpensTheFormAndSocialAndHomeClearsTheTask() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent connect = tap(main, R.id.txtConnectUs);
        assertEquals(ConnectUsDetailsActivity.class.getName(), screen(connect));

        // Built from the intent the home screen started, as in the app's own flow.
        ConnectUsDetailsActivity connectUs = Robolectric.buildActivity(ConnectUsDetailsActivity.class, connect).setup().get();
        Intent email = tap(connectUs, R.id.relConnectEmail);
        assertEquals(EmailActivity.class.getName(), screen(email));
        // Both rows are tapped on the same screen; each start can be read separately because the
        // previous intent was already taken.
        assertEquals(SocialActivity.class.getName(), screen(tap(connectUs, R.id.relConnectSocial)));

        EmailActivity form = Robolectric.buildActivity(EmailActivity.class, email).setup().get();
        Intent home = tap(form, R.id.txtBackToHome);
        assertEquals(MainActivity.class.getName(), screen(home));
        // The flags must be exactly these two, so the home screen starts a fresh task and the
        // Connect Us chain is cleared from under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void socialRowsOpenTheirPagesAndBackLeaves() {
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        int[] rows = {R.id.relSocialFacebook, R.id.relSocialTwitter, R.id.relSocialLinkedin};
        String[] hosts = {"www.facebook.com", "twitter.com", "www.linkedin.com"};
        // rows and hosts are paired by index; only the host of each ACTION_VIEW link is checked,
        // so a change of path does not fail the test.
        for (int i = 0; i < rows.length; i++) {
            Intent view = tap(social, rows[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }
        // The relBackFromEmail row finishes the social screen.
        social.findViewById(R.id.relBackFromEmail).performClick();
        assertTrue(social.isFinishing());
    }
}
