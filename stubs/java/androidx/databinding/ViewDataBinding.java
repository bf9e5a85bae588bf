// Stand-in for androidx.databinding:databinding-runtime (not served here): only the members this project calls.
package androidx.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every generated binding: holds the root view, finds the layout's views once
 * (mapBindings), marks the root as bound (setRootTag) and pushes changed variables into the views
 * on the main thread (requestRebind, executePendingBindings).
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** Name of the id resource under which a bound root keeps its binding. */
    private static final String BINDING_TAG_NAME = "dataBinding";

    private static final String BINDING_PREFIX = "binding_";

    /** Resolved once from the resources; -1 = not yet looked up, 0 = not present. */
    private static volatile int sBindingTagId = -1;

    /** Used only if the resource id is missing: root view to its binding. */
    private static final Map<View, ViewDataBinding> sFallbackTags = new WeakHashMap<>();

    private final View mRoot;

    protected final DataBindingComponent mBindingComponent;

    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());

    private boolean mPendingRebind;

    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** Which layout includes sit where; every binding of this project passes null. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    // ---- abstract part of a binding -------------------------------------------------------

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the changed values into the views; bindings override this. */
    protected void executeBindings() {
    }

    /** An observed field changed; true when that needs a rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // ---- rebind ----------------------------------------------------------------------------

    /** Runs {@link #executePendingBindings()} once on the main thread, however often it is asked. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Applies pending changes now (must run on the main thread). */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    public View getRoot() {
        return mRoot;
    }

    // ---- root tag ---------------------------------------------------------------------------

    protected void setRootTag(View view) {
        int key = bindingTagId(view.getContext());
        if (key != 0) {
            view.setTag(key, this);
        } else {
            synchronized (sFallbackTags) {
                sFallbackTags.put(view, this);
            }
        }
    }

    /** The binding that owns this root view, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        int key = bindingTagId(view.getContext());
        if (key != 0) {
            Object tag = view.getTag(key);
            return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
        }
        synchronized (sFallbackTags) {
            return sFallbackTags.get(view);
        }
    }

    private static int bindingTagId(Context context) {
        int id = sBindingTagId;
        if (id == -1) {
            id = context.getResources().getIdentifier(BINDING_TAG_NAME, "id", context.getPackageName());
            sBindingTagId = id;
        }
        return id;
    }

    // ---- static helpers used by generated classes ------------------------------------------------

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * Collects the layout's views into an array of numBindings slots: the root by its
     * "layout/..._N" tag, bound views by their "binding_N" tags, the others by the slot
     * viewsWithIds gives their id (first one in tree order wins). Roots of other bindings nested
     * inside are skipped with their children.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collectViews(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void collectViews(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            slot = parseSlot(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_PREFIX)) {
            slot = parseSlot(tag, BINDING_PREFIX.length());
        }
        if (slot < 0 && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                slot = viewsWithIds.get(id, -1);
            }
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The decimal number at tag[start..], or -1 if there is none. */
    private static int parseSlot(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char ch = tag.charAt(i);
            if (ch < '0' || ch > '9') {
                return -1;
            }
            value = value * 10 + (ch - '0');
        }
        return value;
    }
}
