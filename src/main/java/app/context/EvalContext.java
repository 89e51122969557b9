package app.context;

/**
 * What an expression is evaluated against, handed to each function it calls.
 */
public class EvalContext {
}
