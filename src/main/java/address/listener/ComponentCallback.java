/*
 * Notified when an Ultron component is shown or hidden, with a boolean flag passed alongside.
 */
package address.listener;

import com.taobao.android.ultron.common.model.IDMComponent;

public interface ComponentCallback {

    void onComponentShown(IDMComponent idmComponent, boolean isViewModel);

    void onComponentHidden(IDMComponent idmComponent, boolean valueOfIsViewModel);
}
