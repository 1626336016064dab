/*
 * Keeps the chosen city as Gson JSON in preferences, with the auto positioning switch beside it,
 * and tells every LocationChangeListener whenever the city is written. Locating runs in two
 * stages: findLocality works on a background thread, then matchCity asks the server from the main
 * thread. The result goes either to requestLocation's AddressListener or to requestAddress's
 * pending callback. Each of those fields holds one receiver at a time, so a newer request, release
 * or finishRequest redirects or drops results still in flight. searchCity shares the same city
 * request and parser.
 */
package com.yy.only.base.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.storage.PrefStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The weather city: picked by hand (kept) or found by auto positioning (the device's last known
 * location, its locality from Android's Geocoder, matched against the server's cities). Also the
 * city search of the weather settings.
 */
public class AddressManager {
    /**
     * Preference key of the auto positioning switch, which reads as on when never set.
     */
    static final String KEY_AUTO_POSITIONING = "PREFS_KEY_AUTO_POSITIONING";
    /**
     * Preference key of the saved city as JSON; an empty string there means no city.
     */
    static final String KEY_ADDRESS = "PREFS_KEY_WEATHER_ADDRESS";

    private static final AddressManager INSTANCE = new AddressManager();

    /**
     * Main-thread handler: the locating thread posts its answer through it, as do searchCity and
     * the saved-address branch of requestAddress.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<LocationChangeListener> listeners = new ArrayList<>();
    private AddressListener addressListener;
    /**
     * Receiver of requestAddress results; it is read at delivery time, not when the request
     * starts, and finishRequest clears it.
     */
    private AddressCallback pendingCallback;

    public static AddressManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoPositioning() {
        return PrefStorage.getBoolean(KEY_AUTO_POSITIONING, true);
    }

    public void setAutoPositioning(boolean autoPositioning) {
        PrefStorage.putBoolean(KEY_AUTO_POSITIONING, autoPositioning);
    }

    public AddressModel getAddress() {
        String json = PrefStorage.getString(KEY_ADDRESS, "");
        // With no saved city this returns null rather than an empty model.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AddressModel.class);
    }

    public void setAddress(AddressModel address) {
        // Null clears the city by storing an empty string, which getAddress reads back as null;
        // listeners are notified in both cases.
        PrefStorage.putString(KEY_ADDRESS, address == null ? "" : new Gson().toJson(address));
        // Iterates a copy so a listener may add or remove listeners while being notified.
        for (LocationChangeListener listener : new ArrayList<>(listeners)) {
            listener.notifyLocationChange();
        }
    }

    public void addListener(LocationChangeListener listener) {
        // Adding the same listener twice is ignored, so it is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestLocation(AddressListener listener) {
        // Only the latest listener is kept; release() nulls it, so a locate still running then
        // finds no one to tell.
        addressListener = listener;
        locate(new AddressCallback() {
            @Override
            public void onAddressReceived(AddressModel model) {
                // A failed locate keeps the saved city but still reports null to the listener.
                if (model != null) {
                    setAddress(model);
                }
                if (addressListener != null) {
                    addressListener.onAddressChanged(model);
                }
            }
        });
    }

    public void requestAddress(AddressCallback callback) {
        pendingCallback = callback;
        // With auto positioning on, a fresh locate is tried and the saved city stands in when it
        // finds nothing; with it off, the saved city is delivered directly.
        if (isAutoPositioning()) {
            locate(new AddressCallback() {
                @Override
                public void onAddressReceived(AddressModel model) {
                    if (model != null) {
                        setAddress(model);
                    }
                    // Example: no locality found gives null here, so the saved city is delivered,
                    // and that may itself be null.
                    deliver(model != null ? model : getAddress());
                }
            });
        } else {
            // Read now but posted, so this branch answers asynchronously just as the locating
            // branch does.
            final AddressModel saved = getAddress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(saved);
                }
            });
        }
    }

    private void deliver(AddressModel model) {
        // Reads the current receiver; after finishRequest this is null and the result is dropped.
        AddressCallback callback = pendingCallback;
        if (callback != null) {
            callback.onAddressReceived(model);
        }
    }

    public void finishRequest() {
        pendingCallback = null;
    }

    public void release() {
        addressListener = null;
    }

    public void searchCity(final String keyword, final AddressListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or blank keyword answers an empty list without asking the server;
                // otherwise the trimmed keyword is sent, so "  ab " is searched as "ab".
                if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
                    listener.onAddressListLoaded(new ArrayList<AddressModel>());
                    return;
                }
                NetroidHelper.requestCities(keyword.trim(), new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        listener.onAddressListLoaded(parseCities(response));
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // A network error also gives an empty list, so the listener cannot tell a
                        // failure from no match.
                        listener.onAddressListLoaded(new ArrayList<AddressModel>());
                    }
                });
            }
        });
    }

    /**
     * Turns the server's list answer into models in order, skipping entries that are not objects
     * or have an empty name; a null response or missing list gives an empty list. Example:
     * [{"cityId":"7","name":"A"},{"name":""}] yields one model with id 7 and name A.
     */
    static List<AddressModel> parseCities(JSONObject response) {
        ArrayList<AddressModel> cities = new ArrayList<>();
        JSONArray list = response == null ? null : response.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && !TextUtils.isEmpty(item.optString("name"))) {
                // A missing cityId becomes null rather than an empty string.
                cities.add(new AddressModel(item.optString("cityId", null), item.optString("name")));
            }
        }
        return cities;
    }

    private void locate(final AddressCallback callback) {
        // A separate thread is used because reading providers and reverse geocoding can block; the
        // answer is posted back to the main thread before matchCity runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String locality = findLocality();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No locality means there is nothing to match, so the callback gets null.
                        if (locality == null) {
                            callback.onAddressReceived(null);
                        } else {
                            matchCity(locality, callback);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the place name of the newest cached fix across enabled providers; it never asks for
     * a fresh fix. It returns null when permission is missing, no fix exists, no geocoder is
     * present or geocoding fails.
     */
    private static String findLocality() {
        Context context = BaseApplication.getInstance();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest time: of fixes stamped 100 and 200, the one at 200
                // wins.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Location permission is not granted.
            return null;
        }
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // One result is enough. IOException covers a network or service failure, and
            // IllegalArgumentException covers coordinates out of range.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            String locality = address.getLocality();
            // Falls back to the administrative area when the locality is empty; if that is missing
            // too, the result is null.
            return TextUtils.isEmpty(locality) ? address.getAdminArea() : locality;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Resolves a locality to the server's first matching city. With no match or a failed request,
     * the locality itself comes back with a null cityId, so a found locality always yields a
     * non-null model.
     */
    private static void matchCity(final String locality, final AddressCallback callback) {
        NetroidHelper.requestCities(locality, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                List<AddressModel> cities = parseCities(response);
                callback.onAddressReceived(cities.isEmpty() ? new AddressModel(null, locality) : cities.get(0));
            }

            @Override
            public void onError(NetroidError error) {
                callback.onAddressReceived(new AddressModel(null, locality));
            }
        });
    }
}
