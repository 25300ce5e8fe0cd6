/*
 * Runs remote searches and publishes their results as LiveData. search builds a JSON request from
 * the mode, the encoded query, stored login values and device details, passes it through
 * ApiUtils.crypt with the app id and posts it as a multipart form. The callback runs the reply
 * back through ApiUtils.crypt and posts the parsed list. SearchActivity observes getResults and
 * fills its grid from each posted list.
 */
package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alnevel.media.model.TSearchResult;

import androidx.lifecycle.MutableLiveData;

import app.common.ApiUtils;
import app.core.App;
import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.ui.base.BaseViewModel;
import app.util.ApiClient;
import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SearchViewModel<T>
extends BaseViewModel<T> {

    public MutableLiveData<List<TSearchResult>> results = new MutableLiveData<>();

    /**
     * mode is the search mode and query is the already-encoded query.
     */
    public void search(final String mode, String query) {
        // One ApiConfig serves both the request and the callback, so both crypt calls use the same
        // app id.
        final ApiConfig apiConfig = new ApiConfig();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", mode);
            parameters.put("search", query);
            parameters.put("code", App.prefs.getUserLoginCode().get());
            parameters.put("user", App.prefs.getUserLoginUser().get());
            parameters.put("pass", App.prefs.getUserLoginPass().get());
            parameters.put("remember_me", "true");
            parameters.put("sn", ApiUtils.getSerialNumber(App.appContext));
            parameters.put("model", Build.MODEL);
            parameters.put("group", apiConfig.getCacheVersion());
            parameters.put("mac", ApiUtils.getMacAddress());
            parameters.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder formDataBuilder = new MultipartBody.Builder();
        formDataBuilder.setType(MultipartBody.FORM);
        // The whole parameter object travels as a single form field named json.
        formDataBuilder.addFormDataPart("json", ApiUtils.crypt(parameters.toString(), apiConfig.getAppId()));
        MultipartBody formBody = formDataBuilder.build();
        ApiClient.createClient()
                .create(ApiService.class).postData(apiConfig.getUrl(), formBody).enqueue(new ApiCallback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable th) {
                super.onFailure(call, th);
                // A failed call still posts an empty list, so the screen hides its loading
                // indicator and shows its empty text.
                getResults().postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A missing body is handled like an empty result.
                if (response.body() == null) {
                    getResults().postValue(new ArrayList<>());
                    return;
                }
                // The reply body is treated as text and trimmed, so a reply of only whitespace
                // counts as empty.
                String resp = ApiUtils.crypt(response.body().toString(), apiConfig.getAppId()).trim();
                if (!TextUtils.isEmpty(resp)) {
                    try {
                        getResults().postValue(JsonParser.fromJsonList(resp, TSearchResult.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getResults().postValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Posts use postValue, so callbacks may run off the main thread.
     */
    public MutableLiveData<List<TSearchResult>> getResults() {
        return results;
    }
}
