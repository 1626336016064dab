/*
 * Hands an address lookup result on to weather handling: a non-null address goes to
 * WeatherUtil.handleAddress with the wrapped callback, and a null one reports error 0 to that
 * callback if it is set. AddressManager.finishRequest then runs in both cases.
 */
package com.yy.only.base.utils;

import com.yy.only.base.manager.AddressCallback;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.model.AddressModel;

final class AddressCallbackAdapter extends AddressCallback
{
    final WeatherCallback callback;

    AddressCallbackAdapter(WeatherCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onAddressReceived(AddressModel model)
    {
        if (model != null)
        {
            WeatherUtil.handleAddress(model, callback);
        } else if (callback != null)
        {
            callback.onError(0);
        }
        AddressManager.getInstance().finishRequest();
    }
}
