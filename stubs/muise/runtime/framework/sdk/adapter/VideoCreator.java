// Stand-in for the muise runtime's VideoCreator (muise.runtime.framework.sdk.adapter): makes a page's video views. The app only
// hands it on by type.
package muise.runtime.framework.sdk.adapter;

public interface VideoCreator {
}
