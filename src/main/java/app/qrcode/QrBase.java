package app.qrcode;

/**
 * Base of the QR encoder's value holders.
 */
public abstract class QrBase {
}
