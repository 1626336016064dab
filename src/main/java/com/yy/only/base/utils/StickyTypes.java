/*
 * Holds the list of sticky types in a lazily created singleton that is also its own network
 * listener. The first getInstance loads the last saved JSON from PrefStorage, then requests a
 * fresh copy. onSuccess replaces the list, and saves the response, only when it parses to a
 * non-empty list.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.StickyTypeModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StickyTypes extends Listener<JSONObject>
{
    private static StickyTypes instance;

    private List<StickyTypeModel> types = new ArrayList<StickyTypeModel>();

    public static synchronized StickyTypes getInstance()
    {
        if (instance == null)
        {
            instance = new StickyTypes();
            instance.load(PrefStorage.getString("PREFS_KEY_STICKY_TYPES_JSON", ""));
            NetroidHelper.requestStickyTypes(instance);
        }
        return instance;
    }

    public List<StickyTypeModel> getTypes()
    {
        return types;
    }

    /**
     * Returns false and keeps the current list on a parse error or an empty result, so a bad
     * response never clears the known types.
     */
    private boolean load(String json)
    {
        try
        {
            ArrayList<StickyTypeModel> parsed = NetroidHelper.parseStickyTypes(new JSONObject(json));
            if (!parsed.isEmpty())
            {
                types = parsed;
                return true;
            }
        } catch (Exception ignored)
        {
        }
        return false;
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        if (load(response.toString()))
        {
            PrefStorage.putString("PREFS_KEY_STICKY_TYPES_JSON", response.toString());
        }
    }
}
