package com.zalnotra.core.view.lazbar.view;

/**
 * The type of the transform
 */
public enum DrawerArrowDrawable$TransformType {
    BURGER_ARROW,
    ARROW_X,
    BURGER_X
}
