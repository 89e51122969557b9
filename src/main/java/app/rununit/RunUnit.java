package app.rununit;

/**
 * A detector the engine runs: turns one input into one output.
 */
public interface RunUnit<I, O> {

    /** Loads what the unit needs from dirPath (may be null). */
    void prepare(String dirPath) throws Exception;

    /** Builds the unit's network; false when it cannot run. */
    boolean build();

    /** The output for input, or null when the run failed. */
    O run(I input);

    void destroy();
}
