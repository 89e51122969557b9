package app.common.module.base;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the payment, address and profile pages: the page's link (the routes' subclasses return
 * the link the router opened them with) and the toolbar the route's subclass places on the page.
 */
public class BaseActivity2 extends AppCompatActivity {

    public Toolbar mToolBar;

    /**
     * The link this page was opened with: the intent's data unless a subclass knows better.
     */
    public Uri getUri() {
        return getIntent() != null ? getIntent().getData() : null;
    }

    /**
     * Keeps the toolbar a subclass built; pages that place it in their layout override this.
     */
    public void setToolBar(Toolbar toolbar) {
        this.mToolBar = toolbar;
    }

    public Toolbar getToolbar() {
        return mToolBar;
    }
}
