package app.ui;

/**
 * The page that hosts a hybrid container; it is handed to a ConfigLoadListener with the page's root
 * configuration.
 */
public interface HostPage {
}
