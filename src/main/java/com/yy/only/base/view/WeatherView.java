/*
 * Inflates its weather layout into itself and forwards taps on temperature, air quality and
 * add-city to one OnSelectedListener. refreshWeather asks WeatherUtil for the weather and fills
 * the text views on success. On success or error it hides the loading view and tells the
 * WeatherLoadListener; load is the non-quiet form. The gift picture is shown or hidden according
 * to its URL and loaded by Picasso.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.utils.WeatherCallback;
import com.yy.only.base.utils.WeatherUtil;
import com.yy.only.diy.model.WeatherModel;

/**
 * Weather header of the weather and news page: city, temperature, description and air quality
 * for the user's address, an add-city icon, a news link and the gift picture of an ad.
 */
public class WeatherView extends LinearLayout {
    public interface OnSelectedListener {
        void onTemperatureClicked();

        void onAqiClicked();

        void onAddCityIconClicked();
    }

    private final TextView cityView;
    private final TextView temperatureView;
    private final TextView descriptionView;
    private final TextView aqiView;
    private final ImageView giftImageView;
    private final View loadingView;
    private OnSelectedListener selectedListener;
    private WeatherLoadListener loadListener;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_weather, this);
        cityView = (TextView) findViewById(R.id.weather_city);
        temperatureView = (TextView) findViewById(R.id.weather_temperature);
        descriptionView = (TextView) findViewById(R.id.weather_description);
        aqiView = (TextView) findViewById(R.id.weather_aqi);
        giftImageView = (ImageView) findViewById(R.id.weather_gift);
        loadingView = findViewById(R.id.weather_loading);
        // Each click reads selectedListener at click time, so a listener set after construction is
        // used, and while none is set taps do nothing.
        temperatureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) {
                    selectedListener.onTemperatureClicked();
                }
            }
        });
        aqiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) {
                    selectedListener.onAqiClicked();
                }
            }
        });
        findViewById(R.id.weather_add_city).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) {
                    selectedListener.onAddCityIconClicked();
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnNewsClickListener(View.OnClickListener listener) {
        // Set directly on the news view, so it replaces any earlier news listener and does not go
        // through OnSelectedListener.
        findViewById(R.id.weather_news).setOnClickListener(listener);
    }

    public void setLoadListener(WeatherLoadListener listener) {
        loadListener = listener;
    }

    public void load() {
        refreshWeather(false);
    }

    public void refreshWeather(boolean quiet) {
        // A quiet refresh hides the loading view rather than leaving it as it was.
        showLoading(!quiet);
        WeatherUtil.requestWeather(new WeatherCallback() {
            @Override
            public void onWeather(WeatherModel weather) {
                cityView.setText(weather.getCity());
                // A temperature of 23 shows as 23°.
                temperatureView.setText(weather.getTemperature() + "°");
                descriptionView.setText(weather.getDescription());
                // The air-quality value is formatted into the weather_aqi string resource.
                aqiView.setText(getResources().getString(R.string.weather_aqi, weather.getAqi()));
                finishLoad();
            }

            @Override
            public void onError(int code) {
                // On error the previous city and temperature texts stay on screen; only the
                // loading state ends.
                finishLoad();
            }
        });
    }

    /**
     * Shared end of both outcomes, so the loading view is hidden before the listener hears of the
     * result.
     */
    private void finishLoad() {
        showLoading(false);
        if (loadListener != null) {
            loadListener.loadFinished();
        }
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public ImageView getGiftImageView() {
        return giftImageView;
    }

    public void setGiftImageUrl(String url) {
        // A null or empty URL hides the gift view without a request. Any other URL shows the view
        // and starts a Picasso load into it.
        if (TextUtils.isEmpty(url)) {
            giftImageView.setVisibility(View.GONE);
            return;
        }
        giftImageView.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(url).into(giftImageView);
    }
}
