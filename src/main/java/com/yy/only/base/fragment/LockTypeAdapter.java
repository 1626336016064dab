/*
 * Shows the lock selector's lock types as rows read directly from fragment.lockTypes; count, items
 * and positions all index that list. getView inflates a row on first use, sets its 9:16 ratio and
 * list layout params, and keeps its views in a LockItemHolder tag. On every bind it sets the
 * type's image as the icon background, its label, and the check mark's visibility.
 */
package com.yy.only.base.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.diy.model.LockTypeModel;

class LockTypeAdapter extends BaseAdapter {
  final LockSelectorFragment fragment;

  LockTypeAdapter(LockSelectorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    return this.fragment.lockTypes.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the LockTypeModel itself, the same object getItemModel returns.
    return getItemModel(position);
  }

  public LockTypeModel getItemModel(int position) {
    return this.fragment.lockTypes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LockItemHolder holder;
    if (convertView == null) {
      FitScaleFrameLayout frameLayout =
          (FitScaleFrameLayout) LayoutInflater.from(this.fragment.getActivity())
              .inflate(R.layout.password_list_item_layout, null);
      convertView = frameLayout;
      frameLayout.setFitMode(FitScaleFrameLayout.FIT_WIDTH);
      frameLayout.setRatio(9, 16);
      frameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
          AbsListView.LayoutParams.WRAP_CONTENT));
      holder = new LockItemHolder();
      holder.icon = (ImageView) frameLayout.findViewById(R.id.iv_lock_image);
      holder.checkedIcon = (ImageView) frameLayout.findViewById(R.id.iv_lock_checked);
      holder.typeLabel = (TextView) frameLayout.findViewById(R.id.tv_lock_type);
      convertView.setTag(holder);
    } else {
      holder = (LockItemHolder) convertView.getTag();
    }

    LockTypeModel item = getItemModel(position);
    // The two-argument getDrawable and setBackground are used only above Lollipop (API 21); API 21
    // and below take the single-argument getDrawable and setBackgroundDrawable.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      holder.icon.setBackground(this.fragment.getResources().getDrawable(
          item.getLockTypeImageId(), null));
    } else {
      holder.icon.setBackgroundDrawable(this.fragment.getResources().getDrawable(
          item.getLockTypeImageId()));
    }
    // Sets the label from a string resource id.
    holder.typeLabel.setText(item.getLockTypeTextId());
    // Visibility is set in both branches, because a recycled row may still show the previous
    // item's check mark.
    if (item.isCheck()) {
      holder.checkedIcon.setVisibility(View.VISIBLE);
    } else {
      holder.checkedIcon.setVisibility(View.GONE);
    }
    return convertView;
  }
}
