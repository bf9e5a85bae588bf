/*
 * Same as MediaPlayActivity: extends the inherited media player with no changes, and onCreate just
 * delegates.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import com.sollerio.gtmccloud.activity.MediaPlayerActivity;

public class PlayActivity extends MediaPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
