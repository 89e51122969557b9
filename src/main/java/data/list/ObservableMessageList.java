package data.list;

import androidx.databinding.ObservableArrayList;

/**
 * The observable list a data provider fills; binders listen to its changes and mirror them to
 * the lists the screens show.
 */
public class ObservableMessageList<T> extends ObservableArrayList<T> {

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
