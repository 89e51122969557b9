package app.download.request;

/**
 * Options of a download request: the network it is meant for (0 any, 1 Wi-Fi only; the caller
 * checks it) and the caller's tag.
 */
public class DownloadParam {
    public int network;
    public String tag;
}
