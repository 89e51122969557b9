package sdk.frame.ui.plugin.template;

/**
 * Template files of template-drawn cells. A TemplateCache added to the search core's template
 * registry keeps downloaded templates by name between runs.
 */
public class TemplateManager {

    public interface TemplateCache {
        /** Opens the store; false when it cannot be used. */
        boolean prepare();

        /** The stored template, or null. */
        byte[] loadTemplate(String name);

        boolean saveTemplate(String name, byte[] content);
    }
}
