/*
 * Reuses the inherited news content screen; after the base onCreate it only sets the top bar to
 * the gradient title drawable.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollerio.annway.R;

public class NewsContentActivity extends com.sollerio.gtmccloud.activity.NewsContentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
