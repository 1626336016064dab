package com.yy.only.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.base.view.TitleBar;

/**
 * Asks for an enrolled finger; a recognised one turns fingerprint unlock on.
 */
public class FingerPrintActivity extends BasicActivity {
    private CancellationSignal cancellationSignal;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        TitleBar.setTitle(this, getString(R.string.fingerprint_title));
        TitleBar.showBackButton(this);
        statusText = (TextView) findViewById(R.id.fingerprint_status);
        if (Build.VERSION.SDK_INT < 23 || !FingerprintUtils.isAvailable()) {
            finish();
            return;
        }
        authenticate();
    }

    @TargetApi(23)
    private void authenticate() {
        FingerprintManager manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                FingerprintUtils.setEnabled(true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                statusText.setText(R.string.fingerprint_not_recognized);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                statusText.setText(errString);
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }
}
