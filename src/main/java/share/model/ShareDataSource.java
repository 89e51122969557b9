/*
 * Declares a result LiveData lookup per event name and a validity check for a key.
 */
package share.model;

import androidx.lifecycle.LiveData;

public interface ShareDataSource {

    LiveData<String> observeResult(String event);

    boolean isValid(String key);
}
