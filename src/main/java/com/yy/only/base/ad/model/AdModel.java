package com.yy.only.base.ad.model;

public class AdModel {
    private int adId;
    private String title;
    private String imageUrl;
    private String url;
}
