package com.mivorio.dev830245.app1048317;

/**
 * Attribute id arrays for obtainStyledAttributes.
 */
final class StyleableIds {
    static final class attrs {
        /** 0 aspectMode flags, 1 heightRatio, 2 parentId, 3 widthRatio. */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
