/*
 * Gives empty bodies for b and c of PreviewManager.a_2, so subclasses only implement what stays
 * abstract.
 */
package app.preview.task;

import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.AlbumImageVO;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.PreviewManager;

public abstract class PreviewListenerAdapter
        implements PreviewManager.a_2
{
    @Override
    public void b()
    {
    }

    @Override
    public void c(AlbumImageVO image)
    {
    }
}
