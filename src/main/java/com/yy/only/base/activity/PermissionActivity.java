package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

public class PermissionActivity extends Activity {

    public static void requestPermission(Activity activity, String explanation, int requestCode, String permission) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("EXTRA_EXPLANATION", explanation);
        intent.putExtra("EXTRA_PERMISSION", permission);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ToastManager.getInstance().show(this, getIntent().getStringExtra("EXTRA_EXPLANATION"), Toast.LENGTH_LONG);
            ActivityCompat.requestPermissions(this, new String[]{getIntent().getStringExtra("EXTRA_PERMISSION")}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
