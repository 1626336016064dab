package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.WeatherModel;

import org.json.JSONObject;

/**
 * Gets the weather for the user's address: the address AddressManager holds, or else the one
 * it finds, then the weather for that city from the content server.
 */
public class WeatherUtil
{
    public static void requestWeather(WeatherCallback callback)
    {
        AddressModel address = AddressManager.getInstance().getAddress();
        if (address != null)
        {
            handleAddress(address, callback);
        } else
        {
            AddressManager.getInstance().requestAddress(new AddressCallbackAdapter(callback));
        }
    }

    static void handleAddress(AddressModel address, WeatherCallback callback)
    {
        String city = TextUtils.isEmpty(address.cityId) ? address.addressDesc : address.cityId;
        NetroidHelper.requestWeather(city, new WeatherListener(callback));
    }

    static class WeatherListener extends Listener<JSONObject>
    {
        final WeatherCallback callback;

        WeatherListener(WeatherCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response)
        {
            WeatherModel weather = NetroidHelper.parseWeather(response);
            if (callback == null)
            {
                return;
            }
            if (weather != null)
            {
                callback.onWeather(weather);
            } else
            {
                callback.onError(1);
            }
        }

        @Override
        public void onError(NetroidError error)
        {
            if (callback != null)
            {
                callback.onError(1);
            }
        }
    }
}
