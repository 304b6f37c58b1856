package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent: handed through to the bindings.
 */
public interface DataBindingComponent {
}
