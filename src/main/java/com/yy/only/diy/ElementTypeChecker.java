/*
 * Fixed element types are the background picture and every type from TYPE_FIRST_AREA up.
 */
package com.yy.only.diy;

public class ElementTypeChecker {
    static final int TYPE_BACKGROUND_PICTURE = 8;
    static final int TYPE_FIRST_AREA = 256;

    public static boolean isFixed(int type) {
        return type == TYPE_BACKGROUND_PICTURE || type >= TYPE_FIRST_AREA;
    }
}
