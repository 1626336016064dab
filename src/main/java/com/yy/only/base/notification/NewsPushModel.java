/*
 * Push payload with a news title and image URL held as public mutable fields.
 */
package com.yy.only.base.notification;

public class NewsPushModel extends PushModel {
    public String title;
    public String img_url;
}
