/*
 * Immutable pair of a data byte array and its ecc byte array, stored as passed without copying.
 */
package app.qrcode.matrix;

public final class ByteArrayPair {

    public final byte[] data;

    public final byte[] ecc;

    public ByteArrayPair(byte[] data, byte[] ecc) {
        this.data = data;
        this.ecc = ecc;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getEcc() {
        return ecc;
    }

}
