/*
 * Robolectric tests of how the launcher screen handles the company-info answer: the request it
 * sends, the app-unused and update dialogs, and the login prompt for a unit that is not allowed.
 * Each test either starts the app straight away or edits the served company map before launching.
 * It then polls with runUntil until a dialog title, an activity or a recorded server request
 * appears. The shared driver is finished after every test.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.sollerio.annway.Activity.MainActivity;
import com.sollerio.annway.Activity.WeclomeActivity;
import com.sollerio.gtmccloud.fragment.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The start: MyApplication, the launcher WeclomeActivity and its company-info decision. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Assigned by each test; it stays null if a test throws before assigning it, which the
     * after-hook allows for.
     */
    private AppDriver driver;

    /**
     * Runs after every test, failed ones included, so no driver is left running into the next
     * test.
     */
    @After
    public void stopServer() throws Exception {
        if (driver != null) driver.finish();
    }

    /**
     * Returns null unless the latest dialog is still showing, so polling lambdas can compare with
     * equals directly. The title is read through the appcompat alertTitle id, so this only works
     * for appcompat AlertDialogs.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void launcherShowsWelcomeAndAsksCompanyInfo() throws Exception {
        // start() launches the app against the server's default answers.
        driver = AppDriver.start();
        assertTrue(driver.current instanceof WeclomeActivity);
        WeclomeActivity welcome = (WeclomeActivity) driver.current;
        assertEquals("5.8.60", welcome.getTvVersion().getText().toString());

        // Waits up to 30000 ms for at least one recorded company/info request, then checks the
        // query of the first one.
        assertTrue(driver.runUntil(() -> !driver.server.requests("company/info").isEmpty(), 30000));
        Map<String, String> request = driver.server.requests("company/info").get(0);
        // The (&|$) tail matches the value only as a whole parameter: "device=android&lang=en"
        // passes, but "device=androidx" would not.
        assertTrue(request.get("query"), request.get("query").matches(".*device=android(&|$).*"));
        assertTrue(request.get("query"), request.get("query").matches(".*lang=(tw|jp|en)(&|$).*"));
        // -1 is the user id sent when no user is stored; the welcome-flow tests read the same "-1"
        // default for userid.
        assertTrue(request.get("query"), request.get("query").contains("user_id=-1"));
    }

    @Test
    public void appNotAllowedShowsAppUnusedDialogAndOkayCloses() throws Exception {
        // serve() exposes the server before launch, so company() can be edited; launchApp() then
        // starts the app. Company values are set as strings.
        driver = AppDriver.serve();
        driver.server.company().put("app_allowable", "false");
        driver.launchApp();
        String expected = driver.current.getString(R.string.Title_App_unused);
        assertTrue(driver.runUntil(() -> expected.equals(dialogTitle()), 30000));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Gives the click's handling time to run before the activity state is checked.
        driver.run(200);
        assertTrue(driver.current.isFinishing());
        // The home sync request must not be sent once the app is refused.
        assertTrue(driver.server.requests("group/phone/info").isEmpty());
    }

    @Test
    public void updatedTwoShowsForcedUpdateDialog() throws Exception {
        driver = AppDriver.serve();
        // With "2" the update dialog blocks the flow: no home sync may be requested while it
        // shows.
        driver.server.company().put("updated", "2");
        driver.launchApp();
        String expected = driver.current.getString(R.string.Title_ask_for_update);
        assertTrue(driver.runUntil(() -> expected.equals(dialogTitle()), 30000));
        assertTrue(driver.server.requests("group/phone/info").isEmpty());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        driver.run(200);
        // external records the intents the app started; the positive button's intent opens the
        // store page for this package.
        assertEquals("market://details?id=com.sollerio.annway", driver.external.get(0).getData().toString());
    }

    @Test
    public void updatedOneShowsOptionalUpdateAndCancelGoesOnToHomeSync() throws Exception {
        driver = AppDriver.serve();
        driver.server.company().put("updated", "1");
        driver.launchApp();
        // For an optional update, the dialog's title view shows the Message_ask_for_update text.
        String expected = driver.current.getString(R.string.Message_ask_for_update);
        assertTrue(driver.runUntil(() -> expected.equals(dialogTitle()), 30000));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        driver.run(200);
        assertEquals("market://details?id=com.sollerio.annway", driver.external.get(0).getData().toString());
        // Back from the store, the dialog is asked again; Cancel goes on.
        shadowOf(driver.current).receiveResult(driver.external.get(0), Activity.RESULT_CANCELED, null);
        // A shorter wait is enough here, because the store result is delivered synchronously.
        assertTrue(driver.runUntil(() -> expected.equals(dialogTitle()), 3000));
        assertTrue(driver.server.requests("group/phone/info").isEmpty());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Cancel lets the flow go on to the home sync and then MainActivity.
        assertTrue(driver.runUntil(() -> driver.current instanceof MainActivity, 30000));
    }

    @Test
    public void unitNotAllowedAsksGuestToLogIn() throws Exception {
        driver = AppDriver.serve();
        driver.server.company().put("unit_allowable", "false");
        driver.launchApp();
        // The login page appears in front instead of the unit's content.
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage, 30000));
        // The extra 500 ms gives any late home sync time to reach the request log before its
        // absence is checked.
        driver.run(500);
        assertTrue(driver.server.requests("group/phone/info").isEmpty());
    }
}
