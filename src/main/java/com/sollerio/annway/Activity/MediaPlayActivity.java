/*
 * Reuses the inherited media player unchanged; MyApplication registers this class, not
 * PlayActivity, as the play screen.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import com.sollerio.gtmccloud.activity.MediaPlayerActivity;

public class MediaPlayActivity extends MediaPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
