/*
 * Checks the tap count that the screens share through Constants.ADS_COUNTER, using Robolectric.
 * The tests expect taps on the home and topic screens to add to that count. On the fifth tap no
 * screen starts, the count returns to 0 and the rewarded video shows. The video's callbacks are
 * posted to the main looper, so the target screen starts only once the test idles the looper. The
 * second test checks that the count carries on while a video's close is still queued.
 */
package com.quarania;

import static com.quarania.ScreensTest.screen;
import static com.quarania.ScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quarania.Activity.ConnectUsDetailsActivity;
import com.quarania.Activity.MainActivity;
import com.quarania.Activity.MedicalTermsDetailsActivity;
import com.quarania.Utils.Constants;
import com.quarania.Utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one ad count that all screens share, and the rewarded video on every fifth counted tap. */
@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {

    @Test
    public void fifthTapAcrossScreensPlaysTheVideoThenNavigates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent page = null;
        // Three taps here plus one on the topic page make four counted taps, so the next tap on
        // the topic page is the fifth.
        for (int i = 0; i < 3; i++) {
            page = tap(main, R.id.txtGenesDetails);
            assertEquals(MedicalTermsDetailsActivity.class.getName(), screen(page));
        }
        // Built from the last intent the home screen started, so the topic page gets its title and
        // URL extras.
        MedicalTermsDetailsActivity topic = Robolectric.buildActivity(MedicalTermsDetailsActivity.class, page).setup().get();
        assertEquals(ConnectUsDetailsActivity.class.getName(), screen(tap(topic, R.id.txtConnectUs)));

        // The fifth tap waits while the video plays, and navigates when it closes.
        assertNull(tap(topic, R.id.txtBackToHome));
        // The count is back at 0 before the video closes.
        assertEquals(0, new Global(topic).getPrefInteger(Constants.ADS_COUNTER));
        // Runs the callbacks that show() posted, ending with the close, which lets the held
        // navigation start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), screen(shadowOf(topic).getNextStartedActivity()));
    }

    @Test
    public void eachFifthTapPlaysANewVideoOrNavigatesAtOnceWithoutOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cycle 0 covers taps 1 to 5, and idling lets the first video close and navigate. Cycle 1
        // covers taps 6 to 10; the tenth shows a second video, but the looper is not idled, so
        // that video's close stays queued.
        for (int cycle = 0; cycle < 2; cycle++) {
            for (int i = 0; i < 4; i++) {
                tap(main, R.id.txtConnectUs);
            }
            assertNull(tap(main, R.id.txtConnectUs));
            if (cycle == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(ConnectUsDetailsActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
            }
        }
        // While the second video still plays, none is loaded: the next fifth tap goes on at once.
        for (int i = 0; i < 4; i++) {
            // Taps 11 to 14, then tap 15 below counts as a fifth again.
            tap(main, R.id.txtConnectUs);
        }
        assertEquals(ConnectUsDetailsActivity.class.getName(), screen(tap(main, R.id.txtConnectUs)));
    }
}
