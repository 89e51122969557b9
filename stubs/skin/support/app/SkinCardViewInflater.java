// Stand-in for the skin-support library's SkinCardViewInflater (the CardView views; not served by Maven Central).
// No skin is loaded, so it makes no view of its own and the usual views are inflated.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;


public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
