/*
 * A child-page lifecycle on a LinearLayout that also accepts a parameter map and a title.
 */
package srp.panel.api;

import android.widget.LinearLayout;

import java.util.Map;

import search.childpage.lifecycle.ChildPageLifecycle;

public interface ParamsPanel extends ChildPageLifecycle<LinearLayout> {

    void setParams(Map<String, String> params);
    void setTitle(String title);

}
