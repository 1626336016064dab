/*
 * Read-only theme category entry holding a name, a string code, an icon url and a visibility flag
 * that is false when never set.
 */
package com.yy.only.diy.model;

public class ThemeTypeModel {
    private String typeName;
    private String typeCode;
    private String typeIconUrl;
    private boolean visible;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public boolean isVisible() {
        return visible;
    }
}
