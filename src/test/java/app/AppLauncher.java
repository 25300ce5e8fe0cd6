package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevel.media.modules.Splash.SplashActivity_;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ApiClient;

/**
 * The README's Run: starts the app at its launcher, pointed at the panel server on this machine
 * (-Dpanel.port), follows the screens it opens and prints the one it shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Routes the app's HTTPS traffic through the panel server listening on this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Defaults to port 8089 when -Dpanel.port is not given.
        System.setProperty("https.proxyPort", System.getProperty("panel.port", "8089"));
        // The trust store comes from -Dpanel.keystore, else a file in the temp directory, so the
        // local server's certificate is accepted.
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("panel.keystore",
                Paths.get(System.getProperty("java.io.tmpdir"), "panel-stand-in.p12").toString()));
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        // Must run before any request; a client built earlier would keep the default trust store.
        ApiClient.retrofit = null; // the first request builds its client with that trust store
        Activity activity = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        Intent next;
        // Each screen that starts another is replaced by it, so the loop ends on the last one
        // opened.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        // Forty rounds advance the main looper 4 s in all and sleep 2 s in real time, letting
        // background requests finish and post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view's children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint. A missing hint concatenates to "null", which the
            // next line drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !"null".equals(shown)) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
