/*
 * Gson shape of the saved font index: app and third-party FontInfo arrays under the JSON keys
 * shown.
 */
package com.yy.only.base.utils;

import com.google.gson.annotations.SerializedName;

class FontIndex
{
    @SerializedName("app_typeface_infos")
    FontInfo[] appTypefaces;

    @SerializedName("third_party_typeface_infos")
    FontInfo[] thirdPartyTypefaces;
}
