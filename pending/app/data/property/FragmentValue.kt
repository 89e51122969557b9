package app.data.property

import androidx.fragment.app.Fragment
import m.d0.c_2

/**
Value held for a fragment.
 */
class FragmentValue<T> : c_2<Fragment, T> {

    private var value: T? = null

}
