/*
 * Plain state holder on Model: each setter stores its argument unchanged and each getter returns
 * it, with no checks and nothing derived.
 */
package com.yy.only.diy.model;

/**
 * Saved state of the hollow-text element: two lines of text, each with its colour, size as a
 * fraction of the stage, typeface id and opacity, and the vertical text position (0..1).
 */
public class HollowTextElementModel extends Model {
    /**
     * Strings stay null until set; nothing here substitutes a default text.
     */
    private String textAbove;
    private String textBelow;
    /**
     * Colours and typeface ids are ints that stay 0 when never set.
     */
    private int colorAbove;
    private int colorBelow;
    /**
     * Sizes are not clamped: a value above 1 is stored and returned as given.
     */
    private float sizeAbove;
    private float sizeBelow;
    private int typefaceAbove;
    private int typefaceBelow;
    /**
     * Stored even outside 0..1; this class does not enforce the range.
     */
    private float positionY;
    /**
     * Opacity is 0f until set, like the other floats.
     */
    private float opacityAbove;
    private float opacityBelow;

    public String getTextAbove() {
        return textAbove;
    }

    /**
     * Replaces the text exactly as given, including null.
     */
    public void setTextAbove(String textAbove) {
        this.textAbove = textAbove;
    }

    public String getTextBelow() {
        return textBelow;
    }

    public void setTextBelow(String textBelow) {
        this.textBelow = textBelow;
    }

    public int getColorAbove() {
        return colorAbove;
    }

    public void setColorAbove(int colorAbove) {
        this.colorAbove = colorAbove;
    }

    public int getColorBelow() {
        return colorBelow;
    }

    public void setColorBelow(int colorBelow) {
        this.colorBelow = colorBelow;
    }

    public float getSizeAbove() {
        return sizeAbove;
    }

    public void setSizeAbove(float sizeAbove) {
        this.sizeAbove = sizeAbove;
    }

    public float getSizeBelow() {
        return sizeBelow;
    }

    public void setSizeBelow(float sizeBelow) {
        this.sizeBelow = sizeBelow;
    }

    public int getTypefaceAbove() {
        return typefaceAbove;
    }

    public void setTypefaceAbove(int typefaceAbove) {
        this.typefaceAbove = typefaceAbove;
    }

    public int getTypefaceBelow() {
        return typefaceBelow;
    }

    public void setTypefaceBelow(int typefaceBelow) {
        this.typefaceBelow = typefaceBelow;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * No notification or redraw follows; readers see the new value on their next get.
     */
    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public float getOpacityAbove() {
        return opacityAbove;
    }

    public void setOpacityAbove(float opacityAbove) {
        this.opacityAbove = opacityAbove;
    }

    public float getOpacityBelow() {
        return opacityBelow;
    }

    public void setOpacityBelow(float opacityBelow) {
        this.opacityBelow = opacityBelow;
    }
}
