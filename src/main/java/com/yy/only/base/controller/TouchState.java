/*
 * Two plain constants, IDLE and SINGLE_POINT_ROTATION_OR_ZOOM_FLOW, with no fields or behaviour.
 */
package com.yy.only.base.controller;

enum TouchState {

    IDLE, SINGLE_POINT_ROTATION_OR_ZOOM_FLOW
}
