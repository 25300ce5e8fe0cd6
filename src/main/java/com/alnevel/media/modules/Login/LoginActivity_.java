/*
 * Runs the activation login screen by binding the login_splash layout to the inherited
 * ActivationActivity fields and handlers. onCreate makes viewInjector the current notifier, calls
 * init (which registers this activity with it), runs the base onCreate, then restores the previous
 * notifier. setContentView follows, and every setContentView overload calls
 * viewInjector.notifyViewChanged, which in turn calls onViewChanged to look up the views, attach
 * the submit listener and call initViews. The nested builder creates the intent that starts this
 * activity.
 */
package com.alnevel.media.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import app.ui.activation.ActivationActivity;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends ActivationActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; only listeners registered while it is current receive its
     * notifyViewChanged calls.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Callers chain options on the returned builder and then start it; nothing is launched until a
     * start method runs.
     */
    public static LoginActivityBuilder builder(Context context) {
        return new LoginActivityBuilder(context);
    }

    /**
     * Must run while viewInjector is current, which onCreate arranges, or the registration goes to
     * another notifier; the application instance it fetches is not stored.
     */
    public final void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Returns null when the id is absent from the current layout, which onViewChanged checks
        // only for the submit button.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Runs before super.onCreate so the inflater field and the listener registration already
        // exist while the base class initialises.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here keeps views created later from registering with this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout triggers onViewChanged through viewInjector, which then wires the views and calls
        // initViews.
        setContentView(R.layout.login_splash);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is attached first, so the lookups that notifyViewChanged triggers can find
        // its views.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // codeInput is stored without a null check and stays null if the layout lacks the id.
        super.codeInput = hasViews.internalFindViewById(R.id.et_activation_code);
        Button _submitBtn = hasViews.internalFindViewById(R.id.btn_submit);
        super.submitButton = _submitBtn;
        // submitButton is assigned even when null; only the listener depends on the button being
        // found.
        if (_submitBtn != null) {
            _submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The explicit super call runs ActivationActivity's onSubmitClick.
                    LoginActivity_.super.onSubmitClick();
                }
            });
        }
        // initViews runs last, after codeInput and submitButton are set, and again on every later
        // setContentView.
        LoginActivity_.super.initViews();
    }

    /**
     * Which of the two fragment fields is set decides where startForResult launches from.
     */
    public static class LoginActivityBuilder extends ActivityIntentBuilder<LoginActivityBuilder> {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment platformFragment;

        public LoginActivityBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        // Starts from the set fragment if there is one, else from the context
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then the context; only the
            // first non-null source is used.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (platformFragment != null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context starts the intent without a request code, so no
                    // result is delivered back.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The starter is bound to the builder's context whichever path launched the intent.
            return new PostActivityStarter(this.context);
        }

    }
}
