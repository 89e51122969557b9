// Stand-in for the maker's scan SDK (code decoder): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.ma.common.result;

/**
 * Stand-in for the scan SDK's result kinds: what a decoded code is.
 */
public enum ResultMaType {
    PRODUCT(0, 0),
    QR(1, 0),
    TB_ANTI_FAKE(1, 1),
    EXPRESS(2, 0),
    MEDICINE(2, 1),
    DM(1024, 0),
    PDF417(2048, 0),
    ARCODE(65536, 1);

    private final int type;
    private final int discernType;

    ResultMaType(int type, int discernType) {
        this.type = type;
        this.discernType = discernType;
    }

    public int getType() {
        return type;
    }

    public int getDiscernType() {
        return discernType;
    }
}
