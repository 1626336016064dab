/*
 * Row holder that pairs a list item view with a URL string, which starts empty rather than null.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.view.ListItemView;

class ListItemHolder {

  public ListItemView itemView;
  public String url = "";
}
