/*
 * Run unit for FallbackUnit: run ignores its input and returns a new empty FallbackOutput, while
 * destroy and prepare do nothing.
 */
package app.rununit.fallback;

import app.rununit.AbstractRunUnit;

public class FallbackRunUnit extends AbstractRunUnit<FallbackInput, FallbackOutput> {
    public FallbackRunUnit(FallbackUnit unit) {
        super(unit);
    }

    @Override
    public FallbackOutput run(FallbackInput input) {
        return new FallbackOutput();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void prepare(String dirPath) throws Exception {

    }
}
