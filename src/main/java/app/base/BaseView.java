package app.base;

import e.i.b.Intrinsics;

public abstract class BaseView implements Attachable {

    public BasePresenter presenter;

    public final BasePresenter getPresenter() {
        BasePresenter current = this.presenter;
        if ( current != null) {
            return current;
        } else {
            Intrinsics.f("presenter");
            throw null;
        }
    }

}
