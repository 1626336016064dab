package com.yy.only.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plain screens.
 */
public class BasicActivity extends AppCompatActivity {
}
