// Stand-in for the maker's scan SDK (code decoder): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.ma.decode;

/**
 * Stand-in for the scan SDK's decode types: which kind of code to look for.
 */
public enum DecodeType {
    PRODUCT(0),
    QRCODE(1),
    EXPRESS(2),
    DM(1024),
    PDF417(2048);

    private final int codeType;

    DecodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
