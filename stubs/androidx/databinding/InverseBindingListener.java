// Stand-in for androidx.databinding:databinding-runtime (not served by any registry): InverseBindingListener, notified when a two-way bound attribute changes.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
