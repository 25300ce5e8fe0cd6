package app.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alnevel.media.model.LoginModel;
import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.Login.LoginActivity_;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.PanelCase;
import app.core.App;

public class ActivationTest extends PanelCase {

    @Test
    public void codeActivatesAndOpensHome() throws Exception {
        // Queued before the activity starts so the answer is ready when the code is submitted.
        answer("{\"status\":100,\"message\":\"ok\",\"user_agent\":\"UA\"}");
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.codeInput.setText("4321");
        activity.submitButton.performClick();

        JSONObject sent = request();
        assertEquals("active", sent.getString("mode"));
        assertEquals("4321", sent.getString("code"));
        waitFor(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The user agent from the answer reaches Home inside the LoginModel extra.
        assertEquals("UA", ((LoginModel) home.getSerializableExtra("loginModel")).getUserAgent());
        assertEquals("4321", App.prefs.getUserLoginCode().get());
        assertTrue(App.prefs.isLoggedIn().get());
    }

    @Test
    public void badInputAndRefusalStayOnScreen() throws Exception {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // An empty code sets an error on the field and sends nothing, not even a CONNECT.
        activity.submitButton.performClick();
        assertNotNull(activity.codeInput.getError());
        assertEquals(0, server.getRequestCount());

        activity.codeInput.setText("12");
        // Appending "3a" leaves "12": the whole chunk is refused, so the digit 3 is lost along
        // with the letter.
        activity.codeInput.append("3a");
        assertEquals("12", activity.codeInput.getText().toString());

        answer("{\"status\":102,\"message\":\"Code expired\"}");
        activity.submitButton.performClick();
        assertEquals("12", request().getString("code"));
        // The dialog appears only after the answer arrives, so the test waits until the latest
        // dialog is a showing error dialog.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && dialog.isShowing()
                    && ((SweetAlertDialog) dialog).getAlertType() == SweetAlertDialog.ERROR_TYPE;
        });
        assertEquals("Code expired", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a refusal, the device is not marked as logged in.
        assertFalse(App.prefs.isLoggedIn().get());
    }
}
