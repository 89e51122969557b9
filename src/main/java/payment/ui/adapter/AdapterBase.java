/*
 * Empty abstract root type that BaseDataAdapter extends; it declares no members.
 */
package payment.ui.adapter;

public abstract class AdapterBase {
}
