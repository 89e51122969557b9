// Stand-in for the skin-support library's SkinLayoutInflater (not served by Maven Central): a view
// factory hook; null means "not mine", and the view is made as usual.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
