package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.diy.model.StickyTypeModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker types with their stickers. The last list fetched from the content server is kept in
 * PrefStorage, so the sticker menu has types at once; the first getInstance asks the server for
 * a fresh list.
 */
public class StickyTypes
{
    private static final String KEY_JSON = "PREFS_KEY_STICKY_TYPES_JSON";

    private static StickyTypes instance;

    private List<StickyTypeModel> types = new ArrayList<StickyTypeModel>();

    public static synchronized StickyTypes getInstance()
    {
        if (instance == null)
        {
            instance = new StickyTypes();
            instance.load(PrefStorage.getString(KEY_JSON, ""));
            NetroidHelper.requestStickyTypes(new StickyTypesListener(instance));
        }
        return instance;
    }

    public List<StickyTypeModel> getTypes()
    {
        return types;
    }

    /**
     * An empty or unreadable list keeps the current types.
     */
    boolean load(String json)
    {
        if (TextUtils.isEmpty(json))
        {
            return false;
        }
        try
        {
            ArrayList<StickyTypeModel> parsed = NetroidHelper.parseStickyTypes(new JSONObject(json));
            if (parsed == null || parsed.isEmpty())
            {
                return false;
            }
            types = parsed;
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    static class StickyTypesListener extends Listener<JSONObject>
    {
        final StickyTypes stickyTypes;

        StickyTypesListener(StickyTypes stickyTypes)
        {
            this.stickyTypes = stickyTypes;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            String json = response.toString();
            if (stickyTypes.load(json))
            {
                PrefStorage.putString(KEY_JSON, json);
            }
        }
    }
}
