// Stand-in for androidx.databinding:databinding-runtime (not served here): only the members this project calls.
package androidx.databinding;

/**
 * Holder of instance binding adapters. This project declares no instance adapters, so the
 * interface has no methods; bindings pass it along (usually null).
 */
public interface DataBindingComponent {
}
