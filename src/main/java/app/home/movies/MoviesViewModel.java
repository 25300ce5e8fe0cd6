package app.home.movies;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alnevel.media.model.TMovies;

import d.q.r;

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

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import p.t;

/**
 * Loads lists from the server and caches them; requests carry the account, device and app fields
 * in an encoded "json" form field.
 */
public class MoviesViewModel<T> extends BaseViewModel<T> {

    public r<List<TMovies>> moviesLiveData;


    public MoviesViewModel() {
        new r<>();
        moviesLiveData = new r<>();
        new r<>();
    }

    /**
     * Fills the cache for url without publishing anything; returns early when isCached reports url
     * as cached for this refresh flag.
     */
    public void loginRequest(String url, String mode, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", mode);
            parameters.put("code", App.prefs.code().c());
            parameters.put("user", App.prefs.user().c());
            parameters.put("pass", App.prefs.pass().c());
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

        z.a formDataBuilder = new z.a();
        formDataBuilder.e(z.h);
        formDataBuilder.a("json", ApiUtils.cipher(parameters.toString(), apiConfig.getAppId()));
        z formBody = formDataBuilder.d();
        ApiClient.getClient().b(ApiService.class).post(apiConfig.getUrl(), formBody).J(new ApiCallback<String>() {
            @Override
            public void a(p.d_2<String> call, Throwable th) {
                super.a(call, th);
            }

            @Override
            public void b(p.d_2<String> call, t<String> response) {
                super.b(call, response);
                // A null body or an empty decoded text leaves the cache unchanged.
                if (response.a() == null) return;
                String resp = ApiUtils.cipher(response.a().toString(), apiConfig.getAppId()).trim();
                if (TextUtils.isEmpty(resp)) return;

                ApiUtils.saveCache(url, resp);
            }
        });
    }

    /**
     * Same request as loginRequest, but after saving also tells MenuActivity to reload when it is
     * the current session.
     */
    public void loginAndRefresh(String url, String mode, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", mode);
            parameters.put("code", App.prefs.code().c());
            parameters.put("user", App.prefs.user().c());
            parameters.put("pass", App.prefs.pass().c());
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

        z.a formDataBuilder = new z.a();
        formDataBuilder.e(z.h);
        formDataBuilder.a("json", ApiUtils.cipher(parameters.toString(), apiConfig.getAppId()));
        z formBody = formDataBuilder.d();
        ApiClient.getClient().b(ApiService.class).post(apiConfig.getUrl(), formBody).J(new ApiCallback<String>() {
            @Override
            public void a(p.d_2<String> call, Throwable th) {
                super.a(call, th);
            }

            @Override
            public void b(p.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) return;

                String resp = ApiUtils.cipher(response.a().toString(), apiConfig.getAppId()).trim();
                if (TextUtils.isEmpty(resp)) return;

                ApiUtils.saveCache(url, resp);
                if (App.getSession() instanceof MenuActivity) {
                    MenuActivity sess = (MenuActivity) App.getSession();
                    sess.reloadData();
                }
            }
        });
    }

    /**
     * Results always come out through getMovies(), on the cache path posted to the main thread;
     * the cache key is the full parameter JSON, so a change in any field, catid included, misses
     * the cache.
     */
    public void fetchMovies(String url, String catid, boolean refresh) {
        ApiConfig apiConfig = new ApiConfig();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("mode", url);
            parameters.put("catid", catid);
            parameters.put("code", App.prefs.code().c());
            parameters.put("user", App.prefs.user().c());
            parameters.put("pass", App.prefs.pass().c());
            parameters.put("remember_me", "true");
            parameters.put("sn", ApiUtils.getSerialNumber(App.appContext));
            parameters.put("model", Build.MODEL);
            parameters.put("group", apiConfig.getCacheVersion());
            parameters.put("mac", ApiUtils.getMacAddress());
            parameters.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (ApiUtils.isCached(parameters.toString(), refresh)) {
            // Parse the cached response off the main thread
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TMovies> movies = JsonParser.fromJsonList(ApiUtils.loadCache(parameters.toString()), TMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMovies().n(movies);
                            }
                        });

                    } catch (IOException e) {
                        // A parse failure of the cached text publishes nothing, so observers keep
                        // waiting.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            z.a formDataBuilder = new z.a();
            formDataBuilder.e(z.h);
            formDataBuilder.a("json", ApiUtils.cipher(parameters.toString(), apiConfig.getAppId()));
            z formBody = formDataBuilder.d();
            ApiClient.getClient().b(ApiService.class).post(apiConfig.getUrl(), formBody).J(new ApiCallback<String>() {
                @Override
                public void a(p.d_2<String> call, Throwable th) {
                    super.a(call, th);
                    // Network failure, null body or empty text all publish an empty list.
                    getMovies().n(new ArrayList<>());
                }

                @Override
                public void b(p.d_2<String> call, t<String> response) {
                    super.b(call, response);
                    if (response.a() == null) {
                        getMovies().n(new ArrayList<>());
                        return;
                    }

                    String resp = ApiUtils.cipher(response.a().toString(), apiConfig.getAppId()).trim();
                    if (TextUtils.isEmpty(resp)) {
                        getMovies().n(new ArrayList<>());
                    } else {
                        // The cache is written before parsing, so a response that fails to parse
                        // is still cached and will fail again when read from cache.
                        ApiUtils.saveCache(parameters.toString(), resp);
                        try {
                            getMovies().n(JsonParser.fromJsonList(resp, TMovies.class));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public r<List<TMovies>> getMovies() {
        return moviesLiveData;
    }

}
