package app.debug.console;

import android.view.View;

import app.debug.data.ConsoleData;

/**
 * The interface of a console tool.
 */
public interface ConsoleTool {
    /**
     * Handle the given console data.
     */
    void handleEvent(ConsoleData consoleData) throws Throwable;

    /**
     * Get the title of the console tool.
     */
    String getTitle();

    /**
     * Get the view of the console tool.
     */
    View getView();
}
