package androidx.databinding;

/**
 * The component that data binding passes to bindings. The app's layouts use only static binding
 * adapters, so it asks for no adapter instances.
 */
public interface DataBindingComponent {
}
