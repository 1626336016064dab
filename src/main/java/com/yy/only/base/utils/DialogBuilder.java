/*
 * Wraps AlertDialog.Builder with chained setters, plus an extra style code that create applies
 * when it builds the dialog.
 */
package com.yy.only.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder
{
    private final AlertDialog.Builder builder;
    /**
     * 0 by default, and only 1 changes the dialog. It is read in create, so setting it afterwards
     * has no effect.
     */
    private int style;

    public DialogBuilder(Context context)
    {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setMessage(String message)
    {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener)
    {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public DialogBuilder setStyle(int style)
    {
        this.style = style;
        return this;
    }

    public Dialog create()
    {
        final AlertDialog dialog = builder.create();
        if (style == 1)
        {
            // The positive button exists only once the dialog is shown, so its text colour is set
            // in the show listener rather than here.
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface d)
                {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFE53935);
                }
            });
        }
        return dialog;
    }
}
