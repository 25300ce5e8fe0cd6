package com.alnevel.media.modules.Splash;

import android.os.Bundle;

import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.Login.LoginActivity_;

import app.core.App;
import app.ui.base.BaseActivity;

/**
 * The launcher: opens Home on an activated device and the activation screen otherwise, then
 * finishes.
 */
public final class SplashActivity_ extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read once at launch; later changes to it do not reroute this screen.
        if (App.prefs.isLoggedIn().get()) {
            HomeActivity_.createBuilder(this).start();
        } else {
            LoginActivity_.builder(this).start();
        }
        // Finishing keeps the launcher out of the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
