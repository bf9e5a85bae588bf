package com.sollerio.gtmccloud.widget.gsy_video;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Host screen of a SmartPickVideo: SmartPickVideo casts its context to this class for the
 * fragment manager of its download dialogs. The shared video pauses and resumes with the screen,
 * is released when the screen is closed, and Back first leaves full screen.
 */
public class PlayPickActivity extends AppCompatActivity {

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for good stops the video here, before the screen below resumes its own.
        if (isFinishing()) {
            GSYVideoManager.releaseAllVideos();
        } else {
            GSYVideoManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onBackPressed() {
        // A full-screen player over this screen closes first.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
