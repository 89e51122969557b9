/*
 * Up to three name/value pairs for StartupLauncher; a pair is used only when both parts are
 * non-empty.
 */
package app.startup3;

public class StartupConfig {

    public String nameFirst;

    public String nameSecond;

    public String nameThird;

    public String valueFirst;

    public String valueSecond;

    public String valueThird;
}
