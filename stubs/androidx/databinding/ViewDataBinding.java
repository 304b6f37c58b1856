package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding: a bound layout's root view. The app's
 * layouts hold no binding expressions, so its bindings only hold their views.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
