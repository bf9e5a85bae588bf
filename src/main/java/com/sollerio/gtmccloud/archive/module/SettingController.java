/*
 * Wires the archive screen's settings drawer: filter switches, star and download shortcuts, and
 * grid or list mode buttons. Filter switches save each state with Hawk and write into the
 * filterFlags array shared with the caller, and the shortcuts set the shared selectedFlags. Most
 * changes end in onSettingViewCallback, passing the search text only while the search toggle is
 * selected. The star and download shortcuts only respond when a greenDAO count finds matching rows
 * for the activity's button_id. The context must be an ArchiveActivity, because it is cast to one
 * for both the refresh callback and the button_id.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveActivity;
import com.orhanobut.hawk.Hawk;

public class SettingController {

    private boolean modeEnabled;
    private ImageView searchToggle;
    private EditText inputText;
    private SettingView view;
    private Context context;

    DrawerLayout drawerLayout;
    RelativeLayout drawerView;

    /**
     * Both arrays are held by reference, so writes here are visible to whoever passed them in.
     * selectedFlags uses indices 0 (starred) and 1 (downloaded); filterFlags uses 0 to 5.
     */
    boolean[] selectedFlags, filterFlags;

    public onRefreshCallback onRefreshCallback;

    public SettingController(Context context, SettingView view, boolean[] selectedFlags, boolean[] filterFlags,
                             ImageView searchToggle, EditText inputText, DrawerLayout drawerLayout,
                             RelativeLayout drawerView, boolean modeEnabled){
        this.context = context;
        this.view = view;
        this.selectedFlags = selectedFlags;
        this.filterFlags = filterFlags;
        this.inputText = inputText;
        this.searchToggle = searchToggle;
        this.modeEnabled = modeEnabled;
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
        // A context that is not an ArchiveActivity throws ClassCastException here.
        this.onRefreshCallback = (ArchiveActivity)context;
    }

    /**
     * Always closes the right-edge drawer; the clicked view is not used.
     */
    private static void closeDrawer(DrawerLayout drawerLayout, View view){
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * The drawerLayout parameter shadows the field and is used only by the title-bar close. The
     * other listeners close the field's drawer through drawerView.
     */
    public void setSettingDialog(boolean refresh, DrawerLayout drawerLayout, Table_FileDao fileDao){
        view.titileBarTextView.setOnClickListener(view1 -> closeDrawer(drawerLayout, view1));

        setFreshStar(fileDao);

        setFreshDownload(fileDao);

        // When mode switching is disabled the mode views get no listeners and do nothing when
        // tapped.
        if(modeEnabled){
            view.image_mode_gird.setOnClickListener(gridModeListener);
            view.image_mode_list.setOnClickListener(listModeListener);
            view.text_mode_gird.setOnClickListener(gridModeListener);
            view.text_mode_list.setOnClickListener(listModeListener);
        }

        // Each listener is attached before setChecked. Whenever a saved value differs from the
        // switch's current state, the listener fires, writes the value back and triggers a
        // refresh. This keeps filterFlags in step with what is stored.
        view.switch_folderView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_folderView.setChecked(Hawk.get("FILTER_FolderCount", false));
        view.switch_imageView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_imageView.setChecked(Hawk.get("FILTER_IMAGE", true));
        view.switch_videoView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_videoView.setChecked(Hawk.get("FILTER_VIDEO", true));
        view.switch_pdfView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_pdfView.setChecked(Hawk.get("FILTER_PDF", true));
        view.switch_fileView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_fileView.setChecked(Hawk.get("FILTER_OFFICE", true));
        view.switch_bookView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_bookView.setChecked(Hawk.get("FILTER_CATALOG", true));
        view.switch_folder2View.setOnCheckedChangeListener(filterCheckListener);
        view.switch_folder2View.setChecked(Hawk.get("FILTER_Folder", true));

        view.switch_marqueeView.setOnCheckedChangeListener(filterCheckListener);
        view.switch_marqueeView.setChecked(Hawk.get("FILTER_MARQUEE", true));

        // Forces one refresh at the end, using the current search text when searching, so the list
        // reflects the restored filters.
        if(refresh){
            if(!searchToggle.isSelected()){
                onRefreshCallback.onSettingViewCallback(true, "");
            }
            else{
                onRefreshCallback.onSettingViewCallback(true, inputText.getText().toString());
            }
        }
    }

    private View.OnClickListener starClickListener = view -> {
        // Starred and downloaded views are mutually exclusive, so choosing one clears the other.
        selectedFlags[0] = true;
        selectedFlags[1] = false;
        if(!searchToggle.isSelected()){
            onRefreshCallback.onSettingViewCallback(true, "");
        }
        else{
            onRefreshCallback.onSettingViewCallback(true, inputText.getText().toString());
        }
        // The keyword is read for the callback before the field is cleared, so this refresh still
        // uses the typed search.
        inputText.setText("");
        drawerLayout.closeDrawer(drawerView);
    };

    public void setFreshStar(Table_FileDao fileDao){
        // Counts rows for the current button whose IsLike is true. The long count is narrowed to
        // int, and only its zero test matters here.
        int count = (int) fileDao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(((ArchiveActivity)context).button_id))
                .where(Table_FileDao.Properties.IsLike.eq(true)).count();

        if(count != 0){
            view.image_starView.setBackgroundResource(R.drawable.archive_star_icon_click);
            view.layout_star.setOnClickListener(starClickListener);
            view.text_starView.setTextColor(Color.BLACK);
        }
        else{
            view.image_starView.setBackgroundResource(R.drawable.archive_star_icon);
            view.text_starView.setTextColor(Color.GRAY);
            view.layout_star.setOnClickListener(null);
        }
    }

    private View.OnClickListener downloadClickListener = view -> {
        selectedFlags[0] = false;
        selectedFlags[1] = true;
        if(!searchToggle.isSelected()){
            onRefreshCallback.onSettingViewCallback(true, "");
        }
        else{
            onRefreshCallback.onSettingViewCallback(true, inputText.getText().toString());
        }
        inputText.setText("");
        drawerLayout.closeDrawer(drawerView);
    };

    public void setFreshDownload(Table_FileDao fileDao){
        // Both conditions in this second where are combined with AND. This counts non-folder rows
        // that no longer need downloading, that is, ones already stored locally.
        int count = (int) fileDao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(((ArchiveActivity)context).button_id))
                .where(Table_FileDao.Properties.File_needDownload.eq(false)
                        , Table_FileDao.Properties.Type.notEq("folder")).count();

        if(count != 0){
            view.image_downloadView.setBackgroundResource(R.drawable.archive_download_icon_click);
            view.layout_download.setOnClickListener(downloadClickListener);
            view.text_downloadView.setTextColor(Color.BLACK);
        }
        else{
            view.image_downloadView.setBackgroundResource(R.drawable.archive_download_icon);
            view.text_downloadView.setTextColor(Color.GRAY);
            view.layout_download.setOnClickListener(null);
        }
    }

    private OnCallBackListener callBackListener;
    /**
     * Grid reports false and list reports true to the optional listener; with no listener set,
     * only the input is cleared and the drawer closed.
     */
    private View.OnClickListener gridModeListener = view -> {
        if(callBackListener != null){
            callBackListener.onCallBack(false);
        }
        inputText.setText("");
        drawerLayout.closeDrawer(drawerView);
    };

    private View.OnClickListener listModeListener = view -> {
        if(callBackListener != null){
            callBackListener.onCallBack(true);
        }
        inputText.setText("");
        drawerLayout.closeDrawer(drawerView);
    };

    private CompoundButton.OnCheckedChangeListener filterCheckListener = (compoundButton, isChecked) -> {

        // The folder-count and marquee switches are only saved and change no filterFlags entry.
        // They are tested in their own chain, so the second chain below matches nothing for them.
        if(compoundButton.getId() == view.switch_folderView.getId()){
            Hawk.put("FILTER_FolderCount", isChecked);
        }
        else if(compoundButton.getId() == view.switch_marqueeView.getId()){
            Hawk.put("FILTER_MARQUEE", isChecked);
        }

        if(compoundButton.getId() == view.switch_imageView.getId()){
            // Index mapping: 0 catalog, 1 image, 2 video, 3 office, 4 pdf, 5 folder. filterFlags
            // must therefore hold at least six entries.
            filterFlags[1] = isChecked;
            Hawk.put("FILTER_IMAGE", isChecked);
        }
        else if(compoundButton.getId() == view.switch_videoView.getId()){
            filterFlags[2] = isChecked;
            Hawk.put("FILTER_VIDEO", isChecked);
        }
        else if(compoundButton.getId() == view.switch_pdfView.getId()){
            filterFlags[4] = isChecked;
            Hawk.put("FILTER_PDF", isChecked);
        }
        else if(compoundButton.getId() == view.switch_fileView.getId()){
            filterFlags[3] = isChecked;
            Hawk.put("FILTER_OFFICE", isChecked);
        }
        else if(compoundButton.getId() == view.switch_bookView.getId()){
            filterFlags[0] = isChecked;
            Hawk.put("FILTER_CATALOG", isChecked);
        }
        else if(compoundButton.getId() == view.switch_folder2View.getId()){
            filterFlags[5] = isChecked;
            Hawk.put("FILTER_Folder", isChecked);
        }

        // Every switch change refreshes, including the two that are only saved. Unlike the
        // shortcuts, this keeps the search text and leaves the drawer open.
        if(!searchToggle.isSelected()){
            onRefreshCallback.onSettingViewCallback(true, "");
        }
        else{
            onRefreshCallback.onSettingViewCallback(true, inputText.getText().toString());
        }
    };

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface OnCallBackListener{
        public void onCallBack(boolean mode);
    }

    public interface onRefreshCallback{
        /**
         * Every call in this class passes true for setting; the keyword is empty when the search
         * toggle is not selected.
         */
        public void onSettingViewCallback(boolean setting, String keyword);
    }
}
