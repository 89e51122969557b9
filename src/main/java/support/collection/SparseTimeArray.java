package support.collection;

import android.util.SparseArray;

/** An int-keyed map of the list's cells (their shown times or flags), kept as a SparseArray. */
public class SparseTimeArray<E> extends SparseArray<E> {
}
