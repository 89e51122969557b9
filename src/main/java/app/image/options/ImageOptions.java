/*
 * Holds how a view loads its image, as public mutable fields with chained setters.
 * setBitmapProcessor replaces the whole processor list, while addBitmapProcessor appends to it.
 */
package app.image.options;

import java.util.ArrayList;
import java.util.List;

import base.framework.bitmap.processor.BitmapProcessor;

/**
 * How an image view loads its url: the bitmap processors to apply and display flags.
 */
public class ImageOptions {
    /**
     * Final, so the list object itself is never swapped; setBitmapProcessor empties it and adds
     * one entry.
     */
    public final List<BitmapProcessor> processors = new ArrayList<>();
    public int loadMode;
    /**
     * On by default, like fadeIn.
     */
    public boolean cacheEnabled = true;
    public boolean fadeIn = true;
    public int borderWidth;
    public boolean border;

    public ImageOptions setBitmapProcessor(BitmapProcessor processor) {
        processors.clear();
        processors.add(processor);
        return this;
    }

    public ImageOptions addBitmapProcessor(BitmapProcessor processor) {
        processors.add(processor);
        return this;
    }

    public ImageOptions setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        return this;
    }

    public ImageOptions setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ImageOptions setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    /**
     * Sets the width and the on/off flag together, so a width can be kept while border is false.
     */
    public ImageOptions setBorder(int width, boolean border) {
        this.borderWidth = width;
        this.border = border;
        return this;
    }
}
