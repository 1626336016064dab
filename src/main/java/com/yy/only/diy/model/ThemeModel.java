/*
 * Serializable theme record tying a theme id and name to the StageModel that describes its
 * content. Its themeID is stored apart from the stage's own themeID, and nothing here keeps the
 * two equal.
 */
package com.yy.only.diy.model;

import java.io.Serializable;

public class ThemeModel implements Serializable {
    private String themeID;
    private String name;
    private StageModel stageModel;

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StageModel getStageModel() {
        return stageModel;
    }

    public void setStageModel(StageModel stageModel) {
        this.stageModel = stageModel;
    }
}
