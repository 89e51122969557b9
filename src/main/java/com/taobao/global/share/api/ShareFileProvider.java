/*
 * A FileProvider subclass that adds no behaviour, only a public mutable static suffix string.
 */
package com.taobao.global.share.api;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {
    public static String authoritySuffix = ".share.FileProvider";
}
