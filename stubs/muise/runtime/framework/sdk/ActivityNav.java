// Stand-in for the muise runtime's page navigation adapter (muise.runtime.framework.sdk): the host's
// answer to a page's push (open) and pop (close); true when the host handled it.
package muise.runtime.framework.sdk;

import android.content.Context;

public interface ActivityNav {
    boolean handlePush(Context context, MUSInstance instance, String param);

    boolean handlePop(Context context, MUSInstance instance, String param);
}
