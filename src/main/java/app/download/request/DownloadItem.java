package app.download.request;

/**
 * One file to download: its url and, when known, the MD5 (hex) its content must have.
 */
public class DownloadItem {
    public String url;
    public String md5;
}
