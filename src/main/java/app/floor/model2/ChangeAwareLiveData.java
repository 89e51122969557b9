/*
 * LiveData that ignores a set when the new value equals the current one, by reference or equals(),
 * unless forced.
 */
package app.floor.model2;

import androidx.lifecycle.LiveData;

public class ChangeAwareLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        setValueIfChanged(value, false);
    }

    public void setValueIfChanged(T value, boolean force) {
        if (force || !(value == getValue() || value != null && value.equals(getValue()))) {
            super.setValue(value);
        }
    }
}
