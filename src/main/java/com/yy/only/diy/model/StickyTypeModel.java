/*
 * Read-only group of stickies under one type code and title, with a flag for whether its stickies
 * may change colour. No member of the class sets any field.
 */
package com.yy.only.diy.model;

import java.util.List;

public class StickyTypeModel {
    private int type;
    private String title;
    private boolean canChangeColor;
    private List<StickyModel> stickies;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanChangeColor() {
        return canChangeColor;
    }

    public List<StickyModel> getStickies() {
        return stickies;
    }
}
