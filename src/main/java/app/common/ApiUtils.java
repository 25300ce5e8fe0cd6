package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alnevel.media.R;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import app.core.App;
import app.ui.base.BaseMenuView;
import app.util.JsonParser;

/**
 * Helpers shared by the screens: the request cipher, the answer cache, the saved login, the saved
 * playback positions, device ids, input validation and dialogs.
 */
public class ApiUtils {

    /**
     * Only GENERAL exists, and validate checks nothing for any other type.
     */
    public enum ValidationType {
        GENERAL
    }

    /**
     * The protocol's cipher: each character is XORed with the key's character at the same
     * position, so the same call encodes a request and decodes an answer.
     */
    public static String crypt(String input, String key) {
        // A key of length 0 makes i % key.length() divide by zero and throws. The output always
        // has the input's length.
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            // The key repeats over the input. With a 5-character input and a 3-character key,
            // positions 0 to 4 use key characters 0, 1, 2, 0, 1.
            out.append((char) (input.charAt(i) ^ key.charAt(i % key.length())));
        }
        return out.toString();
    }

    public static SharedPreferences cache() {
        return App.appContext.getSharedPreferences("ApiCache", Context.MODE_PRIVATE);
    }

    /**
     * True when an answer is stored for the key and no refresh is asked.
     */
    public static boolean isCached(String key, boolean refresh) {
        // An empty stored answer counts as not cached, and refresh = true always reports false.
        return !refresh && !TextUtils.isEmpty(readCache(key));
    }

    public static void saveCache(String key, String value) {
        cache().edit().putString(key, value).apply();
    }

    public static String readCache(String key) {
        // A missing key reads as "", which isCached treats as absent.
        return cache().getString(key, "");
    }

    public static void saveLogin(String json) {
        App.prefs.getUserLoginData().put(json);
    }

    /**
     * The saved login answer read as the given model, or null when it can't be read.
     */
    public static <T> T loadLogin(Class<T> type) {
        // Whatever was last stored by saveLogin is parsed, so the type must match the model that
        // was saved.
        return new JsonParser<T>().fromJson(App.prefs.getUserLoginData().get(), type);
    }

    /**
     * Never returns null: an empty or unreadable stored value gives a fresh empty map.
     */
    public static HashMap<String, Long> loadPlaybackPositions() {
        String json = App.prefs.getHashMapPlayerHistory().get();
        try {
            if (!TextUtils.isEmpty(json)) {
                return new ObjectMapper().readValue(json, new TypeReference<HashMap<String, Long>>() {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * On a write failure the previously stored positions stay as they were.
     */
    public static void savePlaybackPositions(HashMap<String, Long> positions) {
        try {
            App.prefs.getHashMapPlayerHistory().put(new ObjectMapper().writeValueAsString(positions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device's serial: its Android id, else a random one, kept once made.
     */
    public static String getSerialNumber(Context context) {
        // The first stored serial wins, so later calls return the same value even if the Android
        // id changes.
        String serial = App.prefs.getDeviceSn().get();
        if (TextUtils.isEmpty(serial)) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(serial)) {
                // A random fallback is made only once, because it is stored right after.
                serial = UUID.randomUUID().toString();
            }
            App.prefs.getDeviceSn().put(serial);
        }
        return serial;
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Only 6-byte, non-loopback hardware addresses qualify. The first match in
                // enumeration order is returned.
                if (address == null || address.length != 6 || networkInterface.isLoopback()) continue;
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    // %02X prints a byte as two upper-case hex digits, a negative byte as
                    // unsigned: -1 gives "FF", so {0x0A, -1, ...} starts "0A:FF:".
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fixed value is returned when no interface qualifies or enumeration throws.
        return "02:00:00:00:00:00";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Checks the field; a refused field shows why and keeps focus.
     */
    public static boolean validate(Activity activity, EditText field, String message, ValidationType type) {
        // Whitespace-only input counts as empty.
        if (type == ValidationType.GENERAL && TextUtils.isEmpty(field.getText().toString().trim())) {
            // A null message falls back to the app's generic required-field text.
            field.setError(message != null ? message : activity.getString(R.string.msg_field_required));
            field.requestFocus();
            return false;
        }
        return true;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows the view in a dialog and hands the dialog to the view, so its dismiss control can
     * close it.
     */
    public static void showView(Context context, BaseMenuView view, boolean cancelable, boolean fullScreen) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        // The view gets the dialog before it is shown, so its dismiss control works from the first
        // frame.
        view.setDialog(dialog);
        dialog.show();
        // Applied after show, so the dialog's own sizing at show time does not replace the
        // full-screen layout.
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
