package com.yy.only.base.activity;

/**
 * The web view that the lock screen's news page opens.
 */
public class NewsWebViewActivity extends WebViewActivity {
}
