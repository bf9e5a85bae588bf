package com.sollerio.annway;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.archive.ArchiveAdapter;
import com.sollerio.gtmccloud.databinding.ActivityArchiveBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveProbeTmp {

    static String rows(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ArchiveAdapter.ViewHolder h = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
            b.append(h.name.getText()).append(h.tablefile == null ? "" : "(" + h.tablefile.getId() + ",dl=" + h.download.getVisibility() + ",st=" + h.state.getVisibility() + ",pr=" + h.progress.getVisibility() + ")").append(" | ");
        }
        return b.toString();
    }

    static boolean pump(AppDriver d, android.app.Activity a, java.util.function.BooleanSupplier c, long ms) throws Exception {
        View decor = a.getWindow().getDecorView();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        return d.runUntil(() -> { decor.draw(new android.graphics.Canvas(bm)); return c.getAsBoolean(); }, ms);
    }

    @Test
    public void archive() throws Exception {
        AppDriver d = AppDriver.start();
        d.run(3000);
        System.out.println("[probe] start: " + d.describe());
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1000000, 500000, 500000);
        Intent i = new Intent(AppDriver.app(), com.sollerio.annway.Activity.ArchiveActivity.class);
        i.putExtra("button_id", 13L);
        i.putExtra("archive_title", "Files");
        com.sollerio.gtmccloud.archive.ArchiveActivity a = (com.sollerio.gtmccloud.archive.ArchiveActivity) d.launch(i);
        Field f = com.sollerio.gtmccloud.archive.ArchiveActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        ActivityArchiveBinding binding = (ActivityArchiveBinding) f.get(a);
        RecyclerView rv = binding.recyclerView;
        d.runUntil(() -> rv.getChildCount() > 0, 8000);
        d.run(1500);
        System.out.println("[probe] title=" + binding.title.getText() + " rows: " + rows(rv));
        System.out.println("[probe] requests: " + d.server.requests("app/button/13").size());
        d.screenshot("archive_grid");

        // open the folder
        ArchiveAdapter.ViewHolder folder = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(0));
        folder.cardView.performClick();
        d.run(1500);
        System.out.println("[probe] in folder title=" + binding.title.getText() + " rows: " + rows(rv));
        d.screenshot("archive_folder");

        // download the pdf
        ArchiveAdapter.ViewHolder pdf = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(0));
        pdf.download.performClick();
        d.runUntil(() -> !DBManager.getInstance(a).getFileDao().load(102L).getFile_needDownload(), 10000);
        d.run(1000);
        System.out.println("[probe] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Table_File t = DBManager.getInstance(a).getFileDao().load(102L);
        System.out.println("[probe] after dl: path=" + t.getFile_path() + " size=" + t.getSize() + " cur=" + t.getCurrentSize()
                + " len=" + (t.getFile_path() == null ? -1 : new java.io.File(t.getFile_path()).length()) + " rows: " + rows(rv));
        d.screenshot("archive_downloaded");

        // back to the top
        a.onBackPressed();
        d.run(800);
        System.out.println("[probe] after back title=" + binding.title.getText() + " rows: " + rows(rv));

        // search
        binding.search.performClick();
        binding.searchContent.setText("春");
        d.run(800);
        System.out.println("[probe] search rows: " + rows(rv));
        binding.search.performClick();
        d.run(800);

        // settings drawer -> list mode
        binding.setting.performClick();
        androidx.drawerlayout.widget.DrawerLayout dl = (androidx.drawerlayout.widget.DrawerLayout) a.findViewById(com.sollerio.gtmccloud.R.id.drawer_layout);
        System.out.println("[probe] drawer opened: " + pump(d, a, () -> dl.isDrawerOpen(binding.navView), 8000));
        d.run(1500);
        d.screenshot("archive_drawer");
        com.sollerio.gtmccloud.archive.module.SettingView sv = (com.sollerio.gtmccloud.archive.module.SettingView) binding.navView.getChildAt(0);
        sv.text_mode_list.performClick();
        System.out.println("[probe] drawer closed: " + pump(d, a, () -> !dl.isDrawerOpen(binding.navView), 8000));
        d.run(1500);
        System.out.println("[probe] list mode rows: " + rows(rv));
        d.screenshot("archive_list");

        // long press on the catalog zip -> action sheet
        for (int k = 0; k < rv.getChildCount(); k++) {
            ArchiveAdapter.ViewHolder h = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(k));
            if (h.tablefile.getId() == 105L) {
                h.download.performClick();
            }
        }
        d.runUntil(() -> { Table_File z = DBManager.getInstance(a).getFileDao().load(105L); return z.getUnzipFilesJsonString() != null && !z.getUnzipFilesJsonString().isEmpty(); }, 15000);
        d.run(1500);
        System.out.println("[probe] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("[probe] after zip: " + rows(rv) + " unzip=" + DBManager.getInstance(a).getFileDao().load(105L).getUnzipFilesJsonString());
        System.out.println("[probe] end: " + d.describe());
        d.screenshot("archive_list2");
        // tap the video (not downloaded) in the folder -> choice dialog
        ArchiveAdapter.ViewHolder first = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(0));
        first.cardView.performClick();
        d.run(1500);
        for (int k = 0; k < rv.getChildCount(); k++) {
            ArchiveAdapter.ViewHolder h = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(k));
            if (h.tablefile.getId() == 104L) { h.cardView.performClick(); }
        }
        d.run(1500);
        System.out.println("[probe] after video tap: " + d.describe());
        d.screenshot("archive_select");
        // long press on the downloaded pdf -> action sheet
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dlg != null) dlg.dismiss();
        d.run(500);
        for (int k = 0; k < rv.getChildCount(); k++) {
            ArchiveAdapter.ViewHolder h = (ArchiveAdapter.ViewHolder) rv.getChildViewHolder(rv.getChildAt(k));
            if (h.tablefile.getId() == 102L) { h.cardView.performLongClick(); }
        }
        d.run(1500);
        System.out.println("[probe] after long press: " + d.describe());
        d.screenshot("archive_action");
        androidx.fragment.app.DialogFragment act = (androidx.fragment.app.DialogFragment) d.front();
        act.getDialog().findViewById(com.sollerio.gtmccloud.R.id.ArchiveAction_add_Favorite).performClick();
        d.run(1000);
        System.out.println("[probe] after fav: " + d.describe() + " like=" + DBManager.getInstance(a).getFileDao().load(102L).getIsLike());
        // push launch
        Intent p = new Intent(AppDriver.app(), com.sollerio.annway.Activity.ArchiveActivity.class);
        p.putExtra("type", "archive");
        p.putExtra("button_id", "22");
        p.putExtra("title_notification", "New");
        p.putExtra("filename", "[\"Meeting notes\",\"Product manual\"]");
        p.putExtra("ids", "[\"202\",\"203\"]");
        d.launch(p);
        d.run(4000);
        System.out.println("[probe] push: " + d.describe());
        d.screenshot("archive_push");
        d.server.stop();
    }
}
