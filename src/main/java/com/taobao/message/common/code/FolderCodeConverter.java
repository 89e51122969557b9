package com.taobao.message.common.code;

/**
 * Id carried by a folder code.
 */
public class FolderCodeConverter {
    public static String getFolderId(Code code) {
        return code == null ? null : code.getId();
    }
}
