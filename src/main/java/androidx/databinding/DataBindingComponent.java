package androidx.databinding;

/**
 * The app's binding component: the layouts use static binding adapters only, so it asks for no
 * adapter instances.
 */
public interface DataBindingComponent {
}
