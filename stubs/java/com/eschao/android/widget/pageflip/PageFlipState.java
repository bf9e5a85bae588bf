// Stand-in for PageFlip (com.eschao.android:android-PageFlip), not served by any registry: only the members this project calls.
package com.eschao.android.widget.pageflip;

/**
 * Where a page turn stands. FORWARD_FLIP and BACKWARD_FLIP last while the finger drags and while
 * the page settles; the END_WITH_ states tell how the last turn finished.
 */
public enum PageFlipState {
    BEGIN_FLIP,
    FORWARD_FLIP,
    BACKWARD_FLIP,
    END_FLIP,
    END_WITH_FORWARD,
    END_WITH_BACKWARD,
    END_WITH_RESTORE
}
