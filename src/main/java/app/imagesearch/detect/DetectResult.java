/*
 * Parses detector output strings into candidate regions, filters them, and keeps the best one as
 * the main part, along with the previous main part. Each entry's normalized rectangle (0..1) is
 * optionally mirrored, paired with category ids and confidences, and dropped by isFiltered.
 * pickBest then ranks the survivors with isBetter, unless a caller-supplied region matches a part.
 * Size and center comparisons scale normalized coordinates by imageWidth and imageHeight, so these
 * should match the drawing surface before update is called. update moves mainPart into
 * lastMainPart so that isSameAsLast can tell whether consecutive results agree.
 */
package app.imagesearch.detect;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DetectResult {

    /**
     * Keyed by the decimal string of the category id, because parseParts looks entries up with
     * String.valueOf(int). Only ids 0 to 17 resolve, and parts with any other id are skipped. Ids
     * 10 and up carry higher thresholds, and ids 11 and up have priority false.
     */
    public static final Map<String, Category> CATEGORIES = new HashMap<>();

    static {
        CATEGORIES.put("0", new Category(0, "背景", 0.3f, 0.1f, true));
        CATEGORIES.put("1", new Category(1, "上衣", 0.3f, 0.1f, true));
        CATEGORIES.put("1", new Category(1, "上衣", 0.3f, 0.1f, true));
        CATEGORIES.put("2", new Category(2, "裙装", 0.3f, 0.1f, true));
        CATEGORIES.put("3", new Category(3, "下装", 0.3f, 0.1f, true));
        CATEGORIES.put("4", new Category(4, "包", 0.3f, 0.1f, true));
        CATEGORIES.put("5", new Category(5, "鞋子", 0.3f, 0.1f, true));
        CATEGORIES.put("6", new Category(6, "配饰", 0.3f, 0.1f, true));
        CATEGORIES.put("7", new Category(7, "零食", 0.3f, 0.1f, true));
        CATEGORIES.put("8", new Category(8, "美妆", 0.3f, 0.1f, true));
        CATEGORIES.put("9", new Category(9, "瓶饮", 0.3f, 0.1f, true));
        CATEGORIES.put("10", new Category(10, "家具", 0.5f, 0.3f, true));
        CATEGORIES.put("11", new Category(11, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("12", new Category(12, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("13", new Category(13, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("14", new Category(14, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("15", new Category(15, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("16", new Category(16, "其他", 0.6f, 0.4f, false));
        CATEGORIES.put("17", new Category(17, "其他", 0.6f, 0.4f, false));
    }

    public static class Category {
        public final int id;
        public final String label;
        public final boolean priority;
        /**
         * Used for filtering in isFiltered only when skipLowConfidence is set. DetectResultManager
         * also compares against it to decide how many matching frames it needs.
         */
        public final float confidenceMinimum;
        /**
         * The confidence a part needs in order to survive when its rect spans more than 0.9 of the
         * image in width or height. Ids 10 and up are dropped in that case regardless of
         * confidence.
         */
        public final float sizeThreshold;

        public Category(int id, String label, float confidenceMinimum, float sizeThreshold, boolean priority) {
            this.id = id;
            this.label = label;
            this.priority = priority;
            this.confidenceMinimum = confidenceMinimum;
            this.sizeThreshold = sizeThreshold;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "mLabel='" + this.label + '\'' +
                    ", mConfidenceMinimum=" + this.confidenceMinimum +
                    '}';
        }
    }

    public static class DetectPart {
        public Category category;
        public RectF editedRegion;
        public float confidence;
        public RectF rawRegion;

        /**
         * Makes two separate copies of the region, so changes to editedRegion leave rawRegion
         * intact; findPart and matchesRegion compare against rawRegion.
         */
        public DetectPart(Category category, float confidence, RectF useRegion) {
            this.category = category;
            this.confidence = confidence;
            this.rawRegion = new RectF(useRegion);
            this.editedRegion = new RectF(useRegion);
        }

        /**
         * Pixel distance between the edited region's center and the image center, with normalized
         * offsets scaled by width and height.
         */
        public float distanceFromCenter(int width, int height) {
            // Example: on a 750×750 image, a region centered at (0.3, 0.5) gives dx 150 and dy 0,
            // so the distance is 150 px.
            float dx = (0.5f - this.editedRegion.centerX()) * ((float) width);
            float dy = (0.5f - this.editedRegion.centerY()) * ((float) height);
            return (float) Math.sqrt(Math.pow((double) dx, 2.0d) + Math.pow((double) dy, 2.0d));
        }

        /**
         * The other part's edited region is passed as the first rect, so this part's size is the
         * denominator.
         */
        public boolean isSimilarSize(DetectPart detectPart, int width, int height) {
            return isSimilarArea(width, height, detectPart.editedRegion, this.editedRegion);
        }

        public boolean isNearby(DetectPart detectPart, int width, int height) {
            // The center distance must be under 50% of half this part's shorter pixel side.
            return isCenterNear(detectPart, width, height, 50.0f);
        }

        public boolean isCenterNear(DetectPart detectPart, int width, int height, float limit) {
            return isCenterWithin(width, height, limit, detectPart.editedRegion, this.editedRegion);
        }

        public boolean matchesRawRegion(RectF rectF) {
            return isSameRect(rectF, this.rawRegion);
        }

        /**
         * Takes half the shorter pixel side of each rect and passes when their difference is under
         * 30% of the second rect's value. Example on 750×750: 0.3×0.5 gives 112.5 and 0.4×0.6
         * gives 150; 37.5/150 is 25%, so the rects match. A zero-sized second rect yields infinity
         * or NaN, and both fail the comparison.
         */
        public final boolean isSimilarArea(int width, int height, RectF rectF, RectF rectF2) {
            float min = (float)Math.min((double) (rectF.width() * ((float) width)), (double) (rectF.height() * ((float) height))) / 2.0f;
            float min2 = (float)Math.min((double) (rectF2.width() * ((float) width)), (double) (rectF2.height() * ((float) height))) / 2.0f;
            return (Math.abs(min - min2) / min2) * 100.0f < 30.0f;
        }

        public boolean matchesRegion(RectF rectF, int width, int height) {
            // Compares against rawRegion, not editedRegion, using the same 30% size rule and 50%
            // center rule. pickBest reaches it through isPartInside to honor a caller-supplied
            // region.
            return isSimilarArea(width, height, rectF, this.rawRegion) && isCenterWithin(width, height, 50.0f, rectF, this.rawRegion);
        }

        /**
         * isSameAsLast uses this to decide that two consecutive main parts are the same object.
         * Both the size and the distance are measured relative to this part.
         */
        public boolean isSameAs(DetectPart detectPart, int width, int height) {
            return isSimilarSize(detectPart, width, height) && isNearby(detectPart, width, height);
        }

        /**
         * Center offset in pixels as a percentage of half the shorter side of the second rect,
         * compared strictly against limit. For example, centers 0.1 apart on a 750-wide image are 75
         * px apart. Against a 0.4×0.6 rect (half-side 150) that is 50%, which fails a limit of 50.
         */
        public final boolean isCenterWithin(int width, int height, float limit, RectF rectF, RectF rectF2) {
            float dx = (rectF.centerX() - rectF2.centerX()) * ((float) width);
            float dy = (rectF.centerY() - rectF2.centerY()) * ((float) height);
            return (((float) Math.sqrt(Math.pow((double) dx, 2.0d) + Math.pow((double) dy, 2.0d))) / (((float)Math.min((double) (rectF2.width() * ((float) width)), (double) (rectF2.height() * ((float) height)))) / 2.0f)) * 100.0f < limit;
        }

        @Override
        public String toString() {
            return "DetectPartBean{" +
                    "mMainCategory=" + this.category +
                    ", mEditedRawRegion=" + this.editedRegion +
                    ", mConfidence=" + this.confidence +
                    ", mRawRegion =" + this.rawRegion + "}";
        }
    }

    /**
     * Each edge must differ by less than 0.007 in normalized units, which is about 5 px on a
     * 750-pixel side. A null for either rect gives false.
     */
    public static boolean isSameRect(RectF rectF, RectF rectF2) {
        return rectF != null && rectF2 != null
                && Math.abs(rectF.left - rectF2.left) < 0.007d && Math.abs(rectF.top - rectF2.top) < 0.007d
                && Math.abs(rectF.right - rectF2.right) < 0.007d && Math.abs(rectF.bottom - rectF2.bottom) < 0.007d;
    }

    /**
     * Throws NumberFormatException on any non-numeric piece, including an empty one. parseParts
     * does not catch it, so a single bad value aborts the whole parse.
     */
    public static float[] parseFloats(String str) {
        String[] split = str.split(",");
        float[] fArr = new float[split.length];
        for (int i = 0; i < split.length; i++) {
            fArr[i] = Float.parseFloat(split[i]);
        }
        return fArr;
    }

    /**
     * Returns whether the first part should replace the second as the best. The tests run in this
     * order: a null first part loses, and a null second part loses. A priority category then beats
     * a non-priority one. When both share priority status, category 10 loses to any other id.
     * After that the part closer to the image center wins. Example: of two priority parts 100 px
     * and 120 px from center, the 100 px one wins whatever their confidences.
     */
    public boolean isBetter(DetectPart detectPart, DetectPart detectPart2, int width, int height) {
        if (detectPart == null) {
            return false;
        }
        if (detectPart2 == null) {
            return true;
        }
        if (detectPart.category.priority && !detectPart2.category.priority) {
            return true;
        }
        if (detectPart2.category.priority && !detectPart.category.priority) {
            return false;
        }
        if (detectPart.category.id == 10 && detectPart2.category.id != 10) {
            return false;
        }
        if (detectPart2.category.id == 10 && detectPart.category.id != 10) {
            return true;
        }
        float distanceFromCenter = detectPart2.distanceFromCenter(width, height);
        float distanceFromCenter2 = detectPart.distanceFromCenter(width, height);
        if (distanceFromCenter > distanceFromCenter2) {
            return true;
        }
        if (distanceFromCenter < distanceFromCenter2) {
            return false;
        }
        // Equal confidence returns false, so pickBest keeps the part it found first.
        return detectPart.confidence > detectPart2.confidence;
    }

    /**
     * Also drops lastMainPart, so isSameAsLast stays false until two updates have happened.
     */
    public void clear() {
        this.mainPart = null;
        this.parts = null;
        this.lastMainPart = null;
    }

    // Returns true when a detected region should be discarded.
    public final boolean isFiltered(int categoryId, float confidence, Category category, RectF rectF) {
        // Any single rule discards the part. The rules are: background id 0; low confidence when
        // skipLowConfidence is set; a rect not inside validRegion; a rect covering over 90% of
        // validRegion's width and 80% of its height; a rect over 0.9 wide or tall, unless the id
        // is under 10 and the confidence reaches sizeThreshold; a rect under 30% of validRegion in
        // both dimensions; a center outside 0.2..0.8 on either axis. Example: (0.1, 0.1, 0.5, 0.4)
        // is 0.4×0.3 centered at (0.3, 0.25), so it passes every geometric rule.
        return categoryId == 0
                || (this.skipLowConfidence && confidence < category.confidenceMinimum)
                || !this.validRegion.contains(rectF)
                || ((double) (rectF.width() / this.validRegion.width()) > 0.9d && (double) (rectF.height() / this.validRegion.height()) > 0.8d)
                || ((rectF.width() > 0.9d || rectF.height() > 0.9d) && (categoryId >= 10
                || confidence < category.sizeThreshold))
                || ((double) (rectF.width() / this.validRegion.width()) < 0.3d
                && (double) (rectF.height() / this.validRegion.height()) < 0.3d)
                || ((double) rectF.centerX()) < 0.2d
                || ((double) rectF.centerX()) > 0.8d
                || ((double) rectF.centerY()) < 0.2d
                || ((double) rectF.centerY()) > 0.8d;
    }

    /**
     * Searches linearly for the first part whose rawRegion equals the given rect within
     * isSameRect's tolerance. Returns null when no parse has stored parts yet or when nothing
     * matches.
     */
    public DetectPart findPart(RectF rectF) {
        List list = this.parts;
        if (list == null) {
            return null;
        }
        DetectPart detectPart;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            detectPart = (DetectPart) it.next();
            if (detectPart.matchesRawRegion(rectF)) {
                return detectPart;
            }
        }
        return null;
    }

    public List<DetectPart> getParts() {
        return this.parts;
    }

    public DetectPart getMainPart() {
        return this.mainPart;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    /**
     * A null part gives false. The check runs against the part's raw region at the model's pixel
     * size.
     */
    public final boolean isPartInside(DetectPart detectPart, RectF rectF) {
        if (detectPart == null) {
            return false;
        }
        return detectPart.matchesRegion(rectF, this.imageWidth, this.imageHeight);
    }

    /**
     * Compares the current and previous main parts by their edited regions, with size and distance
     * measured against the current part. Returns false when either part is missing.
     */
    public boolean isSameAsLast() {
        return this.mainPart != null && this.lastMainPart != null
                && this.mainPart.isSameAs(this.lastMainPart, this.imageWidth, this.imageHeight);
    }

    // Entries are separated by ';', each entry is "ids|confidences|left,top,right,bottom".
    public List<DetectPart> parseParts(String str) {
        List linkedList = new LinkedList();
        List<DetectPart> linkedList2 = new LinkedList();
        // Null or empty input returns null, which updateWithRegion treats as no update. Input
        // whose entries all fail yields an empty list instead.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] split = str.split(";");
        for (int i = 0; i < split.length; i++) {
            String[] split2 = split[i].split("\\|");
            // Entries without exactly three fields, or whose rect lacks four numbers, are skipped
            // without error.
            if (split2.length == 3) {
                float[] categoryIds = parseFloats(split2[0]);
                float[] confidences = parseFloats(split2[1]);
                float[] rect = parseFloats(split2[2]);
                if (rect.length == 4) {
                    RectF rectF;
                    if (isMirrored()) {
                        // Mirroring flips horizontally: left becomes 1 - right and right becomes 1
                        // - left, so 0.1..0.4 becomes 0.6..0.9.
                        rectF = new RectF(1.0f - rect[2], rect[1], 1.0f - rect[0], rect[3]);
                    } else {
                        rectF = new RectF(rect[0], rect[1], rect[2], rect[3]);
                    }
                    // Ids and confidences pair by index, and extras in the longer list are
                    // ignored. Ids arrive as floats and are truncated to int, so 2.0 maps to
                    // category 2. All parts from one entry share the same rect.
                    int min = Math.min(categoryIds.length, confidences.length);
                    // Scratch list for one entry's parts. Clearing it is harmless because addAll
                    // or pickBest has already moved the references into the result.
                    linkedList2.clear();
                    for (int i2 = 0; i2 < min; i2++) {
                        int categoryId = (int) categoryIds[i2];
                        float confidence = confidences[i2];
                        Category category = CATEGORIES.get(String.valueOf(categoryId));
                        if (category != null && !isFiltered(categoryId, confidence, category, rectF)) {
                            linkedList2.add(new DetectPart(category, confidence, rectF));
                        }
                    }
                    // With singleResult set, each entry contributes at most its best-ranked part,
                    // and no region hint is used.
                    if (this.singleResult) {
                        DetectPart pickBest = pickBest(linkedList2, this.imageWidth, this.imageHeight, null);
                        if (pickBest != null) {
                            linkedList.add(pickBest);
                        }
                    } else {
                        linkedList.addAll(linkedList2);
                    }
                }
            }
        }
        return linkedList;
    }

    /**
     * Walks the list keeping the best part according to isBetter. When a non-empty region is
     * given, the first part that matches it through isPartInside wins at once, even over a better
     * part found earlier. An empty list returns null. The region match scales by this object's
     * imageWidth and imageHeight, not by the width and height passed in.
     */
    public DetectPart pickBest(List<DetectPart> list, int width, int height, RectF rectF) {
        DetectPart detectPart = null;
        for (DetectPart detectPart2 : list) {
            if (isBetter(detectPart2, detectPart, width, height)) {
                detectPart = detectPart2;
            }
            if (rectF != null && !rectF.isEmpty() && isPartInside(detectPart2, rectF)) {
                detectPart = detectPart2;
                break;
            }
        }
        return detectPart;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setMainPart(DetectPart detectPart) {
        this.mainPart = detectPart;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Replaces all state with a single part covering the given rect, using category 11 and
     * confidence 1.0. clear runs first, so lastMainPart is dropped as well.
     */
    public void setFullImagePart(RectF rectF) {
        clear();
        this.mainPart = new DetectPart(CATEGORIES.get("11"), 1.0f, rectF);
        this.parts = new ArrayList();
        this.parts.add(this.mainPart);
    }

    public void setSingleResult(boolean singleResult) {
        this.singleResult = singleResult;
    }

    @Override
    public String toString() {
        return "DetectResult{\n" +
                "MainPart=" + this.mainPart +
                "\nLastMainPart" + this.lastMainPart +
                "\n}";
    }

    public boolean update(String str) {
        return updateWithRegion(str, null);
    }

    /**
     * When the parse returns null, nothing changes and the method returns false. Otherwise the
     * previous mainPart moves to lastMainPart before it is replaced, which isSameAsLast relies on.
     * mainPart becomes null when no part survived filtering.
     */
    public boolean updateWithRegion(String str, RectF rectF) {
        List parseParts = parseParts(str);
        if (parseParts == null) {
            return false;
        }
        DetectPart detectPart = pickBest(parseParts, this.imageWidth, this.imageHeight, rectF);
        this.lastMainPart = this.mainPart;
        this.mainPart = detectPart;
        this.parts = parseParts;
        return true;
    }

    /**
     * Pixel scale for normalized coordinates. DetectResultManager overwrites both values with the
     * view's size on every layout.
     */
    public int imageHeight = 750;
    public int imageWidth = 750;
    public DetectPart lastMainPart;
    public DetectPart mainPart;
    public boolean mirrored = false;
    public List<DetectPart> parts;
    /**
     * Normalized bounds that a part must lie inside. The size rules in isFiltered are relative to
     * this region, but the center limits are absolute.
     */
    public RectF validRegion = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    /**
     * When set, parseParts keeps only the best part of each entry instead of every part that
     * passes filtering.
     */
    public boolean singleResult = false;
    /**
     * Off by default, so confidenceMinimum is not applied during filtering.
     */
    public boolean skipLowConfidence = false;
}
