/*
 * Maps a scan-type string to an enum constant and back to the string a scanner expects; with only
 * one constant, every lookup and conversion yields it.
 */
package com.taobao.global.scanqrcode.widget;

import android.text.TextUtils;

public enum ScanType {
    SCAN_MA("MA"),
    ;

    public final String value;

    ScanType(String value) {
        this.value = value;
    }

    public String toBqcScanType() {
        switch (this) {
            case SCAN_MA:
                return "MA";
        }
        return "MA";
    }

    public static ScanType getType(String type) {
        ScanType[] scanTypes = ScanType.values();
        for (ScanType scanType : scanTypes) {
            if (TextUtils.equals(scanType.value, type)) {
                return scanType;
            }
        }

        // Unmatched or null input falls back to SCAN_MA, so this never returns null.
        return SCAN_MA;
    }
}
