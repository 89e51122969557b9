/*
 * Configuration for AliResNetRunUnit; build resolves modelPath with ensureFile.
 */
package app.rununit.resnet.ali;

import app.rununit.Unit;

public class AliResNetUnit extends Unit {
    public String modelPath;
}
