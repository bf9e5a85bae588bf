/*
 * Robolectric tests that start the app from its launcher against the AppDriver test server and
 * then work the home screen's sliding drawer, the remote-version update prompt and pushed ads,
 * checking both the screen and what the server received. Most tests begin with main(), which may
 * seed Hawk with a stored member login and a remote-config version, launches, and waits until
 * MainActivity has built its home buttons. The driver is created on first use and finished after
 * each test. Helpers reach views as a user would: tap() sends real touches through the window,
 * row() forces the list to lay out a position, and popup() searches the decor view.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.dialog.AdvertisingDialog;
import com.sollerio.gtmccloud.widget.CheckAppVersionUtil;
import com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService;
import com.sollerio.gtmccloud.fragment.LogoutPage;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The home screen's side drawer (units, language, notifications, logout), version check and ads. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    /**
     * Shared by main() and the tests; stays null until a test or main() serves, so stopServer()
     * can skip it.
     */
    private AppDriver driver;

    @After
    public void stopServer() throws Exception {
        // A test that failed before serving leaves nothing to finish.
        if (driver != null) driver.finish();
    }

    // ---- helpers ----

    /** Starts the app from its launcher (as member 1 when asked, with the remote version given) up to the home buttons. */
    private MainActivity main(boolean member, String remoteVersion) throws Exception {
        // Only created here when missing, so a test that served first and edited server data keeps
        // that server for the launch.
        if (driver == null) driver = AppDriver.serve();
        // Written before launchApp() so the app finds the login when it starts; without it the app
        // starts as a guest.
        if (member) {
            // A member who logged in on an earlier run.
            Hawk.put("isTransfer", true);
            Hawk.put("userid", "1");
            Hawk.put("name", "王小明");
            Hawk.put("email", "member@sollerio.example");
            Hawk.put("role", "一般會員");
        }
        // The override must precede the launch, because the version prompt is checked as the home
        // screen opens; with null the backend default applies.
        if (remoteVersion != null) {
            FirebaseRemoteConfig.getInstance().setBackendValuesForTest(Collections.singletonMap("android_annway_version", remoteVersion));
        }
        driver.launchApp();
        // Waits up to 30 s for MainActivity with at least one home button; describe() is the
        // failure message, showing where the app got stuck.
        assertTrue(driver.describe(), driver.runUntil(() -> driver.current instanceof MainActivity
                && ((MainActivity) driver.current).getActivityLayoutMain().getChildCount() > 0, 30000));
        // The extra 300 ms lets work posted after the buttons appear, such as the update popup the
        // version tests read at once, run first.
        driver.run(300);
        return (MainActivity) driver.current;
    }

    /** A finger down and up on the middle of the view, delivered through the window as a real touch. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window position plus half the scaled size, e.g. a view at x 100, 200 wide, at scale 1
        // gives x 200; the scale counts because the drawer scales content.
        float x = at[0] + view.getWidth() * view.getScaleX() / 2f;
        float y = at[1] + view.getHeight() * view.getScaleY() / 2f;
        // Sending through the root view lets parents such as the drawer see and intercept the
        // touch as they would a finger.
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 80 ms apart reads as a click, well under the long-press
        // timeout.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static SlidingRootNav drawer(MainActivity main) {
        // The drawer wraps the activity's layout, so it is the content frame's first child; the
        // cast fails if that changes.
        return (SlidingRootNav) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static RecyclerView rows(MainActivity main) {
        return main.findViewById(R.id.list);
    }

    /** The drawer row at the adapter position, scrolled into view. */
    private static View row(MainActivity main, int position) {
        RecyclerView list = rows(main);
        list.scrollToPosition(position);
        // Measuring and laying out at the list's current size binds the holder for the scrolled-to
        // position at once, without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The holder is null, and this throws, if the position did not get laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static int icon(View row) {
        // The resource id the drawable was made from, as Robolectric records it, so it can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static <T extends View> T popup(MainActivity main, Class<T> type) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Only the decor's direct children are searched, where the popups these tests look for are
        // added; the first match wins, and null means none is showing.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    /** Makes the device able to open the given link, as an installed store app or browser does. */
    private static void installAppFor(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.ViewActivity";
        // Registered for ACTION_VIEW on exactly this URI, so the app finds a handler for that link
        // and no other.
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    /** The user goes to another app and comes back. */
    private static void leaveAndReturn(MainActivity main) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start, resume in the order the system uses, so whatever the screen
        // checks on coming back runs again.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
    }

    private static void push(Map<String, String> data) {
        // Shaped like the intent Firebase delivers: the messaging action with notification title
        // and body extras, plus each data pair as an extra.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Spring sale").putExtra("gcm.notification.body", "Look inside");
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        // Creating the service and starting it with id 1 runs the app's message handling
        // synchronously.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    // ---- the jobs ----

    @Test
    public void pickingUnitInDrawerShowsItsHomeAndSwitchesLanguage() throws Exception {
        MainActivity main = main(true, null);
        // The English device starts on the English members' unit; both units are listed, it is marked.
        assertEquals(2L, (long) Hawk.get("current_unit_id", -1L));
        assertEquals(6, rows(main).getAdapter().getItemCount());
        assertEquals("Head Office", title(row(main, 1)));
        assertEquals(R.drawable.item_option_circle, icon(row(main, 1)));
        assertEquals("Members", title(row(main, 2)));
        assertEquals(R.drawable.item_option_circle_click, icon(row(main, 2)));

        // Tapping the unit name in the title bar opens the drawer.
        tap(main.getMainTextUnit());
        assertTrue(driver.runUntil(() -> drawer(main).isMenuOpened(), 3000));
        // Counted before the switch so the last assertion proves the switch asked again.
        int companyRequests = driver.server.requests("company/info").size();
        // Row 1 is the other unit; picking it switches unit and closes the drawer.
        tap(row(main, 1));
        // The redraw is at once; the switch's company request (the only one in "tw") runs on its own thread.
        assertTrue(driver.runUntil(() -> drawer(main).isMenuClosed() && main.findViewById(11) != null
                && driver.server.requests("company/info").stream().anyMatch(r -> "tw".equals(r.get("lang"))), 5000));

        // Picking unit 1 stores its id, its language "tw" as both unit and app language, and a
        // Traditional Chinese locale.
        assertEquals(1L, (long) Hawk.get("current_unit_id", -1L));
        assertEquals("tw", Hawk.get("now_unit_lang"));
        assertEquals("tw", Hawk.get("lang"));
        assertEquals(Locale.TRADITIONAL_CHINESE, main.getResources().getConfiguration().locale);
        // Button 21 belonged to the unit left behind, so it must be gone while unit 1's six
        // buttons stand.
        assertNull(main.findViewById(21));
        assertEquals(6, main.getActivityLayoutMain().getChildCount());
        // The drawer now speaks the unit's language and marks the picked unit.
        assertEquals("單位", title(row(main, 0)));
        assertEquals("總公司", title(row(main, 1)));
        assertEquals(R.drawable.item_option_circle_click, icon(row(main, 1)));
        assertEquals("會員專區", title(row(main, 2)));
        assertEquals(R.drawable.item_option_circle, icon(row(main, 2)));
        assertTrue(driver.server.requests("company/info").size() > companyRequests);
    }

    @Test
    public void notificationSwitchStopsAndStartsMessagingService() throws Exception {
        // A guest is enough; the notification row is listed for guests too.
        MainActivity main = main(false, null);
        Application app = AppDriver.app();
        tap(main.getMainTextUnit());
        assertTrue(driver.runUntil(() -> drawer(main).isMenuOpened(), 3000));
        View row = row(main, 3);
        assertEquals(main.getString(R.string.Message_Notification), title(row));
        Switch toggle = row.findViewById(R.id.switch_button);
        assertTrue(toggle.isChecked());
        // Cleared so only services started by the toggle below are seen.
        shadowOf(app).clearStartedServices();

        // Turning it off stops the messaging service and starts nothing.
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(FirebaseMessagingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // Turning it back on starts the messaging service again.
        toggle.performClick();
        assertEquals(FirebaseMessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void memberLogoutRowOpensLogoutDialog() throws Exception {
        MainActivity main = main(true, null);
        tap(main.getMainTextUnit());
        assertTrue(driver.runUntil(() -> drawer(main).isMenuOpened(), 3000));
        // Row 5 exists only for members, as the last row.
        View logout = row(main, 5);
        assertEquals(main.getString(R.string.Text_Account_Logout), title(logout));
        assertEquals(R.drawable.ic_logout, icon(logout));

        tap(logout);
        assertTrue(driver.runUntil(() -> driver.front() instanceof LogoutPage, 3000));
        View page = ((LogoutPage) driver.front()).requireView();
        assertEquals("王小明", ((TextView) page.findViewById(R.id.Logout_item1)).getText().toString());
        assertEquals("member@sollerio.example", ((TextView) page.findViewById(R.id.Logout_item2)).getText().toString());
        // The stored role is shown in the English device's language.
        assertEquals("Member", ((TextView) page.findViewById(R.id.Logout_item3)).getText().toString());
    }

    @Test
    public void newerRemoteVersionShowsUpdatePopupLeadingToStore() throws Exception {
        // Only the store-app link resolves here, so the prompt must use it.
        installAppFor("market://details?id=com.sollerio.annway");
        MainActivity main = main(false, "5.9.0");
        ConfirmPopupView update = popup(main, ConfirmPopupView.class);
        assertEquals(main.getString(R.string.update_title), update.tvTitle.getText().toString());
        assertEquals(main.getString(R.string.update_message), update.tvContent.getText().toString());
        assertEquals(main.getString(R.string.update_button), update.tvConfirm.getText().toString());
        // The cancel button is hidden: the update cannot be dismissed.
        assertEquals(View.GONE, update.tvCancel.getVisibility());

        update.tvConfirm.performClick();
        driver.run(100);
        assertNull(popup(main, ConfirmPopupView.class));
        // The driver records intents that leave the app; exactly one store link must go out.
        assertEquals(1, driver.external.size());
        assertEquals(Intent.ACTION_VIEW, driver.external.get(0).getAction());
        assertEquals("market://details?id=com.sollerio.annway", driver.external.get(0).getDataString());
    }

    @Test
    public void pushedAdShowsPageSharesUrlClosesAndIsReportedRead() throws Exception {
        MainActivity main = main(false, null);
        // A file served by the test server, so the ad page loads locally.
        String url = driver.server.fileUrl("about.html");
        Map<String, String> data = new HashMap<>();
        data.put("type", "ad");
        data.put("url", url);
        data.put("ad_schedule_id", "77");
        push(data);
        // Showing the ad reports it read; waiting on that report means the dialog has been made.
        assertTrue(driver.runUntil(() -> !driver.server.adReads().isEmpty(), 5000));

        AdvertisingDialog ad = popup(main, AdvertisingDialog.class);
        assertTrue(ad.isShow());
        assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("77", driver.server.adReads().get(0).get("ad_schedule_id"));
        // A guest is reported as user "-1".
        assertEquals("-1", driver.server.adReads().get(0).get("user_id"));
        // The flag defaults to true here, so false shows the push cleared it after showing the ad.
        assertFalse(Hawk.get("notification_ad", true));

        ad.findViewById(R.id.share).performClick();
        driver.run(100);
        // Sharing goes out as a chooser wrapping an ACTION_SEND with the ad's URL as text.
        Intent chooser = driver.external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        ad.findViewById(R.id.cancel).performClick();
        assertFalse(ad.isShow());
        assertNull(popup(main, AdvertisingDialog.class));
    }

    // ---- the rules they rest on ----

    @Test
    public void guestDrawerHasNoLogoutRow() throws Exception {
        // main() seeds no login, so this is the guest's drawer.
        MainActivity main = main(false, null);
        // Guests see only the public unit: header, unit, settings header, notifications.
        assertEquals(4, rows(main).getAdapter().getItemCount());
        // The guest's one unit is unit 1, listed by its name in its own language and marked as
        // current.
        assertEquals("總公司", title(row(main, 1)));
        assertEquals(R.drawable.item_option_circle_click, icon(row(main, 1)));
        assertEquals(main.getString(R.string.Message_Notification), title(row(main, 3)));
    }

    @Test
    public void japaneseUnitIsListedByItsJapaneseName() throws Exception {
        // Served here so the unit can be changed before main() launches; main() reuses this
        // driver.
        driver = AppDriver.serve();
        // A unit whose language is "jp" is listed by its Japanese name.
        driver.server.unit(1).put("lang_name", "jp");
        driver.server.unit(1).put("jp_name", "大阪支店");
        assertEquals("大阪支店", title(row(main(false, null), 1)));
    }

    @Test
    public void sameRemoteVersionAsksNothingAndPartsCompareAsNumbers() throws Exception {
        // A remote version equal to the installed one asks nothing.
        assertNull(popup(main(false, "5.8.60"), ConfirmPopupView.class));
        CheckAppVersionUtil versions = new CheckAppVersionUtil(driver.current);
        assertEquals("5.8.60", versions.getNowVersion());
        // Parts compare as numbers: 9 is below 60 although "9" sorts after "60" as text, so 5.8.9
        // is not newer than 5.8.60.
        assertFalse(versions.isGreaterVersion(5, 8, 60, 5, 8, 9));
        assertFalse(versions.isGreaterVersion(5, 8, 60, 4, 99, 99));
        assertFalse(versions.isGreaterVersion(5, 8, 60, 5, 7, 70));
        // 10 is above 8 as a number, so 5.10.0 is newer even though "10" sorts before "8" as text.
        assertTrue(versions.isGreaterVersion(5, 8, 60, 5, 10, 0));
        assertTrue(versions.isGreaterVersion(5, 8, 60, 6, 0, 0));
        assertTrue(versions.isGreaterVersion(5, 8, 60, 5, 8, 61));
    }

    @Test
    public void updatePopupIgnoresBackOpensWebStoreWithoutStoreAppAndAsksAgainOnReturn() throws Exception {
        // Only the web store page resolves, so the prompt falls back from the store app to the
        // browser.
        installAppFor("https://play.google.com/store/apps/details?id=com.sollerio.annway");
        MainActivity main = main(false, "5.10.0");
        ConfirmPopupView update = popup(main, ConfirmPopupView.class);
        // A full back press, down then up, must leave the forced update prompt up.
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShow());
        update.tvConfirm.performClick();
        driver.run(100);
        assertEquals("https://play.google.com/store/apps/details?id=com.sollerio.annway", driver.external.get(0).getDataString());

        // Coming back from the store without updating asks again.
        leaveAndReturn(main);
        // Time for the prompt shown on return to appear.
        driver.run(300);
        assertTrue(popup(main, ConfirmPopupView.class).isShow());
    }

    @Test
    public void adPushedWhileAppClosedShowsOnceOnHomeAsPdfViewer() throws Exception {
        // Served directly rather than through main(), to seed the ad the push service left before
        // launching.
        driver = AppDriver.serve();
        String pdf = driver.server.fileUrl("product_manual.pdf");
        // What the push service left while no screen was open, for member 1.
        Hawk.put("isTransfer", true);
        Hawk.put("userid", "1");
        Hawk.put("role", "一般會員");
        Hawk.put("notification_ad", true);
        Hawk.put("notification_url", pdf);
        Hawk.put("notification_id", "88");
        driver.launchApp();
        // Waits for the home screen and the ad dialog together, since the stored ad opens on its
        // own.
        assertTrue(driver.runUntil(() -> driver.current instanceof MainActivity && popup((MainActivity) driver.current, AdvertisingDialog.class) != null, 30000));
        MainActivity main = (MainActivity) driver.current;
        AdvertisingDialog ad = popup(main, AdvertisingDialog.class);
        // A PDF is shown through the Google Docs viewer, its link encoded as the url parameter.
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(pdf),
                shadowOf((WebView) ad.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(driver.runUntil(() -> !driver.server.adReads().isEmpty(), 5000));
        assertEquals("88", driver.server.adReads().get(0).get("ad_schedule_id"));
        // Read by the stored member, so the report carries user 1.
        assertEquals("1", driver.server.adReads().get(0).get("user_id"));

        // Closed, then left and returned: the ad must not come back and not be reported a second
        // time.
        ad.findViewById(R.id.cancel).performClick();
        leaveAndReturn(main);
        driver.run(500);
        assertNull(popup(main, AdvertisingDialog.class));
        assertEquals(1, driver.server.adReads().size());
    }
}
