package com.yy.only.base.ad.model;

/**
 * An ad slot entry as the content server lists it (Gson fields); cached per slot, not shown.
 */
public class AdModel {
    private int adId;
    private String title;
    private String imageUrl;
    private String url;
}
