// Stand-in for Fragmentation (me.yokeyword:fragmentationx), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resources of a fragment transaction: enter and exit of a started fragment,
 * and pop-enter and pop-exit when it is popped again. 0 means no animation.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
