/*
 * Describes the downloaded package unpacked under files/weex_res_manager/unzip_weex_resource. The
 * name and compatibility level come from its package.json, the script is a .js file in that
 * folder, and versions come from preferences. saveAndUnzip replaces the package: it unregisters
 * the current service, writes the zip, empties the old folder and extracts the new one. Each
 * getter rereads the disk, so results follow the folder's current contents.
 */
package weex.resource.store;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;
import weex.resource.JsServiceRegistry;

import java.io.File;

public class ResourcePackage {

    public static final String unzipDir = "weex_res_manager" + File.separator + "unzip_weex_resource";

    // 获取 js name
    public static String getName() {
        JSONObject pkgJson = readPackageJson();
        if (pkgJson == null) return null;
        return pkgJson.getString("name");
    }

    // 获取 jsService 的地址
    public static String getJsFilePath(int version) {
        // 位 1 表示 js: 返回解压目录下第一个 .js 文件的路径
        if ((version & 1) > 0) {
            String storePath = AppContext.getApplication().getFilesDir() + File.separator + unzipDir;
            File storeFolder = new File(storePath);
            if (!storeFolder.exists()) {
                return null;
            }
            File[] fileList = storeFolder.listFiles();
            // listFiles gives no fixed order, so with several .js files the one returned is not
            // fixed.
            for (File item : fileList) {
                if (item.isFile() && item.getName().endsWith(".js")) {
                    return item.getAbsolutePath();
                }
            }
        }

        return "";
    }

    // 从 pref 中获取记录, 位 1 为 js, 位 2 为 iconfont
    public static String getVersion(int version) {
        // Bit 1 is checked first, so an argument of 3 returns the JS version. An unset key reads
        // as "innerVersion".
        if ((version & 1) > 0) {
            return PrefsStore.getString2("JSServiceVersion", "innerVersion");
        }
        if ((version & 2) > 0) {
            return PrefsStore.getString2("IconfontVersion", "innerVersion");
        }
        return "";
    }

    public static JSONObject readPackageJson() {
        byte[] bytes = FileUtils2.readFileBytes(AppContext.getApplication(), unzipDir, "package.json");
        // A missing, unreadable or empty package.json gives null, which makes getName and
        // getCompactLevel return null too.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            Object ret = JsonUtils.parse(bytes);
            return (JSONObject) ret;
        } catch (JSONException e) {
            return null;
        }
    }

    // 获取 compact level
    public static String getCompactLevel() {
        JSONObject pkgJson = readPackageJson();
        if (pkgJson == null) return null;
        return pkgJson.getString("SDKCompactLevel");
    }


    public static void saveAndUnzip(byte[] zipBytes) {
        // 注销当前的 js service
        String service = ResourcePackage.getName();
        if (service != null) {
            JsServiceRegistry.unregisterService(service);
        }

        // 存储 zip 文件
        String zipName = String.format("%s.zip", "weex_resource");
        // 存储解压后的 文件名
        String unzipName = String.format("unzip_%s", "weex_resource");

        // The zip is saved as weex_res_manager/weex_resource.zip. It unpacks to
        // weex_res_manager/unzip_weex_resource, which is the same folder as unzipDir.
        FileUtils2.writeFileBytes(AppContext.getApplication(), zipBytes, "weex_res_manager", zipName);

        // 清除旧的解压文件
        clearDir(new File(AppContext.getApplication().getFilesDir() + File.separator + unzipDir));

        ZipUtils.unzip(
                FileUtils2.getFilePath(AppContext.getApplication(), "weex_res_manager", unzipName),
                FileUtils2.getFilePath(AppContext.getApplication(), "weex_res_manager", zipName)
        );

    }

    /**
     * Deletes depth-first so each subfolder is empty before its own delete; the top folder itself
     * is kept.
     */
    private static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) clearDir(f);
            f.delete();
        }
    }

}
