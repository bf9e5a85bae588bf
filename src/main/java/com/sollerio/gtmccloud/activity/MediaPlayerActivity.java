package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityPlayBinding;
import com.sollerio.gtmccloud.widget.gsy_video.PlayPickActivity;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;
import com.sollerio.gtmccloud.widget.gsy_video.SwitchVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen video player. Extras: FilePath (local path or URL to play), FileName (title),
 * url (the file's public URL, used for download), isShare, isDescription + description,
 * isDownload and download_file_id (message attachments). The download / delete button shows in
 * message mode: the extra isMessageMode, or when the caller sent isDownload.
 */
public class MediaPlayerActivity extends PlayPickActivity {

    ActivityPlayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play);

        Intent intent = getIntent();
        String filePath = textExtra(intent, "FilePath");
        String fileName = textExtra(intent, "FileName");
        String url = textExtra(intent, "url");
        String description = textExtra(intent, "description");
        boolean isShare = intent.getBooleanExtra("isShare", false);
        boolean isDescription = intent.getBooleanExtra("isDescription", false);
        boolean isDownload = intent.getBooleanExtra("isDownload", false);
        int downloadFileId = intent.getIntExtra("download_file_id", 0);
        boolean isMessageMode = intent.getBooleanExtra("isMessageMode", intent.hasExtra("isDownload"));

        SmartPickVideo player = binding.videoPlayer;
        // Message mode must be known before setView, which shows or hides the download button.
        player.setMessageMode(isMessageMode);
        player.setFileName(fileName);
        player.setUrl(url);

        List<SwitchVideoModel> sources = new ArrayList<>();
        sources.add(new SwitchVideoModel(fileName, filePath));
        player.setUp(sources, true, fileName);
        player.setView(isShare, isDescription, description, fileName, isDownload, downloadFileId, url);

        // A local file is shared as a file; a URL can be shared as a link or downloaded first.
        if (isShare) {
            if (filePath.startsWith("http")) {
                player.setShareOnclick(filePath);
            } else {
                player.setShareOnclick(filePath, fileName);
            }
        }

        player.loadCoverImage(filePath, R.drawable.video_error_normal);
        player.getBackButton().setOnClickListener(v -> onBackPressed());
        player.getFullscreenButton().setOnClickListener(v -> player.startWindowFullscreen(this, true, true));
        player.setIsTouchWiget(true);
        player.setNeedShowWifiTip(false);
        player.startPlayLogic();
    }

    private static String textExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }
}
