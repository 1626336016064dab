/*
 * Image element state on Model: the image path, whether its colour may change, and the colour,
 * each stored and returned unchanged.
 */
package com.yy.only.diy.model;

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

    /**
     * The colour is stored whatever this flag says; nothing here links the two.
     */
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
