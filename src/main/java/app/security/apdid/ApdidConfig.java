/*
 * Carries the locale name that initApdid reads; empty means Singapore.
 */
package app.security.apdid;

public class ApdidConfig {

    public String locale;
}
