/*
 * Reuses the inherited archive screen and, after the base onCreate, applies fixed colour values
 * and grid counts before building views, loading data and setting up the list.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import com.sollerio.annway.R;

public class ArchiveActivity extends com.sollerio.gtmccloud.archive.ArchiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackGroundColor(-1118482);
        setArchiveTitleLayoutBackgroundRse(R.drawable.gradient_title_background);
        setToastColor(-13948117);

        setGrideCount(4, 3, 3, 2);
        initView();
        initData();
        setRecyclerView();
    }
}
