/*
 * Builds spm strings from the page spm in PageIdHolder, falling back to a2w01.home-page when no
 * page id is set.
 */
package app.homepage.util.spm;

import android.text.TextUtils;

public class SpmUtil {

    static {
        // Timestamp taken at class load; the value is not used.
        System.currentTimeMillis();
    }

    /**
     * 给当前模块的内容添加SPM
     */
    public static String buildSpm(String module, Object index) {
        // With no page id, buildSpm("searchbar", "1") yields a2w01.home-page.searchbar.1.
        return getPageSpm() + "." + module + "." + index;
    }

    public static String getPageSpm() {
        String pageSpm = PageIdHolder.getInstance().getPageId();
        if (TextUtils.isEmpty(pageSpm)) {
            pageSpm = "a2w01.home-page";
        }
        return pageSpm;
    }

    /**
     * The site is the text before the first dot, so a page spm of x.y.z gives site x.
     */
    public static String getSpmSite() {
        String spm = getPageSpm();
        if (TextUtils.isEmpty(spm) || !spm.contains(".")) {
            return "a2w01";
        }
        return spm.substring(0, spm.indexOf("."));
    }

    /**
     * The page is the text after the last dot, so x.y.z gives page z.
     */
    public static String getSpmPage() {
        String spm = getPageSpm();
        if (TextUtils.isEmpty(spm) || !spm.contains(".")) {
            return "home-page";
        }
        return spm.substring(spm.lastIndexOf('.') + 1);
    }

}
