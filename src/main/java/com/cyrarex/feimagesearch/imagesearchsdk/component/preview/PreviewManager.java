package com.cyrarex.feimagesearch.imagesearchsdk.component.preview;

/**
 * The album-preview popup of the capture page: which latest picture it shows is keyed by the tag
 * the page that opened the capture page passed (kept for the process).
 */
public class PreviewManager {
    public static String previewTag;
}
