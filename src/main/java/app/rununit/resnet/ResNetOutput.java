/*
 * Result of a ResNet run: a label plus the input it came from.
 */
package app.rununit.resnet;

public class ResNetOutput {
    public String label;
    public ResNetInput input;
}
