/*
 * Lets an object be marked invalid and valid again, so pending work can drop its results.
 */
package app.capture.detect;

public interface Validatable {
    public void invalid();
    
    public void valid();
}
