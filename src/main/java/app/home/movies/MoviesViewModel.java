/*
 * Talks to one remote endpoint for the home screen. Each of its three request methods builds the
 * same JSON: the mode plus stored login code, user and password, device serial, model, cache
 * group, MAC address and app version. It passes that JSON through ApiUtils.crypt and posts it as a
 * multipart form field named json. loginRequest and loginAndRefresh return early when their url is
 * cached, while fetchMovies keys its cache on the whole parameter JSON and parses the cached text
 * instead of posting. Replies go through crypt again, are trimmed and are saved to the cache; only
 * fetchMovies publishes, to moviesLiveData.
 */
package app.home.movies;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alnevel.media.model.TMovies;

import androidx.lifecycle.MutableLiveData;

import app.common.ApiUtils;
import app.core.App;
import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.ui.base.BaseViewModel;
import app.ui.menu.MenuActivity;
import app.util.ApiClient;
import app.util.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MoviesViewModel<T> extends BaseViewModel<T> {

    /**
     * Receives the outcome of fetchMovies, with an empty list for each failure path, which lets
     * observers tell a finished load from a pending one.
     */
    public MutableLiveData<List<TMovies>> moviesLiveData;


    public MoviesViewModel() {
        moviesLiveData = new MutableLiveData<>();
    }

    /**
     * Sends the request only to fill the cache for url; the reply is saved under url and nothing
     * is published. A JSONException while filling the parameters is printed, and the request goes
     * on with the keys put before it.
     */
    public void loginRequest(String url, String mode, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", mode);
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

        // With refresh false and a cached entry for url, no request is sent; how refresh is
        // applied is decided inside ApiUtils.isCached.
        if (ApiUtils.isCached(url, refresh)) return;

        MultipartBody.Builder formDataBuilder = new MultipartBody.Builder();
        formDataBuilder.setType(MultipartBody.FORM);
        // The body is a single form part whose value is the crypt output of the JSON text, keyed
        // by the app id from ApiConfig.
        formDataBuilder.addFormDataPart("json", ApiUtils.crypt(parameters.toString(), apiConfig.getAppId()));
        MultipartBody formBody = formDataBuilder.build();
        ApiClient.createClient().create(ApiService.class).postData(apiConfig.getUrl(), formBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable th) {
                super.onFailure(call, th);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A null body, or a reply that is empty after crypt and trim, is dropped without
                // being cached.
                if (response.body() == null) return;
                String resp = ApiUtils.crypt(response.body().toString(), apiConfig.getAppId()).trim();
                if (TextUtils.isEmpty(resp)) return;

                ApiUtils.saveCache(url, resp);
            }
        });
    }

    /**
     * Same request as loginRequest, except that after a reply is cached, the current session is
     * asked to reload its data when it is a MenuActivity.
     */
    public void loginAndRefresh(String url, String mode, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", mode);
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

        if (ApiUtils.isCached(url, refresh)) return;

        MultipartBody.Builder formDataBuilder = new MultipartBody.Builder();
        formDataBuilder.setType(MultipartBody.FORM);
        formDataBuilder.addFormDataPart("json", ApiUtils.crypt(parameters.toString(), apiConfig.getAppId()));
        MultipartBody formBody = formDataBuilder.build();
        ApiClient.createClient().create(ApiService.class).postData(apiConfig.getUrl(), formBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable th) {
                super.onFailure(call, th);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) return;

                String resp = ApiUtils.crypt(response.body().toString(), apiConfig.getAppId()).trim();
                if (TextUtils.isEmpty(resp)) return;

                ApiUtils.saveCache(url, resp);
                // getSession is read inside the callback, so the check uses the session current
                // when the reply arrives, not the one current when the request was made.
                if (App.getSession() instanceof MenuActivity) {
                    MenuActivity sess = (MenuActivity) App.getSession();
                    sess.reloadData();
                }
            }
        });
    }

    /**
     * url is sent as the mode field and catid as the category; for the latest movies,
     * MoviesFragment passes movies_latest with an empty catid. Unlike the other two methods, the
     * cache key is the full parameter JSON. The same mode with a different category, user or app
     * version therefore uses a separate entry.
     */
    public void fetchMovies(String url, String catid, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", url);
            parameters.put("catid", catid);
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

        // Example: a second fetchMovies call with the same parameters and refresh false takes this
        // branch and reads the saved reply instead of posting again.
        if (ApiUtils.isCached(parameters.toString(), refresh)) {
            // Parse the cached response off the main thread
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TMovies> movies = JsonParser.fromJsonList(ApiUtils.readCache(parameters.toString()), TMovies.class);
                        // postValue already hands the value to the main thread, so this handler
                        // post only adds one more turn of the main loop before publishing.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMovies().postValue(movies);
                            }
                        });

                    } catch (IOException e) {
                        // A parse failure of the cached text publishes an empty list.
                        e.printStackTrace();
                        getMovies().postValue(new ArrayList<>());
                    }
                }
            });
        } else {
            MultipartBody.Builder formDataBuilder = new MultipartBody.Builder();
            formDataBuilder.setType(MultipartBody.FORM);
            formDataBuilder.addFormDataPart("json", ApiUtils.crypt(parameters.toString(), apiConfig.getAppId()));
            MultipartBody formBody = formDataBuilder.build();
            // Every failure path below publishes an empty list, which MoviesFragment ignores, so
            // its progress bar stays visible after a failed load.
            ApiClient.createClient().create(ApiService.class).postData(apiConfig.getUrl(), formBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable th) {
                    super.onFailure(call, th);
                    getMovies().postValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        getMovies().postValue(new ArrayList<>());
                        return;
                    }

                    // The reply is decoded with the same crypt call and app id used for the
                    // request and then trimmed, so a reply of only whitespace counts as empty.
                    String resp = ApiUtils.crypt(response.body().toString(), apiConfig.getAppId()).trim();
                    if (TextUtils.isEmpty(resp)) {
                        getMovies().postValue(new ArrayList<>());
                    } else {
                        // The cache is written only after the response parses, so a response
                        // that fails to parse is never read from cache.
                        try {
                            getMovies().postValue(JsonParser.fromJsonList(resp, TMovies.class));
                            ApiUtils.saveCache(parameters.toString(), resp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getMovies().postValue(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the single LiveData created in the constructor, so every observer and poster shares
     * one instance.
     */
    public MutableLiveData<List<TMovies>> getMovies() {
        return moviesLiveData;
    }

}
