/*
 * Runs the app under Robolectric against a local test server from AppDriver, and checks the news
 * list, news content and the PDF, image, video, web and policy viewers. Each test reaches a screen
 * through startAtMain or news, taps views with tap, and waits with follow or driver.runUntil until
 * driver.current is the expected activity in the expected state. Assertions then read view texts,
 * the requests the server recorded, files written under the app's files dir, and the intents in
 * driver.external. A test that edits server data first must create the driver with AppDriver.serve
 * before startAtMain, which only makes one when driver is null.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.RemoteMessage;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.activity.NewsActivity;
import com.sollerio.gtmccloud.activity.NewsContentActivity;
import com.sollerio.gtmccloud.activity.PdfActivity;
import com.sollerio.gtmccloud.activity.PrivatePolicyActivity;
import com.sollerio.gtmccloud.archive.ArchiveActivity;
import com.sollerio.gtmccloud.archive.ArchiveAdapter;
import com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.webview.WebAgentActivity;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** News list and content (text, image, video) and the viewers: PDF, image preview, video player, web page, private policy. */
@RunWith(RobolectricTestRunner.class)
public class NewsViewersTest {
    /**
     * Made by startAtMain unless a test already made it to edit server data first; it stays null
     * if a test fails before that, hence the null check in end.
     */
    private AppDriver driver;
    /**
     * Set by startAtMain; later tests compare driver.current with this instance to check that a
     * back tap returned to the same main screen.
     */
    private MainActivity main;

    @After
    public void end() throws Exception {
        // ActivityTag's fields are static and the policy test sets them, so they are reset here;
        // otherwise the value would leak into later tests in the same process.
        ActivityTag.company = "";
        ActivityTag.appname = "";
        if (driver != null) driver.finish();
    }

    // ---- helpers ----

    private void startAtMain() throws Exception {
        // Keeps a driver a test already served with edited data; otherwise serves a fresh one.
        if (driver == null) driver = AppDriver.serve();
        driver.launchApp();
        // Waits until the main screen is current and driver.homeDrawn(6) holds; the lambda ignores
        // the activity it is given.
        main = follow(MainActivity.class, m -> driver.homeDrawn(6));
    }

    private <T extends Activity> T follow(Class<T> type, Predicate<T> ready) throws Exception {
        // Polls for up to 30 s of driver time and fails with driver.describe() as the message, so
        // a timeout reports the driver's state. The predicate only runs after isInstance, so the
        // cast inside cannot fail.
        assertTrue(driver.describe(), driver.runUntil(() -> type.isInstance(driver.current) && ready.test(type.cast(driver.current)), 30000));
        return type.cast(driver.current);
    }

    /** A tap a second after the last one (the app drops quick repeats), then the screen runs a moment. */
    private void tap(View view) throws Exception {
        idle(1000);
        view.performClick();
        driver.run(300);
    }

    /**
     * Advances the main looper clock directly, running only tasks due within that span; the
     * register tests use it to check timing within 200 ms.
     */
    private static void idle(long millis) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)); }

    private static RecyclerView list(Activity a, int id) { return a.findViewById(id); }

    /**
     * Depth-first walk that appends each TextView's text plus a "|" and does not look inside a
     * TextView; other leaf views add nothing. A row with TextViews 6月, 1, 2020 and 新產品上市 gives
     * "6月|1|2020|新產品上市|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * Pre-order depth-first search starting with the view itself; returns the first match, or null
     * when no view of that type is in the tree.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The picture shown has the file's side ratio (Glide scales it to the view), so it is not the loading art. */
    private static boolean ratio(Drawable image, int width, int height) {
        // A null drawable fails. With a zero intrinsic height the division gives infinity or NaN,
        // and the comparison is false. Example: a 16:9 file gives about 1.778, so a drawable 320
        // by 180 passes.
        return image != null && Math.abs((double) image.getIntrinsicWidth() / image.getIntrinsicHeight() - (double) width / height) < 0.01;
    }

    private NewsActivity news() throws Exception {
        startAtMain();
        tap(main.findViewById(11));
        // Waits until the list has laid out at least one row; a news list that stays empty times
        // out the test.
        return follow(NewsActivity.class, n -> list(n, R.id.recyclerView).getChildCount() > 0);
    }

    /**
     * row counts laid-out children, not adapter positions. follow accepts the content screen as
     * soon as it is current, so callers wait for its content themselves.
     */
    private NewsContentActivity open(NewsActivity news, int row) throws Exception {
        tap(list(news, R.id.recyclerView).getChildAt(row));
        return follow(NewsContentActivity.class, c -> true);
    }

    /** Archive button 13, folder 產品文件, then the named file, opened online when asked. */
    private void openArchiveFile(String name) throws Exception {
        startAtMain();
        tap(main.findViewById(13));
        // Each pass waits for the archive screen to show a row with that text and then taps its
        // card; the second pass waits for the folder's contents.
        for (String row : new String[]{"產品文件", name}) {
            tap(archiveRow(follow(ArchiveActivity.class, a -> archiveRow(a, row) != null), row).cardView);
        }
        // A file either opens its viewer straight away or first shows a dialog over the archive;
        // this waits up to 5 s for either, then picks option 0 only when a dialog is in front.
        driver.runUntil(() -> !(driver.current instanceof ArchiveActivity) || driver.front() != null, 5000);
        if (driver.front() != null) choose(0);
    }

    /**
     * Looks only at laid-out rows and returns null when the name is not among them, which follow's
     * predicate treats as not ready yet.
     */
    private static ArchiveAdapter.ViewHolder archiveRow(Activity archive, String name) {
        RecyclerView rv = list(archive, R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
            if (name.contentEquals(holder.name.getText())) return holder;
        }
        return null;
    }

    /** Picks an option of the ArchiveSelectDialog in front (0 = online / share the link). */
    private void choose(int option) throws Exception {
        // Expects a Dialog in front whose content_layout holds one child per option, each with a
        // title view that takes the click.
        tap(((ViewGroup) ((Dialog) driver.front()).findViewById(R.id.content_layout)).getChildAt(option).findViewById(R.id.title));
    }

    /**
     * The newest intent the driver recorded as leaving the app; it throws if none has been
     * recorded.
     */
    private Intent lastExternal() { return driver.external.get(driver.external.size() - 1); }

    /**
     * The WebView is searched for inside container_framelayout and is null until it has been
     * added, so callers wait for a non-null result.
     */
    private static WebView webOf(Activity web) { return find(web.findViewById(R.id.container_framelayout), WebView.class); }

    // ---- the jobs ----

    @Test
    public void newsListShowsUnitLanguageTypesSwitchesTypeAndOpensAnEditorPage() throws Exception {
        NewsActivity news = news();
        assertEquals("tw", driver.server.requests("news/items").get(0).get("lang")); // unit 1's language
        TextView spinner = news.findViewById(R.id.type_spinner);
        assertEquals("最新消息", spinner.getText().toString());
        RecyclerView rows = list(news, R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("6月|1|2020|新產品上市|", texts(rows.getChildAt(0)));
        assertEquals("5月|20|2020|產品影片|", texts(rows.getChildAt(1)));

        tap(spinner);
        // The type choices appear in a popup window. The application's latest popup is the one the
        // spinner tap just opened, and position 1 with id 1 picks the second type.
        ListView choices = find(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), ListView.class);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        driver.run(300);
        assertEquals("活動", spinner.getText().toString());
        assertEquals(1, rows.getChildCount());
        assertEquals("4月|15|2020|開放日|", texts(rows.getChildAt(0)));

        // An item with an editor page shows that page instead of asking for its content.
        NewsContentActivity content = open(news, 0);
        assertEquals(driver.server.fileUrl("news_page.html"), shadowOf(find(content.findViewById(R.id.layout), WebView.class)).getLastLoadedUrl());
        assertTrue(driver.server.requests("news/items/3").isEmpty());
    }

    @Test
    public void newsContentShowsTextAndImageFromTheServer() throws Exception {
        NewsContentActivity content = open(news(), 0);
        RecyclerView rows = list(content, R.id.recyclerview);
        // Waits for three rows (text, image, text) and for the image row to hold a picture with
        // the 16:9 file's ratio.
        assertTrue(driver.runUntil(() -> rows.getChildCount() == 3 && ratio(((ImageView) rows.getChildAt(1).findViewById(R.id.image)).getDrawable(), 16, 9), 10000));
        // Exactly one content request shows that waiting for the image did not cause repeat
        // fetches.
        assertEquals(1, driver.server.requests("news/items/1").size());
        assertEquals("2020/06/01|新產品上市|", texts(content.findViewById(R.id.title_layout)));
        assertEquals("本公司新產品今日正式上市，歡迎洽詢。|", texts(rows.getChildAt(0)));
        assertEquals("詳細規格請參閱檔案庫中的產品手冊。|", texts(rows.getChildAt(2)));
    }

    @Test
    public void newsVideoPlaysAndFullscreenOpensThePlayerWhichPlaysIt() throws Exception {
        NewsContentActivity content = open(news(), 1);
        String video = driver.server.fileUrl("product_video.mp4");
        // The shadow player needs media info for this source before it is prepared: 5000 ms long,
        // with a 10 ms preparation delay. That length shows as 00:05 below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 10));
        RecyclerView rows = list(content, R.id.recyclerview);
        assertTrue(driver.runUntil(() -> rows.getChildCount() == 2, 10000));
        View player = rows.getChildAt(1);
        tap(player.findViewById(R.id.start));
        // A position past 0 shows the shadow player is running.
        assertTrue(driver.runUntil(() -> GSYVideoManager.instance().getCurrentPosition() > 0, 5000));

        tap(player.findViewById(R.id.fullscreen));
        // The player activity is matched by its class name string.
        Activity full = follow(Activity.class, a -> a.getClass().getName().equals("com.sollerio.annway.Activity.MediaPlayActivity"));
        assertEquals(video, full.getIntent().getStringExtra("FilePath"));
        assertTrue(driver.runUntil(() -> "00:05".contentEquals(((TextView) full.findViewById(R.id.total)).getText())
                && GSYVideoManager.instance().getCurrentPosition() > 0, 5000));
        // Back from the full-screen player must return to the same content instance, not a new
        // one.
        tap(full.findViewById(R.id.back));
        assertTrue(driver.runUntil(() -> driver.current == content, 3000));
    }

    @Test
    public void pdfViewerDownloadsTheFileShowsItsInfoAndSharesTheLink() throws Exception {
        openArchiveFile("產品手冊");
        PdfActivity pdf = follow(PdfActivity.class, p -> true);
        String url = driver.server.fileUrl("product_manual.pdf");
        // The http source is downloaded into attachments/ and shown from there (the renderer is native: not on this host).
        byte[] served = Files.readAllBytes(new File(driver.server.workDir(), "files/product_manual.pdf").toPath());
        // One-element array, because the lambda cannot assign a local variable.
        File[] saved = new File[1];
        assertTrue(driver.runUntil(() -> {
            // Exactly one archive_file_*.pdf must exist. The wait ends only when it has the full
            // length and the progress bar is INVISIBLE, so a half-written file does not pass.
            File[] files = new File(pdf.getFilesDir(), "attachments").listFiles((d, n) -> n.startsWith("archive_file_") && n.endsWith(".pdf"));
            saved[0] = files != null && files.length == 1 ? files[0] : null;
            return saved[0] != null && saved[0].length() == served.length && pdf.findViewById(R.id.process_bar).getVisibility() == View.INVISIBLE;
        }, 5000));
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
        assertEquals("產品手冊|", texts(pdf.findViewById(R.id.tvTitle)));
        assertEquals("Product manual, two pages.|", texts(pdf.findViewById(R.id.info_text)));

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(pdf.findViewById(R.id.bottom_sheet));
        tap(pdf.findViewById(R.id.info));
        // Info expands the bottom sheet and the expand icon collapses it again.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        tap(pdf.findViewById(R.id.expand_icon));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        tap(pdf.findViewById(R.id.share));
        // Option 0 shares the link: a plain-text SEND intent with the file's URL, not the
        // downloaded file.
        choose(0);
        assertEquals(Intent.ACTION_SEND, lastExternal().getAction());
        assertEquals(url, lastExternal().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", lastExternal().getType());
        tap(pdf.findViewById(R.id.back));
        follow(ArchiveActivity.class, a -> true);
    }

    @Test
    public void imagePreviewShowsTheImageWithTitleAndSharesTheLink() throws Exception {
        openArchiveFile("產品照片");
        ImagePreviewActivity preview = follow(ImagePreviewActivity.class, p -> true);
        assertEquals("產品照片|", texts(preview.findViewById(R.id.tv_title)));
        assertEquals("1/1|", texts(preview.findViewById(R.id.ltAddDot)));
        ImageView photo = find(preview.findViewById(R.id.viewPager), ImageView.class);
        assertTrue(driver.runUntil(() -> ratio(photo.getDrawable(), 4, 3), 10000));

        ViewGroup actions = preview.findViewById(R.id.top_right_layout);
        assertEquals(1, actions.getChildCount()); // shared, no description: share only
        tap(actions.getChildAt(0));
        choose(0);
        // Unlike the PDF share, this one is wrapped in a chooser, so the SEND details are read
        // from its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, lastExternal().getAction());
        Intent share = lastExternal().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(driver.server.fileUrl("product_photo.png"), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
        tap(preview.findViewById(R.id.iv_back));
        follow(ArchiveActivity.class, a -> true);
    }

    @Test
    public void webPageButtonLoadsItsUrlUnderItsTitle() throws Exception {
        startAtMain();
        tap(main.findViewById(14));
        WebAgentActivity web = follow(WebAgentActivity.class, w -> webOf(w) != null);
        assertEquals(driver.server.fileUrl("about.html"), shadowOf(webOf(web)).getLastLoadedUrl());
        assertEquals("About us|", texts(web.findViewById(R.id.tvTitle)));
        tap(web.findViewById(R.id.back));
        // Back must return to the same main instance.
        assertTrue(driver.runUntil(() -> driver.current == main, 3000));
    }

    @Test
    public void privatePolicyLinkOpensTheTermsWithTheCompanyNamed() throws Exception {
        startAtMain();
        tap(main.findViewById(15)); // a guest on a login-only button gets the login dialog
        View login = ((LoginPage) driver.front()).requireView();
        // annway names no company or app, so its dialog hides the link.
        assertEquals(View.GONE, login.findViewById(R.id.Login_PrivatePolicy).getVisibility());
        tap(login.findViewById(R.id.Login_Close));

        // Set before the second tap so the newly shown dialog reveals the link; end resets both.
        ActivityTag.company = "Sollerio Ltd.";
        ActivityTag.appname = "Annway";
        tap(main.findViewById(15));
        tap(((LoginPage) driver.front()).requireView().findViewById(R.id.Login_PrivatePolicy));
        PrivatePolicyActivity policy = follow(PrivatePolicyActivity.class, p -> true);
        // The policy is loaded through loadDataWithBaseURL, so the terms text itself can be
        // checked.
        String terms = shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(terms.contains("服務條款")); // unit 1 is "tw"
        assertTrue(terms.contains("Sollerio Ltd.") && terms.contains("Annway"));
        tap(policy.findViewById(R.id.news_back));
        assertTrue(driver.runUntil(() -> driver.current == main, 3000));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void newsListStartsOnTheTypeNamedLikeTheButton() throws Exception {
        driver = AppDriver.serve();
        // Called before news() so startAtMain keeps this driver. Renaming the second type makes
        // the list open on it, and its first row is the one the first test reaches by choosing 活動.
        driver.server.news().get(1).put("name", "News"); // button 11's name
        NewsActivity news = news();
        assertEquals("News", ((TextView) news.findViewById(R.id.type_spinner)).getText().toString());
        assertEquals("4月|15|2020|開放日|", texts(list(news, R.id.recyclerView).getChildAt(0)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsListShowsAnItemWhoseDateIsNotInSlashFormat() throws Exception {
        driver = AppDriver.serve();
        ((List<Map<String, Object>>) driver.server.news().get(0).get("item")).get(0).put("date", "2020-06-01");
        RecyclerView rows = list(news(), R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(0)).endsWith("|新產品上市|"));
    }

    @Test
    public void newsContentRetriesAfterServerErrorAndShowsEmptyWhenTheItemIsGone() throws Exception {
        NewsActivity news = news();
        // Content requests for item 1 get a 500 from here.
        driver.server.statusFor("news/items/1", 500);
        NewsContentActivity content = open(news, 0);
        View status = content.findViewById(R.id.status);
        // The error state puts a retry button inside the status view; the wait needs it to be
        // shown.
        assertTrue(driver.runUntil(() -> find(status, Button.class) != null && find(status, Button.class).isShown(), 5000));
        // From here the request must succeed, since the wait below needs three rows and a hidden
        // status view.
        driver.server.statusFor("news/items/1", 0);
        tap(find(status, Button.class));
        assertTrue(driver.runUntil(() -> list(content, R.id.recyclerview).getChildCount() == 3 && status.getVisibility() == View.GONE, 5000));
        // Two requests: the failed one and the retry.
        assertEquals(2, driver.server.requests("news/items/1").size());

        tap(content.findViewById(R.id.news_back));
        follow(NewsActivity.class, n -> true);
        ((List<?>) driver.server.news().get(0).get("item")).remove(1); // deleted after the list was loaded
        NewsContentActivity gone = open(news, 1);
        assertTrue(driver.runUntil(() -> texts(gone.findViewById(R.id.status)).contains(gone.getString(R.string.Title_empty_data)), 5000));
        assertEquals(0, list(gone, R.id.recyclerview).getChildCount());
    }

    @Test
    public void newsContentOfflineShowsTheCachedContent() throws Exception {
        NewsActivity news = news();
        // A null active network makes the app see no connection, so the content must come from
        // what was stored when the list loaded, with no request to the server.
        shadowOf((ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView rows = list(open(news, 0), R.id.recyclerview);
        assertTrue(driver.runUntil(() -> rows.getChildCount() == 3, 5000));
        assertTrue(driver.server.requests("news/items/1").isEmpty());
        assertEquals("本公司新產品今日正式上市，歡迎洽詢。|", texts(rows.getChildAt(0)));
    }

    @Test
    public void pushedNewsPageShowsThePushTitle() throws Exception {
        startAtMain();
        // Data of a news push that carries its own page URL, title and date.
        Map<String, String> data = Map.of("type", "news", "id", "9", "title", "Pushed page", "date", "2020/07/01", "url", driver.server.fileUrl("news_page.html"));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, "News", "New item"));
        // Sending the content intent of the notification the service posted under id 3 opens the
        // content screen the way a user tap would.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3).contentIntent.send();
        NewsContentActivity content = follow(NewsContentActivity.class, c -> true);
        assertEquals("2020/07/01|Pushed page|", texts(content.findViewById(R.id.title_layout)));
    }

    @Test
    public void newsRefreshAfterServerErrorStopsAndKeepsTheList() throws Exception {
        NewsActivity news = news();
        driver.server.statusFor("news/items", 500);
        SwipeRefreshLayout refresh = news.findViewById(R.id.swipeRefreshLayout);
        // The first pull gets a 500 and the second reaches no server. Both must stop the spinner
        // and leave the rows from the first load in place.
        AppDriver.pull(refresh);
        assertTrue(driver.runUntil(() -> !refresh.isRefreshing(), 5000));
        GtmcApplication.baseurl = "http://127.0.0.1:1/";   // a server that doesn't answer
        AppDriver.pull(refresh);
        assertTrue(driver.runUntil(() -> !refresh.isRefreshing(), 5000));
        assertEquals(2, list(news, R.id.recyclerView).getChildCount());
        assertEquals("6月|1|2020|新產品上市|", texts(list(news, R.id.recyclerView).getChildAt(0)));
    }

    @Test
    public void failedNewsRefreshesKeepTheStoredNewsForOfflineReading() throws Exception {
        NewsActivity news = news();
        SwipeRefreshLayout refresh = news.findViewById(R.id.swipeRefreshLayout);
        driver.server.statusFor("news/items", 500);
        AppDriver.pull(refresh);
        assertTrue(driver.runUntil(() -> !refresh.isRefreshing(), 5000));
        GtmcApplication.baseurl = "http://127.0.0.1:1/";   // a server that doesn't answer
        AppDriver.pull(refresh);
        assertTrue(driver.runUntil(() -> !refresh.isRefreshing(), 5000));
        // After both failed refreshes, opening an item offline must still show its three stored
        // rows, so the failures did not wipe stored news.
        shadowOf((ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView rows = list(open(news, 0), R.id.recyclerview);
        assertTrue(driver.runUntil(() -> rows.getChildCount() == 3, 5000));
    }

    @Test
    public void pdfTheServerNoLongerHasIsNotStored() throws Exception {
        driver = AppDriver.serve();
        // The row now names a file the server does not have.
        driver.server.archive(13).get(1).put("file", "withdrawn.pdf");   // row 102, 產品手冊
        openArchiveFile("產品手冊");
        PdfActivity pdf = follow(PdfActivity.class, p -> true);
        // Waits until the app has asked for the missing file, then gives it a second to handle the
        // answer before checking that no PDF was written.
        assertTrue(driver.runUntil(() -> !driver.server.requests("/files/withdrawn.pdf").isEmpty(), 5000));
        driver.run(1000);
        assertEquals(0, new File(pdf.getFilesDir(), "attachments").list((d, n) -> n.endsWith(".pdf")).length);
    }

    @Test
    public void registerPageClosesOnlyAfterTheSiteReportsSuccess() throws Exception {
        startAtMain();
        tap(main.findViewById(15));
        tap(((LoginPage) driver.front()).requireView().findViewById(R.id.Login_Register));
        WebAgentActivity web = follow(WebAgentActivity.class, w -> webOf(w) != null);
        // The register address is built from the server root and the unit's language tag.
        String url = driver.server.rootUrl() + "tools/tw/register";
        assertEquals("register", web.getIntent().getStringExtra("type"));
        WebView page = webOf(web);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // Finishing the form's own URL must not close the page, even 3 s later.
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // the form itself
        idle(3000);
        assertFalse(web.isFinishing());
        // A URL with success=1 starts a delayed close: not yet finished after 1400 ms, finished by
        // 1600 ms.
        shadowOf(page).getWebViewClient().onPageFinished(page, url + "?success=1");
        idle(1400);
        assertFalse(web.isFinishing());
        idle(200);
        assertTrue(web.isFinishing());
    }

    @Test
    public void registerPageLeftBeforeItClosesItselfLeavesMainRunning() throws Exception {
        startAtMain();
        tap(main.findViewById(15));
        tap(((LoginPage) driver.front()).requireView().findViewById(R.id.Login_Register));
        WebAgentActivity web = follow(WebAgentActivity.class, w -> webOf(w) != null);
        WebView page = webOf(web);
        shadowOf(page).getWebViewClient().onPageFinished(page, driver.server.rootUrl() + "tools/tw/register?success=1");
        // Clicked directly rather than through tap, whose 1 s idle would use up most of the 1.5 s
        // close delay.
        web.findViewById(R.id.back).performClick();
        assertTrue(driver.runUntil(() -> driver.current == main, 1000));
        driver.run(2000);   // past the page's own 1.5 s close
        // The page's delayed close fires after main is current again and must not finish main.
        assertTrue(driver.current == main && !main.isFinishing());
    }
}
