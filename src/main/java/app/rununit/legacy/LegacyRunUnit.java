/*
 * Run unit for LegacyUnit: run ignores its input and returns a new empty LegacyOutput, while
 * destroy and prepare do nothing.
 */
package app.rununit.legacy;

import app.rununit.AbstractRunUnit;

public class LegacyRunUnit extends AbstractRunUnit<LegacyInput, LegacyOutput> {
    public LegacyRunUnit(LegacyUnit unit) {
        super(unit);
    }

    @Override
    public LegacyOutput run(LegacyInput input) {
        return new LegacyOutput();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void prepare(String dirPath) throws Exception {

    }
}
