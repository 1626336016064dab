package com.yy.only.base.utils;

import android.util.SparseArray;

import com.yy.only.base.ad.model.AdModel;

import java.util.ArrayList;

/**
 * The ads last fetched for each ad slot, kept for the life of the process.
 */
public class AdDataCache
{
    private static AdDataCache instance;

    private final SparseArray<ArrayList<AdModel>> ads = new SparseArray<ArrayList<AdModel>>();

    public static synchronized AdDataCache getInstance()
    {
        if (instance == null)
        {
            instance = new AdDataCache();
        }
        return instance;
    }

    public void put(int slot, ArrayList<AdModel> models)
    {
        ads.put(slot, models);
    }
}
