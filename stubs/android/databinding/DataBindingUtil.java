// Stand-in for the data binding runtime's DataBindingUtil: inflates a layout and binds its root
// through the app's mappers. The root's "layout/<name>_0" tag names the layout it was built from,
// so the binding is found by that tag when a mapper knows it, else by the layout id asked for.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent = null;

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            sMapper = new DataBinderMapperImpl();
        }
        return sMapper;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        DataBinderMapper mapper = mapper();
        Object tag = root.getTag();
        if (tag instanceof String) {
            int taggedLayoutId = mapper.getLayoutId((String) tag);
            if (taggedLayoutId != 0) {
                layoutId = taggedLayoutId;
            }
        }
        return (T) mapper.getDataBinder(sDefaultComponent, root, layoutId);
    }
}
