package app.data.property

import androidx.fragment.app.FragmentActivity
import m.d0.c_2

/**
Value held for an activity.
 */
class ActivityValue<T> : c_2<FragmentActivity, T> {

    private var value: T? = null

}
