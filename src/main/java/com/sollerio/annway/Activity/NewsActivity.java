/*
 * Reuses the inherited news list screen, giving its top bar the gradient title drawable and its
 * loading toast the app bar colour.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import com.sollerio.annway.R;

public class NewsActivity extends com.sollerio.gtmccloud.activity.NewsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
        setLoadingToastColor(getResources().getColor(R.color.bar_color));
    }

}
