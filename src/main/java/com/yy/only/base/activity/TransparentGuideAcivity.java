/*
 * Shows a full-screen guide dialog over this activity, chosen by intent extras: an image resource,
 * an inflated layout resource, or a titled list of strings. Missing or invalid extras make
 * onCreate finish at once. Each show method stores its dialog in the shared field and sets a
 * dismiss listener that calls finish(). A tap on the content dismisses the dialog, so that tap
 * closes the activity too. The overridden finish() can then launch another app's launch activity,
 * named by an extra.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.view.ListDialogBuilder;

import java.util.ArrayList;

public class TransparentGuideAcivity extends Activity {
    /**
     * Shared by the three show methods and read by their click listeners when a click happens, so
     * it always points at the dialog that is showing.
     */
    Dialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Both ids default to -1, so a missing show type reaches the default branch and a
            // missing resource id fails the resId <= 0 checks below.
            int showType = intent.getIntExtra("KEY_SHOW_TYPE", -1);
            int resId = intent.getIntExtra("KEY_RESID", -1);
            switch (showType) {
            // List guide: a null or empty list finishes at once. A null title is allowed and is
            // replaced in showListGuide.
            case 2:
                ArrayList<String> strings = (ArrayList<String>) intent.getSerializableExtra("KEY_GUIDE_STRINGS");
                String title = intent.getStringExtra("KEY_GUIDE_TITLE");
                if (strings == null || strings.size() == 0) {
                    finish();
                    return;
                }
                showListGuide(title, strings);
                break;
            case 0:
                // Image and layout guides need a positive resource id: 0, a negative value or a
                // missing extra (-1) finishes the activity.
                if (resId <= 0) {
                    finish();
                    return;
                }
                showImageGuide(resId);
                break;
            case 1:
                if (resId <= 0) {
                    finish();
                    return;
                }
                showLayoutGuide(resId);
                break;
            default:
                finish();
                return;
            }
        } else {
            finish();
        }
    }

    private void showImageGuide(int resId) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        // Any dismissal, whether from the image tap or the back key, ends the activity through
        // this listener.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.match_parent_image_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.match_parent_image);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void showLayoutGuide(int resId) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        // Same dismiss-to-finish wiring as the image guide. Here the click listener sits on the
        // inflated layout's root view, so taps on child views that consume clicks do not close the
        // guide.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(resId, null);

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void showListGuide(String title, ArrayList<String> strings) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // The listener passed to ListDialogBuilder dismisses the dialog, which in turn finishes
        // the activity through the dismiss listener above.
        ListDialogBuilder builder = new ListDialogBuilder(this, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only a null title falls back to the settings string. An empty string is kept as given.
        builder.setTitle(title == null ? getString(R.string.settings) : title);
        for (String str : strings) {
            builder.addItem(false, str);
        }
        LinearLayout linearLayout = builder.build();
        dialog.setContentView(linearLayout);
        dialog.show();
    }

    @Override
    public void finish() {
        // The package name is read before super.finish(), and the launch happens afterwards, so
        // the other app opens as this one closes. A null or empty name, or a package with no
        // launch intent, starts nothing.
        String appPkg = getIntent().getStringExtra("KEY_GUIDE_ONCLOSE_START_APP_PACKAGE");
        super.finish();
        if (!TextUtils.isEmpty(appPkg)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPkg);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
    }
}
