package com.yy.only.base.activity;

public class NewsWebViewActivity extends WebViewActivity {
}
