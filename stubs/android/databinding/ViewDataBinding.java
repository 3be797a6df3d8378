// Stand-in for the data-binding runtime (not served here): base of generated bindings.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<View, ViewDataBinding>();

    private final View root;

    /**
     * bindingComponent and localFieldCount are ignored here; the library keeps listeners per local
     * field.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) {
            collect(root, viewsWithIds, bindings);
        }
        return bindings;
    }

    private static void collect(View view, SparseIntArray viewsWithIds, Object[] bindings) {
        int index = viewsWithIds.get(view.getId(), -1);
        if (view.getId() != View.NO_ID && index >= 0) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), viewsWithIds, bindings);
            }
        }
    }

    protected void setRootTag(View view) {
        // no tag is written: the app sets its own tags on roots
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    /**
     * Runs bindings at once on the calling thread, where the library schedules the rebind for the
     * next frame.
     */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public static class IncludedLayouts {
    }
}
