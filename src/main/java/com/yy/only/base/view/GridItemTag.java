/*
 * Tag on a grid image recording its item position and bound model id.
 */
package com.yy.only.base.view;

class GridItemTag {
    int position;
    int modelId;
}
