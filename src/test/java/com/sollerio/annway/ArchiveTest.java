/*
 * Drives the archive screen end to end through AppDriver against the stub server. A test either
 * seeds server data first through AppDriver.serve() and keeps that driver, or lets open() create
 * one; open() then launches the app, taps Main's button 13 once its image is drawn, and waits for
 * the synced top level. The helpers read the rows the RecyclerView has laid out, tap cards, icons,
 * sheet entries and dialog options, and turn the looper with frames() so that animations, drawer
 * slides and the one-second tap guard settle. Results are checked through the row view holders,
 * Hawk preferences, the DBManager file table and the activity the driver has in front. Progress
 * and UnzipGate subscribe to EventBus so that a test can act while a download or an unzip is held.
 */
package com.sollerio.annway;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;
import com.sollerio.annway.Activity.MediaPlayActivity;
import com.sollerio.annway.Activity.PdfActivity;
import com.sollerio.annway.Activity.WebActivity;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.archive.ArchiveActivity;
import com.sollerio.gtmccloud.archive.ArchiveAdapter.ViewHolder;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.archive.module.SettingView;
import com.sollerio.gtmccloud.dialog.NotifyMessageDialog;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService;
import com.sollerio.gtmccloud.widget.catalog.CatalogLoadingRunnable;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The archive (job 4) from the home screen's archive button 13: folders, views, search, favourites, downloads, viewers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveTest {
    /**
     * Row names in display order, as the seeded server data gives them for the top level and for
     * the first folder. The tests compare with equals, so both order and count matter.
     */
    private static final List<String> TOP = asList("產品文件", "春季型錄"), FOLDER = asList("產品手冊", "產品照片", "產品影片");
    /**
     * Stays null until serve() or open() sets it. Tests that change the server before launch
     * assign it themselves, and open() then reuses that driver.
     */
    private AppDriver driver;
    /**
     * Set again whenever a new ArchiveActivity comes to the front (open(), the second button, the
     * push intent), because every helper reads its views from this field.
     */
    private ArchiveActivity archive;
    /**
     * Only frames() uses this canvas: it is a target for the decor view's draw pass, and its
     * pixels are never read.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

    /**
     * Runs after a failing test too. It cancels downloads, stops the server and waits out
     * background work, so none of it leaks into the next test. The null check covers a test that
     * fails before any driver was made.
     */
    @After
    public void stopServer() throws Exception {
        if (driver != null) driver.finish();
    }

    /** Launcher, Main, then the archive button; waits for the synced top level. */
    private void open(String... top) throws Exception {
        // Tests that called AppDriver.serve() themselves keep their seeded server. Otherwise a
        // fresh server and process state are made here.
        if (driver == null) driver = AppDriver.serve();
        driver.launchApp();
        assertTrue(driver.describe(), driver.runUntil(() -> driver.current instanceof MainActivity
                && driver.current.findViewById(13) != null && driver.front() == null   // a tap on a button whose image
                && ((ImageView) driver.current.findViewById(13)).getDrawable() != null, 30000));   // is not loaded yet is dropped
        // Only reached after the image check above has passed, so Main does not drop this tap.
        driver.current.findViewById(13).performClick();
        assertTrue(driver.describe(), driver.runUntil(() -> driver.current instanceof ArchiveActivity, 5000));
        archive = (ArchiveActivity) driver.current;
        // Tests that add a top-level item pass the full expected list. With no arguments the
        // seeded TOP list is expected.
        List<String> expected = top.length == 0 ? TOP : asList(top);
        // Waits for an exact match. names() is empty until the sync has filled and laid out the
        // list, so this also covers the wait for the first rows.
        assertTrue(names().toString(), driver.runUntil(() -> names().equals(expected), 10000));
    }

    /** Turns the looper drawing a frame each step, as the host does (drawer slides run on frames), till the app's clock is millis on. */
    private void frames(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;   // a slow machine turns fewer 50 ms steps in the same wall time
        // Each 50 ms looper step also draws the decor view, so frame-driven work such as drawer
        // slides advances. The wall-clock limit of 10 × millis stops a stalled clock from looping
        // forever. The boolean result is ignored, so frames() never fails a test on its own.
        driver.runUntil(() -> { driver.current.getWindow().getDecorView().draw(canvas); return SystemClock.uptimeMillis() >= end; }, 10 * millis);
    }

    /**
     * Lists only the rows attached to the RecyclerView as children, in child order. A row scrolled
     * out of view is not included.
     */
    private List<ViewHolder> rows() {
        RecyclerView list = archive.findViewById(R.id.recyclerView);
        List<ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add((ViewHolder) list.getChildViewHolder(list.getChildAt(i)));
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ViewHolder h : rows()) names.add(h.name.getText().toString());
        return names;
    }

    private ViewHolder row(String name) {
        // contentEquals compares the CharSequence directly. The AssertionError names the rows that
        // are visible, so a failing lookup shows what the screen held.
        for (ViewHolder h : rows()) if (name.contentEquals(h.name.getText())) return h;
        throw new AssertionError(name + " not in " + names());
    }

    /** Taps a row's card; waits out its squeeze and the one-second double-tap guard. */
    private void tap(String name) throws Exception {
        // performClick runs the card's listener at once. Any activity it starts is brought up by
        // runUntil inside frames().
        row(name).cardView.performClick();
        // 1100 ms is the one-second double-tap guard plus 100 ms of margin, so the next tap in a
        // test is not ignored.
        frames(1100);
    }

    private void back() throws Exception {
        // Calls onBackPressed on the front activity directly. The archive handles it (leaving a
        // folder, closing search) or finishes, and the driver's closeFinished then resumes the
        // activity below.
        driver.current.onBackPressed();
        frames(500);
    }

    /** Taps option 0 (online) or 1 (download) of the choice dialog in front. */
    private void choose(int option) throws Exception {
        ((ViewGroup) ((Dialog) driver.front()).findViewById(R.id.content_layout)).getChildAt(option).findViewById(R.id.title).performClick();
        // Expects a plain Dialog in front whose content_layout holds one child per option, each
        // with its own title view. The 500 ms lets the driver follow the activity the chosen
        // option starts.
        frames(500);
    }

    /** Long-presses a row and taps an entry the action sheet offers. */
    private void action(String name, int entry) throws Exception {
        // The long press opens the action sheet as a DialogFragment, and 300 ms lets it be added
        // and shown.
        row(name).cardView.performLongClick();
        frames(300);
        // front() must return the DialogFragment, or the cast fails. The entry is looked up inside
        // that fragment's dialog.
        View offered = ((DialogFragment) driver.front()).getDialog().findViewById(entry);
        // The sheet shows only some of its entries. For example, the add and remove favourite
        // entries are tested in turn, so this checks that the entry is offered before it is
        // tapped.
        assertTrue(offered.isShown());
        offered.performClick();
        frames(300);
    }

    private boolean drawerOpen() {
        // Checks the nav_view drawer. settings() turns 800 ms of frames first so the slide can
        // finish before this is asked.
        return ((DrawerLayout) archive.findViewById(R.id.drawer_layout)).isDrawerOpen(archive.findViewById(R.id.nav_view));
    }

    private SettingView settings() throws Exception {
        // The setting button opens the drawer, and the frames drive its slide.
        archive.findViewById(R.id.setting).performClick();
        frames(800);
        assertTrue(drawerOpen());
        // Returns the nav_view's first child, which holds the filter and mode controls the tests
        // click.
        return (SettingView) ((ViewGroup) archive.findViewById(R.id.nav_view)).getChildAt(0);
    }

    private int columns() {
        // The span count of the grid manager: the tests expect 1 in list mode, 2 in grid mode and
        // 3 after the turn to landscape.
        return ((GridLayoutManager) ((RecyclerView) archive.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount();
    }

    private String extra(String key) {
        // Reads the intent of whatever activity is in front, so after a tap it checks the extras
        // of the viewer that was launched.
        return driver.current.getIntent().getStringExtra(key);
    }

    private String title() {
        return ((TextView) archive.findViewById(R.id.title)).getText().toString();
    }

    private Table_File file(long id) {
        // Loads the row by primary key each time, so it sees the latest stored state. It returns
        // null once the app has deleted the row, which several tests assert.
        return DBManager.getInstance(archive).getFileDao().load(id);
    }

    private byte[] served(String name) throws Exception {
        // The bytes the stub server hands out for that file, for comparing with what the app
        // stored.
        return Files.readAllBytes(new File(driver.server.workDir(), "files/" + name).toPath());
    }

    /** Taps a row's download icon and waits until the file is stored. */
    private Table_File download(String name, long id) throws Exception {
        // Clicking the icon starts the download on the app's download threads, so the wait below
        // turns the looper until both conditions hold.
        row(name).download.performClick();
        // The flag flips before the row is stored; the end event (toast, FileDownload_ENDED) deselects the icon.
        assertTrue(driver.runUntil(() -> !file(id).getFile_needDownload() && !row(name).download.isSelected(), 10000));
        // Lets the one-second tap guard pass before the caller's next tap.
        frames(1100);
        // Loaded again after the frames so the caller gets the stored path and sizes.
        return file(id);
    }

    /** Adds an office file at the top level of button 13 before launch. */
    private void serveReport() throws Exception {
        // The server must be seeded before launch, so this replaces any driver; open() then reuses
        // it.
        driver = AppDriver.serve();
        Files.write(new File(driver.server.workDir(), "files/report.docx").toPath(), new byte[]{'P', 'K', 3, 4});
        // Copies the third top-level server item into a new LinkedHashMap, so the original entry
        // is left unchanged and the copy keeps that item's other fields.
        Map<String, Object> item = new LinkedHashMap<>(driver.server.archive(13).get(2));
        // Map.of takes up to ten pairs, and six are used here. The new item has id 107 at the top
        // level (parent 0) and points at report.docx.
        item.putAll(Map.of("id", 107, "parent_path_id", 0, "file_id", 62, "name", "報告", "order", 4, "file", "report.docx"));
        driver.server.archive(13).add(item);
    }

    // ---- the job, part by part, from the launcher ----

    @Test
    public void archiveButtonSyncsTheButtonAndBrowsesFolders() throws Exception {
        // Waits up to 30 s for Main and 10 s for the archive's first sync.
        open();
        // Checks the first request the app made for button 13: its query starts with user_id -1
        // and then a firebase_token parameter.
        assertTrue(driver.server.requests("app/button/13").get(0).get("query").startsWith("user_id=-1&firebase_token="));
        assertEquals("Archive", title());
        // Tapping a folder lists its children and puts the folder's name in the title. Back
        // restores the top level and the Archive title.
        tap("產品文件");
        assertEquals(FOLDER, names());
        assertEquals("產品文件", title());
        back();
        assertEquals(TOP, names());
        assertEquals("Archive", title());
        // A back at the top level closes the archive, and the driver resumes Main.
        back();
        assertTrue(driver.current instanceof MainActivity);
    }

    @Test
    public void settingsDrawerSwitchesListAndGridHidesTypesAndCountsFolderFiles() throws Exception {
        open();
        // List mode: one column, a visible description for the second row, and archive_mode stored
        // as true in Hawk. The asserts also show the drawer closes after the choice.
        settings().text_mode_list.performClick();
        frames(800);
        assertEquals(1, columns());
        assertEquals("Spring catalog, four pages.", ((TextView) rows().get(1).itemView.findViewById(R.id.ArchiveItem_description)).getText().toString());
        assertEquals(true, Hawk.get("archive_mode"));
        assertFalse(drawerOpen());
        // Grid mode: two columns, and the grid row has no description view, so findViewById
        // returns null. archive_mode is stored as false.
        settings().image_mode_gird.performClick();
        frames(800);
        assertEquals(2, columns());
        assertNull(rows().get(1).itemView.findViewById(R.id.ArchiveItem_description));
        assertEquals(false, Hawk.get("archive_mode"));
        settings().switch_folderView.performClick();
        frames(300);
        // With the folder view switched on, the folder row's time text reads 0/3. The folder has
        // the three children in FOLDER, and nothing has been downloaded in this test.
        assertEquals("0/3", row("產品文件").timeText.getText().toString());
        back();
        tap("產品文件");
        // The pdf switch hides the pdf row inside the folder (the manual, which the viewer test
        // shows to be product_manual.pdf) and stores FILTER_PDF as false.
        settings().switch_pdfView.performClick();
        frames(300);
        assertEquals(asList("產品照片", "產品影片"), names());
        assertEquals(false, Hawk.get("FILTER_PDF"));
        back();
        // Leaving through the home button returns to Main. The wait shows the FILTER_PDF key is
        // then removed, so the filter does not outlast the screen.
        archive.findViewById(R.id.home).performClick();
        assertTrue(driver.runUntil(() -> driver.current instanceof MainActivity && !Hawk.contains("FILTER_PDF"), 3000));
    }

    @Test
    public void searchMatchesNamesInEveryFolderAndBackClosesIt() throws Exception {
        open();
        // Opening search empties the list until text is typed.
        archive.findViewById(R.id.search).performClick();
        frames(300);
        assertTrue(names().isEmpty());
        EditText field = archive.findViewById(R.id.search_content);
        // A match inside a folder is listed from the top level, so search covers every folder, not
        // just the one on screen.
        field.setText("照片");
        frames(300);
        assertEquals(asList("產品照片"), names());
        field.setText("型錄");   // the catalog's json sibling of the same name stays hidden
        frames(300);
        assertEquals(asList("春季型錄"), names());
        // Back closes the search: the top level comes back, the field is empty and the search
        // button is no longer selected.
        back();
        assertEquals(TOP, names());
        assertEquals("", field.getText().toString());
        assertFalse(archive.findViewById(R.id.search).isSelected());
    }

    @Test
    public void longPressAddsFavouriteAndFavouritesFilterListsIt() throws Exception {
        open();
        // With no favourite yet, the star entry has no click listener, so it cannot be chosen.
        assertFalse(settings().layout_star.hasOnClickListeners());
        back();
        // The long-press action sets isLike on the catalog's file row (id 105).
        action("春季型錄", R.id.ArchiveAction_add_Favorite);
        assertTrue(file(105).getIsLike());
        settings().layout_star.performClick();
        frames(800);
        assertEquals(asList("春季型錄"), names());
        // The favourites filter lists the file and shows the favourites title. Back returns to the
        // unfiltered top level.
        assertEquals(archive.getString(R.string.Title_favorite_file), title());
        back();
        assertEquals(TOP, names());
        action("春季型錄", R.id.ArchiveAction_remove_Favorite);
        assertFalse(file(105).getIsLike());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouritesAndDownloadedFiltersListOnlyTheOpenButtonsFiles() throws Exception {
        driver = AppDriver.serve();   // a second archive button 17 holding one pdf
        Map<String, Object> button = new LinkedHashMap<>(driver.server.button(13));
        // A second button copies button 13's fields with its own id, position and image file, so
        // Main shows two archive buttons.
        button.putAll(Map.of("button_id", 17, "position", asList(0.54, 0.94, 0.92, 0.99), "file", "button_17.png"));
        // Button 17 needs its own image file to be served, or Main would not draw it and would
        // ignore the tap.
        Files.copy(new File(driver.server.workDir(), "files/button_13.png").toPath(), new File(driver.server.workDir(), "files/button_17.png").toPath());
        ((List<Map<String, Object>>) driver.server.unit(1).get("buttons")).add(button);
        // Copies an existing archive item into a new top-level entry of button 17 with its own id
        // and file_id. The tap at the end shows it opens in PdfActivity.
        Map<String, Object> item = new LinkedHashMap<>(driver.server.archive(13).get(1));
        item.putAll(Map.of("id", 301, "parent_path_id", 0, "file_id", 70, "name", "其他手冊"));
        driver.server.archive(17).add(item);
        open();
        tap("產品文件");
        // Downloads and favourites a file under button 13 first, so that both filters have
        // something from the other button to leave out.
        download("產品照片", 103);
        action("產品照片", R.id.ArchiveAction_add_Favorite);
        back();
        back();
        // Main ignores a tap on a button whose image has not been drawn, so the test waits for
        // button 17's drawable.
        assertTrue(driver.runUntil(() -> ((ImageView) driver.current.findViewById(17)).getDrawable() != null, 5000));
        driver.current.findViewById(17).performClick();
        assertTrue(driver.runUntil(() -> driver.current instanceof ArchiveActivity, 5000));
        archive = (ArchiveActivity) driver.current;
        assertTrue(driver.runUntil(() -> names().equals(asList("其他手冊")), 10000));
        download("其他手冊", 301);
        action("其他手冊", R.id.ArchiveAction_add_Favorite);
        settings().layout_star.performClick();
        frames(800);
        // The favourites and downloaded filters each list only the file of button 17, though a
        // file of button 13 is both favourite and downloaded.
        assertEquals(asList("其他手冊"), names());
        back();
        settings().layout_download.performClick();
        frames(800);
        assertEquals(asList("其他手冊"), names());
        tap("其他手冊");
        assertTrue(driver.current instanceof PdfActivity);
    }

    /** Records the download progress events as the bytes arrive; a gate holds the download at its first chunk. */
    public static class Progress {
        /**
         * Filled on the download thread. With EventBus's default posting thread mode the handler
         * runs there, so adds are guarded by the list's lock.
         */
        final List<Integer> sizes = new ArrayList<>();
        /**
         * reached opens on the first progress event. release lets a held handler, and so the
         * download thread posting it, carry on.
         */
        final CountDownLatch reached = new CountDownLatch(1), release = new CountDownLatch(1);
        final boolean gate;

        Progress(boolean gate) {
            this.gate = gate;
            // Registers in the constructor. EventBus's default instance is reset for each test's
            // process, and one test unregisters its gate early so its second download is not held.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(ArchiveDownLoadEvent event) throws InterruptedException {
            if (event.getType() != FileDownloadRunnable.DOWNLOAD_PROCESS) return;
            synchronized (sizes) { sizes.add(event.getCurrentSize()); }
            reached.countDown();
            // Blocks the posting download thread for at most 5 s. On timeout the download goes on
            // without a release.
            if (gate) release.await(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void downloadShowsProgressStoresTheFileAndOpensItLocally() throws Exception {
        open();
        tap("產品文件");
        Progress progress = new Progress(false);
        ViewHolder video = row("產品影片");
        // Right after the click the row swaps the download icon for the progress bar and the state
        // icon.
        video.download.performClick();
        assertEquals(View.VISIBLE, video.progress.getVisibility());
        assertEquals(View.VISIBLE, video.state.getVisibility());
        assertEquals(View.INVISIBLE, video.download.getVisibility());
        Table_File stored = download("產品影片", 104);
        byte[] expected = served("product_video.mp4");
        assertArrayEquals(expected, Files.readAllBytes(new File(stored.getFile_path()).toPath()));
        // The sizes are running totals: the tenth equals the file length. So the video is longer
        // than nine 1 KB reads and fits in ten.
        assertEquals(10, progress.sizes.size());   // 1 KB reads
        assertEquals(expected.length, (int) progress.sizes.get(9));
        // The end-of-download toast is the file's name followed by the Text_Archive_Download
        // string.
        assertEquals("產品影片" + archive.getString(R.string.Text_Archive_Download), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasty_text)).getText());
        assertFalse(row("產品影片").progress.isShown() || row("產品影片").download.isShown());
        // The downloaded filter lists the video, and tapping it passes the stored local path to
        // the player rather than a URL.
        settings().layout_download.performClick();
        frames(800);
        assertEquals(asList("產品影片"), names());
        assertEquals(archive.getString(R.string.Text_Filter_Downloaded), title());
        tap("產品影片");
        assertTrue(driver.current instanceof MediaPlayActivity);
        assertEquals(stored.getFile_path(), extra("FilePath"));
    }

    @Test
    public void eachTypeOpensItsViewerOnline() throws Exception {
        serveReport();
        open("產品文件", "春季型錄", "報告");
        tap("春季型錄");
        // Option 0 opens the catalog online. The reader gets the URL of the catalog's json file,
        // not the archive that a download would fetch.
        choose(0);
        assertTrue(driver.current instanceof CatalogReaderActivity);
        assertEquals(driver.server.fileUrl("spring_catalog.json"), extra("url"));
        back();
        tap("報告");
        choose(0);
        assertTrue(driver.current instanceof WebActivity);
        // Office files open in WebActivity through the docs viewer address, which wraps the file's
        // URL.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + driver.server.fileUrl("report.docx"), extra("url"));
        // finish() closes the web screen. The driver's closeFinished then resumes the archive
        // under it.
        driver.current.finish();
        frames(500);
        tap("產品文件");
        tap("產品手冊");
        choose(0);
        assertTrue(driver.current instanceof PdfActivity);
        assertEquals(driver.server.fileUrl("product_manual.pdf"), extra("pdfpath"));
        back();
        // A photo opens its preview straight away, with no online/download choice. The first image
        // info holds the file's URL.
        tap("產品照片");
        assertTrue(driver.current instanceof ImagePreviewActivity);
        assertEquals(driver.server.fileUrl("product_photo.png"), driver.current.getIntent().<UserViewInfo>getParcelableArrayListExtra("imagePaths").get(0).getUrl());
        back();
        tap("產品影片");
        choose(0);
        assertTrue(driver.current instanceof MediaPlayActivity);
        assertEquals(driver.server.fileUrl("product_video.mp4"), extra("FilePath"));
    }

    @Test
    public void downloadedCatalogIsUnzippedForTheReaderAndOfficeFileGoesToAnotherApp() throws Exception {
        serveReport();
        open("產品文件", "春季型錄", "報告");
        // After the download the catalog is unzipped. Its row takes no taps until the unzip's end
        // event, as the wait below shows.
        Table_File book = download("春季型錄", 105);
        assertTrue(driver.runUntil(() -> String.valueOf(book.getUnzipFilesJsonString()).contains("page04.png")
                && row("春季型錄").cardView.hasOnClickListeners(), 10000));   // the unzip's end event gives the tap back
        // The pages are unpacked next to the download, in a directory named as the zip path
        // without .zip.
        assertTrue(new File(book.getFile_path().replace(".zip", ""), "page01.png").isFile());
        tap("春季型錄");
        assertTrue(driver.current instanceof CatalogReaderActivity);
        // A downloaded catalog opens in the reader by its FileId, with no url extra, so the reader
        // uses the unpacked pages.
        assertEquals(60L, driver.current.getIntent().getLongExtra("FileId", 0));
        assertNull(extra("url"));
        back();
        download("報告", 107);
        tap("報告");
        // The report's package differs from the app's, so the driver records the intent in
        // external instead of launching it.
        Intent view = driver.external.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());
        // A content URI with a read grant means the file goes to the other app through a content
        // provider, not as a file path.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Holds the catalog's unzip at its first entry until released. */
    public static class UnzipGate {
        /**
         * Same latch pattern as Progress, but it always holds the unzip.
         */
        final CountDownLatch reached = new CountDownLatch(1), release = new CountDownLatch(1);

        UnzipGate() {
            // Registered for the whole test and never unregistered. The next test's process starts
            // with a new default EventBus.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(ArchiveUnZipEvent event) throws InterruptedException {
            if (event.getType() != CatalogLoadingRunnable.Unzip_Process || event.getProgress() == 0) return;   // 0: posted before the unzip starts
            reached.countDown();
            // Runs on the thread that posts the event, so that thread waits here until the test
            // releases it or 5 s pass.
            release.await(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void catalogRowRedrawnWhileItUnzipsShowsItAndThenTheDownloadedFile() throws Exception {
        open();
        UnzipGate gate = new UnzipGate();
        row("春季型錄").download.performClick();
        assertTrue(driver.runUntil(() -> gate.reached.getCount() == 0 && !row("春季型錄").download.isSelected(), 10000));   // download's end event in too
        // Going into a folder and back builds the top-level rows anew, so the check below sees a
        // new row bound while the unzip is still held.
        tap("產品文件");
        back();   // the top level is drawn anew
        // While the unzip is held, the redrawn catalog row shows the state icon and the progress
        // bar.
        assertTrue(row("春季型錄").state.isShown() && row("春季型錄").progress.isShown());
        gate.release.countDown();
        assertTrue(driver.runUntil(() -> String.valueOf(file(105).getUnzipFilesJsonString()).contains("page04.png"), 10000));
        // Lets the unzip's end event reach the row before the icons are checked.
        frames(500);
        assertFalse(row("春季型錄").state.isShown() || row("春季型錄").progress.isShown());
        // A second redraw after the unzip shows none of the three icons, not even the download
        // icon, since the file is stored.
        tap("產品文件");
        back();
        assertFalse(row("春季型錄").state.isShown() || row("春季型錄").progress.isShown() || row("春季型錄").download.isShown());
    }

    @Test
    public void pushOpensTheNewFilesDialogOverTheArchiveAndItsRowsOpenTheFiles() throws Exception {
        open();
        ArchiveActivity first = archive;
        // The file names and ids arrive as JSON array strings in the message data. Button 13 picks
        // the archive that the notification opens.
        Map<String, String> data = Map.of("type", "archive", "button_id", "13", "filename", "[\"產品手冊\",\"產品照片\"]", "ids", "[\"102\",\"103\"]");
        // The service is created through Robolectric and gets the message directly, as the
        // messaging library would deliver it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, "Archive", "2 new files"));
        NotificationManager notifications = (NotificationManager) archive.getSystemService(Context.NOTIFICATION_SERVICE);
        // Opens what a tap on the notification would: its content intent, as the shadow saved it.
        driver.launch(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        first.finish();   // the intent's CLEAR_TOP: the system closes the archive screen under the new one
        archive = (ArchiveActivity) driver.current;
        ViewGroup decor = (ViewGroup) archive.getWindow().getDecorView();
        // The new-files dialog is a view the activity adds as the decor's last child, not a
        // Dialog, so front() does not report it.
        NotifyMessageDialog dialog = (NotifyMessageDialog) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("產品照片", dialog.getTextViewItems().get(1).textView.getText().toString());
        // Opening the archive from the notification clears it.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The row listeners are attached later, so the test waits for them and for the old
        // screen's destroy.
        assertTrue(driver.runUntil(() -> first.isDestroyed() && dialog.getTextViewItems().get(1).hasOnClickListeners(), 10000));
        dialog.getTextViewItems().get(1).performClick();
        frames(500);
        assertEquals(driver.server.fileUrl("product_photo.png"), driver.current.getIntent().<UserViewInfo>getParcelableArrayListExtra("imagePaths").get(0).getUrl());
        back();
        // The test removes the dialog view itself so that the folder rows can be tapped again.
        decor.removeView(dialog);
        tap("產品文件");
        download("產品手冊", 102);   // the closed screen's clean-up leaves this one's download table alone
    }

    // ---- rules the job rests on ----

    @Test
    public void pullToRefreshSyncsServerChangesAndARemovedDownloadIsClearedByItsStateIcon() throws Exception {
        open();
        tap("產品文件");
        File photo = new File(download("產品照片", 103).getFile_path());
        synchronized (driver.server) {
            // Removes the photo and the video from the server and renames the manual, so the
            // refresh shows a change, a removal and a kept download.
            driver.server.archive(13).removeIf(m -> asList(103, 104).contains(((Number) m.get("id")).intValue()));
            driver.server.archive(13).get(1).put("name", "新版手冊");
        }
        AppDriver.pull(archive.findViewById(R.id.refresh_layout));
        // The photo stays listed after the refresh because it is downloaded. The video was only on
        // the server, so its row in the table is gone.
        assertTrue(driver.runUntil(() -> names().equals(asList("新版手冊", "產品照片")), 5000));
        assertNull(file(104));
        assertTrue(row("產品照片").state.isShown());   // gone from the server, kept while downloaded
        // Tapping the state icon of a file gone from the server deletes its row and its stored
        // file.
        row("產品照片").state.performClick();
        frames(500);
        assertEquals(asList("新版手冊"), names());
        assertNull(file(103));
        assertFalse(photo.exists());
    }

    @Test
    public void aFolderGoneFromTheServerTakesItsDownloadedFilesFromTheDevice() throws Exception {
        open();
        tap("產品文件");
        File photo = new File(download("產品照片", 103).getFile_path());
        back();
        synchronized (driver.server) {
            // With the folder gone, the refresh also removes the downloaded photo inside it, both
            // from the table and from the device.
            driver.server.archive(13).removeIf(m -> ((Number) m.get("id")).intValue() < 105);   // the folder and its three files
        }
        AppDriver.pull(archive.findViewById(R.id.refresh_layout));
        assertTrue(driver.runUntil(() -> names().equals(asList("春季型錄")), 5000));
        assertNull(file(103));
        assertFalse(photo.exists());
    }

    @Test
    public void aFolderWithoutAThumbnailIsListedAndOpens() throws Exception {
        driver = AppDriver.serve();
        // Removes the thumbnail key from the folder item, not just its value, before the app's
        // first sync.
        driver.server.archive(13).get(0).remove("thumbnail");
        open();
        tap("產品文件");
        assertEquals(FOLDER, names());
    }

    @Test
    public void aFileWhoseAddressHasNoExtensionDownloads() throws Exception {
        driver = AppDriver.serve();
        // The stored file name has no extension, so the download still stores it and the bytes
        // match what was served.
        Files.write(new File(driver.server.workDir(), "files/notes").toPath(), new byte[]{'n', 'o', 't', 'e'});
        Map<String, Object> item = new LinkedHashMap<>(driver.server.archive(13).get(2));
        item.putAll(Map.of("id", 107, "parent_path_id", 0, "file_id", 62, "name", "筆記", "order", 4, "file", "notes"));
        driver.server.archive(13).add(item);
        open("產品文件", "春季型錄", "筆記");
        assertArrayEquals(served("notes"), Files.readAllBytes(new File(download("筆記", 107).getFile_path()).toPath()));
    }

    @Test
    public void pullToRefreshAfterAServerErrorOrOfflineStopsAndKeepsTheList() throws Exception {
        open();
        SwipeRefreshLayout refresh = archive.findViewById(R.id.refresh_layout);
        // Every request for button 13 now gets a 500. The refresh must stop its spinner instead of
        // staying on.
        driver.server.statusFor("app/button/13", 500);
        AppDriver.pull(refresh);
        assertTrue(driver.runUntil(() -> !refresh.isRefreshing(), 5000));
        // With no active network, the pull stops the spinner at once: the check comes without
        // turning the looper. The list keeps the rows it had.
        shadowOf((ConnectivityManager) archive.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDriver.pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals(TOP, names());
    }

    @Test
    public void pausedDownloadResumesWithTheRestAndDeletingItMakesItDownloadableAgain() throws Exception {
        open();
        tap("產品文件");
        Progress gate = new Progress(true);
        ViewHolder video = row("產品影片");
        video.download.performClick();
        // Waits until the download thread is held in the gate after its first 1 KB.
        assertTrue(gate.reached.await(5, TimeUnit.SECONDS));
        // Taps pause while the download thread is still held, so the pause is in place before the
        // next chunk.
        video.state.performClick();   // the pause icon
        gate.release.countDown();
        assertTrue(driver.runUntil(() -> file(104).getFile_path() != null && file(104).getCurrentSize() > 0, 5000));
        frames(1100);
        assertTrue(video.download.isShown());
        assertFalse(video.progress.isShown());
        assertTrue(file(104).getFile_needDownload());
        // The paused file keeps its path and the 1024 bytes it had, and stays marked for download.
        assertEquals(1024, (int) file(104).getCurrentSize());
        // Unregisters the gate so that the resumed download below is not held again.
        EventBus.getDefault().unregister(gate);
        File done = new File(download("產品影片", 104).getFile_path());   // asks for bytes 1024- only
        assertArrayEquals(served("product_video.mp4"), Files.readAllBytes(done.toPath()));
        // Deleting through the action sheet removes the stored file and marks the row for download
        // again, so its download icon comes back.
        action("產品影片", R.id.ArchiveAction_delete_File);
        assertFalse(done.exists());
        assertTrue(file(104).getFile_needDownload());
        assertTrue(row("產品影片").download.isShown());
    }

    @Test
    public void rotationKeepsTheFolderAndChangesTheColumns() throws Exception {
        open();
        tap("產品文件");
        // Reads the driver's private activity stack by reflection. Its last controller is the
        // archive in front.
        Field stack = AppDriver.class.getDeclaredField("stack");
        stack.setAccessible(true);
        List<?> controllers = (List<?>) stack.get(driver);
        Configuration turned = new Configuration(archive.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swaps the width and height in dp for a landscape screen that matches the 470 x 320 size
        // of the test canvas.
        turned.screenWidthDp = 470;
        turned.screenHeightDp = 320;
        ((ActivityController<?>) controllers.get(controllers.size() - 1)).configurationChange(turned);
        frames(500);
        // The archive is not destroyed by the configuration change. It stays in the folder and
        // lays out three columns.
        assertFalse(archive.isDestroyed());
        assertEquals(3, columns());
        assertEquals(FOLDER, names());
    }
}
