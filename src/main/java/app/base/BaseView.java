/*
 * Base view paired with a BasePresenter and required to accept a FragmentActivity through
 * attachActivity. getPresenter throws an uninitialized-property exception if the presenter field
 * has not been assigned.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseView implements Attachable {

    public BasePresenter presenter;

    public final BasePresenter getPresenter() {
        BasePresenter current = this.presenter;
        if ( current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

}
