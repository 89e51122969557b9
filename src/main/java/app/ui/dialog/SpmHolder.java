/*
 * Mutable holder for an spm string that starts empty rather than null.
 */
package app.ui.dialog;

public class SpmHolder {
    private String spm = "";

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }
}
