package app.search.base;

import android.os.Handler;

public abstract class BaseSearchRequest
{
    public String scene = "pailitao_oss";

    /**
     * The constructor always replaces the default scene, even when given null.
     */
    public BaseSearchRequest(String paramString)
    {
        this.scene = paramString;
    }

    public abstract void search(String paramString);

    public abstract void searchAsync(String paramString, Handler paramHandler);
}
