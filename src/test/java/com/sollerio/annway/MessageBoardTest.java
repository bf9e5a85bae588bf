/*
 * Robolectric tests of the message board behind home button 15 and of Firebase pushes, run from
 * the launcher against the AppDriver test server. main() fixes unit 1 and may seed a stored login
 * whose token the server issued, launches, and waits until button 15 shows its image; board() then
 * taps it, builds the UploadDataService the board asked to start, and waits for the thread list to
 * fill. board(), list and uploads are set by board() and read by the helpers, so row(), ids(),
 * top() and menu() need it to have run. Tests find fragments by class simple name and dialogs
 * through ShadowDialog, and check both the screen and what the server recorded.
 */
package com.sollerio.annway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.activity.ImagePreviewActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.firebase_service.MyFirebaseMessagingService;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.UploadDataService;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.event.progress.ProgressDownloadSuccessEvent;
import com.sollerio.gtmccloud.message.ui.fragment.CommentArticleFragment;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.ChangePermissionDialogFragment;
import com.sollerio.gtmccloud.message.ui.popView.MorePopupView;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The message board (home button 15) and the pushes, from the launcher as a stored login. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {
    /**
     * The role stored for an ordinary member; manager tests pass their own role.
     */
    private static final String MEMBER = "一般會員";
    private AppDriver driver;
    /**
     * These three are set by board() and stay null in tests that only call main().
     */
    private MessageServiceActivity board;
    private RecyclerView list;
    private ServiceController<UploadDataService> uploads;

    @After
    public void stop() throws Exception {
        // Only tests that opened the board have an upload service; it is destroyed before the
        // driver finishes.
        if (uploads != null) uploads.destroy();
        if (driver != null) driver.finish();
    }

    // ---- helpers ----

    /** The launcher up to unit 1's home buttons, logged in earlier as this user (id < 0: guest). */
    private MainActivity main(long user, String role) throws Exception {
        // A fresh server per launch, so the button edit below applies before the app reads it.
        driver = AppDriver.serve();
        // Seeded as login-only, which locks it for guests: a guest gets a button open to all; the
        // board itself needs a login token.
        if (user < 0) driver.server.button(15).put("isLogin", 0);
        Hawk.put("current_unit_id", 1L);
        // Only positive ids are stored as a login; 0 launches without one yet keeps button 15
        // login-only.
        if (user > 0) {
            Hawk.put("isTransfer", true);
            // A token the server issued for this user, so the board's requests are accepted as
            // that user.
            Hawk.put("token", driver.server.tokenFor(user));
            Hawk.put("userid", "" + user);
            Hawk.put("role", role);
        }
        driver.launchApp();
        // Ready means: home screen, no fragment in front, and button 15 present with its image
        // loaded, so a tap lands on a finished screen.
        until(() -> driver.current instanceof MainActivity && driver.front() == null
                && driver.current.findViewById(15) != null && ((ImageView) driver.current.findViewById(15)).getDrawable() != null, 30000);
        return (MainActivity) driver.current;
    }

    /** Taps the board button; the host creates the upload service the board starts. */
    private void board(long user, String role) throws Exception {
        main(user, role).findViewById(15).performClick();
        until(() -> driver.current instanceof MessageServiceActivity, 5000);
        board = (MessageServiceActivity) driver.current;
        // Robolectric records the board's service start without running it; the intent is read
        // back and checked.
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(UploadDataService.class.getName(), service.getComponent().getClassName());
        // Built and started by hand with the recorded intent, as the system would.
        uploads = Robolectric.buildService(UploadDataService.class, service).create().startCommand(0, 1);
        list = board.findViewById(R.id.recyclerview);
        // Rows appear only once the first page has come from the server.
        until(() -> list.getChildCount() > 0, 10000);
    }

    private void until(BooleanSupplier condition, long millis) throws Exception {
        assertTrue(driver.describe(), driver.runUntil(condition, millis));
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Thread ids in adapter order, used both for order and for membership checks.
        for (DataItem item : ((HomeAdapter) list.getAdapter()).getData()) ids.add(item.getId());
        return ids;
    }

    private View row(int threadId) {
        // The adapter position of the thread; scrolling there and idling the main looper lays its
        // row out.
        int position = ids().indexOf(threadId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private Fragment top() {
        List<Fragment> fragments = board.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is the one on top.
        return fragments.get(fragments.size() - 1);
    }

    private View topView(String type) throws Exception {
        // Fragments are matched by simple name, so ones not imported here can still be waited on;
        // waits up to 5 s for it to come to the top.
        until(() -> top().getClass().getSimpleName().equals(type), 5000);
        return top().requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views showing this text in a dialog or, for null, in the board's window. */
    private List<View> find(Dialog dialog, String text) {
        // With null the board's own window is searched, where its plain dialogs' views are found
        // in these tests.
        return findIn(dialog == null ? board.getWindow() : dialog.getWindow(), text);
    }

    private static List<View> findIn(Window window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void tapText(Dialog dialog, String text) {
        // When a text shows more than once, the last view found is clicked, e.g. a list entry
        // rather than a field that already holds the same text.
        find(dialog, text).get(find(dialog, text).size() - 1).performClick();
    }

    private MorePopupView menu(int threadId) {
        // The status label on a row opens the thread's menu, read back as the latest dialog.
        row(threadId).findViewById(R.id.state).performClick();
        return (MorePopupView) ShadowDialog.getLatestDialog();
    }

    private String status(int index) {
        // Labels by index; index i is sent as status i + 1, e.g. status(1) searches with "2" and
        // status(2) stores status 3.
        return board.getResources().getStringArray(R.array.message_status)[index];
    }

    /** Delivers a push as Firebase does: the messaging service started with its action. */
    private static Notification push(Map<String, String> data, int notificationId) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "New reply").putExtra("gcm.notification.body", "Tap to read");
        data.forEach(intent::putExtra);
        // The app's messaging service handles the push synchronously, so the notification can be
        // read straight after.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        return notification(notificationId);
    }

    private static Notification notification(int id) {
        // Null when the app posted no notification with that id.
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The first page of a thread row's file pager: [image, type label]. */
    private ViewGroup page(int threadId) {
        // The pager's first child is its first page; that page's first child holds [image, type
        // label].
        return (ViewGroup) ((ViewGroup) ((ViewPager) row(threadId).findViewById(R.id.view_pager)).getChildAt(0)).getChildAt(0);
    }

    /** Sees a download's end as the progress dialog does. */
    public static class DownloadEnd {
        public boolean seen;

        /**
         * Delivered on the main thread, the same event the download's progress dialog waits for.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ProgressDownloadSuccessEvent event) {
            seen = true;
        }
    }

    /** Opens the PDF attached to thread 3 from the member's board. */
    private Activity boardPdf() throws Exception {
        board(1, MEMBER);
        // The image of thread 3's first file page opens the PDF screen.
        page(3).getChildAt(0).performClick();
        until(() -> driver.current.getClass().getSimpleName().equals("PdfActivity"), 3000);
        return driver.current;
    }

    /** Rotates the board; the dialog in front is the recreated one. */
    private Dialog rotateBoard() {
        // Recreating stands in for a rotation; idling lets the restored fragments and their
        // dialogs come back.
        board.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the permission dialog of thread 3 as a manager and waits for it to load. */
    private View permissionDialog() throws Exception {
        // User 3 as a manager sees the permission entry on thread 3's menu.
        board(3, "公司管理者");
        menu(3).findViewById(R.id.more_permission).performClick();
        until(() -> driver.front() instanceof ChangePermissionDialogFragment, 3000);
        View dialog = ((DialogFragment) driver.front()).requireView();
        // The dialog is ready once its people row shows the loaded recipient.
        until(() -> text(dialog.findViewById(R.id.layout_people), R.id.tv_content).equals("王小明"), 5000);
        return dialog;
    }

    // ---- the jobs ----

    @Test
    public void boardButtonListsVisibleThreadsAndLoadsNextPage() throws Exception {
        board(1, MEMBER);
        // The board started is the app's own subclass in this package, with the gradient title
        // background.
        assertEquals("com.sollerio.annway.Activity.MessageServiceActivity", board.getClass().getName());
        assertEquals(R.drawable.gradient_title_background, board.title_res);
        // The first page lists five threads in this order; thread 1 comes on the next page.
        assertEquals("[7, 6, 4, 3, 2]", ids().toString());
        View thread = row(6);
        assertEquals("系統維護通知", text(thread, R.id.tv_title));
        assertEquals("林管理", text(thread, R.id.tv_name));
        assertEquals(status(1), text(thread, R.id.state));
        // The write row starts with the thread's count of 2.
        assertTrue(text(thread, R.id.tv_write).startsWith("2 "));

        // Bringing the last row into view triggers load-more; the second threads request asks for
        // page 2 and appends thread 1.
        row(2);
        until(() -> ids().size() == 6, 5000);
        assertEquals("2", driver.server.requests("tw/threads").get(1).get("page"));
        assertEquals(1, ids().get(5).intValue());
    }

    @Test
    public void searchFiltersByKeywordAndStatusAndStatusChipClosesItsFilter() throws Exception {
        board(1, MEMBER);
        board.findViewById(R.id.ic_search).performClick();
        View search = topView("SearchDialogFragment");
        ((EditText) search.findViewById(R.id.ed_search)).setText("照片");
        search.findViewById(R.id.ed_status).performClick();
        tapText(ShadowDialog.getLatestDialog(), status(1));
        search.findViewById(R.id.tv_search).performClick();
        until(() -> ids().size() == 1, 5000);
        Map<String, String> request = driver.server.requests("tw/threads").get(1);
        assertEquals("照片", request.get("search"));
        assertEquals("2", request.get("status"));
        assertEquals(2, ids().get(0).intValue());
        list.scrollToPosition(1);   // the answer has no next page: load-more asks nothing
        // Not asserted: the wait only gives a load-more the chance to happen; the list must stay
        // [2].
        driver.runUntil(() -> ids().size() > 1, 2000);
        assertEquals("[2]", ids().toString());

        // The chip row: keyword, then status; each chip is a card of [close, text].
        ViewGroup chips = (ViewGroup) ((ViewGroup) ((ViewGroup) board.findViewById(R.id.layout_bottom)).getChildAt(0)).getChildAt(0);
        ViewGroup statusChip = (ViewGroup) ((ViewGroup) chips.getChildAt(1)).getChildAt(0);
        assertEquals(status(1), ((TextView) statusChip.getChildAt(1)).getText().toString());
        // Its close button drops the status filter and searches again with the keyword alone.
        statusChip.getChildAt(0).performClick();
        until(() -> driver.server.requests("tw/threads").size() == 3, 5000);
        request = driver.server.requests("tw/threads").get(2);
        assertEquals("照片", request.get("search"));
        assertNull(request.get("status"));
        // Only the keyword chip remains.
        assertEquals(1, chips.getChildCount());

        // Searching again lists each group once.
        board.findViewById(R.id.ic_search).performClick();
        topView("SearchDialogFragment").findViewById(R.id.ed_group).performClick();
        RecyclerView groups = topView("SelectGroupDialogFragment").findViewById(R.id.recyclerview);
        // Two groups exist, so two rows: a second search must not list them twice.
        assertEquals(2, groups.getAdapter().getItemCount());
    }

    @Test
    public void clearedSearchSendsNoStatusAndTheWholeKeyword() throws Exception {
        board(1, MEMBER);
        board.findViewById(R.id.ic_search).performClick();
        View search = topView("SearchDialogFragment");
        search.findViewById(R.id.ed_status).performClick();
        tapText(ShadowDialog.getLatestDialog(), status(1));
        // Clearing resets the status picked above, so no status is sent.
        search.findViewById(R.id.tv_clear).performClick();
        ((EditText) search.findViewById(R.id.ed_search)).setText("Q&A 照片");
        search.findViewById(R.id.tv_search).performClick();
        until(() -> driver.server.requests("tw/threads").size() == 2, 5000);
        Map<String, String> request = driver.server.requests("tw/threads").get(1);
        assertEquals("Q&A 照片", request.get("search"));
        assertNull(request.get("status"));
    }

    @Test
    public void searchGroupPickerOutlivesARotation() throws Exception {
        board(1, MEMBER);
        board.findViewById(R.id.ic_search).performClick();
        topView("SearchDialogFragment").findViewById(R.id.ed_group).performClick();
        topView("SelectGroupDialogFragment");
        // The picker dialog in front after the rotation is the recreated one; its finish button
        // must still close it.
        Dialog picker = rotateBoard();
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
    }

    @Test
    public void postWithFileIsUploadedToChosenPeopleAndListed() throws Exception {
        board(1, MEMBER);
        board.findViewById(R.id.fab).performClick();
        View post = topView("PostArticleFragment");
        ((EditText) post.findViewById(R.id.ed_subject)).setText("新主題");
        ((EditText) post.findViewById(R.id.ed_message)).setText("內容文字");
        post.findViewById(R.id.layout_file).performClick();
        // The file picker goes out as an intent, which the driver records.
        until(() -> !driver.external.isEmpty(), 3000);
        File picked = new File(board.getCacheDir(), "note.txt");
        // "hello board" is 11 bytes, the size the upload must report.
        Files.write(picked.toPath(), "hello board".getBytes());
        // The picker's result is delivered to the board with the file's URI, as if the user chose
        // it.
        shadowOf(board).receiveResult(driver.external.get(0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        post.findViewById(R.id.tv_next).performClick();
        View who = topView("PostArticleSelectFragment");
        // Private posting needs chosen people; their row shows only after the server answers.
        who.findViewById(R.id.layout_private).performClick();
        // The people to choose from come from the server: their row shows once they have.
        until(() -> who.findViewById(R.id.layout_people).getVisibility() == View.VISIBLE, 5000);
        who.findViewById(R.id.layout_people).performClick();
        View people = topView("PostArticleSelectContentFragment");
        ((RecyclerView) people.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        people.findViewById(R.id.tv_next).performClick();
        topView("PostArticleSelectFragment");
        who.findViewById(R.id.tv_next).performClick();

        // The server gives the new thread id 8; it appears in the list once posted.
        until(() -> ids().contains(8), 10000);
        Map<String, Object> thread = driver.server.thread(8);
        assertEquals("新主題", thread.get("subject"));
        // The post goes to groups 1 and 2 and to the one person picked, user 1.
        assertEquals("[1, 2]", thread.get("group_recipients").toString());
        assertEquals("[1]", thread.get("recipients").toString());
        assertEquals("note.txt", driver.server.uploads().get(0).get("original_name"));
        assertEquals(11L, driver.server.uploads().get(0).get("size"));
        // After posting the board is back on its home list with a success toast.
        assertTrue(top() instanceof HomeFragment);
        assertEquals(board.getString(R.string.message_post_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsShowTheThreadAndTakeAReply() throws Exception {
        board(1, MEMBER);
        row(6).findViewById(R.id.layout_write).performClick();
        View thread = topView("CommentArticleFragment");
        RecyclerView replies = thread.findViewById(R.id.recyclerview);
        // The thread's replies arrive from the server; three items before replying.
        until(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 3, 5000);
        assertEquals("系統維護通知", text(thread, R.id.tv_title));

        ((EditText) thread.findViewById(R.id.ed_comment)).setText("好的");
        thread.findViewById(R.id.tv_send).performClick();
        until(() -> replies.getAdapter().getItemCount() == 4, 5000);
        // The reply is stored as the thread's fourth message.
        assertEquals("好的", ((Map<?, ?>) ((List<?>) driver.server.thread(6).get("messages")).get(3)).get("body"));
    }

    @Test
    public void ownerChangesStatusThenDeletesAfterWarning() throws Exception {
        board(1, MEMBER);
        // A member gets the menu on own threads only, without the permission entry.
        assertFalse(row(6).findViewById(R.id.state).hasOnClickListeners());
        // Thread 7 is the member's own, so its menu opens.
        MorePopupView menu = menu(7);
        assertEquals(View.GONE, menu.findViewById(R.id.more_permission).getVisibility());
        menu.findViewById(R.id.more_status).performClick();
        // Status index 2 is stored on the server as 3.
        tapText(ShadowDialog.getLatestDialog(), status(2));
        until(() -> status(2).equals(text(row(7), R.id.state)), 5000);
        assertEquals(3L, driver.server.thread(7).get("status_id"));
        // Rebinding every row shows the new status is kept in the adapter's data, not only on the
        // view.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(status(2), text(row(7), R.id.state));

        menu(7).findViewById(R.id.more_delete).performClick();
        // Deleting first shows one warning.
        assertEquals(1, find(null, board.getString(R.string.message_sure_delete)).size());
        tapText(null, board.getString(R.string.message_delete));
        until(() -> !ids().contains(7), 5000);
        // Once confirmed, the thread leaves both the list and the server.
        assertNull(driver.server.thread(7));
    }

    @Test
    public void managerChangesWhoCanSeeAThread() throws Exception {
        board(3, "公司管理者");
        MorePopupView menu = menu(3);
        // The email entry is hidden for this manager; the permission entry is shown.
        assertEquals(View.GONE, menu.findViewById(R.id.more_email).getVisibility());
        menu.findViewById(R.id.more_permission).performClick();
        until(() -> driver.front() instanceof ChangePermissionDialogFragment, 3000);
        View dialog = ((DialogFragment) driver.front()).requireView();
        until(() -> text(dialog.findViewById(R.id.layout_people), R.id.tv_content).equals("王小明"), 5000);
        assertEquals("會員專區", text(dialog.findViewById(R.id.layout_group), R.id.tv_content));

        // Making it public and finishing rewrites the thread's groups and people on the server.
        dialog.findViewById(R.id.layout_public).performClick();
        dialog.findViewById(R.id.tv_finish).performClick();
        until(() -> driver.front() == null, 5000);
        assertEquals("[1, 2]", driver.server.thread(3).get("group_recipients").toString());
        assertEquals("[1, 3]", driver.server.thread(3).get("recipients").toString());
    }

    @Test
    public void failedPermissionChangeShowsTheFailure() throws Exception {
        View dialog = permissionDialog();
        // The server answers 500 for this thread's update, so saving must fail.
        driver.server.statusFor("tw/threads/3", 500);
        dialog.findViewById(R.id.tv_finish).performClick();
        until(() -> !find(null, board.getString(R.string.message_fail)).isEmpty(), 5000);
        // No success message may show alongside the failure.
        assertTrue(find(null, board.getString(R.string.message_post_permission_success)).isEmpty());
    }

    @Test
    public void permissionDialogOutlivesARotation() throws Exception {
        permissionDialog();
        Dialog dialog = rotateBoard();
        until(() -> text(dialog.findViewById(R.id.layout_people), R.id.tv_content).equals("王小明"), 5000);
        // The recreated dialog loads again, so the thread is requested twice.
        assertEquals(2, driver.server.requests("tw/threads/3").size());
    }

    @Test
    public void attachmentsOpenInPreviewAndPdfDownloadsIntoBoardFiles() throws Exception {
        board(1, MEMBER);
        ViewGroup photo = page(2);
        // Waits for the thread's image to load before tapping it.
        until(() -> ((ImageView) photo.getChildAt(0)).getDrawable() != null, 5000);
        photo.getChildAt(0).performClick();
        until(() -> driver.current instanceof ImagePreviewActivity, 3000);
        // The preview gets every image URL in the thread, in order.
        assertEquals("[" + driver.server.fileUrl("board_photo.png") + ", " + driver.server.fileUrl("product_photo.png") + "]",
                driver.current.getIntent().getStringArrayListExtra("urlArray").toString());
        driver.current.finish();
        // Finishing the preview returns to the board.
        until(() -> driver.current == board, 3000);

        ViewGroup pdf = page(3);
        assertEquals("PDF", ((TextView) pdf.getChildAt(1)).getText().toString());
        pdf.getChildAt(0).performClick();
        until(() -> driver.current.getClass().getSimpleName().equals("PdfActivity"), 3000);
        assertEquals(driver.server.fileUrl("meeting_notes.pdf"), driver.current.getIntent().getStringExtra("pdfpath"));
        // The PDF renderer is native and does not load here; the download is the app's own.
        assertTrue(driver.current.findViewById(R.id.download).isShown());
        driver.current.findViewById(R.id.download).performClick();
        // The download is done when its record is in the message-file table.
        until(() -> !DBManager.getInstance(board).getMessageFileDao().loadAll().isEmpty(), 10000);
        var record = DBManager.getInstance(board).getMessageFileDao().loadAll().get(0);
        File saved = new File(board.getFilesDir(), "message_download/meeting_notes.pdf");
        assertEquals(3, record.getFileId());
        assertEquals(saved.getPath(), record.getPath());
        // The saved copy is as long as the file the server served.
        assertEquals(new File(driver.server.workDir(), "files/meeting_notes.pdf").length(), saved.length());
    }

    @Test
    public void failedPdfDownloadShowsTheFailureAndMarksNothingDownloaded() throws Exception {
        Activity pdf = boardPdf();
        // An archived file row for file 3 marked as needing download; a failed download must leave
        // that mark as it is.
        Table_File archived = new Table_File();
        archived.setId(900L);
        archived.setFile_id(3L);
        archived.setFile_needDownload(true);
        DBManager.getInstance(board).getFileDao().insert(archived);
        // The server answers 404 for the PDF, so the download fails.
        driver.server.statusFor("/files/meeting_notes.pdf", 404);
        pdf.findViewById(R.id.download).performClick();
        until(() -> !findIn(pdf.getWindow(), board.getString(R.string.message_fail)).isEmpty(), 10000);
        assertTrue(findIn(pdf.getWindow(), board.getString(R.string.message_success)).isEmpty());
        // No message-file record is written for a failed download.
        assertTrue(DBManager.getInstance(board).getMessageFileDao().loadAll().isEmpty());
        assertTrue(DBManager.getInstance(board).getFileDao().load(900L).getFile_needDownload());
    }

    @Test
    public void leavingThePdfRightAfterItsDownloadEnds() throws Exception {
        Activity pdf = boardPdf();
        DownloadEnd end = new DownloadEnd();
        // Registered so the test knows when the download has ended.
        EventBus.getDefault().register(end);
        pdf.findViewById(R.id.download).performClick();
        until(() -> end.seen, 10000);
        pdf.finish();   // within the dialog's 500 ms delay
        driver.run(1000);
        // Leaving during the dialog's delay must still bring the board back to the front.
        assertTrue(driver.current == board);
    }

    @Test
    public void videoDownloadedInThePlayerIsSharedAsAFile() throws Exception {
        board(1, MEMBER);
        // The row's fullscreen button opens the video player.
        row(4).findViewById(R.id.fullscreen).performClick();
        until(() -> driver.current.getClass().getSimpleName().equals("MediaPlayActivity"), 3000);
        SmartPickVideo player = driver.current.findViewById(R.id.video_player);
        // The player's own download button saves the video into the board files.
        player.btnDownload.performClick();
        until(() -> !DBManager.getInstance(board).getMessageFileDao().loadAll().isEmpty(), 10000);
        // After a download the first tap readies the file's share, the next one shares it.
        player.btnShare.performClick();
        player.btnShare.performClick();
        until(() -> !driver.external.isEmpty(), 3000);
        File saved = new File(board.getFilesDir(), "message_download/product_video.mp4");
        // The share carries the saved file as a FileProvider URI, whose authority is the package
        // name, inside a chooser.
        assertEquals(FileProvider.getUriForFile(board, board.getPackageName(), saved),
                driver.external.get(0).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void threadPushNotifiesAndOpensThatThread() throws Exception {
        main(1, MEMBER);
        // Notification id 4 is the one read back.
        Notification shown = push(Map.of("type", "thread", "thread_id", "6"), 4);
        assertEquals("New reply", shadowOf(shown).getContentTitle());
        assertEquals("Tap to read", shadowOf(shown).getContentText());

        // Sending the notification's intent opens the board.
        shown.contentIntent.send();
        until(() -> driver.current instanceof MessageServiceActivity, 5000);
        board = (MessageServiceActivity) driver.current;
        // Opened from a push, the board has the gradient title background.
        assertEquals(R.drawable.gradient_title_background, board.title_res);
        // The title comes with the thread's comments from the server; it is empty until then.
        View thread = topView("CommentArticleFragment");
        until(() -> !text(thread, R.id.tv_title).isEmpty(), 5000);
        assertEquals("系統維護通知", text(thread, R.id.tv_title));
    }

    @Test
    public void newTokenIsRegistered() throws Exception {
        // Guest, since registering the token needs no login.
        main(-1, null);
        // The first launch registers the token, and the messaging service registers it when it is issued.
        until(() -> driver.server.requests("fcm/register").size() == 2, 5000);
        for (Map<String, String> request : driver.server.requests("fcm/register")) {
            // Each registration carries the current token and the device "android".
            assertEquals(FirebaseInstanceId.getInstance().getToken(), request.get("fcm_token"));
            assertEquals("android", request.get("device"));
        }
    }

    // ---- the rules they rest on ----

    @Test
    public void guestIsSentBackFromTheBoard() throws Exception {
        // The guest's button is open, but the board has no token.
        main(-1, null).findViewById(15).performClick();
        // The board asks for threads, is refused, and the user is sent back home.
        until(() -> driver.current instanceof MainActivity && !driver.server.requests("tw/threads").isEmpty(), 5000);
        assertEquals(AppDriver.app().getString(R.string.message_no_permissions), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vanishedThreadLeavesListAndOfflineMenuDoesNothing() throws Exception {
        board(1, MEMBER);
        // Removed on the server only; the list still shows it.
        driver.server.threads().remove(driver.server.thread(7));
        row(7).findViewById(R.id.layout_write).performClick();
        // Opening a thread that is gone drops it from the list and returns to the home list with a
        // toast.
        until(() -> !ids().contains(7) && top() instanceof HomeFragment, 5000);
        assertEquals(board.getString(R.string.message_comment_alread_delete), ShadowToast.getTextOfLatestToast());

        // No active network, so delete stops before asking.
        shadowOf((ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MorePopupView menu = menu(4);
        menu.findViewById(R.id.more_delete).performClick();
        assertEquals(board.getString(R.string.Message_please_connect_to_internet), ShadowToast.getTextOfLatestToast());
        // The menu stays open and no delete warning appears.
        assertTrue(menu.isShowing());
        assertTrue(find(null, board.getString(R.string.message_sure_delete)).isEmpty());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletShowsCommentsAndPostAsDialogs() throws Exception {
        board(1, MEMBER);
        row(6).findViewById(R.id.layout_write).performClick();
        topView("CommentArticleDialogFragment");
        // Back closes the comments dialog.
        board.onBackPressed();
        until(() -> driver.front() == null, 3000);

        board.findViewById(R.id.fab).performClick();
        View post = topView("PostPageDialogFragment");
        ((EditText) post.findViewById(R.id.ed_subject)).setText("平板主題");
        post.findViewById(R.id.tv_next).performClick();
        // Finishing the permission dialog without changes still posts the thread as id 8.
        topView("PostPermissionDialogFragment").findViewById(R.id.tv_finish).performClick();
        until(() -> ids().contains(8) && driver.front() == null, 10000);
        assertEquals("平板主題", driver.server.thread(8).get("subject"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletThreadDialogOutlivesARotation() throws Exception {
        board(1, MEMBER);
        row(6).findViewById(R.id.layout_write).performClick();
        topView("CommentArticleDialogFragment");
        Dialog thread = rotateBoard();
        // The recreated thread dialog loads the thread's title again.
        until(() -> text(thread.getWindow().getDecorView(), R.id.tv_title).equals("系統維護通知"), 5000);
    }
}
