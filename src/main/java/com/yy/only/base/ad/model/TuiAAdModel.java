package com.yy.only.base.ad.model;

/**
 * The gift ad answer of the TuiA SDK (read with Gson): its image.
 */
public class TuiAAdModel {
    public String img_url;
}
