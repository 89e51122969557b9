/*
 * Receives the address id, tag and tag text of a chosen tag; all three are null when none was
 * chosen.
 */
package address.listener;

public interface TagSelectCallback {
    void onTagSelected(String addressId, String tag, String tagText);
}
