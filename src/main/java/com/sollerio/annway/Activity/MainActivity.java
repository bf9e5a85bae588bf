/*
 * Uses the inherited main screen as is, adding only a setShowView call after the base onCreate.
 */
package com.sollerio.annway.Activity;

import android.os.Bundle;

public class MainActivity extends com.sollerio.gtmccloud.activity.MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setShowView();
    }
}
