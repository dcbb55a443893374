// Stand-in for androidx.databinding:databinding-runtime (not served by any registry): DataBindingComponent, the (here empty) holder of binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
