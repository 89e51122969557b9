// Stand-in for the web container's photo upload service (android.taobao.windvane.extra.upload):
// the class the camera plugin uploads through; this stand-in uploads nothing.
package android.taobao.windvane.extra.upload;

public class WVUploadService {
}
