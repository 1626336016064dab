package com.yy.only.base.ad.model;

public class TuiAAdModel {
    public String img_url;
}
