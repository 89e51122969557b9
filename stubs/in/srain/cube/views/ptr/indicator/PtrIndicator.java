// Stand-in for ultra-ptr's position indicator (see PtrFrameLayout): here only whether the running
// refresh is the header's (a refresh) or the footer's (a load-more).
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private boolean header = true;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
