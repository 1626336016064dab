/*
 * Shared frame for the share dialogs: builds a title-less dialog from one layout, routes the share
 * button to the subclass's share() and the cancel button to dismiss. Subclasses either receive a
 * ShareManager from their caller or create one through useOwnShareManager, and only a manager
 * created here is released when the dialog stops.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.only.base.R;

abstract class BaseShareDialog extends Dialog implements View.OnClickListener {
    final Activity activity;
    final TextView titleView;
    final TextView messageView;
    final View shareButton;
    ShareManager shareManager;
    private boolean ownsShareManager;

    BaseShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_share_dialog);
        titleView = (TextView) findViewById(R.id.app_share_title);
        messageView = (TextView) findViewById(R.id.app_share_message);
        shareButton = findViewById(R.id.app_share_button);
        shareButton.setOnClickListener(this);
        findViewById(R.id.app_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Marks the manager as owned, so onStop unregisters its receiver; a manager passed in from
     * outside is left to its owner.
     */
    final void useOwnShareManager(ShareListener listener) {
        shareManager = new ShareManager(activity);
        shareManager.setCallback(listener);
        ownsShareManager = true;
    }

    @Override
    public void onClick(View v) {
        share();
    }

    abstract void share();

    @Override
    protected void onStop() {
        super.onStop();
        if (ownsShareManager) {
            shareManager.release();
        }
    }
}
