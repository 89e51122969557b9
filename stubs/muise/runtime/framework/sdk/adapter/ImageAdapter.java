// Stand-in for the muise runtime's ImageAdapter (muise.runtime.framework.sdk.adapter): loads a page's images. The app only
// hands it on by type.
package muise.runtime.framework.sdk.adapter;

public interface ImageAdapter {
}
