package com.obmebex.app;

import android.support.v7.app.AppCompatActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The launcher: its layout hosts the explore screen.
 */
@EActivity(R.layout.main)
public class MainActivity extends AppCompatActivity {
}
