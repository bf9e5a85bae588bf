/*
 * Drives the catalog reader end to end under Robolectric, starting from the launcher, tapping the
 * archive button and the catalog's card, then either reading online or downloading. pickReading
 * opens the catalog's option dialog, openReader waits for the reader and its page-flip view, and
 * gl plays the GL thread by hand so that page turns settle before page() reads the seek bar. The
 * touch helpers build raw MotionEvents and send them to the reader's main layout, and tool opens
 * the menu when a tool button is hidden. Tests check pages, ink counted from rendered bitmaps,
 * saved database rows, exported zip entries and the requests the local server saw. The driver and
 * reader fields are shared by the helpers within one test, and stop() finishes the driver after
 * each test.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.widget.NoDoubleClickListener;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.catalog_reader.CatalogInfosNoteFragment;
import com.sollerio.gtmccloud.widget.catalog.catalog_reader.CatalogInfosVersionFragment;
import com.sollerio.gtmccloud.widget.catalog.view.HorizontalAutoScrollView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/** The catalog (job 5), reached as a user does: home button 13 (archive), then the catalog 春季型錄. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogTest {
    /**
     * Created by pickReading unless the test starts it first; stays null if a test fails before
     * that, which is why stop() checks it.
     */
    private AppDriver driver;
    /**
     * The reader the helpers act on; set by openReader and reassigned when a test reopens the
     * catalog, so helpers never touch a reader that has closed.
     */
    private CatalogReaderActivity reader;

    @After
    public void stop() throws Exception {
        if (driver != null) driver.finish();
    }

    /** Launcher, Main, archive, a tap on the catalog, then 0 (read online) or 1 (download, then a second tap). */
    private void openReader(int option) throws Exception {
        pickReading(option);
        // The flip view becomes the main layout's first child only once the pages are known, so
        // waiting for it as well as for the activity means the pages have loaded.
        assertTrue(driver.runUntil(() -> driver.current instanceof CatalogReaderActivity && flipView() != null, 10000));
        reader = (CatalogReaderActivity) driver.current;
        // The first surface has to be played by hand before the reader draws its first frame, so
        // touches and page() see a drawn reader.
        gl(true);
    }

    /** openReader up to the reader's start; a test may start the driver first, to set the server up. */
    private void pickReading(int option) throws Exception {
        // Reuses a driver the test started earlier, for example one whose server answers 404 or
        // serves a changed info.json.
        if (driver == null) driver = AppDriver.start();
        // Main must be in front with nothing over it, and the archive button (id 13) must already
        // have its image, before a click on it is made.
        assertTrue(driver.runUntil(() -> driver.current instanceof MainActivity && driver.front() == null
                && driver.current.findViewById(13) instanceof ImageView && ((ImageView) driver.current.findViewById(13)).getDrawable() != null, 30000));
        driver.current.findViewById(13).performClick();
        // card() only finds rows the list has bound, so this waits for the catalog's row to appear
        // after the archive opens.
        assertTrue(driver.runUntil(() -> card() != null, 15000));
        // Start of the click-delay window, measured from the first tap, used for the second tap of
        // the download path.
        long tapped = SystemClock.elapsedRealtime();
        card().performClick();
        // The tapped card opens a dialog; option is the index of a child of its content layout,
        // whose title is clicked: 0 reads online, 1 downloads.
        assertTrue(driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_layout)).getChildAt(option).findViewById(R.id.title).performClick();
        // Download path: waits for the downloaded row, then taps the card a second time so
        // openReader finds the reader opened from local files.
        if (option == 1) {
            // The row in memory gets its pages before info.json is rewritten and the row is saved.
            assertTrue(driver.runUntil(() -> db().getFileDao().queryBuilder().where(Table_FileDao.Properties.File_id.eq(60),
                    Table_FileDao.Properties.UnzipFilesJsonString.isNotNull()).count() > 0, 15000));
            // The cards' one listener drops a tap less than a second after the last.
            assertTrue(driver.runUntil(() -> SystemClock.elapsedRealtime() >= tapped + NoDoubleClickListener.MIN_CLICK_DELAY_TIME, 10000));
            card().performClick();
        }
    }

    /** The info.json online reading gets, as the server makes it from the catalog's zip; serve(info) serves a changed one. */
    private JSONObject info() throws Exception {
        // Fetches the same URL the reader asks for, so a test edits exactly what online reading
        // would get.
        try (InputStream in = new URL(driver.server.fileUrl("spring_catalog.json")).openStream()) {
            // Decoded as UTF-8, the same charset serve writes with.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Overwrites files/spring_catalog.json in the server's work directory. Online reading fetches
     * it once when the reader opens, so serve must run before openReader(0).
     */
    private void serve(JSONObject info) throws Exception {
        Files.write(new File(driver.server.workDir(), "files/spring_catalog.json").toPath(), info.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the card of the bound row whose name text equals the catalog's name, or null when
     * the list is missing or that row is not bound. Every row is assumed to have a name TextView.
     */
    private View card() {
        RecyclerView list = driver.current.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.ArchiveItem_name)).getText().toString().equals("春季型錄")) return row.findViewById(R.id.ArchiveItem_card);
        }
        return null;
    }

    /**
     * Finds the row with file id 60 by loading every row. Long.valueOf(60).equals(...) is false
     * for a row whose id is null, where unboxing would throw. Returns null when there is no such
     * row.
     */
    private static Table_File book() {
        for (Table_File f : db().getFileDao().loadAll()) if (Long.valueOf(60).equals(f.getFile_id())) return f;
        return null;
    }

    private static DBManager db() {
        return DBManager.getInstance(AppDriver.app());
    }

    private PageFlipView flipView() {
        View first = ((ViewGroup) driver.current.findViewById(R.id.CatalogReader_layout_main)).getChildAt(0);
        // Null rather than a failing cast while another view sits first.
        return first instanceof PageFlipView ? (PageFlipView) first : null; // added once the pages are known
    }

    /**
     * Plays the GL thread, which the host never gives a surface: a new surface (first show, or
     * after a jump's pause), then frames while the view requests them, each on its own thread.
     */
    private void gl(boolean newSurface) throws Exception {
        PageFlipView view = flipView();
        // GLSurfaceView keeps its render thread in this private field. The test host never gives
        // that thread a surface, so its request flag is read and cleared here while the callbacks
        // are called directly.
        Field field = GLSurfaceView.class.getDeclaredField("mGLThread");
        field.setAccessible(true);
        Object thread = field.get(view);
        // mRequestRender is the flag the view sets when it asks for another frame. The loop below
        // polls it.
        Field request = thread.getClass().getDeclaredField("mRequestRender");
        request.setAccessible(true);
        // Runs while a new surface is due or the view asked for another frame, capped at 100
        // frames so a view that keeps asking cannot hang the test. For example, gl(false) after a
        // drag draws the turn's frames until one frame makes no new request.
        for (int i = 0; i < 100 && (newSurface || request.getBoolean(thread)); i++) {
            // Cleared before the frame, so a request made while drawing shows up as true on the
            // next check.
            request.setBoolean(thread, false);
            // An effectively final copy for the lambda. newSurface is then cleared, so only the
            // first pass creates and sizes the surface.
            boolean surface = newSurface;
            newSurface = false;
            Thread frame = new Thread(() -> {
                if (surface) {
                    view.onSurfaceCreated(null, null);
                    // Sized to the view's own laid-out width and height, as a real surface would
                    // be.
                    view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
                }
                view.onDrawFrame(null);
            });
            // While the frame thread is alive, the main looper is advanced in 5 ms steps, so work
            // the frame posts to the main thread can run meanwhile.
            frame.start();
            while (frame.isAlive()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            // A further 50 ms lets messages posted at the end of the frame run before the flag is
            // checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // After the frames, the app runs 200 ms more so results they posted, such as the page
        // bar's progress, are in place for the caller.
        driver.run(200);
    }

    /** One touch event on the reader, a pointer at each x, y pair. */
    private void touch(int action, float... xy) {
        // One pointer per x, y pair; with an odd count the last value is dropped by the integer
        // division. touch(a, 1, 2, 3, 4) makes pointers 0 and 1 at (1, 2) and (3, 4).
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            (props[i] = new MotionEvent.PointerProperties()).id = i;
            (coords[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
            // Pointer ids follow the pair order, so the second pair is always id 1, which pinch's
            // pointer index relies on.
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both the current uptime for every event, including moves.
        long now = SystemClock.uptimeMillis();
        // The remaining arguments are meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0. Sent to the main layout, so the event goes through
        // the reader's own touch routing.
        reader.findViewById(R.id.CatalogReader_layout_main).dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Down, five evenly spaced moves, then up at the end point. drag(240, 200, 30, 200) moves to x
     * 198, 156, 114, 72 and 30.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 5; i++) touch(ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        touch(ACTION_UP, x1, y1);
    }

    private void turn(boolean forward) throws Exception {
        // Forward is a right-to-left swipe at y 200 and back is its mirror; both span 210 px.
        if (forward) drag(240, 200, 30, 200); else drag(30, 200, 240, 200);
        // No new surface, just the frames the turn animation asks for.
        gl(false);
    }

    private void tap(float x, float y) throws Exception {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
        // A down and an up with no moves in between; the 200 ms run lets the tap's handlers finish
        // before the caller checks.
        driver.run(200);
    }

    /** Two fingers on a diagonal, left of the menu column, from one half-span to the other. */
    private void pinch(float from, float to) {
        // The first finger goes down alone at the lower-left end of the diagonal through (150,
        // 240).
        touch(ACTION_DOWN, 150 - from, 240 - from);
        // ACTION_POINTER_DOWN | 0x100 puts pointer index 1 into the action's index bits, which
        // start at bit 8, so the second finger is the one going down.
        fingers(ACTION_POINTER_DOWN | 0x100, from);
        // Six moves of the half-span. pinch(70, 110) passes about 76.7, 83.3, 90, 96.7, 103.3 and
        // 110, so the distance between the fingers grows by 110/70, about 1.57.
        for (int i = 1; i <= 6; i++) fingers(ACTION_MOVE, from + (to - from) * i / 6);
        // Index 1 lifts first, then the last finger leaves with a plain ACTION_UP at its end
        // position.
        fingers(ACTION_POINTER_UP | 0x100, to);
        touch(ACTION_UP, 150 - to, 240 - to);
    }

    private void fingers(int action, float s) {
        // Two pointers placed symmetrically about (150, 240), each s away on both axes.
        touch(action, 150 - s, 240 - s, 150 + s, 240 + s);
    }

    /** Taps a tool of the reader's menu, opening the menu first. */
    private void tool(int id) throws Exception {
        // Tool buttons are shown only while the menu is open. Opening it takes up to the 700 ms
        // run, after which the assert fails fast if the tool is still not visible.
        if (reader.findViewById(id).getVisibility() != View.VISIBLE) {
            reader.findViewById(R.id.menu_switch_btn).performClick();
            driver.run(700);
        }
        assertEquals(View.VISIBLE, reader.findViewById(id).getVisibility());
        reader.findViewById(id).performClick();
        driver.run(300);
    }

    private View popup(int id) {
        // Popups are attached to the decor view rather than the content view, so ids are looked up
        // there. Returns null while no such popup is shown.
        return reader.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Fills the shown dialog's name field and confirms it; used both for version names and for the
     * jump dialog's page number.
     */
    private void dialogOk(String text) throws Exception {
        ((TextView) popup(R.id.name_et)).setText(text);
        popup(R.id.ok).performClick();
        driver.run(300);
    }

    private void saveAsVersion(String name) throws Exception {
        tool(R.id.menu_save_btn);
        dialogOk(name);
        // A save counts as done only when the latest toast equals the save_complete string, which
        // may come later than the click.
        assertTrue(driver.runUntil(() -> reader.getString(R.string.save_complete).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Opens the version list and clicks the button with the given id on its first row.
     */
    private void versionRow(int id) throws Exception {
        tool(R.id.menu_select_version_btn);
        ((ListView) popup(R.id.listview)).getChildAt(0).findViewById(id).performClick();
        driver.run(300);
    }

    private int page() {
        // The seek bar's progress is the page index counted from 0, so page() == 2 is the third
        // page.
        return ((SeekBar) reader.findViewById(R.id.page_bar)).getProgress();
    }

    /** Pixels the pen left on the left page's drawing layer, as drawn on screen. */
    private int ink() {
        return ink(reader.findViewById(R.id.draw_left_page));
    }

    /**
     * Draws the layer into an ARGB_8888 bitmap of its size and counts the pixels that are not 0,
     * so any drawn pixel, even a faint one, counts. The layer must have been laid out, since
     * createBitmap rejects a width or height of 0.
     */
    private static int ink(View layer) {
        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        int inked = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) != 0) inked++;
        return inked;
    }

    // ---- the jobs ----

    @Test
    public void downloadedCatalogIsReadFromItsUnzippedPagesAndMedia() throws Exception {
        openReader(1);
        // The unzipped directory is the zip's path with its .zip ending removed.
        File dir = new File(book().getFile_path().replaceAll("\\.zip$", ""));
        // Indexes 0 to 3 map to page01.png to page04.png inside that directory.
        for (int i = 0; i < 4; i++) assertEquals(new File(dir, "page0" + (i + 1) + ".png").getPath(), flipView().getPageImagePath(i));
        // Object 1 in the unzipped info.json holds a file_url, which after download must point to
        // a file on disk.
        JSONObject pop = new JSONObject(new String(Files.readAllBytes(new File(dir, "info/info.json").toPath()))).getJSONArray("object").getJSONObject(1);
        assertTrue(new File(pop.getJSONObject("file_url").getString("url")).isFile());
        assertEquals(View.GONE, reader.findViewById(R.id.loading_view).getVisibility());
        // One thumbnail per page, four in all.
        assertEquals(4, ((RecyclerView) reader.findViewById(R.id.thumb_list_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void readOnlineFetchesInfoJsonAndShowsTheServersPages() throws Exception {
        openReader(0);
        // Exactly one request for info.json while the reader opens.
        assertEquals(1, driver.server.requests("/files/spring_catalog.json").size());
        // Online pages are the server's URLs rather than local paths.
        for (int i = 0; i < 4; i++) assertEquals(driver.server.fileUrl("spring_catalog/page0" + (i + 1) + ".png"), flipView().getPageImagePath(i));
        assertEquals(View.GONE, reader.findViewById(R.id.loading_view).getVisibility());
        // Reading online leaves the row still marked as needing a download.
        assertTrue(book().getFile_needDownload());
    }

    @Test
    public void readOnlineClosesWithTheErrorToastWhenInfoJsonFails() throws Exception {
        driver = AppDriver.start();
        // Started first so that info.json answers 404 before the reader asks for it.
        driver.server.statusFor("/files/spring_catalog.json", 404);
        pickReading(0);
        assertTrue(driver.runUntil(() -> !driver.server.requests("/files/spring_catalog.json").isEmpty(), 10000));
        // After the failed request, the reader has left the front and the latest toast is the
        // generic error string.
        assertTrue(driver.runUntil(() -> !(driver.current instanceof CatalogReaderActivity)
                && driver.current.getString(R.string.Message_Something_Error).equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    @Test
    public void aCollectionWithoutCountShowsThreeImagesAcross() throws Exception {
        driver = AppDriver.start();
        // Adds a collection object on page 1 with no count field, a 240 by 90 box holding one
        // image from the server.
        JSONObject info = info();
        info.getJSONArray("object").put(new JSONObject("{'type': 'collection', 'page': 1, 'x': 20, 'y': 20, 'w': 240, 'h': 90, 'file_array': [{'url': '"
                + driver.server.fileUrl("spring_catalog/page02.png") + "'}]}"));
        serve(info);
        openReader(0);
        driver.run(600); // past the strip's first auto-scroll step
        ViewGroup page = reader.findViewById(R.id.dynamic_left_page);
        // The strip is the last view added to the left page's dynamic layer.
        ViewGroup strip = (ViewGroup) page.getChildAt(page.getChildCount() - 1);
        assertTrue(strip instanceof HorizontalAutoScrollView);
        // With no count, each image is a third of the strip's width.
        assertEquals(strip.getWidth() / 3, ((ViewGroup) strip.getChildAt(0)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void dragTurnsPagesForwardAndBack() throws Exception {
        openReader(1);
        turn(true);
        assertEquals(1, page());
        turn(true);
        assertEquals(2, page());
        turn(false);
        assertEquals(1, page());
    }

    @Test
    public void pinchZoomsThePageAndPinchingBackEndsTheZoom() throws Exception {
        openReader(1);
        // content_rl carries the zoom as its scale.
        View content = reader.findViewById(R.id.content_rl);
        pinch(70, 110);
        // The pinch out grows the finger span about 1.57 times, and the zoom must pass 1.3.
        assertTrue(content.getScaleX() > 1.3f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.zoom_left_page).getVisibility());
        pinch(110, 70);
        // Pinching back must leave the scale at exactly 1 and hide the zoom layer.
        assertEquals(1f, content.getScaleX(), 0f);
        assertEquals(View.GONE, reader.findViewById(R.id.zoom_left_page).getVisibility());
    }

    @Test
    public void textNoteIsTypedAndSavedAsANewVersion() throws Exception {
        openReader(1);
        tool(R.id.menu_note_keyboard_btn);
        // With the keyboard note tool on, a tap at (100, 100) places the note editor.
        tap(100, 100);
        TextView note = reader.findViewById(R.id.note_edit_view);
        assertTrue(note.isShown());
        note.setText("Call the buyer");
        saveAsVersion("Spring notes");
        CatalogEditVersion version = db().getCatalogEditVersionDao().loadAll().get(0);
        // Name and file id are checked in one assert: the version belongs to file 60.
        assertEquals("Spring notes 60", version.getName() + " " + version.getFileId());
        CatalogEditNote saved = db().getCatalogEditNoteDao().loadAll().get(0);
        assertEquals("Call the buyer", saved.getText());
        // The typed note is stored with mode 1001 and the image path of page 0.
        assertEquals(1001, saved.getMode());
        assertEquals(flipView().getPageImagePath(0), saved.getImagePath());
    }

    @Test
    public void penTakesTheSetColourAndTheEraserRemovesTheStroke() throws Exception {
        openReader(1);
        tool(R.id.menu_set_pen_btn);
        popup(R.id.color_3).performClick();
        ((SeekBar) popup(R.id.seek_bar)).setProgress(5);
        popup(R.id.save).performClick();
        tool(R.id.menu_draw_btn);
        drag(40, 380, 200, 420);
        assertTrue(ink() > 0);
        saveAsVersion("Pen");
        CatalogEditPen pen = db().getCatalogEditPenDao().loadAll().get(0);
        assertEquals(reader.getResources().getColor(R.color.catalog_pen_3), pen.getColor());
        assertEquals(6f, pen.getWidth(), 0f);
        // The stroke was drawn on the first page, index 0.
        assertEquals(0, pen.getPageNum());

        tool(R.id.menu_eraser_btn);
        // A 4 px eraser drag over the stroke removes all of its ink, not only the pixels touched.
        drag(120, 400, 124, 402);
        assertEquals(0, ink());
        turn(true); // the eraser turned itself off, so a drag turns the page again
        assertEquals(1, page());
    }

    @Test
    public void pickingAVersionBringsBackItsDrawingAndDeletingItClearsThePage() throws Exception {
        openReader(1);
        tool(R.id.menu_draw_btn);
        drag(40, 380, 200, 420);
        saveAsVersion("Kept");
        tool(R.id.menu_eraser_btn);
        drag(120, 400, 124, 402);
        assertEquals(0, ink());

        tool(R.id.menu_select_version_btn);
        ListView versions = (ListView) popup(R.id.listview);
        assertEquals("Kept", ((TextView) versions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Clicking the row loads the version's drawing back onto the page.
        versions.performItemClick(versions.getChildAt(0), 0, 0);
        assertTrue(driver.runUntil(() -> ink() > 0, 5000)); // loaded in the background

        versionRow(R.id.delete);
        // Delete asks for confirmation in a dialog; its ok confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        driver.run(300);
        assertEquals(0, ink());
        assertTrue(db().getCatalogEditVersionDao().loadAll().isEmpty());
        // Deleting the version removes its pen rows too, not only the version row.
        assertTrue(db().getCatalogEditPenDao().loadAll().isEmpty());
    }

    @Test
    public void closingTheVersionListLeavesNoneOfItsPagesInTheReader() throws Exception {
        openReader(1);
        // Opened and closed twice, so a second open after a close also leaves nothing behind.
        for (int i = 0; i < 2; i++) {
            tool(R.id.menu_select_version_btn);
            popup(R.id.close).performClick();
            driver.run(300);
        }
        assertTrue(reader.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CatalogInfosVersionFragment || f instanceof CatalogInfosNoteFragment));
    }

    @Test
    public void theReaderComesBackFromItsSavedStateWithTheVersionListOpen() throws Exception {
        openReader(1);
        tool(R.id.menu_select_version_btn);
        Bundle state = new Bundle();
        // The state is saved while the version list is open.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(reader, state);
        // A new reader is built from the same intent and set up with that state.
        CatalogReaderActivity restored = Robolectric.buildActivity(CatalogReaderActivity.class, reader.getIntent()).setup(state).get();
        // After the restore there are exactly two note and version fragments.
        assertEquals(2, restored.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CatalogInfosNoteFragment || f instanceof CatalogInfosVersionFragment).count());
    }

    @Test
    public void jumpDialogGoesToTheTypedPageAndIgnoresOthers() throws Exception {
        openReader(1);
        tool(R.id.menu_jump_page_btn);
        // 5 is past the four pages, so the jump is dropped: no loading view and the page stays 0.
        dialogOk("5");
        assertEquals(View.GONE, reader.findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, page());
        tool(R.id.menu_jump_page_btn);
        // 3 jumps to index 2. The jump pauses the GL view, so a new surface has to be played
        // before the page is read.
        dialogOk("3");
        gl(true);
        assertEquals(2, page());
    }

    @Test
    public void thumbnailStripSlidesUpAndATapOpensThatPage() throws Exception {
        openReader(1);
        tool(R.id.menu_select_page_btn);
        driver.run(500);
        // After 500 ms the thumbnail strip has slid fully up, to a translation of 0.
        assertEquals(0f, reader.findViewById(R.id.page_select_layout).getTranslationY(), 0f);
        RecyclerView thumbs = reader.findViewById(R.id.thumb_list_recycler_view);
        // The fourth thumbnail opens page index 3, and its number turns the select orange.
        thumbs.getChildAt(3).performClick();
        driver.run(300);
        gl(true);
        assertEquals(3, page());
        assertEquals(reader.getColor(R.color.catalog_bt_select_orange), ((TextView) thumbs.getChildAt(3).findViewById(R.id.page_no)).getCurrentTextColor());
    }

    @Test
    public void exportZipsPagesAndNotesAndOffersToShareTheZip() throws Exception {
        openReader(1);
        tool(R.id.menu_note_keyboard_btn);
        tap(100, 100);
        ((TextView) reader.findViewById(R.id.note_edit_view)).setText("Price list");
        // The slashes in the name become underscores in the zip name: 2020/06/01 gives
        // 2020_06_01.zip in the files directory.
        saveAsVersion("2020/06/01");
        versionRow(R.id.export);
        assertTrue(driver.runUntil(() -> popup(R.id.share) != null && popup(R.id.share).getVisibility() == View.VISIBLE, 15000));
        assertEquals("匯出成功", ((TextView) popup(R.id.title)).getText().toString());
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(reader.getFilesDir(), "2020_06_01.zip"))) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        // Entries in this order: the four pages as 001 to 004.jpg, then the note on the first page
        // as 001-1.jpg.
        assertEquals(List.of("001.jpg", "002.jpg", "003.jpg", "004.jpg", "001-1.jpg"), entries);

        popup(R.id.share).performClick();
        driver.run(200);
        // The first intent in driver.external wraps the send intent as EXTRA_INTENT.
        Intent send = driver.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The shared stream is the exported zip.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("2020_06_01.zip"));
    }

    @Test
    public void exportedPagesHoldTheStrokeAndHotspotImageWhereTheReaderShowsThem() throws Exception {
        openReader(1);
        tool(R.id.menu_draw_btn);
        drag(60, 200, 260, 200); // the page is shown 320 wide from y 22: page x 56 to 244 at y 167
        saveAsVersion("Ink");
        versionRow(R.id.export);
        assertTrue(driver.runUntil(() -> popup(R.id.share) != null && popup(R.id.share).getVisibility() == View.VISIBLE, 15000));
        Bitmap page1 = BitmapFactory.decodeFile(new File(reader.getFilesDir(), "001.jpg").getPath());
        // A green channel below 0x80 means a dark pixel at (230, 167) of the exported first page.
        assertTrue(Color.green(page1.getPixel(230, 167)) < 0x80); // black ink on the white page
        Bitmap page2 = BitmapFactory.decodeFile(new File(reader.getFilesDir(), "002.jpg").getPath());
        assertTrue(Color.green(page2.getPixel(220, 350)) < 0x80); // the purple middle of the pop hotspot at 160,320 120x60
    }

    @Test
    public void saveAfterAnExportStillAsksTheNameOfANewVersion() throws Exception {
        openReader(1);
        tool(R.id.menu_draw_btn);
        drag(40, 380, 200, 420);
        saveAsVersion("Kept");
        reader.onBackPressed(); // opened again, the reader has no picked version
        assertTrue(driver.runUntil(() -> card() != null, 5000));
        card().performClick();
        // Waits for a new reader instance, not the one that was closed.
        assertTrue(driver.runUntil(() -> driver.current instanceof CatalogReaderActivity && driver.current != reader && flipView() != null, 10000));
        reader = (CatalogReaderActivity) driver.current;
        gl(true);
        versionRow(R.id.export);
        assertTrue(driver.runUntil(() -> popup(R.id.share) != null && popup(R.id.share).getVisibility() == View.VISIBLE, 15000));
        // The share popup is dismissed with cancel before drawing again.
        popup(R.id.cancel).performClick();
        tool(R.id.menu_draw_btn);
        drag(40, 200, 200, 240);
        tool(R.id.menu_save_btn);
        // After the export, save still opens the name dialog instead of writing into the exported
        // version.
        assertTrue(popup(R.id.name_et).isShown());
    }

    @Test
    public void anEmptyDrawingNoteIsExportedToo() throws Exception {
        openReader(1);
        tool(R.id.menu_note_draw_btn);
        // A tap places a drawing note, which is saved with no strokes at all.
        tap(100, 100);
        saveAsVersion("Blank");
        versionRow(R.id.export);
        assertTrue(driver.runUntil(() -> popup(R.id.share) != null && popup(R.id.share).getVisibility() == View.VISIBLE, 15000));
        // Even the empty drawing note is written out as 001-1.jpg.
        assertTrue(new File(reader.getFilesDir(), "001-1.jpg").isFile());
    }

    @Test
    public void drawingNoteShowsUndoWhichTakesBackTheStroke() throws Exception {
        openReader(1);
        tool(R.id.menu_note_draw_btn);
        tap(100, 100);
        View area = reader.findViewById(R.id.note_drawable_view);
        int[] at = new int[2];
        area.getLocationInWindow(at);
        // Coordinates are offset by the note area's window position so the stroke lands inside it.
        drag(at[0] + 20, at[1] + 20, at[0] + 80, at[1] + 40);
        assertTrue(ink(area) > 0);
        View undo = reader.findViewById(R.id.drawable_undo_btn);
        undo.getLocationInWindow(at);
        // The undo button is tapped through touch events at its centre rather than performClick,
        // so the reader's touch routing has to deliver the tap to it.
        tap(at[0] + undo.getWidth() / 2f, at[1] + undo.getHeight() / 2f);
        assertEquals(0, ink(area));
    }

    @Test
    public void saveAtTheFootOfTheOpenToolColumnTakesATap() throws Exception {
        openReader(1);
        tool(R.id.menu_draw_btn);
        drag(40, 380, 200, 420);
        View save = reader.findViewById(R.id.menu_save_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The save button at the foot of the open tool column must take a real touch while drawing
        // mode is on.
        tap(at[0] + save.getWidth() / 2f, at[1] + save.getHeight() / 2f);
        assertTrue(popup(R.id.name_et).isShown());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void hotspotsJumpToTheirPageOrOpenAPanelThatBackClosesFirst() throws Exception {
        openReader(1);
        tap(80, 390); // page 1: the "page" hotspot, to page 3
        // The hotspot jump needs a new surface, as other jumps do.
        gl(true);
        assertEquals(2, page());
        // Back from index 2 to index 1, the page with the pop hotspot.
        turn(false);
        tap(220, 390); // page 2: the "pop" hotspot
        assertTrue(reader.findViewById(R.id.full).isShown()); // the panel's full-screen button
        reader.onBackPressed();
        // The first back removes the panel and leaves the reader open; only the second back
        // finishes it.
        assertNull(reader.findViewById(R.id.full));
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aPopPdfTheServerLacksHidesTheProgressBarAndSaysSo() throws Exception {
        driver = AppDriver.start();
        JSONObject info = info();
        // Points the pop hotspot's first file at a PDF the server does not have.
        info.getJSONArray("object").getJSONObject(1).getJSONArray("file_array").getJSONObject(0).put("url", driver.server.fileUrl("spring_catalog/missing.pdf"));
        serve(info);
        openReader(0);
        turn(true);
        tap(220, 390); // page 2: the "pop" hotspot
        assertTrue(driver.runUntil(() -> reader.getString(R.string.Message_Something_Error).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failure the popup's progress bar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, popup(R.id.process_bar).getVisibility());
    }

    @Test
    public void exportNeedsTheDownloadedCatalog() throws Exception {
        openReader(0);
        tool(R.id.menu_draw_btn);
        drag(40, 380, 200, 420);
        // Reading online, a version can still be saved, but export is refused.
        saveAsVersion("Online");
        versionRow(R.id.export);
        assertEquals("請先下載型錄才能匯出", ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast; no share popup appears.
        assertNull(popup(R.id.share));
    }
}
