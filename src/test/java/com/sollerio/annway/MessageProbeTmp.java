package com.sollerio.annway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.UploadDataService;
import com.sollerio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageProbeTmp {
    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void shot(View decor, String name) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void p(Object o) {
        System.out.println("[probe] " + o);
    }

    static Fragment top(FragmentActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        return fs.get(fs.size() - 1);
    }

    static long req(StubServer s, String method, String pathPart) {
        return s.requests().stream().filter(r -> r.get("method").equals(method) && r.get("path").contains(pathPart)).count();
    }

    @Test
    public void board() throws Exception {
        // PROBE ONLY: makes Retrofit deliver callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(new File(AppDriver.class.getResource("/server-data").toURI()));
        GtmcApplication.baseurl = server.baseUrl();
        Hawk.put("token", server.tokenFor(3));
        Hawk.put("userid", "3");
        Hawk.put("role", "公司管理者");
        Hawk.put("name", "林管理");
        Hawk.put("now_unit_lang", "tw");
        Robolectric.buildService(UploadDataService.class).create();
        FragmentActivity act = (FragmentActivity) Robolectric.buildActivity(com.sollerio.annway.Activity.MessageServiceActivity.class, new Intent()).setup().get();
        idle(3000);
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        p("rows=" + rv.getAdapter().getItemCount());

        // A. load more
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(2000);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(2000);
        p("after load more rows=" + rv.getAdapter().getItemCount() + " pages=" + req(server, "GET", "threads"));
        rv.scrollToPosition(0);
        idle(500);

        // B. comments of the first row
        View row0 = rv.getChildAt(0);
        p("row0 title=" + ((TextView) row0.findViewById(R.id.tv_title)).getText());
        row0.findViewById(R.id.layout_write).performClick();
        idle(2500);
        Fragment f = top(act);
        p("top fragment=" + f.getClass().getSimpleName());
        View cv = f.getView();
        RecyclerView crv = cv.findViewById(R.id.recyclerview);
        p("comment rows=" + (crv.getAdapter() == null ? -1 : crv.getAdapter().getItemCount()) + " title=" + ((TextView) cv.findViewById(R.id.tv_title)).getText());
        shot(act.getWindow().getDecorView(), "probe_comments");
        ((EditText) cv.findViewById(R.id.ed_comment)).setText("probe reply");
        cv.findViewById(R.id.tv_send).performClick();
        idle(2500);
        p("comment rows after reply=" + crv.getAdapter().getItemCount() + " posts=" + req(server, "POST", "threads/"));
        act.onBackPressed();
        idle(1500);
        p("top after back=" + top(act).getClass().getSimpleName());

        // D. status via the bubble menus
        row0 = rv.getChildAt(0);
        row0.findViewById(R.id.state).performClick();
        idle(500);
        Dialog more = ShadowDialog.getLatestDialog();
        p("more dialog=" + more.getClass().getSimpleName() + " showing=" + more.isShowing());
        shot(act.getWindow().getDecorView(), "probe_more_under");
        more.findViewById(R.id.more_status).performClick();
        idle(500);
        Dialog status = ShadowDialog.getLatestDialog();
        p("status dialog=" + status.getClass().getSimpleName());
        View entry = findText(status.getWindow().getDecorView(), "Done");
        entry.performClick();
        idle(2500);
        p("state text=" + ((TextView) rv.getChildAt(0).findViewById(R.id.state)).getText() + " puts=" + req(server, "PUT", "threads/"));
        shot(act.getWindow().getDecorView(), "probe_status");

        // E. search
        act.findViewById(R.id.ic_search).performClick();
        idle(2000);
        Fragment search = act.getSupportFragmentManager().findFragmentByTag("search_dialog");
        p("search=" + search);
        View sv = search.getView();
        shot(((androidx.fragment.app.DialogFragment) search).getDialog().getWindow().getDecorView(), "probe_search");
        ((EditText) sv.findViewById(R.id.ed_search)).setText("產品");
        sv.findViewById(R.id.tv_search).performClick();
        idle(2000);
        p("rows after search=" + rv.getAdapter().getItemCount() + " last=" + server.requests().get(server.requests().size() - 1));
        shot(act.getWindow().getDecorView(), "probe_search_result");

        // F. post with a file
        act.findViewById(R.id.fab).performClick();
        idle(1500);
        Fragment post = top(act);
        p("post fragment=" + post.getClass().getSimpleName());
        View pv = post.getView();
        ((EditText) pv.findViewById(R.id.ed_subject)).setText("Probe subject");
        ((EditText) pv.findViewById(R.id.ed_message)).setText("Probe body");
        File pic = new File(act.getCacheDir(), "probe.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        post.onActivityResult(7301, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        idle(1000);
        shot(act.getWindow().getDecorView(), "probe_post");
        pv.findViewById(R.id.tv_next).performClick();
        idle(2500);
        Fragment select = top(act);
        p("select fragment=" + select.getClass().getSimpleName());
        shot(act.getWindow().getDecorView(), "probe_select");
        select.getView().findViewById(R.id.tv_next).performClick();
        idle(5000);
        p("uploads=" + server.uploads() + " top=" + top(act).getClass().getSimpleName());
        p("toast=" + ShadowToast.getTextOfLatestToast());
        p("rows after post=" + rv.getAdapter().getItemCount() + " first=" + ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText());
        shot(act.getWindow().getDecorView(), "probe_after_post");

        // G. delete the first row
        rv.getChildAt(0).findViewById(R.id.state).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.more_delete).performClick();
        idle(800);
        shot(act.getWindow().getDecorView(), "probe_delete_prompt");
        View del = findText(act.getWindow().getDecorView(), "Delete");
        p("delete button=" + del);
        int before = rv.getAdapter().getItemCount();
        del.performClick();
        idle(3000);
        p("rows before=" + before + " after delete=" + rv.getAdapter().getItemCount() + " deletes=" + req(server, "DELETE", "threads/"));
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge-land")
    public void pad() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        StubServer server = StubServer.start(new File(AppDriver.class.getResource("/server-data").toURI()));
        GtmcApplication.baseurl = server.baseUrl();
        Hawk.put("token", server.tokenFor(1));
        Hawk.put("userid", "1");
        Hawk.put("role", "一般會員");
        Hawk.put("name", "王小明");
        Hawk.put("now_unit_lang", "tw");
        Robolectric.buildService(UploadDataService.class).create();
        Intent intent = new Intent().putExtra("thread_id", "2");
        FragmentActivity act = (FragmentActivity) Robolectric.buildActivity(com.sollerio.annway.Activity.MessageServiceActivity.class, intent).setup().get();
        idle(3000);
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        p("pad rows=" + rv.getAdapter().getItemCount());
        shot(act.getWindow().getDecorView(), "pad_home");
        androidx.fragment.app.DialogFragment dlg = (androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        p("comment dialog=" + dlg);
        if (dlg != null) {
            RecyclerView crv = dlg.getView().findViewById(R.id.recyclerview);
            p("pad comment rows=" + (crv.getAdapter() == null ? -1 : crv.getAdapter().getItemCount()));
            shot(dlg.getDialog().getWindow().getDecorView(), "pad_comments");
            dlg.dismiss();
            idle(500);
        }
        // own row: find a row by user 1 and open change permission
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            View state = row.findViewById(R.id.state);
            if (state != null && state.hasOnClickListeners()) {
                p("own row " + i + " title=" + ((TextView) row.findViewById(R.id.tv_title)).getText());
                state.performClick();
                idle(500);
                Dialog more = ShadowDialog.getLatestDialog();
                p("permission entry visible=" + more.findViewById(R.id.more_permission).getVisibility() + " email=" + more.findViewById(R.id.more_email).getVisibility());
                more.findViewById(R.id.more_permission).performClick();
                idle(2500);
                androidx.fragment.app.DialogFragment perm = (androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("more_dialog");
                p("more_dialog=" + perm);
                break;
            }
        }
        act.findViewById(R.id.fab).performClick();
        idle(1500);
        androidx.fragment.app.DialogFragment postDlg = (androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("post_dialog");
        p("post dialog=" + postDlg);
        View pv = postDlg.getView();
        ((EditText) pv.findViewById(R.id.ed_subject)).setText("Pad subject");
        pv.findViewById(R.id.tv_next).performClick();
        idle(2500);
        androidx.fragment.app.DialogFragment permDlg = (androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("permission_dialog");
        p("permission dialog=" + permDlg);
        shot(permDlg.getDialog().getWindow().getDecorView(), "pad_permission");
        permDlg.getView().findViewById(R.id.tv_finish).performClick();
        idle(5000);
        p("post dialog after=" + act.getSupportFragmentManager().findFragmentByTag("post_dialog") + " threads=" + server.threads().size() + " last recipients=" + server.threads().get(server.threads().size() - 1).get("group_recipients"));
        shot(act.getWindow().getDecorView(), "pad_after_post");
        server.stop();
    }

    @Test
    public void ellipsize() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        com.sollerio.gtmccloud.widget.message.EllipsizeTextView tv = new com.sollerio.gtmccloud.widget.message.EllipsizeTextView(act);
        act.setContentView(tv, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setEllipsizeText(" read more", 1);
        tv.setMaxLines(3);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 60; i++) b.append("word").append(i).append(' ');
        tv.setText(b.toString());
        idle(300);
        p("ellipsized lines=" + tv.getLineCount() + " text=" + tv.getText());
        tv.setMaxLines(tv.getMaxLines() + 10);
        idle(300);
        p("expanded lines=" + tv.getLineCount() + " len=" + tv.getText().length());
    }
}
