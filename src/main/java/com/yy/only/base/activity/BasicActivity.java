/*
 * A shared AppCompatActivity base that adds no behavior of its own.
 */
package com.yy.only.base.activity;

import android.support.v7.app.AppCompatActivity;

public class BasicActivity extends AppCompatActivity {
}
