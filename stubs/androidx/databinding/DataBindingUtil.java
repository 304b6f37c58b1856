/*
 * Binds inflated layouts through the app's mapper and then its dependencies, always with a null
 * component, where the library passes its default one.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil: inflates a layout and binds it through
 * the app's mapper and the mappers that it depends on.
 */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new com.mitenia.sesame.composition.DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(view, layoutId);
    }

    private static ViewDataBinding bind(View root, int layoutId) {
        ViewDataBinding binding = MAPPER.getDataBinder(null, root, layoutId);
        for (DataBinderMapper dependency : MAPPER.collectDependencies()) {
            if (binding == null) {
                binding = dependency.getDataBinder(null, root, layoutId);
            }
        }
        return binding;
    }
}
