/*
 * Sets consentInformation in onCreate, so the field stays null until super.onCreate has run; a
 * subclass must call super before reading it.
 */
package com.android.pianogame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;

/**
 * Base of the app's activities: holds the consent information that they and HomeFragment read.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consentInformation = ConsentInformation.getInstance(this);
    }
}
