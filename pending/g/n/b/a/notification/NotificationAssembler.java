package g.n.b.a.notification;

import android.app.Notification;

import d.i.a.i_2;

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
    void assembleSmallAndLargeIcon(i_2.e_2 builder);
}
