/*
 * Robolectric tests that drive the app from its launcher through an AppDriver, whose local server
 * holds the users, units and company flags and records every request. Each test gets a home
 * MainActivity from main(), taps the account or update icon or cycles the activity lifecycle, then
 * polls with driver.runUntil until the screen, the Hawk session and the server's recorded requests
 * reach the expected state. The helpers find the front alert, type into the login page, collect
 * progress dialog views through fragment lifecycle callbacks, rebuild the activity from saved
 * state and sample drawn pixels for a colour. Tests change the server's maps only inside
 * synchronized(driver.server), and stopServer finishes the driver after every test.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.orhanobut.hawk.Hawk;
import com.sollerio.annway.Activity.WeclomeActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.activity.NewsActivity;
import com.sollerio.gtmccloud.dialog.HomeProgressDialogFragment;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.fragment.LogoutPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home screen's account icon (login, logout), its update icon and the server-driven updates. */
@RunWith(RobolectricTestRunner.class)
public class MainAccountTest {
    /**
     * Created lazily by main(), or first by a test that must read a seeded user before launch; one
     * per test.
     */
    private AppDriver driver;

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void stopServer() throws Exception {
        // The null check covers a test that failed before any driver was served.
        if (driver != null) driver.finish();
    }

    // ---- helpers ----

    /** Starts the app from its launcher (as the given user, or a guest for null) up to the home buttons. */
    private MainActivity main(Map<String, Object> user) throws Exception {
        // Reuses a driver the test already served, so the server it seeded is the one the app
        // talks to.
        if (driver == null) driver = AppDriver.serve();
        // With a null user nothing is written, so the app starts with no stored session and runs
        // as a guest.
        if (user != null) {
            // A user who logged in on an earlier run.
            Hawk.put("isTransfer", true);
            // Stored as a string because the assertions compare Hawk's userid with strings; a
            // numeric id 3 becomes "3".
            Hawk.put("userid", String.valueOf(user.get("id")));
            Hawk.put("name", user.get("name"));
            Hawk.put("email", user.get("email"));
            Hawk.put("role", user.get("role"));
            // A long, not an int, since the stored type is what the app reads back from Hawk.
            Hawk.put("current_unit_id", 1L);
        }
        // Starts from the launcher, so the welcome screen and its first sync run before the home
        // appears.
        driver.launchApp();
        // The home only counts as ready once its main layout has at least one child, meaning the
        // buttons were drawn; describe() supplies the failure message after the 30 s budget runs
        // out.
        assertTrue(driver.describe(), driver.runUntil(() -> driver.current instanceof MainActivity
                && ((MainActivity) driver.current).getActivityLayoutMain().getChildCount() > 0, 30000));
        // Lets work posted just after the first draw finish before the test starts tapping.
        driver.run(300);
        return (MainActivity) driver.current;
    }

    private MainActivity guestMain() throws Exception {
        return main(null);
    }

    /** A finger down and up on the middle of the view, delivered through the window. */
    private static void tap(View view) {
        // Window coordinates of the view's top-left corner, which the root view's touch dispatch
        // expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre: a view at (40, 100) of size 200 x 80 is tapped at (140, 140).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatching from the root view runs normal hit testing and touch listeners, which
        // performClick would skip.
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms after the down, well short of a long press, so the pair reads
        // as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or not a TextView, which fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the login dialog in front and presses its OK button. */
    private View login(String account, String password) throws Exception {
        // The page is a dialog fragment committed after the tap's queued work, hence the 3 s poll.
        assertTrue(driver.describe(), driver.runUntil(() -> driver.front() instanceof LoginPage, 3000));
        // requireView throws if the fragment has no view yet; the poll above makes that unlikely.
        View page = ((LoginPage) driver.front()).requireView();
        ((EditText) page.findViewById(R.id.Login_Account)).setText(account);
        ((EditText) page.findViewById(R.id.Login_Password)).setText(password);
        // A direct click on OK, since the test only cares about what the login does.
        page.findViewById(R.id.Login_ok).performClick();
        return page;
    }

    private static String toastyText() {
        // Null when no toast has been shown yet in this test.
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the custom toast layout's toasty_text view rather than the toast's
        // own message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toasty_text)).getText().toString();
    }

    /** The alert (AppCompat or framework) in front of the screen if it has this title, else null. */
    private Dialog alert(int title) {
        // Polled inside runUntil, so returning null for anything else in front just means try
        // again.
        Object front = driver.front();
        CharSequence shown = null;
        if (front instanceof AlertDialog) {
            // An AppCompat dialog's title only exists as its alertTitle view, so it is read from
            // there.
            TextView view = ((AlertDialog) front).findViewById(androidx.appcompat.R.id.alertTitle);
            shown = view == null ? null : view.getText();
        } else if (front instanceof android.app.AlertDialog) {
            // A framework dialog's title is read from its Robolectric shadow.
            shown = shadowOf((android.app.AlertDialog) front).getTitle();
        }
        // Compared with the string resource resolved by the current activity, so the locale
        // matches what was shown.
        return shown != null && driver.current.getString(title).equals(shown.toString()) ? (Dialog) front : null;
    }

    /**
     * Presses the positive button of whichever AlertDialog class it is given, running its click
     * listener.
     */
    private static void okay(Dialog alert) {
        (alert instanceof AlertDialog ? ((AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE)).performClick();
    }

    /** Records the views of the progress dialogs that the screen brings up from now on. */
    private static List<View> progressDialogs(MainActivity main) {
        // Filled later on the main looper, so callers read its size inside runUntil.
        List<View> shown = new ArrayList<>();
        // Registered on this activity's manager only; dialogs of a recreated activity are not
        // recorded.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // One entry per view created, so a size of 1 means exactly one progress dialog was
                // shown since registering.
                if (f instanceof HomeProgressDialogFragment) shown.add(v);
            }
        }, false);
        return shown;
    }

    /**
     * Searches only the direct children of the decor view, where popup views are attached; returns
     * the first match or null.
     */
    private static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    /** Rotating recreates the screen from its saved state. */
    private static MainActivity rotate(MainActivity main) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        Bundle state = new Bundle();
        // Mirrors the system's order for a configuration change: pause, save state, stop.
        host.callActivityOnPause(main);
        host.callActivityOnSaveInstanceState(main, state);
        host.callActivityOnStop(main);
        // Builds a fresh instance with the same intent; setup(state) runs create through resume
        // with the bundle, so saved fragments come back. The old instance is left stopped, not
        // destroyed.
        return Robolectric.buildActivity(main.getClass(), main.getIntent()).setup(state).get();
    }

    /** The user leaves the screen (home key) and comes back to it. */
    private static void leaveAndReturn(Activity activity) {
        // Pause, stop, restart, start and resume without recreation, so only the app's
        // return-to-screen code runs, which the tests rely on to fetch company info again.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
    }

    private void company(String key, Object value) {
        // Locks the same monitor as the other server edits in these tests, since the server thread
        // reads these maps.
        synchronized (driver.server) {
            driver.server.company().put(key, value);
        }
    }

    /** Whether the view, as drawn, shows this colour somewhere. */
    private static boolean shows(View view, int rgb) {
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view simply counts
        // as not showing the colour.
        if (view.getWidth() == 0 || view.getHeight() == 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Actual pixels are only drawn under native graphics mode, which the one test using this
        // sets.
        view.draw(new Canvas(bitmap));
        // Samples every second pixel in each direction, a quarter of them, enough for icons of
        // solid colour.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                // A tolerance under 12 per channel, with alpha ignored: 0x27ae60 (39, 174, 96)
                // matches a pixel (45, 180, 100).
                if (Math.abs(Color.red(p) - Color.red(rgb)) < 12 && Math.abs(Color.green(p) - Color.green(rgb)) < 12
                        && Math.abs(Color.blue(p) - Color.blue(rgb)) < 12) return true;
            }
        }
        return false;
    }

    private static int drawerRows(MainActivity main) {
        // The adapter count includes header rows, not just units.
        return ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /**
     * Each home sync sends one group/phone/info request carrying the user id, so comparing counts
     * before and after shows whether a sync ran and for whom; the tests pass "-1" for the guest.
     */
    private int groupSyncs(String userId) {
        int n = 0;
        for (Map<String, String> r : driver.server.requests("group/phone/info")) {
            if (userId.equals(r.get("user_id"))) n++;
        }
        return n;
    }

    // ---- the jobs ----

    @Test
    public void guestLogsInFromAccountIconAndHomeSyncsAsMember() throws Exception {
        MainActivity main = guestMain();
        // Registered before the tap so the login's progress dialog is recorded.
        List<View> progress = progressDialogs(main);
        tap(main.getMainTextAccount());
        login("member@sollerio.example", "member123");

        // One progress dialog, nothing left in front and one sync as user 1 together mean the
        // login ended with exactly one member sync.
        assertTrue(driver.runUntil(() -> progress.size() == 1 && driver.front() == null && groupSyncs("1") == 1, 10000));
        assertEquals("isSuccess", driver.server.logins().get(0).get("result"));
        assertEquals("1", Hawk.get("userid"));
        assertEquals("王小明", Hawk.get("name"));
        // The activity log can reach the server after the dialog closes, hence a separate poll.
        assertTrue(driver.runUntil(() -> !driver.server.logs().isEmpty(), 3000));
        assertEquals("login", driver.server.logs().get(0).get("action"));
        assertEquals("1", driver.server.logs().get(0).get("user_id"));
        // The home is redrawn for the member: the drawer shows the name, the members-only unit and
        // the logout row (unit header, 2 units, settings header, notifications, logout).
        assertEquals("王小明", text(main.getWindow().getDecorView(), R.id.menu_member_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_member_status).getVisibility());
        // Six rows, against four for a visitor in the logout test.
        assertEquals(6, drawerRows(main));
    }

    @Test
    public void loginDialogIsShownAgainAfterRotation() throws Exception {
        MainActivity main = guestMain();
        tap(main.getMainTextAccount());
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage, 3000));
        // Rotating recreates the screen, which brings the dialog back from the saved state.
        MainActivity rotated = rotate(main);
        driver.run(300);
        // Found by the tag it was committed under, on the recreated activity's manager.
        Fragment login = rotated.getSupportFragmentManager().findFragmentByTag("login_dialog");
        assertTrue(login instanceof LoginPage);
        // isShown also requires the view to be attached and every ancestor visible.
        assertTrue(((LoginPage) login).requireView().findViewById(R.id.Login_ok).isShown());
    }

    @Test
    public void syncDialogRotatedWhileSyncingComesBackAndFinishesTheSync() throws Exception {
        MainActivity main = guestMain();
        tap(main.getMainTextAccount());
        login("member@sollerio.example", "member123");
        // Rotates while the progress dialog is still up, so the sync is interrupted mid-way.
        assertTrue(driver.runUntil(() -> driver.front() instanceof HomeProgressDialogFragment, 5000));
        MainActivity rotated = rotate(main);
        // The recreated dialog syncs as a login again, then closes.
        assertTrue(driver.runUntil(() -> rotated.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null
                && groupSyncs("1") == 2, 10000));
        assertEquals("王小明", text(rotated.getWindow().getDecorView(), R.id.menu_member_name));
    }

    @Test
    public void memberLogsOutFromAccountIconAndBecomesVisitor() throws Exception {
        // Served first so user 3's seed data can be passed to main().
        driver = AppDriver.serve();
        MainActivity main = main(driver.server.user(3));
        tap(main.getMainTextAccount());
        assertTrue(driver.runUntil(() -> driver.front() instanceof LogoutPage, 3000));
        View page = ((LogoutPage) driver.front()).requireView();
        assertEquals("林管理", text(page, R.id.Logout_item1));
        assertEquals("admin@sollerio.example", text(page, R.id.Logout_item2));
        // The status line is compared with the second entry of the member_status array.
        assertEquals(main.getResources().getStringArray(R.array.member_status)[1], text(page, R.id.Logout_item3));

        // Baseline of guest syncs, so exactly one more must follow the logout.
        int before = groupSyncs("-1");
        page.findViewById(R.id.Logout_ok).performClick();
        assertTrue(driver.runUntil(() -> groupSyncs("-1") == before + 1 && driver.front() == null, 10000));
        assertTrue(driver.runUntil(() -> !driver.server.logs().isEmpty(), 3000));
        assertEquals("logout", driver.server.logs().get(0).get("action"));
        assertEquals("3", driver.server.logs().get(0).get("user_id"));
        // Logout removes userid from Hawk entirely rather than storing the guest id.
        assertFalse(Hawk.contains("userid"));
        assertEquals(main.getString(R.string.Message_Visitor), text(main.getWindow().getDecorView(), R.id.menu_member_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_member_login).getVisibility());
        // Four rows: the members-only unit and the logout row are gone.
        assertEquals(4, drawerRows(main));
    }

    @Test
    public void updateIconResyncsAndShowsDownloadPercentage() throws Exception {
        MainActivity main = guestMain();
        // A new background on the server: the sync downloads it.
        File files = new File(driver.server.workDir(), "files");
        // A copy under a new name gives the sync a file it has not downloaded yet.
        Files.copy(new File(files, "unit1_background.png").toPath(), new File(files, "unit1_background_new.png").toPath());
        @SuppressWarnings("unchecked")
        Map<String, Object> app = (Map<String, Object>) driver.server.unit(1).get("app");
        synchronized (driver.server) {
            // The app map is shared with the server thread, so it is changed under the server's
            // lock.
            app.put("app_file", "unit1_background_new.png");
        }
        int syncs = groupSyncs("-1");

        List<View> progress = progressDialogs(main);
        tap(main.getMainTextUepdate());
        assertTrue(driver.runUntil(() -> progress.size() == 1 && driver.front() == null, 15000));
        View dialog = progress.get(0);
        // Exactly one guest sync came from the tap.
        assertEquals(syncs + 1, groupSyncs("-1"));
        // The server recorded a request for the new file, so the sync did download it.
        assertFalse(driver.server.requests("/files/unit1_background_new.png").isEmpty());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_layout).getVisibility());
        String shown = text(dialog, R.id.demo_tv);
        // One or more digits, a dot or comma by locale, two decimals and a percent sign; "100,00%"
        // becomes 100.0 and passes.
        assertTrue(shown, shown.matches("\\d+[.,]\\d\\d%") && Float.parseFloat(shown.replace(',', '.').replace("%", "")) <= 100f);
        assertTrue(((MagicProgressCircle) dialog.findViewById(R.id.demo_mpc)).getPercent() > 0f);
    }

    @Test
    public void updateIconWithServerDownSaysSoAndCloses() throws Exception {
        MainActivity main = guestMain();
        // The server answers 500 to the sync request from now on.
        driver.server.statusFor("group/phone/info", 500);
        List<View> progress = progressDialogs(main);
        tap(main.getMainTextUepdate());
        assertTrue(driver.runUntil(() -> progress.size() == 1 && driver.front() == null, 5000));
        assertEquals(main.getString(R.string.Message_please_connect_to_internet), toastyText());
        // The home keeps the six buttons from before the failed sync.
        assertEquals(6, main.getActivityLayoutMain().getChildCount());
    }

    @Test
    public void updateIconWithNoUnitLeftRestartsFromWelcome() throws Exception {
        MainActivity main = guestMain();
        synchronized (driver.server) {
            // Makes the only unit non-public, so the sync finds no unit to show.
            driver.server.unit(1).put("public", 0);
        }
        tap(main.getMainTextUepdate());
        // Shown over the progress dialog, which stays.
        assertTrue(driver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.Title_App_unused), shadowOf(alert).getTitle().toString());
        assertEquals(main.getString(R.string.Message_No_Unit), shadowOf(alert).getMessage().toString());
        okay(alert);
        assertTrue(driver.runUntil(() -> driver.current instanceof WeclomeActivity, 3000));
        // Pressing OK restarts from the welcome screen and finishes the old home.
        assertTrue(main.isFinishing());
    }

    // ---- what the company info says when the user comes back to the home ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void updateFlagAsksToRefreshAndMarksUpdateIcon() throws Exception {
        MainActivity main = guestMain();
        // The update icon's normal green must be drawn before the flag is set, or the colour
        // change below proves nothing.
        assertTrue(driver.runUntil(() -> shows(main.getMainTextUepdate(), 0x27ae60), 3000));
        company("update", 1);
        // The changed flag only takes effect when the home returns and fetches company info again.
        leaveAndReturn(main);
        assertTrue(driver.runUntil(() -> alert(R.string.Title_ask_for_update) != null, 5000));
        // The update icon turns to the unit's active image.
        assertTrue(driver.runUntil(() -> shows(main.getMainTextUepdate(), 0xf39c12), 3000));
        int syncs = groupSyncs("-1");
        // The alert is looked up again rather than kept, since it is only polled for.
        okay(alert(R.string.Title_ask_for_update));
        assertTrue(driver.runUntil(() -> groupSyncs("-1") == syncs + 1 && driver.front() == null, 10000));
    }

    @Test
    public void forceFlagSyncsHomeOnceAndServerClearsIt() throws Exception {
        MainActivity main = guestMain();
        // Set before returning, so the company info answer that follows carries it.
        company("force", 1);
        int syncs = groupSyncs("-1");
        // Baseline of company info requests, to count those caused by the return.
        int infos = driver.server.requests("company/info").size();
        List<View> progress = progressDialogs(main);
        leaveAndReturn(main);
        // The force sync's own dialog: the count alone says nothing of which sync it was.
        assertTrue(driver.runUntil(() -> progress.size() == 1 && groupSyncs("-1") == syncs + 1 && driver.front() == null, 10000));
        // Gives a looping force sync two seconds to show up in the counts below.
        driver.run(2000);
        // One answer with force, then the one asked again by the sync's resume: no loop.
        assertEquals(infos + 2, driver.server.requests("company/info").size());
        assertEquals(syncs + 1, groupSyncs("-1"));
        assertEquals(1, progress.size());
        // The server cleared force after answering it, which is what stops the loop.
        assertEquals(0L, ((Number) driver.server.company().get("force")).longValue());
    }

    @Test
    public void accountDisabledOnServerLogsMemberOutWithPopup() throws Exception {
        driver = AppDriver.serve();
        MainActivity main = main(driver.server.user(1));
        // Opens the news screen from button 11, so the return happens away from the home.
        main.findViewById(11).performClick();
        assertTrue(driver.runUntil(() -> driver.current instanceof NewsActivity, 5000));
        synchronized (driver.server) {
            // Disables the member while the app is on the news screen.
            driver.server.user(1).put("status", 0);
        }
        int syncs = groupSyncs("-1");
        leaveAndReturn(driver.current);
        // A new home instance, not the original, must come up with the confirm popup.
        assertTrue(driver.describe(), driver.runUntil(() -> driver.current instanceof MainActivity && driver.current != main
                && popup(driver.current, ConfirmPopupView.class) != null, 10000));
        // The session is dropped back to the guest id.
        assertEquals("-1", Hawk.get("userid", "-1"));
        assertEquals(main.getString(R.string.Message_Login_Disable), popup(driver.current, ConfirmPopupView.class).tvContent.getText().toString());
        // The home is synced again, now for a visitor.
        assertTrue(driver.runUntil(() -> groupSyncs("-1") == syncs + 1, 10000));
    }

    @Test
    public void appNotAllowedShowsAppUnusedAndOkayCloses() throws Exception {
        MainActivity main = guestMain();
        // A string, as the company info sends it.
        company("app_allowable", "false");
        leaveAndReturn(main);
        assertTrue(driver.runUntil(() -> alert(R.string.Title_App_unused) != null, 5000));
        okay(alert(R.string.Title_App_unused));
        driver.run(200);
        // The screen closes after OK.
        assertTrue(main.isFinishing());
    }

    @Test
    public void updatedTwoShowsForcedUpdateLeadingToStore() throws Exception {
        MainActivity main = guestMain();
        // A string, like the other company values set here.
        company("updated", "2");
        leaveAndReturn(main);
        assertTrue(driver.runUntil(() -> alert(R.string.Title_ask_for_update) != null, 5000));
        okay(alert(R.string.Title_ask_for_update));
        driver.run(200);
        // The first external intent the driver recorded is the store link for the app's own
        // package.
        assertEquals("market://details?id=com.sollerio.annway", driver.external.get(0).getData().toString());
    }

    // ---- harmless mistakes ----

    @Test
    public void wrongPasswordOrDisabledAccountShowsWhyAndAsksAgain() throws Exception {
        MainActivity main = guestMain();
        tap(main.getMainTextAccount());
        login("member@sollerio.example", "wrong");
        // A wrong password shows the checking message in the custom toast.
        assertTrue(driver.runUntil(() -> main.getString(R.string.Message_Login_Checking).equals(toastyText()), 5000));
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage, 3000));
        View again = ((LoginPage) driver.front()).requireView();
        assertEquals("member@sollerio.example", text(again, R.id.Login_Account));
        // The login page comes back with both fields as the user typed them.
        assertEquals("wrong", text(again, R.id.Login_Password));

        login("disabled@sollerio.example", "disabled123");
        assertTrue(driver.runUntil(() -> main.getString(R.string.Message_Login_Disable).equals(toastyText()), 5000));
        assertTrue(driver.runUntil(() -> driver.front() instanceof LoginPage, 3000));
        driver.run(500);
        // A disabled account never reaches a stored session.
        assertEquals("-1", Hawk.get("userid", "-1"));
        // No login was logged on the server for either attempt.
        assertTrue(driver.server.logs().isEmpty());
    }

    @Test
    public void logoutWhileOfflineKeepsTheMember() throws Exception {
        driver = AppDriver.serve();
        MainActivity main = main(driver.server.user(1));
        tap(main.getMainTextAccount());
        assertTrue(driver.runUntil(() -> driver.front() instanceof LogoutPage, 3000));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the app must refuse before contacting the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        int syncs = groupSyncs("-1");
        ((LogoutPage) driver.front()).requireView().findViewById(R.id.Logout_ok).performClick();
        driver.run(500);
        // Read from ShadowToast directly, not from the custom toast layout.
        assertEquals(main.getString(R.string.Message_please_connect_to_internet), ShadowToast.getTextOfLatestToast());
        // The member stays stored.
        assertEquals("1", Hawk.get("userid", "-1"));
        assertTrue(driver.server.logs().isEmpty());
        // No sync ran for a visitor either.
        assertEquals(syncs, groupSyncs("-1"));
        // The logout page closed even though the logout did not happen.
        assertNull(driver.front());
    }
}
