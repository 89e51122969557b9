package app.rununit.resnet;

/**
 * One detection request: an NV21 frame (or image bytes) of width x height, the crop to look at,
 * the camera it came from (1 back, -1 front, 0 a still picture) and its rotation.
 */
public class ResNetInput {
    public byte[] data;
    public int width;
    public int height;
    public int dataWidth;
    public int dataHeight;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    public int left;
    public int top;
    public int cameraType;
    public int rotation;
}
