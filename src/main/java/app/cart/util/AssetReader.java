/*
 * Reads a text file from the app's assets into one string.
 */
package app.cart.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 从本地文件读取字符串
 */
public class AssetReader {

    public static String readAsset(Context context, String fileName) {

        // Lines are joined with no separator, so line breaks are dropped. A missing file or read
        // error is printed, and whatever was read so far is returned, possibly an empty string.
        // The reader uses the platform default charset.
        StringBuilder s = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    s.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s.toString();
    }
}
