/*
 * Empty class in the download package with no fields or methods.
 */
package app.download;

public class DownloadStub {
}
