/*
 * Keeps the chosen lock type and its secret in PrefStorage and mirrors them in the grid: every
 * type change goes through applyLockType, which writes the type and re-marks the checked item.
 * Types that need a secret go through askSecret, a numeric password dialog that calls back only
 * with a non-empty entry. A verified change first asks for the kept secret, unless none is kept.
 */
package com.yy.only.base.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.activity.WeatherSettingActivity;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.diy.model.LockTypeModel;

import java.util.ArrayList;

/**
 * The lock tab: the lock types (the kept one checked), the fingerprint and blurred-background
 * switches, and the weather settings. A type that needs a secret asks for it and keeps it.
 */
public class LockSelectorFragment extends Fragment {
    /**
     * Preference keys exposed as public constants; the type is stored as an int, the secret as a
     * string.
     */
    public static final String KEY_LOCK_TYPE = "PREFS_KEY_LOCK_TYPE";
    public static final String KEY_LOCK_SECRET = "PREFS_KEY_LOCK_SECRET";

    final ArrayList<LockTypeModel> lockTypes = new ArrayList<>();
    CompoundButton fingerprintSwitch;
    CompoundButton blurSwitch;
    LockTypeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lock_selector, container, false);
        // Cleared first so a recreated view does not list the types twice; the numbers are the
        // stored type values compared in updateChecks.
        lockTypes.clear();
        lockTypes.add(new LockTypeModel(4, R.drawable.lock_type_default, R.string.lock_type_default));
        lockTypes.add(new LockTypeModel(64, R.drawable.lock_type_slide, R.string.lock_type_slide));
        lockTypes.add(new LockTypeModel(128, R.drawable.lock_type_swipe, R.string.lock_type_swipe));
        lockTypes.add(new LockTypeModel(74, R.drawable.lock_type_password, R.string.lock_type_password));
        lockTypes.add(new LockTypeModel(148, R.drawable.lock_type_pattern, R.string.lock_type_pattern));
        lockTypes.add(new LockTypeModel(144, R.drawable.lock_type_verified, R.string.lock_type_verified));
        GridView grid = (GridView) root.findViewById(R.id.lock_grid);
        // The adapter must exist before updateChecks, which redraws through it.
        adapter = new LockTypeAdapter(this);
        updateChecks();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new LockItemClickListener(this));
        fingerprintSwitch = (CompoundButton) root.findViewById(R.id.fingerprint_switch);
        blurSwitch = (CompoundButton) root.findViewById(R.id.blur_switch);
        // Starts from the kept blur preference, false when it was never set.
        blurSwitch.setChecked(PrefStorage.getBoolean("PREFERENCE_KEY_BKG_BLUR", false));
        blurSwitch.setOnCheckedChangeListener(new BlurSwitchListener(this));
        root.findViewById(R.id.lock_weather_settings).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), WeatherSettingActivity.class)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is detached while the state is copied from FingerprintUtils, so this
        // refresh on every resume does not fire the change handler; it is reattached afterwards.
        fingerprintSwitch.setOnCheckedChangeListener(null);
        fingerprintSwitch.setChecked(FingerprintUtils.isEnabled());
        fingerprintSwitch.setOnCheckedChangeListener(new FingerprintSwitchListener(this));
    }

    private void updateChecks() {
        // Type 4 is assumed when no type was ever saved, so that item is checked on a fresh start.
        int current = PrefStorage.getInt(KEY_LOCK_TYPE, 4);
        for (LockTypeModel type : lockTypes) {
            type.setCheck(type.getLockType() == current);
        }
        adapter.notifyDataSetChanged();
    }

    void chooseDefaultLock() {
        // Clearing the kept secret makes a later verified setup skip the check.
        PrefStorage.putString(KEY_LOCK_SECRET, "");
        applyLockType(4);
    }

    void applyLockType(int lockType) {
        // Written before updateChecks, which reads the value back from PrefStorage.
        PrefStorage.putInt(KEY_LOCK_TYPE, lockType);
        updateChecks();
    }

    void openLockSetup(int lockType) {
        // The type changes only after the user confirms a non-empty secret; cancelling keeps the
        // old type and secret.
        askSecret(R.string.lock_setup_title, secret -> {
            PrefStorage.putString(KEY_LOCK_SECRET, secret);
            applyLockType(lockType);
        });
    }

    void openVerifiedLockSetup(int lockType) {
        String kept = PrefStorage.getString(KEY_LOCK_SECRET, "");
        // With no kept secret there is nothing to verify, so setup starts directly.
        if (TextUtils.isEmpty(kept)) {
            openLockSetup(lockType);
            return;
        }
        // E.g. with 1234 kept, entering 1234 opens a second dialog for the new secret and type,
        // while entering 12 shows the failure toast and changes nothing.
        askSecret(R.string.lock_verify_title, secret -> {
            if (kept.equals(secret)) {
                openLockSetup(lockType);
            } else {
                ToastManager.getInstance().show(getActivity(), R.string.lock_verify_failed, Toast.LENGTH_SHORT);
            }
        });
    }

    private void askSecret(int titleId, rx.functions.Action1<String> onSecret) {
        EditText input = new EditText(getActivity());
        input.setId(R.id.lock_secret_input);
        // Numeric keypad with masked digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity()).setTitle(titleId).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // An empty entry closes the dialog without calling back, the same as cancel.
                    if (input.length() > 0) {
                        onSecret.call(input.getText().toString());
                    }
                }).show();
    }
}
