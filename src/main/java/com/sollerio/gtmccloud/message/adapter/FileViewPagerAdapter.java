/*
 * Builds each ViewPager page in code from a FilesItem. A video page gets a SmartPickVideo player
 * that plays a locally stored path from the database when one exists, and the public URL
 * otherwise. Any other page gets a RelativeLayout with an image view, which Glide fills for image
 * MIME types, or a text view showing a coloured document label. Every page also gets a page
 * counter and a delete button whose visibility follows setDeleteView. Taps go to OnOpenListener,
 * to OnDeleteListener, or to openPlayer, which starts the play activity by class name.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FileViewPagerAdapter extends PagerAdapter {

    List<FilesItem> files;
    private Activity activity;
    public static final String TAG = "FileViewPagerAdapter";
    /**
     * Set only by the four-argument constructor and handed to loadCoverImage. With the other
     * constructors it stays null.
     */
    HashMap<Integer, ArrayList<Target<Drawable>>> targetsByPosition;
    /**
     * Passed to loadCoverImage as the cover width. It stays 0 unless the four-argument constructor
     * sets it.
     */
    int coverWidth;
    private boolean showDeleteButton = false;
    private OnDeleteListener onDeleteListener;
    private OnOpenListener onOpenListener;
    /**
     * When true, openPlayer leaves out the download and url extras.
     */
    boolean readOnly = false;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself, so identity is the match.
        return view == object;
    }

    public interface OnDeleteListener {
        void OnDelete(int position, String path);
    }

    public interface OnOpenListener {
        void OnOpen(int position, FilesItem filesItem);
    }

    public FileViewPagerAdapter(Activity activity, List<FilesItem> files) {
        this.activity = activity;
        this.files = files;
    }

    public FileViewPagerAdapter(Activity activity, List<FilesItem> files, HashMap<Integer, ArrayList<Target<Drawable>>> targetsByPosition, int coverWidth) {
        this.activity = activity;
        this.files = files;
        this.targetsByPosition = targetsByPosition;
        this.coverWidth = coverWidth;
    }

    public FileViewPagerAdapter(Activity activity, List<FilesItem> files, boolean readOnly) {
        this.activity = activity;
        this.files = files;
        this.readOnly = readOnly;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.onDeleteListener = deleteListener;
    }

    public void setOpenListener(OnOpenListener openListener) {
        this.onOpenListener = openListener;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching it. It is added to the container only at the end,
        // after all child views are built.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_message_pager, container, false);

        ImageView imageView = null;
        TextView textView = null;

        String file_url = files.get(position).getPublicUrl();
        String mimeType = files.get(position).getMimeType();
        // A page counts as video if the MIME type contains "video" or the URL contains one of four
        // extensions. Example: "application/octet-stream" with ".../clip.mov" plays as video.
        if (mimeType.contains("video") || file_url.contains(".mp4") || file_url.contains(".mov") || file_url.contains(".3gp") || file_url.contains(".rmvb")) {

            // Looks up at most one stored row whose FileId equals this file's id. Its path is
            // preferred over the remote URL.
            List<Table_Message_File> table_message_files = DBManager.getInstance(activity.getApplicationContext()).getMessageFileDao().queryBuilder().limit(1)
                    .where(Table_Message_FileDao.Properties.FileId.eq(files.get(position).getId()))
                    .list();
            String file_path = "";
            if (table_message_files.size() > 0) {
                file_path = table_message_files.get(0).getPath();
            } else
                file_path = files.get(position).getPublicUrl();

            SmartPickVideo playVideoLayout = createVideoView(view);

            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageView.getParent() != null) {
                ViewGroup vp = (ViewGroup) (imageView.getParent());
                vp.removeView(imageView);
            }
            List<SwitchVideoModel> models = new LinkedList<>();
            models.add(new SwitchVideoModel("", file_path));
            playVideoLayout.setUp(models, true, "");
            playVideoLayout.setIsTouchWiget(false);
            playVideoLayout.setNeedShowWifiTip(false);
            playVideoLayout.setRotateViewAuto(true);
            playVideoLayout.setShowFullAnimation(false);
            playVideoLayout.setPlayTag(TAG);
            playVideoLayout.setPlayPosition(position);


            // Lambdas may capture only effectively final locals, and file_path is reassigned
            // above, so it is copied here.
            String finalFile_path = file_path;
            playVideoLayout.getFullscreenButton().setOnClickListener(v -> {
                openPlayer(position, finalFile_path, file_url, v);

            });
            playVideoLayout.getTitleTextView().setVisibility(View.INVISIBLE);
            playVideoLayout.getBackButton().setVisibility(View.INVISIBLE);
            // Receives targetsByPosition and coverWidth as set by the constructor used.
            playVideoLayout.loadCoverImage(file_url, R.drawable.video_error_normal, coverWidth, targetsByPosition);

        } else {
            // A non-video page builds a rounded layout, then an image view and a centred label
            // inside it, in that order. The label draws above the image.
            RelativeLayout rootLayout = createLayout(view);
            imageView = createImageView(rootLayout);
            textView = createTextView(rootLayout);
            // Only non-video pages take an open tap, and it is forwarded to OnOpenListener if one
            // is set.
            imageView.setOnClickListener(view1 -> onOpenClick(position, view1));
        }

        TextView pageNumberText = createPageNumberView(view);

        // Example: position 1 of 5 files shows "2/5". With zero or one file the counter is hidden.
        if (files.size() <= 1)
            pageNumberText.setVisibility(View.INVISIBLE);
        else
            pageNumberText.setText((position + 1) + "/" + files.size());

        // The button starts invisible and is shown only if setDeleteView(true) was called before
        // this page was built.
        ImageView deleteImageView = createDeleteButton(view);
        if (showDeleteButton)
            deleteImageView.setVisibility(View.VISIBLE);

        deleteImageView.setOnClickListener(view1 -> onDeleteClick(position, view1));

        final RequestOptions options = new RequestOptions();
        options.optionalCenterCrop();
        final RequestOptions requestOptions = new RequestOptions();

        // The image check uses only the MIME type, while the document labels below use only the
        // URL.
        if (mimeType.contains("image") || mimeType.contains("jpg") || mimeType.contains("jpeg") || mimeType.contains("png") || mimeType.contains("gif")) {
            requestOptions.centerInside();
            Glide.with(activity)
                    .load(file_url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            if (file_url.contains(".pdf")) {
                textView.setTextColor(0xFFD64123);
                textView.setText("PDF");
            } else if (file_url.contains(".doc") || file_url.contains(".docx") || file_url.contains(".dot") || file_url.contains(".dotx")) {
                textView.setTextColor(0xFF3471CD);
                textView.setText("WORD");
            } else if (file_url.contains(".ppt") || file_url.contains(".pptx")) {
                textView.setTextColor(0xFFFE7819);
                textView.setText("PPT");
            } else if (file_url.contains(".xls") || file_url.contains(".xlsx")) {
                textView.setTextColor(0xFF1E7146);
                textView.setText("EXECL");
            }
        }
        // Adding the page last means the counter and delete button were added to it after the
        // content, so they draw on top.
        container.addView(view);
        return view;
    }

    /**
     * Starts the play activity named by ActivityTag.PlayActivityName. If that class is not found,
     * the stack trace is printed and nothing opens.
     */
    private void openPlayer(int position, String finalFile_path, String file_url, View view) {
        Intent playIntent = new Intent();

        Bundle bundle = new Bundle();
        // The bundle carries the public URL and the local-or-remote path chosen in
        // instantiateItem.
        bundle.putString("url", files.get(position).getPublicUrl());
        bundle.putString("FilePath", finalFile_path);
        bundle.putString("FileName", "");
        playIntent.putExtra("isShare", true);

        playIntent.putExtra("isDescription", false);
        if (!readOnly) {
            // isDownload is true only when the public URL does not start with "http".
            playIntent.putExtra("isDownload", !file_url.startsWith("http"));
            playIntent.putExtra("download_file_id", files.get(position).getId());
            playIntent.putExtra("url", files.get(position).getPublicUrl());
        }

        try {
            Class c;
            c = Class.forName(ActivityTag.PlayActivityName);
            playIntent.setClass(activity, c);
            // The bundle is merged in after the single extras. A key it shares with them, "url"
            // here, takes the bundle's value.
            playIntent.putExtras(bundle);
            activity.startActivity(playIntent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onOpenClick(int position, View view) {
        if (onOpenListener != null)
            onOpenListener.OnOpen(position, files.get(position));
    }

    private void onDeleteClick(int position, View view) {
        // The listener receives the public URL as the path, not any locally stored path.
        if (onDeleteListener != null)
            onDeleteListener.OnDelete(position, files.get(position).getPublicUrl());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as stale, so each notifyDataSetChanged destroys and
        // rebuilds all visible pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return files.get(position).getOriginalName();
    }

    /**
     * Affects only pages built afterwards. Call notifyDataSetChanged to apply it to pages already
     * shown.
     */
    public void setDeleteView(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    private RelativeLayout createLayout(ViewGroup container) {
        RelativeLayout rootLayout = new RelativeLayout(activity);
        rootLayout.setId(View.generateViewId());
        rootLayout.setBackgroundResource(R.drawable.radius_message_file);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(rootLayout);

        return rootLayout;
    }

    private ImageView createImageView(RelativeLayout rootLayout) {
        ImageView imageView = new ImageView(activity);
        imageView.setId(View.generateViewId());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(imageView);

        return imageView;
    }

    private TextView createTextView(RelativeLayout rootLayout) {
        TextView textView = new TextView(activity);
        textView.setId(View.generateViewId());

        RelativeLayout.LayoutParams textViewlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textViewlayoutParams);
        textView.setTextSize(40);

        rootLayout.addView(textView);

        return textView;
    }

    private SmartPickVideo createVideoView(ViewGroup container) {
        // Inflated with a null parent and then added to the page, so the XML root's layout_
        // attributes are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_content_video, null);
        container.addView(view);
        return (SmartPickVideo) view.findViewById(R.id.video_player);
    }


    private TextView createPageNumberView(ViewGroup container) {
        TextView textView = new TextView(activity);
        textView.setId(View.generateViewId());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(UtilTool.getDP(activity, 8), UtilTool.getDP(activity, 8), UtilTool.getDP(activity, 8), UtilTool.getDP(activity, 8));
        textView.setPadding(UtilTool.getDP(activity, 10), UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 10), UtilTool.getDP(activity, 4));

        textView.setBackground(activity.getResources().getDrawable(R.drawable.archive_item_folder_stroke));
        textView.setTextColor(activity.getResources().getColor(R.color.md_white_1000));
        textView.setLayoutParams(layoutParams);
        container.addView(textView);

        return textView;
    }

    private ImageView createDeleteButton(ViewGroup container) {
        ImageView imageView = new ImageView(activity);
        imageView.setId(View.generateViewId());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UtilTool.getDP(activity, 32), UtilTool.getDP(activity, 32));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4));
        imageView.setPadding(UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4), UtilTool.getDP(activity, 4));

        imageView.setLayoutParams(params);
        imageView.setBackground(activity.getResources().getDrawable(R.drawable.archive_item_folder_stroke));
        imageView.setImageResource(R.drawable.btn_delet_n);
        // Hidden by default. instantiateItem makes it visible when showDeleteButton is set.
        imageView.setVisibility(View.INVISIBLE);
        container.addView(imageView);
        return imageView;
    }
}
