package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.Database.Table_Button;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.activity.NewsActivity;
import com.sollerio.gtmccloud.dialog.HomeProgressDialogFragment;
import com.sollerio.gtmccloud.fragment.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's buttons (MainActivity.onButtonClick) and its back key, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainButtonsTest {
    private AppDriver driver;
    private MainActivity main;
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void stopServer() throws Exception {
        if (driver != null) driver.finish();
    }

    /** Launches the app (seed data possibly changed first) and waits for Main with its buttons drawn. */
    private void launchToMain(int buttons) throws Exception {
        driver.launchApp();
        assertTrue(driver.describe(), driver.runUntil(() -> driver.homeDrawn(buttons), 30000));
        main = (MainActivity) driver.current;
        AppDriver.app().registerActivityLifecycleCallbacks(new Opened());
    }

    /** Records every screen the app brings up (the target may close itself again, e.g. for a guest). */
    private class Opened implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    private void startAtMain() throws Exception {
        driver = AppDriver.serve();
        launchToMain(6);
    }

    /** Taps a button, brings up the screen it starts and lets that screen run a moment. */
    private Activity tapAndFollow(int buttonId) throws Exception {
        main.findViewById(buttonId).performClick();
        assertTrue(driver.describe(), driver.runUntil(() -> !opened.isEmpty(), 5000));
        driver.run(500);
        assertEquals(1, opened.size());
        return opened.get(0);
    }

    /** Taps a button and lets its 200 ms squeeze finish, without following started screens. */
    private void tap(int buttonId) {
        main.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String toastyText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toasty_text)).getText().toString();
    }

    // ---- the jobs: each button type from the launcher ----

    @Test
    public void newsButtonOpensNewsWithLanguageAndName() throws Exception {
        startAtMain();
        Activity news = tapAndFollow(11);
        assertEquals(NewsActivity.class, news.getClass());
        assertEquals("tw", news.getIntent().getStringExtra("lang"));
        assertEquals("News", news.getIntent().getStringExtra("name"));
        assertEquals("News", news.getIntent().getStringExtra("title"));
    }

    @Test
    public void telButtonDialsItsNumber() throws Exception {
        startAtMain();
        tap(12);
        driver.run(200);
        Intent dial = driver.external.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0223456789", dial.getData().toString());
        assertEquals(main, driver.current);
    }

    @Test
    public void archiveButtonOpensArchiveForThatButtonAndUser() throws Exception {
        startAtMain();
        Activity archive = tapAndFollow(13);
        assertEquals("com.sollerio.annway.Activity.ArchiveActivity", archive.getClass().getName());
        Intent intent = archive.getIntent();
        assertEquals(13L, intent.getLongExtra("button_id", 0));
        assertEquals("-1", intent.getStringExtra("userid"));
        assertEquals("Archive", intent.getStringExtra("archive_title"));
        assertEquals("Archive", intent.getStringExtra("title"));
        assertEquals("tw", intent.getStringExtra("lang"));
    }

    @Test
    public void urlButtonOpensWebPageWithItsUrl() throws Exception {
        startAtMain();
        Activity web = tapAndFollow(14);
        assertEquals("com.sollerio.annway.Activity.WebActivity", web.getClass().getName());
        assertEquals(driver.server.fileUrl("about.html"), web.getIntent().getStringExtra("url"));
        assertEquals("About us", web.getIntent().getStringExtra("title"));
        assertEquals("tw", web.getIntent().getStringExtra("lang"));
    }

    @Test
    public void guestLogsInAtLoginOnlyBoardButtonThenItOpensTheBoard() throws Exception {
        startAtMain();
        tap(15);
        View page = ((LoginPage) driver.front()).requireView();
        ((EditText) page.findViewById(R.id.Login_Account)).setText("member@sollerio.example");
        ((EditText) page.findViewById(R.id.Login_Password)).setText("member123");
        page.findViewById(R.id.Login_ok).performClick();
        assertTrue(driver.runUntil(() -> driver.front() instanceof HomeProgressDialogFragment, 5000));
        // The guest's button 15 (login-only) stays on screen until the re-sync redraws it: wait for
        // the member's one, which the server no longer locks.
        assertTrue(driver.describe(), driver.runUntil(() -> driver.front() == null && main.findViewById(15) != null
                && ((ImageView) main.findViewById(15)).getDrawable() != null
                && !((Table_Button) main.findViewById(15).getTag()).getIsLogin(), 15000));
        // The buttons drop a tap within a second (looper clock) of the last one: a quick re-sync
        // may end sooner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity board = tapAndFollow(15);
        assertEquals("com.sollerio.annway.Activity.MessageServiceActivity", board.getClass().getName());
        assertEquals("Message board", board.getIntent().getStringExtra("title"));
        assertEquals("tw", board.getIntent().getStringExtra("lang"));
    }

    @Test
    public void loginButtonAsksGuestToLogIn() throws Exception {
        startAtMain();
        tap(15);
        assertTrue(driver.front() instanceof LoginPage);
        assertEquals(main.getString(R.string.Message_private_app_need_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        startAtMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.Title_ask_for_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The window is measured by the wall clock (System.currentTimeMillis), not the looper's.
        driver.run(200);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- the rules those jobs rest on ----

    @Test
    public void playStoreLinkOpensTheStoreAndNoWebPage() throws Exception {
        driver = AppDriver.serve();
        driver.server.button(14).put("button_function_content", "https://play.google.com/store/apps/details?id=com.example.shop");
        launchToMain(6);
        tap(14);
        driver.run(200);
        assertEquals("market://details?id=com.example.shop", driver.external.get(0).getData().toString());
        assertEquals(main, driver.current);
    }

    @Test
    public void playStoreLinkWithoutStoreAppOpensTheStorePage() throws Exception {
        driver = AppDriver.serve();
        String link = "https://play.google.com/store/apps/details?id=com.example.shop";
        driver.server.button(14).put("button_function_content", link);
        launchToMain(6);
        // A device with a browser and no store app.
        shadowOf(AppDriver.app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.BrowserActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        tap(14);
        driver.run(200);
        assertEquals(link, driver.external.get(0).getDataString());
        assertEquals(main, driver.current);
    }

    @Test
    public void urlButtonWithoutUrlShowsUrlErrorAndStaysOnMain() throws Exception {
        driver = AppDriver.serve();
        driver.server.button(14).put("button_function_content", null);
        launchToMain(6);
        tap(14);
        assertEquals("url error", toastyText());
        driver.run(200);
        assertEquals(main, driver.current);
        assertTrue(driver.external.isEmpty());
    }

    @Test
    public void loginButtonTellsMemberWithoutPermission() throws Exception {
        driver = AppDriver.serve();
        // A member who logged in on an earlier run.
        Hawk.put("isTransfer", true);
        Hawk.put("token", driver.server.tokenFor(1));
        Hawk.put("userid", "1");
        Hawk.put("name", "Member");
        Hawk.put("email", "member@sollerio.example");
        Hawk.put("role", "一般會員");
        // A member's device language (en) shows the members' unit 2.
        launchToMain(3);
        // The account is disabled since: the update icon syncs the home for the stored member, whom
        // the server locks out of the login-only buttons (and unit 2).
        synchronized (driver.server) {
            driver.server.user(1).put("status", 0);
        }
        long t = SystemClock.uptimeMillis();
        main.getMainTextUepdate().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Wait for the re-sync's own redraw: button 15 as the server now sends it, login-only for
        // the disabled member (a redraw of older data would carry isLogin 0).
        assertTrue(driver.describe(), driver.runUntil(() -> driver.front() == null && main.findViewById(15) != null
                && ((ImageView) main.findViewById(15)).getDrawable() != null
                && ((Table_Button) main.findViewById(15).getTag()).getIsLogin(), 15000));
        tap(15);
        assertEquals(main.getString(R.string.Message_private_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(driver.front());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void imageButtonIsShownButNotClickable() throws Exception {
        startAtMain();
        View image = main.findViewById(16);
        assertTrue(((ImageView) image).getDrawable() != null);
        assertFalse(image.isClickable());
        assertFalse(image.hasOnClickListeners());
    }

    @Test
    public void quickDoubleTapOpensOneScreenAndUnloadedButtonNone() throws Exception {
        startAtMain();
        main.findViewById(11).performClick();
        main.findViewById(11).performClick();
        // A full second: a tap sooner would be dropped as a double tap, whatever its drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(NewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((ImageView) main.findViewById(13)).setImageDrawable(null);
        tap(13);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAfterTwoSecondsAsksAgainInsteadOfLeaving() throws Exception {
        startAtMain();
        main.onBackPressed();
        driver.run(2500); // at least 2.5 s of wall clock too: run() sleeps as the looper turns
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(main.getString(R.string.Title_ask_for_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
