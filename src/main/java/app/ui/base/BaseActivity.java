package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.core.App;
import app.util.LocaleHelper;

/**
 * Base of the app's activities: it is App's session while it is created or in front, so dialogs
 * and list headers have an activity to show on.
 */
public class BaseActivity extends AppCompatActivity {

    public LayoutInflater inflater;
    public SweetAlertDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here makes every resource this activity reads resolve in the chosen locale.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setSession(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume, so an activity returned to becomes App's session once more.
        App.setSession(this);
    }

    public void initScreen() {
    }

    public void setDarkStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    public void showLoading(String message) {
        // Any earlier loading dialog is closed first, so at most one is held.
        dismissLoading();
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText(message);
        // The dialog cannot be cancelled by the user; only dismissLoading closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Safe to call repeatedly; the reference is cleared after dismissal.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
