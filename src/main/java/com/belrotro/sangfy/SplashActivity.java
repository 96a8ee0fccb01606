package com.belrotro.sangfy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CompositeDelegate;
import unnamed.RemoteConfig;

/**
 * Launcher. Loads the app config and shows the maintenance dialog when it is on; otherwise the
 * update check runs and then routes to sign-in, registration or the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RemoteConfig.getInstance().fetchConfig(this, new CompositeDelegate(this, 5));
    }
}
