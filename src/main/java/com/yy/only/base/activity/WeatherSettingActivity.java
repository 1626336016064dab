/*
 * Weather settings screen. It shows the current address, whether that address comes from automatic
 * positioning or a manual choice, and lets the user toggle auto positioning, pick a city from a
 * debounced autocomplete input, and choose °C or °F, which is stored in PrefStorage. The
 * AddressManager singleton holds the shared state: this activity passes itself to requestLocation,
 * receives address changes and city lists as an AddressListener, and releases the manager in
 * onDestroy. The location permission is checked at startup, and its result returns through
 * onActivityResult with request code 101. When opened from the weather news page it runs
 * fullscreen and returns to the lock screen on pause.
 */
package com.yy.only.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.manager.AddressListener;
import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.BlurManager;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.NetworkUtils;
import com.yy.only.base.view.AutoCompleteTextViewEx;
import com.yy.only.base.view.PositionDialog;
import com.yy.only.base.view.PositionDialogBuilder;
import com.yy.only.base.view.TitleBar;
import com.yy.only.base.view.UnitDialog;
import com.yy.only.base.view.UnitDialogBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WeatherSettingActivity extends Activity implements AddressListener {
    TextView addressText;
    LinearLayout container;
    TextView addressModeText;
    /**
     * Subscription to the debounced text stream, unsubscribed in onDestroy so the debounce
     * callback stops after the screen is gone.
     */
    Subscription subscription;
    AutoCompleteTextViewEx cityInput;
    PositionDialog positioningDialog;
    UnitDialog unitDialog;
    CityAdapter cityAdapter;
    /**
     * Set from the adapter selection before applySavedAddress, which reads its addressDesc and so
     * needs it non-null.
     */
    AddressModel currentAddress;

    private boolean fromWeatherNews = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fromWeatherNews = intent.getBooleanExtra("KEY_FROM_WEATHER_NEWS_PAGE", false);
        }
        if (fromWeatherNews) {
            // Added before initViews calls setContentView, so the window is fullscreen from its
            // first layout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initViews();
        // Runs after initViews because updateLocation uses positioningDialog and the address text
        // views.
        checkLocationPermission();
    }

    private void initViews() {
        setContentView(R.layout.layout_weather_setting);
        TitleBar.setTitle(this, getString(R.string.weather));
        container = (LinearLayout) findViewById(R.id.container);
        addressText = (TextView) findViewById(R.id.txt_address);
        addressModeText = (TextView) findViewById(R.id.txt_address_mode);
        initCityInput();
        initPositioningDialog();
        addDivider();
        initUnitDialog();
    }

    private void initCityInput() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns container rather than the inflated layout, so
        // findViewById searches the whole container.
        View inputView = layoutInflater.inflate(R.layout.layout_input_city, container, true);
        cityInput = (AutoCompleteTextViewEx) inputView.findViewById(R.id.input_edit);
        cityAdapter = new CityAdapter(this);
        cityInput.setAdapter(cityAdapter);
        cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentAddress = (AddressModel) cityAdapter.getItem(position);
                applySavedAddress();
            }
        });
        cityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send with at least one suggestion picks the first one. With no suggestions it
                // returns false and the editor handles the action.
                if (actionId == EditorInfo.IME_ACTION_SEND && cityAdapter.getCount() > 0) {
                    currentAddress = (AddressModel) cityAdapter.getItem(0);
                    applySavedAddress();
                    return true;
                }
                return false;
            }
        });

        // Each text change emits into the stream. debounce on the main thread lets through only
        // the last value after 500 ms with no typing, so typing "Par" quickly triggers one filter
        // call 500 ms after the last key.
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                cityInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        subscriber.onNext(cityInput.getText().toString());
                    }
                });
            }
        }).debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Filters on the input's current text rather than the emitted value. After a pause
                // the two match.
                cityAdapter.getFilter().filter(cityInput.getText().toString());
            }
        });
    }

    private void initPositioningDialog() {
        positioningDialog = new PositionDialogBuilder(this).setTitle(getString(R.string.automatic_positioning_title))
                .setChecked(false).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored flag, then updateLocation syncs the checkbox and either
                        // starts positioning or shows the saved address.
                        boolean autoEnabled = !AddressManager.getInstance().isAutoPositioning();
                        AddressManager.getInstance().setAutoPositioning(autoEnabled);
                        updateLocation();
                    }
                }).addTo(container);
    }

    private void addDivider() {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                com.yy.only.base.utils.DisplayUtils.dpToPx(1.0F));
        params.leftMargin = com.yy.only.base.utils.DisplayUtils.dpToPx(15.0F);
        params.rightMargin = com.yy.only.base.utils.DisplayUtils.dpToPx(15.0F);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.line_color));
        container.addView(divider);
    }

    private void initUnitDialog() {
        unitDialog = new UnitDialogBuilder(this).setTitle(getString(R.string.temperature_unit))
                .setValue(PrefStorage.getBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false) ? "°F" : "°C").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTempUnitDialog();
                    }
                }).addTo(container);
    }

    final void showTempUnitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_temp_unit_selector);
        RadioGroup tempRadioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group_degree);
        RadioButton cUnitRadioButton = (RadioButton) dialog.findViewById(R.id.radio_c_degree);
        RadioButton fUnitRadioButton = (RadioButton) dialog.findViewById(R.id.radio_f_degree);
        // The radio button is checked before the listener is attached, so preselecting does not
        // save the preference or dismiss the dialog.
        if (PrefStorage.getBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false)) {
            fUnitRadioButton.setChecked(true);
        } else {
            cUnitRadioButton.setChecked(true);
        }
        tempRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores true only when °F is chosen. Any other checked id counts as °C.
                PrefStorage.putBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F",
                        checkedId == R.id.radio_f_degree);
                dialog.dismiss();
                // Keeps the settings row in step with the value just saved.
                unitDialog.setValue(checkedId == R.id.radio_f_degree ? "°F" : "°C");
            }
        });
        dialog.show();
    }

    private void checkLocationPermission() {
        boolean granted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (!granted) {
            // The request code 101 is the one onActivityResult checks.
            PermissionActivity.requestPermission(this, getString(R.string.location_permission_explain),
                    101, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            updateLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. When the permission is refused, only the address text
        // changes to the failure message, and the mode label keeps its previous text.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                updateLocation();
            } else {
                addressText.setText(R.string.location_failure);
            }
        }
    }

    private void updateLocation() {
        boolean autoPositioning = AddressManager.getInstance().isAutoPositioning();
        // Keeps the toggle in step with the stored flag, which the click listener may have just
        // changed.
        positioningDialog.setChecked(autoPositioning);
        if (autoPositioning) {
            startPositioning();
        } else {
            // In manual mode the saved address is shown, or the failure text when none has been
            // saved.
            AddressModel addressModel = AddressManager.getInstance().getAddress();
            if (addressModel != null) {
                showAddress(addressModel.addressDesc);
            } else {
                showAddress(getResources().getString(R.string.location_failure));
            }
        }
    }

    final void startPositioning() {
        addressText.setText(R.string.positioning);
        addressModeText.setText(R.string.automatic_positioning);
        // The result arrives later through onAddressChanged. Until then the "positioning" text
        // stays visible.
        AddressManager.getInstance().requestLocation(this);
    }

    final void applySavedAddress() {
        AddressManager.getInstance().setAddress(currentAddress);
        // The auto-positioning flag is not changed here, so showAddress labels the mode from
        // whatever the flag already is.
        showAddress(currentAddress.addressDesc);
    }

    @Override
    public void onAddressChanged(AddressModel address) {
        final AddressModel addressModel = address;
        // Posted to the UI thread so the views are touched on the main thread whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (addressModel != null) {
                    showAddress(addressModel.addressDesc);
                } else {
                    showAddress(getResources().getString(R.string.location_failure));
                }
            }
        });
    }

    @Override
    public void onAddressListLoaded(List<AddressModel> addresses) {
        cityAdapter.setData(addresses);
    }

    private void showAddress(String text) {
        addressText.setText(text);
        // The mode label always follows the stored flag, not the source of the text being shown.
        if (AddressManager.getInstance().isAutoPositioning()) {
            addressModeText.setText(R.string.automatic_positioning);
        } else {
            addressModeText.setText(R.string.select_manually);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Released after unsubscribing. The manager was given this activity as its listener in
        // startPositioning.
        AddressManager.getInstance().release();
    }

    /**
     * Set by onBackPressed, cleared by onResume and read in onPause, so it is true only when this
     * pause came from a back press.
     */
    private boolean leftByBackPress = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (fromWeatherNews) {
            // After a back press it always returns to the lock screen. Otherwise it does so only
            // when the network is available, after setting BlurManager's mode to 0.
            if (leftByBackPress) {
                LockScreenUtils.returnToLockScreen(this);
            } else if (NetworkUtils.isNetworkAvailable()) {
                BlurManager.getInstance().setMode(0);
                LockScreenUtils.returnToLockScreen(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed() and before the onPause that follows the finish, so
        // onPause sees it.
        leftByBackPress = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        leftByBackPress = false;
    }
}
