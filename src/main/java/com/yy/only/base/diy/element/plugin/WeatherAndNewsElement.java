/*
 * Builds a pull-to-refresh page that shows a weather header above news content held in a WebView,
 * plus a gift image filled from an ad callback. A broadcast with the user-unlock action calls
 * setNeedRefresh(true), which shows the loading cover, resets the news manager, clears the gift
 * image and destroys the WebView. The next onPageStateIdle then builds a fresh WebView, starts a
 * header refresh and requests a new ad. onHeaderRefresh, the pull-to-refresh callback, asks
 * CpuInfoManager for a URL to load into the WebView and refreshes news and weather. Location
 * changes trigger a quiet weather refresh, and onDestroy releases the listener, receiver, news
 * manager, ad object and WebView.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.CpuInfoManager;
import com.check.ox.sdk.LionCustomerTm;
import com.check.ox.sdk.LionNsTmListener;
import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.NewsWebViewActivity;
import com.yy.only.base.ad.model.TuiAAdModel;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.diy.PageElement;
import com.yy.only.base.manager.NewsManager;
import com.yy.only.base.manager.NewsLoadListener;
import com.yy.only.base.manager.LocationChangeListener;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.BlurManager;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.LogUtils;
import com.yy.only.base.view.PullToRefreshView;
import com.yy.only.base.view.WeatherAndNewsScrollView;
import com.yy.only.base.view.WeatherView;
import com.yy.only.base.view.PullToRefreshListener;
import com.yy.only.base.view.WeatherLoadListener;

/**
 * 天气新闻插件
 */
public class WeatherAndNewsElement extends PageElement implements
        View.OnClickListener, LionNsTmListener, LocationChangeListener, PullToRefreshListener {
    private static final String TAG = "WeatherAndNewsElement";
    public static final String NEWS_URL = "https://cpu.baidu.com/block/app/YOUR_BAIDU_APP_ID/3497";
    /**
     * Opened without a title bar when the weather view's add-city icon is clicked.
     */
    public static final String NEWS_URL_EXTEND = "https://cpu.baidu.com/block/app/YOUR_BAIDU_APP_ID/3497?extend=true";
    public static final String MORE_NEWS_URL = "https://cpu.baidu.com/1003/YOUR_BAIDU_APP_ID";
    public static final String GIFT_TARGET_URL = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_TUIA_APP_KEY&adslotId=3655";
    private Context mContext;
    private WeatherAndNewsScrollView mScrollView;
    private WeatherView mWeatherView;
    private NewsManager mNewsManager;
    PullToRefreshView mPullToRefreshView;

    LionCustomerTm mLionCustomerTm;
    TuiAAdModel mAdModel;
    /**
     * Last URL delivered by CpuInfoManager and loaded into the WebView; the news click opens it,
     * and shouldOverrideUrlLoading measures link lengths against it.
     */
    String mUrl;
    /**
     * Built again by initWebView on each idle refresh and destroyed by clearWebView, so it is null
     * between an unlock and the next idle page.
     */
    WebView mWebView;

    /**
     * Starts true so that the first onPageStateIdle builds the WebView and loads content.
     */
    private boolean mNeedRefresh = true;
    /**
     * Set to false only by initNews when no news view is available; a header refresh then
     * completes at once without fetching news.
     */
    private boolean mHasNews = true;

    private ViewGroup mContainer;
    View mLockLoadingView;
    View mLockLoadingContainer;

    public WeatherAndNewsElement(Context context) {
        super(context, 260);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.new_weather_and_news_layout,
                null);
        setContentView(view);
        mPullToRefreshView = (PullToRefreshView) view;
        mPullToRefreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView = (WeatherAndNewsScrollView) view.findViewById(R.id.scroll_view);
        mWeatherView = (WeatherView) view.findViewById(R.id.weather_view);
        mContainer = (ViewGroup) view.findViewById(R.id.container);
        mLockLoadingView = view.findViewById(R.id.lock_loading_view);
        mLockLoadingContainer = view.findViewById(R.id.lock_loading_container);
        mPullToRefreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.initHeader();
        mPullToRefreshView.setHeaderColor(Color.WHITE);

        mPullToRefreshView.setHeaderTopOffset(0);
        mPullToRefreshView.setHeaderBottomOffset(0);

        // Both the address listener and the unlock receiver stay registered until onDestroy
        // removes them.
        AddressManager.getInstance().addListener(this);
        registerUnLockReceiver();

        mWeatherView.setOnSelectedListener(new WeatherView.OnSelectedListener() {

            @Override
            public void onTemperatureClicked() {

            }

            @Override
            public void onAqiClicked() {

            }

            @Override
            public void onAddCityIconClicked() {
                startWebActivity(NEWS_URL_EXTEND, false);
            }
        });
        mWeatherView.setOnNewsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUrl stays empty until the first CpuInfoManager callback, so a click before that
                // does nothing.
                if (!TextUtils.isEmpty(mUrl)) {
                    startWebActivity(mUrl, true);
                }
            }
        });
        mWeatherView.setLoadListener(new WeatherLoadListener() {
            public void loadFinished() {
                // When the weather finishes loading, the pull-to-refresh header is closed.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    private void initNews() {
        if (mNewsManager != null && mNewsManager.isNewsAvailable(getContext())) {
            View newsView = mNewsManager.getNewsView(getContext());
            // A View can have only one parent, so the shared news view is detached from any
            // earlier parent before it is added at index 1.
            if (newsView.getParent() != null) {
                ((ViewGroup) newsView.getParent()).removeView(newsView);
            }
            mPullToRefreshView.addView(newsView, 1);
            mNewsManager.setHeaderView(mWeatherView);
            mNewsManager.setLoadListener(new NewsLoadListener() {
                @Override
                public void onLoadStart(boolean isManual) {

                }

                @Override
                public void onLoadFinish(boolean isSuccess, boolean isEmpty) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                }

                @Override
                public void headerRefreshing() {
                    mPullToRefreshView.startHeaderRefreshing();
                }

            });
        } else {
            // Without news, only the weather view is shown and it loads at once.
            mPullToRefreshView.addView(mWeatherView);
            mWeatherView.load();
            mHasNews = false;
        }
    }

    private BroadcastReceiver mReceiver;

    private void registerUnLockReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WeatherAndNewsElement.this.setNeedRefresh(true);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.ACTION_UNLOCK_BY_USER");
        // The flagged registerReceiver overload exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out, and older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void refreshNews() {
        if (mNewsManager != null) {
            mNewsManager.refresh();
        }
    }

    @Override
    public void onHeaderPrepareRefresh(PullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // With news, the header is later closed by the news load listener, weather loading or the
        // WebView's onPageFinished; without news it is closed at once.
        if (mHasNews) {
            CpuInfoManager.getCpuInfoUrl(mContext, "YOUR_BAIDU_APP_ID", 1032, new CpuInfoManager.UrlListener() {
                @Override
                public void onUrl(String originalUrl) {
                    // The callback can arrive after clearWebView has set mWebView to null, so the
                    // URL is stored and loaded only while a WebView exists.
                    if (!TextUtils.isEmpty(originalUrl) && mWebView != null) {
                        mUrl = originalUrl;
                        mWebView.loadUrl(originalUrl);
                    }
                }
            });
            refreshNews();
        } else {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
        // Weather is refreshed non-quietly on every pull, with or without news.
        refreshWeather(false);
    }

    @Override
    public void notifyLocationChange() {
        refreshWeather(true);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
        if (needRefresh) {
            // The loading cover stays visible until the next WebView page finishes loading.
            mLockLoadingContainer.setVisibility(View.VISIBLE);
            if (mNewsManager != null) {
                mNewsManager.reset();
            }
            mWeatherView.getGiftImageView().setImageDrawable(null);
            clearWebView();
        }
    }

    public void onPageSelected() {
        Log.d(TAG, "onPageSelected: ");
        ReportHelper.reportEvent("weather_page_show");
        if (mWeatherView.getGiftImageView().isShown() && mWeatherView.getGiftImageView().getDrawable() != null) {
            ReportHelper.reportEvent("weather_choujiang_show");
        }
    }

    public void onPageStateIdle() {
        if (mNeedRefresh) {
            // The WebView is built before the header refresh starts so that a URL from
            // onHeaderRefresh has somewhere to load; clearing the flag makes this run once per
            // unlock.
            mScrollView.scrollTo(0, 0);
            initWebView();
            mPullToRefreshView.startHeaderRefreshing();
            setNeedRefresh(false);
            // Any previous ad object is destroyed before a new one replaces it, and an ad is
            // requested only when the config enables ads.
            if (mLionCustomerTm != null) {
                mLionCustomerTm.destroy();
            }
            mLionCustomerTm = new LionCustomerTm(mContext);
            mLionCustomerTm.setAdListener(this);
            if (ConfigManager.getInstance().isAdEnable()) {
                mLionCustomerTm.loadAd(272765);
            }
        }
    }

    private void clearWebView() {
        if (mWebView == null) {
            return;
        }
        // The WebView is destroyed, detached, then nulled so later callbacks and a second call
        // skip it.
        mWebView.destroy();
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView = null;
    }

    private void initWebView() {
        // Shown until onPageFinished hides it along with the loading container.
        mLockLoadingView.setVisibility(View.VISIBLE);
        mWebView = new WebView(mContext);
        mScrollView.setWebView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPullToRefreshView.onHeaderRefreshComplete();
                mLockLoadingContainer.setVisibility(View.GONE);
                mLockLoadingView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Until a news URL is known, every navigation stays inside the WebView.
                if (url == null || mUrl == null) {
                    return super.shouldOverrideUrlLoading(web, url);
                }
                // links noticeably longer than the news page url are opened in a separate activity
                if (url.length() <= mUrl.length() + 10) {
                    return super.shouldOverrideUrlLoading(web, url);
                }
                // Example: with a 40-character mUrl, a 50-character link stays inside the WebView
                // and a 51-character link opens NewsWebViewActivity; returning true stops the
                // WebView from loading it itself.
                startWebActivity(url, true);
                return true;
            }
        });
        int height = mPullToRefreshView.getHeight();
        // Before layout the height is 0, so the screen height is used instead.
        height = height == 0 ? DisplayUtils.getScreenHeight() : height;
        // Example: height 1800 with paddings 100 and 0, where dpToPx(10) gives 30, yields 1800 -
        // 100 - 0 + 30 = 1730 px.
        height = height - mPullToRefreshView.getPaddingTop() - mPullToRefreshView.getPaddingBottom() + DisplayUtils.dpToPx(10);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Index 0 places the WebView first in the container.
        mContainer.addView(mWebView, 0, params);
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "ondestroy");
        AddressManager.getInstance().removeListener(this);
        // The receiver is created in the constructor, so this check guards only against a failed
        // construction path.
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
        }
        if (mNewsManager != null) {
            mNewsManager.destroy();
        }
        if (mLionCustomerTm != null) {
            mLionCustomerTm.destroy();
        }
        clearWebView();
    }

    @Override
    public void onReceiveAd(String adInfo) {
        Log.d(TAG, "onReceiveAd: " + adInfo);
        // Callbacks that arrive after the ad object is gone, or that carry an empty payload, are
        // ignored.
        if (mLionCustomerTm == null || TextUtils.isEmpty(adInfo)) {
            return;
        }
        mAdModel = new Gson().fromJson(adInfo, TuiAAdModel.class);
        updateGift(mAdModel);
        // Exposure is reported only after the payload has been parsed and passed to the gift
        // image.
        mLionCustomerTm.adExposed();
    }

    @Override
    public void onFailedToReceiveAd() {
        Log.d(TAG, "onFailedToReceiveAd: ");
    }

    final void startWebActivity(String url, boolean showTitleBar) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), NewsWebViewActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity; the launch goes
        // through BlurManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_SHOW_BACK", true);
        // The title is always the top-news string, whatever URL is opened.
        intent.putExtra("KEY_TITLE", getResources().getString(R.string.top_news_today));
        intent.putExtra("KEY_SHOW_TITLE_BAR", showTitleBar);
        BlurManager.getInstance().startActivity(intent, false);
    }

    public WeatherAndNewsScrollView getScrollView() {
        return mScrollView;
    }

    private void updateGift(TuiAAdModel model) {
        if (mWeatherView != null && model != null) {
            mWeatherView.setGiftImageUrl(model.img_url);
        }
    }

    private void refreshWeather(boolean quiet) {
        if (mWeatherView != null) {
            mWeatherView.refreshWeather(quiet);
            // Loading is hidden right after the refresh is requested, for quiet and normal
            // refreshes alike.
            mWeatherView.showLoading(false);
        }
    }
}
