/*
 * Reuses the inherited web view screen; once the base onCreate has run, the top bar is given the
 * gradient title drawable.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollerio.annway.R;
import com.sollerio.gtmccloud.webview.WebAgentActivity;

public class WebActivity extends WebAgentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
