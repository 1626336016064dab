/*
 * Serializable description of one stage: a theme id, a background colour, a wallpaper string, and
 * separate lists for image, text, hollow-text and plugin elements. ThemeModel holds one of these.
 * The setters keep the list references they are given without copying them, so later changes to a
 * passed list show through the getters.
 */
package com.yy.only.diy.model;

import java.io.Serializable;
import java.util.List;

public class StageModel implements Serializable {
    private String themeID;
    private int backgroundColor;
    private String wallpaper;
    /**
     * Each list stays null until its setter is called, so readers must handle null as well as
     * empty.
     */
    private List<ImageElementModel> images;
    private List<TextElementModel> texts;
    private List<HollowTextElementModel> hollowTexts;
    /**
     * Typed as the base Model, so entries here expose only the shared placement fields unless a
     * subclass instance is stored.
     */
    private List<Model> plugins;

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public List<ImageElementModel> getImages() {
        return images;
    }

    public void setImages(List<ImageElementModel> images) {
        this.images = images;
    }

    public List<TextElementModel> getTexts() {
        return texts;
    }

    public void setTexts(List<TextElementModel> texts) {
        this.texts = texts;
    }

    public List<HollowTextElementModel> getHollowTexts() {
        return hollowTexts;
    }

    public void setHollowTexts(List<HollowTextElementModel> hollowTexts) {
        this.hollowTexts = hollowTexts;
    }

    public List<Model> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<Model> plugins) {
        this.plugins = plugins;
    }
}
