package com.yy.only.diy;

/**
 * Tells the kinds of stage elements apart.
 */
public class ElementTypeChecker {
    static final int TYPE_BACKGROUND_PICTURE = 8;
    static final int TYPE_FIRST_AREA = 256;

    /**
     * A fixed element fills the stage and ignores long presses: the background picture (type 8)
     * and the areas and pages (types from 256 on).
     */
    public static boolean isFixed(int type) {
        return type == TYPE_BACKGROUND_PICTURE || type >= TYPE_FIRST_AREA;
    }
}
