// Stand-in for the muise runtime's font manager (ext.runtime.framework.sdk.font): the font faces pages
// registered, by file address. The stand-in engine draws no text, so loading a face fetches nothing.
package ext.runtime.framework.sdk.font;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private final Map<String, FontFaceDO> faces = new ConcurrentHashMap<>();

    private FontManager() {
    }

    public static FontManager get() {
        return INSTANCE;
    }

    public FontFaceDO find(String src) {
        return src == null ? null : faces.get(src);
    }

    public void register(FontFaceDO face) {
        faces.put(face.getSrc(), face);
    }

    public void load(FontFaceDO face, boolean now) {
    }
}
