/*
 * Fetches category, movie and series lists and publishes each on its own LiveData. Each load
 * method builds the same request JSON of mode, filters, stored login values and device fields. It
 * then either reads a cached copy on a background thread, when ApiUtils.isCached allows it, or
 * posts the encoded JSON as a multipart form field to the configured URL. On a missing body, an
 * empty reply, a parse error or a network failure, an empty list is posted, so observers still
 * receive a value and can show an empty state.
 */
package app.ui.category;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.App;
import app.common.ApiUtils;
import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.util.ApiClient;
import app.util.JsonParser;
import app.ui.base.BaseViewModel;

import com.alnevel.media.model.TCategoryMovies;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type parameter T is only handed on to BaseViewModel.
 */
public class ContentRepository<T> extends BaseViewModel<T> {
    /**
     * The getters below return these same instances, and BaseCategoryFragment observes them.
     */
    public MutableLiveData<List<TCategoryMovies>> categories = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();

    /**
     * ignoreCache is handed to ApiUtils.isCached, which decides between the cache branch and the
     * network branch.
     */
    public void loadCategories(final String cacheKey, String mode, int parent, boolean ignoreCache) {
        final ApiConfig config = new ApiConfig();

        // A JSONException is only logged, so the request still goes out with the fields added
        // before it.
        JSONObject object = new JSONObject();
        try {
            object.put("mode", mode);
            object.put("parent", parent);
            object.put("code", App.prefs.getUserLoginCode().get());
            object.put("user", App.prefs.getUserLoginUser().get());
            object.put("pass", App.prefs.getUserLoginPass().get());
            object.put("remember_me", "true");
            object.put("sn", ApiUtils.getSerialNumber(App.appContext));
            object.put("model", Build.MODEL);
            object.put("group", config.getCacheVersion());
            object.put("mac", ApiUtils.getMacAddress());
            object.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A cache read runs on a background thread, and the result is posted to the main looper
        // because the observable's postValue() is called there.
        if (ApiUtils.isCached(cacheKey, ignoreCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The cache holds the already decoded reply saved by an earlier network
                        // load, so it is parsed directly, without ApiUtils.crypt.
                        final List list = JsonParser.fromJsonList(ApiUtils.readCache(cacheKey), TCategoryMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                getCategoriesLiveData().postValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read or parse failure posts an empty list, so the observer still hides
                        // its loading indicator.
                        getCategoriesLiveData().postValue(new ArrayList<>());
                    }
                }
            });
        } else {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            // The request JSON is passed through ApiUtils.crypt with the app id before
            // sending, and the response is passed through it again before parsing.
            formBuilder.addFormDataPart("json", ApiUtils.crypt(object.toString(), config.getAppId()));
            MultipartBody formBody = formBuilder.build();
            // postValue can be called from any thread, so the callbacks do not depend on which
            // thread delivers them.
            ApiClient.createClient().create(ApiService.class).postData(config.getUrl(), formBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getCategoriesLiveData().postValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    // Retrofit gives a null body, for example for an unsuccessful HTTP response;
                    // this becomes an empty list.
                    if (response.body() == null) {
                        getCategoriesLiveData().postValue(new ArrayList<>());
                        return;
                    }
                    // The decoded text is trimmed, so a reply of only whitespace counts as empty
                    // below.
                    final String info = ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                    if (!TextUtils.isEmpty(info)) {
                        // Only a non-empty response that parses is cached, so an empty or broken
                        // reply never replaces a good cached copy.
                        try {
                            getCategoriesLiveData().postValue(JsonParser.fromJsonList(info, TCategoryMovies.class));
                            ApiUtils.saveCache(cacheKey, info);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getCategoriesLiveData().postValue(new ArrayList<>());
                        }
                    } else {
                        getCategoriesLiveData().postValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Works like loadCategories, but for movies. A non-null type is sent as "for". A catId of -1
     * is sent as the string "all", and any other id as a number; for example, 12 gives catid 12.
     */
    public void loadMovies(final String cacheKey, String mode, String type, int catId, boolean ignoreCache) {
        final ApiConfig config = new ApiConfig();

        JSONObject object = new JSONObject();
        try {
            object.put("mode", mode);
            if (type != null) {
                object.put("for", type);
            }
            object.put("catid", catId == -1 ? "all" : catId);
            object.put("code", App.prefs.getUserLoginCode().get());
            object.put("user", App.prefs.getUserLoginUser().get());
            object.put("pass", App.prefs.getUserLoginPass().get());
            object.put("remember_me", "true");
            object.put("sn", ApiUtils.getSerialNumber(App.appContext));
            object.put("model", Build.MODEL);
            object.put("group", config.getCacheVersion());
            object.put("mac", ApiUtils.getMacAddress());
            object.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ApiUtils.isCached(cacheKey, ignoreCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List list = JsonParser.fromJsonList(ApiUtils.readCache(cacheKey), TMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                getMoviesLiveData().postValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMoviesLiveData().postValue(new ArrayList<>());
                    }
                }
            });
        } else {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("json", ApiUtils.crypt(object.toString(), config.getAppId()));
            MultipartBody formBody = formBuilder.build();
            ApiClient.createClient().create(ApiService.class).postData(config.getUrl(), formBody).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getMoviesLiveData().postValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        getMoviesLiveData().postValue(new ArrayList<>());
                        return;
                    }
                    final String info = ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            getMoviesLiveData().postValue(JsonParser.fromJsonList(info, TMovies.class));
                            ApiUtils.saveCache(cacheKey, info);
                        } catch (IOException e) {
                            e.printStackTrace();
                            getMoviesLiveData().postValue(new ArrayList<>());
                        }
                    } else {
                        getMoviesLiveData().postValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * Series version of the load. Unlike loadMovies, it sends catId unchanged, so -1 goes out as
     * the number -1. The cache branch returns early instead of using an else.
     */
    public void loadSeries(final String cacheKey, String mode, String type, int catId, boolean ignoreCache) {
        ApiConfig config = new ApiConfig();
        JSONObject object = new JSONObject();
        try {
            object.put("mode", mode);
            if (type != null) {
                object.put("for", type);
            }
            object.put("catid", catId);
            object.put("code", App.prefs.getUserLoginCode().get());
            object.put("user", App.prefs.getUserLoginUser().get());
            object.put("pass", App.prefs.getUserLoginPass().get());
            object.put("remember_me", "true");
            object.put("sn", ApiUtils.getSerialNumber(App.appContext));
            object.put("model", Build.MODEL);
            object.put("group", config.getCacheVersion());
            object.put("mac", ApiUtils.getMacAddress());
            object.put("app_ver", App.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ApiUtils.isCached(cacheKey, ignoreCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // list is effectively final, so the inner Runnable can capture it.
                        List list = JsonParser.fromJsonList(ApiUtils.readCache(cacheKey), TSeries.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                getSeriesLiveData().postValue(list);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        getSeriesLiveData().postValue(new ArrayList<>());
                    }
                }
            });
            return;
        }
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("json", ApiUtils.crypt(object.toString(), config.getAppId()));
        MultipartBody formBody = formBuilder.build();
        ApiClient.createClient().create(ApiService.class).postData(config.getUrl(), formBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getSeriesLiveData().postValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getSeriesLiveData().postValue(new ArrayList<>());
                    return;
                }
                final String info = ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                if (!TextUtils.isEmpty(info)) {
                    try {
                        getSeriesLiveData().postValue(JsonParser.fromJsonList(info, TSeries.class));
                        ApiUtils.saveCache(cacheKey, info);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getSeriesLiveData().postValue(new ArrayList<>());
                    }
                } else {
                    getSeriesLiveData().postValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * These getters return the shared fields, so a value posted through a getter reaches the same
     * observers as the field.
     */
    public MutableLiveData<List<TMovies>> getMoviesLiveData() {
        return this.movies;
    }

    public MutableLiveData<List<TSeries>> getSeriesLiveData() {
        return this.series;
    }

    public MutableLiveData<List<TCategoryMovies>> getCategoriesLiveData() {
        return this.categories;
    }
}
