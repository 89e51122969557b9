package app.apm;

/**
 * Network settings of the crash reporter; the reporter's own defaults apply.
 */
public class ApmNetConfig {
}
