package com.taobao.android.searchbaseframe.chitu;

/** The framework's debug tool switch ("ChiTu"), turned on from the search bar. */
public class Chitu {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
