// Stand-in for the data binding runtime's ViewDataBinding: the base of the generated bindings,
// holding the bound root view.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
