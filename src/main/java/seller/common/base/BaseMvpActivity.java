/*
 * Activity base that creates its presenter in onCreate, hands the presenter a weak reference to
 * this activity, and clears that reference in onDestroy.
 */
package seller.common.base;

import android.os.Bundle;

import app.page.TrackedActivity;

/**
 * 用mvp思想架构的Activity基类
 */
public abstract class BaseMvpActivity<P extends WeakHolder> extends TrackedActivity {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        presenter.setValue(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    public abstract P createPresenter();

}
