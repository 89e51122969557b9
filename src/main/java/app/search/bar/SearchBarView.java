/*
 * Contract for the popup view: showing it over an activity, switching between loading, error and
 * rendered content, and hiding it with an animation.
 */
package app.search.bar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SearchBarView
        extends ViewContract<ViewGroup, SearchBarPresenter> {

    void hideWithAnimation();

    void hideError();

    void addContent(View content);

    void hideLoading();

    void show(Activity activity);

    boolean isShowing();

    void setTitle(String title);

    void showError();

    void showLoading();
}
