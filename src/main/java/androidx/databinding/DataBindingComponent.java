package androidx.databinding;

/**
 * The app's binding component: the app declares no binding adapters that need an instance, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
