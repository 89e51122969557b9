/*
 * Run unit for BasicUnit: run ignores its input and returns a new empty BasicOutput, while destroy
 * and prepare do nothing.
 */
package app.rununit.basic;

import app.rununit.AbstractRunUnit;

public class BasicRunUnit extends AbstractRunUnit<BasicInput, BasicOutput> {
    public BasicRunUnit(BasicUnit unit) {
        super(unit);
    }

    @Override
    public BasicOutput run(BasicInput input) {
        return new BasicOutput();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void prepare(String dirPath) throws Exception {

    }
}
