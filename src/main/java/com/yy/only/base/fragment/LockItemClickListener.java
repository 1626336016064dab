/*
 * Routes a tap in the lock type list by the lock type code of the entry at that position in
 * fragment.lockTypes. Code 4 calls chooseDefaultLock; 64 and 128 are passed to applyLockType; 74
 * and 148 to openLockSetup; 144 to openVerifiedLockSetup. Any other code is ignored.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.widget.AdapterView;

class LockItemClickListener implements AdapterView.OnItemClickListener {
  final LockSelectorFragment fragment;

  LockItemClickListener(LockSelectorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (this.fragment.lockTypes.get(position).getLockType()) {
      case 4:
        this.fragment.chooseDefaultLock();
        return;
      case 64:
        this.fragment.applyLockType(64);
        return;
      case 74:
        this.fragment.openLockSetup(74);
        return;
      case 128:
        this.fragment.applyLockType(128);
        return;
      case 144:
        this.fragment.openVerifiedLockSetup(144);
        return;
      case 148:
        this.fragment.openLockSetup(148);
        return;
      default:
        return;
    }
  }
}
