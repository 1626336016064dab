/*
 * Serializable base record for a placed element: an element type code plus position, size,
 * rotation and scale, each read and written through plain accessors with no validation. Subclasses
 * such as TextElementModel add their own fields on top of these.
 */
package com.yy.only.diy.model;

import java.io.Serializable;

public class Model implements Serializable {
    private int elementType;
    private float x;
    private float y;
    private float width;
    private float height;
    private float rotation;
    /**
     * Defaults to 0 like every field here, so a newly created model has zero scale until setScale
     * is called.
     */
    private float scale;

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
