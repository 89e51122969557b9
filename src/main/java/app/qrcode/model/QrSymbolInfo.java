/*
 * Adds public count and ratio fields, each with a plain getter, to QrBase.
 */
package app.qrcode.model;

import app.qrcode.QrBase;

public final class QrSymbolInfo extends QrBase {
    public int count;
    public float ratio;

    public int getCount() {
        return count;
    }

    public float getRatio() {
        return ratio;
    }

}
