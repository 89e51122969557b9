package app.download.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one download and its options.
 */
public class DownloadRequest {
    public DownloadParam downloadParam = new DownloadParam();
    public List<DownloadItem> downloadList = new ArrayList<>();
}
