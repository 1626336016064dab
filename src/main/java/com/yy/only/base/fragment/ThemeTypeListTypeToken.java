/*
 * Gson TypeToken that captures the generic type ArrayList<ThemeTypeModel>, so a list can be
 * deserialized with its element type.
 */
package com.yy.only.base.fragment;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.ThemeTypeModel;

import java.util.ArrayList;

class ThemeTypeListTypeToken extends TypeToken<ArrayList<ThemeTypeModel>> {
    final ThemeTypeListFragment fragment;

    ThemeTypeListTypeToken(ThemeTypeListFragment fragment) {
        this.fragment = fragment;
    }
}
