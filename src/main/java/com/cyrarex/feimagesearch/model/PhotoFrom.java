/*
 * Works like a serializable enum. The constructor is private, the only instances are the constants
 * in Values, and readResolve swaps any deserialized copy for the matching constant, so comparing
 * by identity keeps working after serialization.
 */
package com.cyrarex.feimagesearch.model;

import java.io.Serializable;

/**
 * Where the photo of an image search came from.
 */
public class PhotoFrom implements Serializable {

    /** The sources. */
    public static final class Values {
        public static final PhotoFrom TAKE = new PhotoFrom("take");
        public static final PhotoFrom CAPTURE_DETECT = new PhotoFrom("capture_detect");
        public static final PhotoFrom ALBUM = new PhotoFrom("album");
        public static final PhotoFrom SYSTEM_ALBUM = new PhotoFrom("system_album");
        public static final PhotoFrom SCAN = new PhotoFrom("scan");
        public static final PhotoFrom PREVIEW = new PhotoFrom("preview");
        public static final PhotoFrom OPE = new PhotoFrom("ope");
        public static final PhotoFrom BIXBY_VISION = new PhotoFrom("bixby_vision");

        /**
         * of searches only this array, so a new constant has to be added here too, or its name
         * will resolve to TAKE.
         */
        private static final PhotoFrom[] ALL = {TAKE, CAPTURE_DETECT, ALBUM, SYSTEM_ALBUM, SCAN, PREVIEW, OPE, BIXBY_VISION};
    }

    private final String value;

    private PhotoFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The source named value; TAKE for an unknown name. */
    public static PhotoFrom of(String value) {
        for (PhotoFrom from : Values.ALL) {
            // A null value matches none of the names, so it also yields TAKE.
            if (from.value.equals(value)) {
                return from;
            }
        }
        return Values.TAKE;
    }

    private Object readResolve() {
        return of(value);
    }
}
