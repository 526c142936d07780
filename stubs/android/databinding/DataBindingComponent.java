// Stand-in for the data binding runtime's DataBindingComponent (android.databinding): the
// component passed through to the bindings; the app declares no binding adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
