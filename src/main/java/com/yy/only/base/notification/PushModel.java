package com.yy.only.base.notification;

/**
 * What a pushed (not app) notification carries: news or an ad.
 */
public class PushModel {
}
