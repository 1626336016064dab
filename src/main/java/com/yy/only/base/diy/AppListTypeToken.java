/*
 * Captures ArrayList<String> as a runtime generic type so Gson can parse the saved app-list JSON
 * into it.
 */
package com.yy.only.base.diy;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppListTypeToken extends TypeToken<ArrayList<String>> {
    final NotificationArea area;

    AppListTypeToken(NotificationArea area) {
        this.area = area;
    }
}
