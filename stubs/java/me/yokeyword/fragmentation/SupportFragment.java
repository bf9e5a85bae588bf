// Stand-in for Fragmentation (me.yokeyword:fragmentationx), not served by any registry: only the members this project calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment of a SupportActivity that can start another fragment in its own container (this one
 * is hidden and the new one goes on the back stack), start one for a result, pop back, and take
 * the back key first.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_RESULT_TARGET = "fragmentation_arg_result_target";

    /** The host activity, set on attach. */
    protected SupportActivity _mActivity;

    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    private boolean enterAnimationEndCalled;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle state = savedInstanceState;
        View view = getView();
        // The enter transition is short; the hook runs once the view has been laid out.
        if (view != null && !enterAnimationEndCalled) {
            view.post(() -> {
                if (isAdded() && !enterAnimationEndCalled) {
                    enterAnimationEndCalled = true;
                    onEnterAnimationEnd(state);
                }
            });
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Return true to consume the back key. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isVisible() && ((SupportFragment) child).dispatchBackPressed()) {
                return true;
            }
        }
        return onBackPressedSupport();
    }

    public void start(ISupportFragment toFragment) {
        startInternal((Fragment) toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_RESULT_TARGET, getTag());
        startInternal(to);
    }

    private void startInternal(Fragment to) {
        FragmentManager fm = getParentFragmentManager();
        View view = getView();
        int containerId = view != null && view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).getId() : getId();
        FragmentAnimator animator = _mActivity != null ? _mActivity.getFragmentAnimator() : new FragmentAnimator();
        String name = to.getClass().getName();
        fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .hide(this)
                .add(containerId, to, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /** The result handed to the fragment that started this one for a result, when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Pops every fragment started after the newest instance of the class, and that one too if includeTargetFragment. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getParentFragmentManager();
        String name = targetFragmentClass.getName();
        boolean onBackStack = false;
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                onBackStack = true;
            }
        }
        if (onBackStack) {
            fm.popBackStack(name, includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (fm.getBackStackEntryCount() > 0) {
            // The target is the root fragment (added without a back-stack entry): pop everything above it.
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onDestroy() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_REQUEST_CODE) && isRemoving()) {
            Fragment target = getParentFragmentManager().findFragmentByTag(args.getString(ARG_RESULT_TARGET));
            if (target instanceof ISupportFragment) {
                ((ISupportFragment) target).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
        super.onDestroy();
    }
}
