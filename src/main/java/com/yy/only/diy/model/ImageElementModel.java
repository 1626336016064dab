package com.yy.only.diy.model;

/**
 * Saved state of a picture or sticker element: the image file (a name in the theme folder or
 * an absolute path), whether it may be tinted, and its tint colour.
 */
public class ImageElementModel extends Model {
    private String imagePath;
    private boolean canChangeColor;
    private int color;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isCanChangeColor() {
        return canChangeColor;
    }

    public void setCanChangeColor(boolean canChangeColor) {
        this.canChangeColor = canChangeColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
