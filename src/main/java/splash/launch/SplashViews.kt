package splash.launch

import android.widget.ImageView
import android.widget.TextView

/**
 * Holds references to the splash view components.
 */
class SplashViews {
    /**
     * Both stay null until the controller inflates them on the first timeout.
     */
    var imageView: ImageView? = null
    var textView: TextView? = null
}
