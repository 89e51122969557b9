/*
 * Declares an empty class with no fields, methods or annotations.
 */
package app.splash.dto;

public class SplashDataStub {
}
