/*
 * Makes setValue and postValue public; both only delegate to the superclasses.
 */
package app.detail.event;

public class ValueLiveData<T> extends GuardedLiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

}
