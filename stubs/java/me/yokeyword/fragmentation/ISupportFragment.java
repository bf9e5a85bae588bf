// Stand-in for Fragmentation (me.yokeyword:fragmentationx), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment that the support activity can start, pop and ask about the back key. */
public interface ISupportFragment {
    /** Result code of a fragment that was popped without setting one. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onEnterAnimationEnd(Bundle savedInstanceState);
}
