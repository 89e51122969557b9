/*
 * Builds flat zip archives from lists of files and extracts zip archives into a directory.
 * Compression keeps only paths that exist, recreates the target archive, and stores each file as
 * an entry named baseDir plus the file name, copied in 8192-byte chunks. Extraction resolves every
 * entry against the canonical target directory and aborts with IOException if an entry would land
 * outside it.
 */
package com.taobao.message.msgboxtree.debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * @Description work with ZIP
 *
 */
public class ZipUtils {

    /**
     * Chunk size in bytes for reading source files during compression.
     */
    public static final int BUFFER = 8192;

    /**
     * 批量压缩文件
     *
     * @param paths
     *            待压缩的文件路径列表
     * @param zipPath
     *            压缩结果文件的路径
     * @throws IOException
     */
    public static void compress(List<String> paths, String zipPath) throws IOException {
        List<File> fileList = new ArrayList<>();
        // Paths that do not exist are dropped without any error.
        for (String path : paths) {
            File fileTemp = new File(path);
            if (fileTemp.exists()){
                fileList.add(fileTemp);
            }
        }

        File zipFile = new File(zipPath);
        // An existing archive is replaced. If createNewFile returns false, nothing is written and
        // no error is raised.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        if (zipFile.createNewFile()) {
            FileOutputStream fileOut = null;
            ZipOutputStream zipOut = null;
            try {
                fileOut = new FileOutputStream(zipFile);
                CheckedOutputStream cos = new CheckedOutputStream(fileOut, new CRC32());
                zipOut = new ZipOutputStream(cos);
                String baseDir = "";
                // An empty baseDir puts every entry at the root of the archive.
                compress(fileList, zipOut, baseDir);
            } catch (Exception e) {
                throw e;
            } finally {
                // Closing zipOut also closes the checked stream and fileOut beneath it, so fileOut
                // is closed directly only when the ZipOutputStream was never created.
                if (zipOut != null) {
                    zipOut.close();
                } else if (fileOut != null) {
                    fileOut.close();
                }
            }
        }
    }

    /**
     * 批量压缩文件
     *
     * @param files
     *            待压缩的文件集合
     * @param zipOut
     *            压缩文件输出流
     * @param baseDir
     *            相对路径
     * @throws IOException
     */
    public static void compress(List<File> files, ZipOutputStream zipOut, String baseDir) throws IOException {
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }

            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                // Entries use only the file name, so two files with the same name from different
                // directories collide. putNextEntry then throws ZipException for the duplicate,
                // which the catch below prints, and that file is skipped.
                ZipEntry entry = new ZipEntry(baseDir + file.getName());
                zipOut.putNextEntry(entry);
                int count;
                byte data[] = new byte[BUFFER];
                while ((count = bis.read(data, 0, BUFFER)) != -1) {
                    zipOut.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    bis.close();
                }
            }
        }
    }


    /**
     * 文件压缩
     *
     * @param file
     *            待压缩文件
     * @param zipOut
     *            压缩文件输出流
     * @param baseDir
     *            相对路径
     * @throws IOException
     */
    @SuppressWarnings("unused")
    public static void compress(File file, ZipOutputStream zipOut, String baseDir) throws IOException {
        // Single-file form of the list overload.
        List<File> files = new ArrayList<>();
        files.add(file);
        compress(files, zipOut, baseDir);
    }

    /**
     * 解压缩zip包
     *
     * @param zipPath
     *            ZIP文件路径
     * @param descDir
     *            待解压缩的路径
     * @throws IOException
     */
    public static void decompress(String zipPath, String descDir) throws IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // The canonical path resolves ".." and symbolic links, so the containment check compares
        // real locations.
        String basePath = new File(descDir + "/").getCanonicalPath();
        ZipFile zip = new ZipFile(zipPath);
        try {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            String zipEntryName = entry.getName();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = zip.getInputStream(entry);
                // Backslashes become '/', so entry "a\b.txt" extracted into "out" is written to
                // "out/a/b.txt".
                String outPath = (descDir + "/" + zipEntryName).replaceAll("\\\\", "/");
                // An entry such as "../x" resolves outside basePath and aborts the whole
                // extraction; entries already written stay on disk.
                if (!isInsideDir(basePath, new File(outPath))) {
                    throw new IOException("Zip entry is outside of the target dir: " + zipEntryName);
                }
                // 判断路径是否存在,不存在则创建文件路径
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                out = new FileOutputStream(outPath);
                byte[] buf1 = new byte[1024];
                int len;
                // Copies the entry in chunks of up to 1024 bytes until read returns -1.
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
            } finally  {
                if(in != null) {
                    in.close();
                }
                if(out != null) {
                    out.close();
                }
            }
        }
        } finally {
            zip.close();
        }
    }

    /**
     * Adding a separator to the prefix stops a sibling such as "/data/out2" from counting as
     * inside "/data/out". The equals check admits the base directory itself.
     */
    private static boolean isInsideDir(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

}
