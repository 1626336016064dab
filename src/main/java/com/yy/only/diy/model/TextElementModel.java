/*
 * Adds text content, colour, typeface code and size to the placement fields inherited from Model;
 * because Model is Serializable, so is this subclass, and StageModel keeps these in its texts
 * list.
 */
package com.yy.only.diy.model;

public class TextElementModel extends Model {
    private String text;
    private int color;
    private int typeface;
    private float size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
