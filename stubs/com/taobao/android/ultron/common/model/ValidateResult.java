// Stand-in for the ultron component-model SDK's ValidateResult (com.taobao.android.ultron): the
// outcome of checking a component's input (valid unless a check failed, with its message).
package com.taobao.android.ultron.common.model;

public class ValidateResult {

    private boolean valid = true;
    private String message;
    private IDMComponent data;
    private IDMComponent component;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IDMComponent getData() {
        return data;
    }

    public void setData(IDMComponent data) {
        this.data = data;
    }

    /** The component that failed the check. */
    public IDMComponent getComponent() {
        return component;
    }

    public void setComponent(IDMComponent component) {
        this.component = component;
    }
}
