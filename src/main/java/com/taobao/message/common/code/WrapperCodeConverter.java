package com.taobao.message.common.code;

/**
 * The code of a list item wrapping a message or a folder: the wrapped code, marked with its kind
 * so a message and a folder of the same id stay apart.
 */
public class WrapperCodeConverter {
    public static final String MESSAGE_PREFIX = "message_";
    public static final String FOLDER_PREFIX = "folder_";

    public static Code fromMessage(Code messageCode) {
        return messageCode == null ? null : new Code(MESSAGE_PREFIX + messageCode.key());
    }

    public static Code fromFolder(String folderId) {
        return new Code(FOLDER_PREFIX + folderId);
    }
}
