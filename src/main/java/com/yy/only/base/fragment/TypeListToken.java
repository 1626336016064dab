/*
 * Gson TypeToken that carries the full generic type ArrayList of WallpaperTypeModel, which
 * deserializing that list requires because of type erasure.
 */
package com.yy.only.base.fragment;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.WallpaperTypeModel;

import java.util.ArrayList;

class TypeListToken extends TypeToken<ArrayList<WallpaperTypeModel>> {
    final WallpaperTypeListFragment fragment;

    TypeListToken(WallpaperTypeListFragment fragment) {
        this.fragment = fragment;
    }
}
