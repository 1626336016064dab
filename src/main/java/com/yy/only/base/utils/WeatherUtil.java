/*
 * Fetches weather for the user's address. A known address from AddressManager is used at once;
 * otherwise an address request is made with the callback wrapped in an AddressCallbackAdapter.
 * handleAddress then requests weather through NetroidHelper and parses the response.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.diy.model.WeatherModel;

import org.json.JSONObject;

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

    static void handleAddress(AddressModel address, final WeatherCallback callback)
    {
        // Prefers the city id and falls back to the address description when the id is empty.
        String city = TextUtils.isEmpty(address.cityId) ? address.addressDesc : address.cityId;
        NetroidHelper.requestWeather(city, new Listener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject response)
            {
                WeatherModel weather = NetroidHelper.parseWeather(response);
                if (weather == null)
                {
                    // An unparseable response takes the same path as a network error, so the
                    // callback gets code 1.
                    onError(null);
                } else if (callback != null)
                {
                    callback.onWeather(weather);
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
        });
    }
}
