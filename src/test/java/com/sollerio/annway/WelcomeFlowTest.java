/*
 * Robolectric tests of the path from the welcome screen to MainActivity. They cover the home data
 * download with its progress text, the unit buttons laid out on the main screen, FCM token
 * registration, the login dialog of a private company, the no-unit dialog and an offline later
 * launch. Each test launches through AppDriver, sometimes after editing served maps or the Hawk
 * store, and polls with runUntil. Results are then read from the app database via DBManager, from
 * Hawk, from views by id and from the server's request log.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.orhanobut.hawk.Hawk;
import com.sollerio.annway.Activity.MainActivity;
import com.sollerio.annway.Activity.WeclomeActivity;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.fragment.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The welcome flow to the home screen: login, home data sync with progress, FCM registration. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    /**
     * Assigned by each test; the after-hook finishes it if set.
     */
    private AppDriver driver;

    @After
    public void stopServer() throws Exception {
        if (driver != null) driver.finish();
    }

    /**
     * Used as a runUntil condition, re-read on every poll.
     */
    private boolean onMain() {
        return driver.current instanceof MainActivity;
    }

    /**
     * Reads the text view that the toast layout inflates; this throws if no toast has been shown
     * yet.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasty_text)).getText().toString();
    }

    /**
     * Fills the LoginPage currently in front and taps OK. The fields live in the page's dialog
     * window, so they are looked up from that window's decor view, not from the activity.
     */
    private void login(String account, String password) {
        LoginPage page = (LoginPage) driver.front();
        View view = page.getDialog().getWindow().getDecorView();
        ((EditText) view.findViewById(R.id.Login_Account)).setText(account);
        ((EditText) view.findViewById(R.id.Login_Password)).setText(password);
        view.findViewById(R.id.Login_ok).performClick();
    }

    @Test
    public void startDownloadsWithProgressRegistersTokenAndShowsUnitButtons() throws Exception {
        driver = AppDriver.start();
        WeclomeActivity welcome = (WeclomeActivity) driver.current;
        assertTrue(driver.runUntil(this::onMain, 30000));
        // The progress text must have reached "100%" by the time MainActivity is current.
        assertTrue(welcome.getTvLoading().getText().toString().startsWith("100%"));

        Table_Unit unit = DBManager.getInstance(driver.current).getUnitDao().load(1L);
        // A downloaded file is non-empty on disk, and its need-download flag is cleared.
        assertTrue(new File(unit.getBackground_path()).length() > 0);
        assertFalse(unit.getBackground_need_download());

        // The unit buttons use ids 11 to 16 assigned in code; waiting for id 11 means the layout
        // has been built.
        assertTrue(driver.runUntil(() -> driver.current.findViewById(11) != null, 5000));
        View main = driver.current.findViewById(R.id.activity_layout_main);
        for (int id = 11; id <= 16; id++) assertTrue(driver.current.findViewById(id) instanceof ImageView);
        RelativeLayout.LayoutParams news = (RelativeLayout.LayoutParams) driver.current.findViewById(11).getLayoutParams();
        // With a main width of 1000, leftMargin is 80 and width is 460 - 80 = 380.
        assertEquals((int) (main.getWidth() * 0.08), news.leftMargin);
        assertEquals((int) (main.getWidth() * 0.46) - news.leftMargin, news.width);
        // Button 16 has no click listener, while button 11 has one.
        assertFalse(driver.current.findViewById(16).hasOnClickListeners());
        assertTrue(driver.current.findViewById(11).hasOnClickListeners());

        // The messaging service registered the new token at start; the welcome flow registers it again.
        assertTrue(driver.runUntil(() -> driver.server.requests("fcm/register").size() == 2, 5000));
        // fcmRegistrations() holds the parsed request bodies; the first one must carry the current
        // instance token.
        Map<String, Object> fcm = driver.server.fcmRegistrations().get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), fcm.get("fcm_token"));
        assertEquals("android", fcm.get("device"));
        // isFirstInApp defaults to true, so false here shows the flow stored it.
        assertFalse(Hawk.get("isFirstInApp", true));
        // Main's company answer is for Main alone: the welcome screen, gone, syncs the home no more.
        assertTrue(driver.runUntil(() -> driver.server.requests("company/info").size() == 2, 5000));
        // After waiting a further second, exactly one group fetch shows that only the welcome
        // screen's sync ran.
        driver.run(1000);
        assertEquals(1, driver.server.requests("group/phone/info").size());
    }

    @Test
    public void unitWithoutGroupFileStillStartsWithItsOtherFiles() throws Exception {
        driver = AppDriver.serve();
        // The unit's "app" entry is itself a map; a null tool_group_file leaves that unit without
        // a group file.
        @SuppressWarnings("unchecked")
        Map<String, Object> app = (Map<String, Object>) driver.server.unit(1).get("app");
        app.put("tool_group_file", null);
        driver.launchApp();
        // On timeout, describe() supplies the failure message.
        assertTrue(driver.describe(), driver.runUntil(this::onMain, 30000));
        Table_Unit unit = DBManager.getInstance(driver.current).getUnitDao().load(1L);
        // The member file is still downloaded and marked done, even though the group file is
        // missing.
        assertTrue(new File(unit.getTool_member_file_path()).length() > 0);
        assertFalse(unit.getTool_member_file_need_download());
    }

    @Test
    public void privateCompanyAsksLoginWrongPasswordAgainThenStoresUser() throws Exception {
        driver = AppDriver.serve();
        // A non-public company makes the welcome flow ask for a login before syncing.
        driver.server.company().put("public", "false");
        driver.launchApp();
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage, 10000));
        LoginPage first = (LoginPage) driver.front();

        // A wrong password brings up a new LoginPage, not the same one, shows the checking toast
        // and stores no user id.
        login("member@sollerio.example", "wrong");
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage && driver.front() != first, 10000));
        assertEquals(driver.current.getString(R.string.Message_Login_Checking), toastText());
        assertEquals("-1", Hawk.get("userid", "-1"));

        login("disabled@sollerio.example", "disabled123");
        // Two recorded logins mean the second attempt was answered; the disabled account gets its
        // own toast and the page again.
        assertTrue(driver.runUntil(() -> driver.server.logins().size() == 2 && driver.front() instanceof LoginPage, 10000));
        assertEquals(driver.current.getString(R.string.Message_Login_Disable), toastText());

        login("member@sollerio.example", "member123");
        assertTrue(driver.runUntil(this::onMain, 30000));
        // A successful login stores the user id, email, role and a non-empty token in Hawk.
        assertEquals("1", Hawk.get("userid"));
        assertEquals("member@sollerio.example", Hawk.get("email"));
        assertEquals("一般會員", Hawk.get("role"));
        assertTrue(((String) Hawk.get("token")).length() > 0);
        // The member sees the members-only unit too.
        assertNotNull(DBManager.getInstance(driver.current).getUnitDao().load(2L));
    }

    @Test
    public void loggedInUserWithoutUnitsGetsNoUnitDialog() throws Exception {
        driver = AppDriver.serve();
        // With no units served, a logged-in user has nothing to open.
        driver.server.units().clear();
        // A user stored by an earlier launch.
        Hawk.put("isTransfer", true);
        // Storing these before launch makes it a later launch by a logged-in user.
        Hawk.put("userid", "1");
        driver.launchApp();
        String expected = driver.current.getString(R.string.Message_No_Unit);
        // The message is compared with contentEquals because getText returns a CharSequence.
        assertTrue(driver.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing() && expected.contentEquals(message.getText());
        }, 10000));
        // The flow stops at the dialog and never reaches MainActivity.
        assertFalse(onMain());
    }

    @Test
    public void laterLaunchWithoutNetworkGoesStraightToMainFromStoredData() throws Exception {
        driver = AppDriver.start();
        // The first launch's last requests arrive too: FCM registration, Main's company fetch and,
        // if that answer still reached the leaving welcome screen, its group fetch (count steady).
        int[] count = {-1};
        // count[0] == (count[0] = n) compares the previous poll's count with the new one, because
        // the left side is read first. It is true only when the request count holds steady across
        // two polls: counts of 7, 8, 8 succeed on the third poll. Starting at -1 makes the first
        // poll fail.
        assertTrue(driver.runUntil(() -> onMain() && driver.server.requests("fcm/register").size() == 2
                && driver.server.requests("company/info").size() == 2
                && count[0] == (count[0] = driver.server.requests().size()), 30000));
        // Baseline request count for the offline launch.
        int requests = driver.server.requests().size();

        // No network: the stored units and buttons are shown, and a failed company fetch on the
        // main screen is let through.
        ConnectivityManager connectivity = (ConnectivityManager) driver.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        driver.server.stop();
        driver.launchApp();
        assertTrue(driver.runUntil(this::onMain, 10000));
        assertTrue(driver.runUntil(() -> driver.current.findViewById(11) != null, 5000));
        driver.run(1000);
        assertFalse(driver.current.isFinishing());
        // An unchanged count means no request reached the server during the offline launch.
        assertEquals(requests, driver.server.requests().size());
        // No dialog or login page is left in front.
        assertNull(driver.front());
    }
}
