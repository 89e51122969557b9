// Stand-in for the muise runtime's instance options (muise.runtime.framework.sdk): whether a page renders
// incrementally and its config id.
package muise.runtime.framework.sdk;

public class MUSInstanceOptions {
    public boolean incremental;
    public String mcsId;

    public boolean isIncremental() {
        return incremental;
    }

    public String getMcsId() {
        return mcsId;
    }
}
