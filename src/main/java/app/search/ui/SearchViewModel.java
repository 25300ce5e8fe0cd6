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

/**
 * Issues the remote search and publishes the result list through LiveData.
 */
public class SearchViewModel<T>
extends BaseViewModel<T> {

    public MutableLiveData<List<TSearchResult>> results = new MutableLiveData<>();

    public SearchViewModel() {
        new MutableLiveData();
    }

    /**
     * str is the search mode and str2 is the already-encoded query.
     */
    public void search(final String str, String str2) {
        final ApiConfig obj = new ApiConfig();
        JSONObject jSONObject = new JSONObject();
        // If a put fails, the exception is only logged and the request is still sent with whatever
        // fields were set.
        try {
            jSONObject.put("mode", str);
            jSONObject.put("search", str2);
            jSONObject.put("code", App.prefs.getUserLoginCode().get());
            jSONObject.put("user", App.prefs.getUserLoginUser().get());
            jSONObject.put("pass", App.prefs.getUserLoginPass().get());
            jSONObject.put("remember_me", "true");
            jSONObject.put("sn", ApiUtils.getSerialNumber(App.appContext));
            jSONObject.put("model", Build.MODEL);
            jSONObject.put("group", obj.getCacheVersion());
            jSONObject.put("mac", ApiUtils.getMacAddress());
            jSONObject.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder aVar = new MultipartBody.Builder();
        // The body is a multipart form whose single "json" field holds the crypt-processed
        // request.
        aVar.setType(MultipartBody.FORM);
        aVar.addFormDataPart("json", ApiUtils.crypt(jSONObject.toString(), obj.getAppId()));
        MultipartBody d = aVar.build();
        ApiClient.createClient()
                .create(ApiService.class).postData(obj.getUrl(), d).enqueue(new ApiCallback<String>() {

            @Override
            public void onFailure(Call<String> dVar, Throwable th) {
                // Failures post an empty list so the UI stops loading and shows the empty-results
                // text.
                super.onFailure(dVar, th);
                getResults().postValue(new ArrayList());
            }

            @Override
            public void onResponse(Call<String> dVar, Response<String> tVar) {
                super.onResponse(dVar, tVar);
                // An absent body is treated like an empty result.
                if (tVar.body() == null) {
                    getResults().postValue(new ArrayList());
                    return;
                }
                String trim;
                // The response passes through the same crypt call with the app id before parsing;
                // blank output posts an empty list.
                if (!TextUtils.isEmpty(trim = ApiUtils.crypt(tVar.body().toString(), obj.getAppId()).trim())) {
                    try {
                        List<TSearchResult> fromJsonList = JsonParser.fromJsonList(trim, TSearchResult.class);
                        getResults().postValue(fromJsonList);
                    } catch (Exception e) {
                        // On a parse error nothing is posted, so observers keep showing the
                        // previous results.
                        e.printStackTrace();
                    }
                } else {
                    getResults().postValue(new ArrayList());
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
