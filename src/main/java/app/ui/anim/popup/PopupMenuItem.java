package app.ui.anim.popup;

/**
 * An entry of a popup menu: its id (or type) and text.
 */
public class PopupMenuItem {

    public final int id;
    public final int type;
    public final String text;

    public PopupMenuItem(int id, String text) {
        this.id = id;
        this.type = id;
        this.text = text;
    }
}
