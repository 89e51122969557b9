/*
 * Computes match distances between feature vectors as 2 minus twice their dot product. For
 * unit-length vectors this equals the squared Euclidean distance, so identical vectors give 0 and
 * opposite ones give 4.
 */
package app.photosearch.camera;

import app.log.Logger;

public class ScoreCalculator {
    public static float calcScore(float[] feature1, float[] feature2) {
        // Arrays of different lengths return -1, which lies outside the 0 to 4 range that unit
        // vectors produce.
        if (feature1.length != feature2.length) {
            return -1;
        }

        float score = 0.0f;
        int length = feature1.length;
        for (int i = 0; i < length; i++) {
            score += feature1[i] * feature2[i];
        }

        score = 2 - 2 * score;

        return score;
    }

    public static float calcLocalScore(float[] factor, float[] featureLocal) {

        float score = 0.0f;
        try {
            int factorLength = factor.length;
            int featureLength = featureLocal.length;
            if (factorLength == featureLength) {
                // When the lengths are equal, index 0 is skipped in both arrays. Otherwise factor
                // is read one ahead, pairing factor[1..n] with featureLocal[0..n-1], for example
                // with lengths 5 and 4. A factor that is too short throws, and the method returns
                // -1.
                for (int j = 0; j < featureLocal.length - 1; j++) {
                    score += factor[j + 1] * featureLocal[j + 1];
                }
            } else {
                for (int j = 0; j < featureLocal.length; j++) {
                    score += factor[j + 1] * featureLocal[j];
                }
            }

            score = 2 - 2 * score;
            return score;
        } catch (Throwable t) {
            Logger.error("ScanModel", "calLocalMcnnScore " + t);
            return -1.0f;
        }
    }
}
