// Stand-in for the skin-support library's SkinConstraintViewInflater (the ConstraintLayout views; not served by Maven Central).
// No skin is loaded, so it makes no view of its own and the usual views are inflated.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
