/*
 * Declares no fields or methods, so it holds no defaults itself.
 */
package app.qrcode.model;

public class QrDefaults {
}
