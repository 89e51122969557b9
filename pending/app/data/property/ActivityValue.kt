package app.data.property

import d.n.a.b_2
import m.d0.c_2

/**
Value held for an activity.
 */
class ActivityValue<T> : c_2<b_2, T> {

    private var value: T? = null

}
