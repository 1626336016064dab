package com.yy.only.diy.model;

import java.util.List;

/**
 * A sticker tab: type, title, whether its stickers may be tinted, and its stickers.
 */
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
