// Stand-in for the muise runtime's font face (ext.runtime.framework.sdk.font): a font family a page names
// and the address of its file.
package ext.runtime.framework.sdk.font;

import com.taobao.android.muise_sdk.MUSDKInstance;

public class FontFaceDO {
    private final String fontFamily;
    private final String src;

    public FontFaceDO(String fontFamily, String src, MUSDKInstance instance) {
        this.fontFamily = fontFamily;
        this.src = src;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getSrc() {
        return src;
    }
}
