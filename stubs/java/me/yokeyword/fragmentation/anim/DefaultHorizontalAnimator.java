// Stand-in for Fragmentation (me.yokeyword:fragmentationx), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation.anim;

/**
 * Horizontal slides with the framework's animations: a started fragment slides in from the left
 * edge while the current one fades out; popping fades the previous one back in while the popped
 * one slides out to the right.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
