package g.n.b.a.notification;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
/**
 * The entry interface of notification assembler
 *
 */
public interface NotificationAssembler {

    /**
     * assemble sound
     *
     * @param notification notification to assemble
     */
    void assembleSound(Notification notification);

    /**
     * assemble small and large icon
     *
     */
    void assembleSmallAndLargeIcon(NotificationCompat.Builder builder);
}
