/*
 * Persists the lock selector's background blur switch. Each toggle first marks BlurManager's
 * result as out of date, then stores the new value under PREFERENCE_KEY_BKG_BLUR, so the next blur
 * is computed with the new setting.
 */
package com.yy.only.base.fragment;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.BlurManager;

class BlurSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final LockSelectorFragment fragment;

  BlurSwitchListener(LockSelectorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    BlurManager.getInstance().setUpToDate(false);
    PrefStorage.putBoolean("PREFERENCE_KEY_BKG_BLUR", isChecked);
  }
}
