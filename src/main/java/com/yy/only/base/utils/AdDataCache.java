/*
 * One eagerly built, process-wide SparseArray mapping int keys to lists of AdModel.
 */
package com.yy.only.base.utils;

import android.util.SparseArray;

import com.yy.only.base.ad.model.AdModel;

import java.util.ArrayList;

public class AdDataCache extends SparseArray<ArrayList<AdModel>>
{
    private static final AdDataCache instance = new AdDataCache();

    public static AdDataCache getInstance()
    {
        return instance;
    }
}
