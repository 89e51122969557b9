/*
 * Base for search requests that carry a scene string and search a path either directly or with a
 * Handler.
 */
package app.search.base;

import android.os.Handler;

public abstract class BaseSearchRequest
{
    public String scene = "pailitao_oss";

    public BaseSearchRequest(String scene)
    {
        this.scene = scene;
    }

    public abstract void search(String path);

    public abstract void searchAsync(String path, Handler handler);
}
