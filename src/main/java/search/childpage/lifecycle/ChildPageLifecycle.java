/*
 * Lifecycle calls a host makes on a child page widget that binds no data of its own, implemented
 * by ChildPageWidget.
 */
package search.childpage.lifecycle;

import android.os.Bundle;
import android.view.View;

import com.taobao.android.searchbaseframe.widget.Widget;

public interface ChildPageLifecycle <ROOT_VIEW extends View> extends Widget<Void, ROOT_VIEW> {

    void sendPageTransition();

    void requestData();

    void renderHeaders();

    void onPause();

    void setArguments(Bundle args);

    void destroyDataSource();
}
