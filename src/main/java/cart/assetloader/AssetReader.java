/*
 * Reads an app asset file as text and returns it as one string.
 */
package cart.assetloader;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAsset(Context context, String assetName){
        StringBuilder total = new StringBuilder();

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(assetName);
            // The try-with-resources closes the reader, and with it the asset stream.
            try (BufferedReader  br = new  BufferedReader(new InputStreamReader(is))) {
                String line;

                while ((line = br.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are lost: "a\nb" becomes
                    // "ab".
                    total.append(line);
                }
            }
        } catch(Exception e){
            // A missing asset or read failure is printed, and whatever text was read so far is
            // returned, possibly empty.
            e.printStackTrace();
        }

        return total.toString();
    }
}
