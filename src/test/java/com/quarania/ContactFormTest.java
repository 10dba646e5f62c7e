/*
 * Drives EmailActivity under Robolectric. fill builds a fresh form and types the three fields,
 * send clicks the send button, and waitFor idles the main looper and sleeps until a condition
 * holds, because the server's reply arrives asynchronously. The first test runs a ContactServer on
 * the port taken from Constants.CONTACT_DETAILS_URL and checks a refusal and then an accepted
 * message. The second test checks the form's own checks, which stop the send with no dialog. The
 * third runs with no server and expects the no-connection path.
 */
package com.quarania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.quarania.Activity.EmailActivity;
import com.quarania.Utils.Constants;

import contactserver.ContactServer;

import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contact form: its checks, and its post to the contact server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {
    /**
     * Ten words is the fewest the form accepts; the nine-word case in the checks test is turned
     * away.
     */
    static final String TEN_WORDS = "one two three four five six seven eight nine ten";

    static EmailActivity fill(String name, String email, String message) {
        EmailActivity form = Robolectric.buildActivity(EmailActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edtContactName)).setText(name);
        ((EditText) form.findViewById(R.id.edtContactEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edtContactMessage)).setText(message);
        return form;
    }

    static void send(EmailActivity form) {
        form.findViewById(R.id.txtContactSend).performClick();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // With a ten-second limit, a reply that never comes fails the assertTrue below instead of
        // hanging the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling runs whatever the reply posted to the main thread, and the sleep lets the
            // server's thread progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static int port() throws Exception {
        // Gives 8086 for the current URL, so the test server listens on the port the app posts to.
        return new URL(Constants.CONTACT_DETAILS_URL).getPort();
    }

    @Test
    public void sendPostsTheSixFieldsAndClosesOnceTheServerAccepts() throws Exception {
        ContactServer server = new ContactServer(port());
        try {
            // The server's refusal is shown, and the form stays to be mended.
            EmailActivity form = fill("Ann Lee", "ann.example.org", TEN_WORDS);
            send(form);
            waitFor(() -> "Email is not valid".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog is closed on an error reply as well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(form.isFinishing());

            ((EditText) form.findViewById(R.id.edtContactEmail)).setText("ann@example.org");
            send(form);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The loading dialog is shown while the post is in flight.
            assertTrue(dialog.isShowing());

            waitFor(form::isFinishing);
            assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            // The server stores only accepted messages, so index 0 is this second send. CompanyId
            // comes out as "0" whether it was sent as a number or as a string, because the server
            // keeps unquoted values as their raw text.
            assertEquals(Map.of("Name", "Ann Lee", "Email", "ann@example.org", "Comments", TEN_WORDS,
                    "CompanyId", "0", "AppName", form.getString(R.string.app_name), "PhoneType", "Android"),
                    server.messages.get(0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachCheckShowsItsToastAndSendsNothing() {
        // Each row holds the name, email, message and expected toast. A blank-only email or
        // message counts as empty. The last row has nine words, separated once by a double space
        // and once by a tab, so words are counted by runs of whitespace.
        String[][] cases = {
                {"", "ann@example.org", TEN_WORDS, "Please enter name"},
                {"Ann", " ", TEN_WORDS, "Please enter email address"},
                {"Ann", "ann@example.org", " \n ", "Please enter message"},
                {"Ann", "ann@example.org", "one two three four five six seven  eight\tnine", "message should atleast have 10 words."},
        };
        for (String[] c : cases) {
            send(fill(c[0], c[1], c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A null dialog shows that the form stopped before sending, since no dialog has been
            // shown in this test.
            assertNull(ShadowDialog.getLatestDialog());
        }

        // The live count follows the field: a tenth word passes the check, and only the network stops it.
        EmailActivity form = fill("Ann", "ann@example.org", "one two three four five six seven eight nine");
        ((EditText) form.findViewById(R.id.edtContactMessage)).append(" ten");
        // With no active network, Global.isNetworkAvailable returns false, and the test expects
        // the form to stop with a toast and no dialog.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(form);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noServerShowsNoInternetConnection() throws Exception {
        // No server listens on localhost:8086 here, because the first test stops its server in
        // finally, so the connection fails and the form reports no internet connection.
        EmailActivity form = fill("Ann", "ann@example.org", TEN_WORDS);
        send(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(form.isFinishing());
    }
}
