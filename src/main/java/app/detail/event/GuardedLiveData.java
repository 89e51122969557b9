/*
 * Passes a value on to observers only on the first set, or when it is a different reference from
 * the last one passed.
 */
package app.detail.event;

import androidx.lifecycle.LiveData;

public class GuardedLiveData<T> extends LiveData<T>  {
    //防止同一个数据重复提交，数据相同不提交
    public boolean hasValue = false;
    public T data = null;

    @Override
    public void setValue(T value) {
        if (!hasValue || (value == null && data != null) || value != data) {
            hasValue = true;
            data = value;
            super.setValue(value);
        }
    }

}
