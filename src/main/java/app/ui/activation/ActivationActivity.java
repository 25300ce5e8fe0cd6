/*
 * Runs the activation screen: the code field accepts digits only, and submit validates the code
 * and sends an encrypted request with mode active. The reply is stored and loaded back as a
 * LoginModel. A status of 100 or 101 saves the code and logged-in flag to preferences, opens the
 * home screen with that model and finishes this activity. A missing body, a null model or another
 * status shows an error alert, while a network failure only hides the loader.
 */
package app.ui.activation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alnevel.media.R;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.model.TUser;
import com.alnevel.media.modules.Home.HomeActivity_;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.core.App;
import app.ui.base.BaseActivity;
import app.util.AlertBuilder;
import app.util.ApiClient;
import app.common.ApiUtils;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivationActivity extends BaseActivity {

    public EditText codeInput;

    public Button submitButton;

    /**
     * If any inserted character is not a digit, the whole inserted text is dropped; returning null
     * keeps the text as typed. Pasting 12a4 inserts nothing, typing 7 is kept, and deletions,
     * where start equals end, skip the loop and always pass.
     */
    public InputFilter digitsFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window layout extend past the screen edges; it is set
            // only from KitKat up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        codeInput.setFilters(new InputFilter[]{digitsFilter});
    }

    public void onSubmitClick() {

        // A false result from ApiUtils.validate stops here, before any user object or request is
        // created.
        if (!ApiUtils.validate(this, codeInput, null, ApiUtils.ValidationType.GENERAL))
            return;

        // The user field built here is read by activate and again in its response callback, so
        // onSubmitClick must run before activate.
        user = new TUser();
        user.setId(-1);
        user.setCode(codeInput.getText().toString());

        activate();

    }

    public TUser user;

    public final void activate() {
        ApiConfig config = new ApiConfig();

        // The version name comes from the package manager; if the lookup fails, it stays an empty
        // string in the request.
        PackageInfo pInfo = null;
        String versionName = "";
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        JSONObject jsonInput = new JSONObject();

        try {
            jsonInput.put("mode", "active");
            // Unlike the channel loads, only the entered code is sent as a credential, with no
            // user or pass fields.
            jsonInput.put("code", user.getCode());
            jsonInput.put("remember_me", "true");
            jsonInput.put("sn", ApiUtils.getSerialNumber(this));
            jsonInput.put("model", android.os.Build.MODEL);
            jsonInput.put("group", config.getCacheVersion());
            jsonInput.put("mac", ApiUtils.getMacAddress());
            jsonInput.put("app_ver", versionName);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Both callbacks dismiss this loader first.
        showLoading("");
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("json",ApiUtils.crypt(jsonInput.toString(), config.getAppId()));
        MultipartBody body = requestBodyBuilder.build();
        ApiClient.createClient().create(ApiService.class).postData(config.getUrl(),
                body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                dismissLoading();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                dismissLoading();

                if (response.body() == null) {
                    AlertBuilder alert = AlertBuilder.create();
                    alert.setType(SweetAlertDialog.ERROR_TYPE);
                    alert.setMessage(getString(R.string.msg_failed_login));
                    alert.show();
                } else {
                    String outputString= ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                    if (outputString == null) {
                        AlertBuilder alert = AlertBuilder.create();
                        alert.setType(SweetAlertDialog.ERROR_TYPE);
                        alert.setMessage(getString(R.string.msg_failed_login));
                        alert.show();
                    } else {
                        // The decrypted reply is stored with saveLogin and read back through
                        // loadLogin, so the LoginModel comes from the stored copy rather than from
                        // parsing outputString directly.
                        ApiUtils.saveLogin(outputString);
                        LoginModel loginModel = ApiUtils.loadLogin(LoginModel.class);
                        if (loginModel == null) {
                            AlertBuilder alert = AlertBuilder.create();
                            alert.setType(SweetAlertDialog.ERROR_TYPE);
                            alert.setMessage(getString(R.string.msg_failed_login));
                            alert.show();
                        } else if (loginModel.getStatus() != 101 && loginModel.getStatus() != 100) {
                            AlertBuilder alert = AlertBuilder.create();
                            alert.setType(SweetAlertDialog.ERROR_TYPE);
                            alert.setMessage(loginModel.getMessage());
                            alert.show();
                        } else {
                            App.prefs.getUserLoginCode().put(user.getCode());
                            App.prefs.isLoggedIn().put(true);

                            HomeActivity_
                                    .createBuilder(ActivationActivity.this)
                                    .withLoginModel(loginModel)
                                    .start();
                            // Finishing closes the activation screen, so Back from the home screen
                            // does not return to it.
                            finish();
                        }
                    }
                }
            }
        });


    }


}
