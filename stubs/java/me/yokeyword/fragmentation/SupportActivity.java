// Stand-in for Fragmentation (me.yokeyword:fragmentationx), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An AppCompatActivity whose back key goes through onBackPressedSupport: the visible support
 * fragment on top may consume it; otherwise a started fragment is popped; otherwise the activity
 * finishes.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator = new FragmentAnimator();

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = topSupportFragment(fm);
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator != null ? fragmentAnimator : new FragmentAnimator();
    }

    /** Shows the first fragment in the container, with no back-stack entry. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Starts a fragment over the top support fragment, as that fragment's start() does. */
    public void start(ISupportFragment toFragment) {
        SupportFragment top = topSupportFragment(getSupportFragmentManager());
        if (top != null) {
            top.start(toFragment);
        }
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** The last added, visible SupportFragment of the manager, or null. */
    static SupportFragment topSupportFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
