package com.yy.only.base.notification;

/**
 * A news push: a title and a picture URL.
 */
public class NewsPushModel extends PushModel {
    public String title;
    public String img_url;
}
