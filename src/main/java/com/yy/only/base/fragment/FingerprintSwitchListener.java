/*
 * Handles the lock selector's fingerprint switch. Switching it on opens FingerPrintActivity when
 * fingerprints can be used. If they cannot, it may show a toast saying why, then unchecks the
 * switch, which calls this listener again with isChecked false.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.yy.only.base.activity.FingerPrintActivity;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.FingerprintUtils;

class FingerprintSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final LockSelectorFragment fragment;

  FingerprintSwitchListener(LockSelectorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Turning it off always clears the stored flag (also when the switch is forced off below).
    if (!isChecked) {
      FingerprintUtils.setEnabled(false);
      return;
    }
    // Nothing is stored when fingerprints are available; the switch stays checked while
    // FingerPrintActivity runs.
    if (FingerprintUtils.isAvailable()) {
      Intent intent = new Intent(fragment.getContext(), FingerPrintActivity.class);
      intent.putExtra("EXTRA_LOCK_AFTER_VERIFY", false);
      fragment.startActivity(intent);
      return;
    }
    // Support is checked before enrollment, so at most one toast appears. If neither check fails,
    // no toast is shown, but the switch is still reset.
    if (!FingerprintUtils.isSupported()) {
      ToastManager.getInstance().show(this.fragment.getContext(), "不支持指纹解锁", Toast.LENGTH_SHORT);
    } else if (!FingerprintUtils.hasEnrolledFingerprints()) {
      ToastManager.getInstance().show(this.fragment.getContext(), "设备没有录入指纹", Toast.LENGTH_SHORT);
    }
    this.fragment.fingerprintSwitch.setChecked(false);
  }
}
