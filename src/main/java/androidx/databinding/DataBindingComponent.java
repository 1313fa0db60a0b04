package androidx.databinding;

/**
 * The binding components of the app's data bindings (what AGP's data binding compiler generates into the app; no
 * compiler runs here). The app's bindings use no binding adapter instances, so it declares none.
 */
public interface DataBindingComponent {
}
