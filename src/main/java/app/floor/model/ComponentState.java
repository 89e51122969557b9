package app.floor.model;

import app.floor.model2.PaymentFloor;
import com.taobao.android.ultron.common.model.ValidateResult;

/**
 * The constructor ignores both arguments; a new state is visible with a null label until the
 * setters change it.
 */
public class ComponentState {
    public boolean visible = true;
    public String label;

    public ComponentState(PaymentFloor item, ValidateResult result) {
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @param label
     *     the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param visible
     *     the visible to set
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
