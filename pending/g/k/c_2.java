/*
 * Declares an activity-result callback interface whose nested factory returns a new
 * CallbackManagerImpl.
 */
package g.k;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface c_2 {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class a_2{
        public static c_2 a(){
            return new CallbackManagerImpl();
        }
    }
}
