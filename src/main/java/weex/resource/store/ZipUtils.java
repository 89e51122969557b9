/*
 * Extracts a zip archive into a folder. The destination is created and given a trailing slash,
 * each entry's parent folders are made, and entry data is streamed out through a 2 KB buffer.
 * Entries whose resolved path would leave the destination are skipped. The boolean result is true
 * only if the whole archive was read without an IOException.
 */
package weex.resource.store;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * 确保传入的文件路径以 "/" 结尾
     *
     * @param path 文件路径
     */
    public static String ensureTrailingSlash(String path) {
        // As a side effect, creates the folder and its parents when missing; the mkdirs result is
        // not checked.
        File f = new File(path);
        if (!f.exists()) {
            //不存在即创建
            f.mkdirs();
        }
        if (path.endsWith("/")) {
            return path;
        } else {
            return path + "/";
        }
    }

    /**
     * 创建 zipEntry 中的父目录
     */
    public static void createParentDirs(String entry, String destination) {
        // For example, entry "a/b/c.js" with destination "/d/" makes "/d/a/" and then "/d/a/b/".
        // The last segment is the file and is not made a folder. An entry without a slash creates
        // nothing.
        String[] ds = entry.split("/"); //取得最后可能出现的目录层级
        if (ds.length > 1) {
            for (int i = 0; i < ds.length - 1; i++) {
                destination = destination + ds[i] + "/";
                File f = new File(destination);
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
        }
    }

    /**
     * 解压 ZIP 文件到指定的文件夹
     *
     * @param destination 目标文件夹
     * @param strZipPath  ZIP 文件路径
     * @return 是否解压成功
     */
    public static boolean unzip(String destination, String strZipPath) {
        destination = ensureTrailingSlash(destination);

        ZipInputStream zipIn = null;
        BufferedOutputStream bos = null;
        boolean isSuccess = false;
        try {
            // 读取 zip 文件
            zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipPath)));
            ZipEntry ze;
            byte[] buffer = new byte[2048];
            // Canonical paths resolve ".." and links, and the added separator stops a sibling such
            // as "/d/outside" from matching "/d/out". An entry "../x.js" therefore resolves
            // outside the destination and is skipped.
            String destinationRoot = new File(destination).getCanonicalPath() + File.separator;
            while ((ze = zipIn.getNextEntry()) != null) {
                String entry = ze.getName();
                // 跳过解压后会落在目标文件夹之外的条目
                if (!new File(destination + entry).getCanonicalPath().startsWith(destinationRoot)) {
                    continue;
                }
                createParentDirs(entry, destination);
                if (ze.isDirectory()) {
                    // 是目录
                    File f = new File(destination + entry);
                    f.mkdirs();
                } else {
                    bos = new BufferedOutputStream(new FileOutputStream(destination + entry));
                    int count = 0;
                    // zipIn.read returns only the current entry's bytes and gives -1 at that
                    // entry's end, so this loop copies exactly one file.
                    while ((count = zipIn.read(buffer)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            // This is reached only after the last entry. An IOException leaves it false, though
            // files already extracted stay on disk.
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipIn != null) {
                    zipIn.closeEntry();
                    zipIn.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }
}
