/*
 * Empty base type for the payload objects a NotificationItem can carry.
 */
package com.yy.only.base.notification;

public class PushModel {
}
