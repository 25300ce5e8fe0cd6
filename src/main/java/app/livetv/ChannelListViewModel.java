/*
 * Both load methods build the same JSON request from the stored login fields, device serial,
 * model, MAC address, cache version and app version, and differ only in the mode value. The url
 * argument serves only as the cache key; both network requests go to the URL from ApiConfig. On
 * the network path the JSON is encrypted with ApiUtils.crypt and the app id and posted as a
 * multipart form, and the reply is passed back through crypt with the same id. Results are
 * published through the two LiveData fields, which are also returned by the getters.
 */
package app.livetv;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alnevel.media.model.TCategoryChannels;
import com.alnevel.media.model.TChannel;

import androidx.lifecycle.MutableLiveData;

import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.core.App;
import app.ui.base.BaseViewModel;
import app.util.ApiClient;
import app.common.ApiUtils;
import app.util.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads category and channel lists, either from a local cache keyed by url or from the server.
 * Network failures, a null body, an empty decrypted body and a failed read or parse all publish an
 * empty list.
 */
public class ChannelListViewModel<T> extends BaseViewModel<T> {

    /**
     * Each load posts a newly built list. Each handled failure path posts a new empty ArrayList
     * instead of leaving the previous value in place.
     */
    public MutableLiveData<List<TCategoryChannels>> categoriesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TChannel>> channelsLiveData = new MutableLiveData<>();

    /**
     * fromCache and url are handed to ApiUtils.isCached to choose between the cache and the
     * server; mode is the only request field the caller sets.
     */
    public void loadCategories(final String url, String mode, boolean fromCache) {
        ApiConfig config = new ApiConfig();

        JSONObject jsonInput = new JSONObject();

        try {
            jsonInput.put("mode", mode);
            jsonInput.put("code", App.prefs.getUserLoginCode().get());
            jsonInput.put("user", App.prefs.getUserLoginUser().get());
            jsonInput.put("pass", App.prefs.getUserLoginPass().get());
            jsonInput.put("remember_me", "true");
            jsonInput.put("sn", ApiUtils.getSerialNumber(App.appContext));
            jsonInput.put("model", android.os.Build.MODEL);
            jsonInput.put("group", config.getCacheVersion());
            jsonInput.put("mac", ApiUtils.getMacAddress());
            jsonInput.put("app_ver", App.versionName);
        } catch (JSONException exception) {
            // A JSONException is only logged, so the request goes out with whichever fields were
            // put before it.
            exception.printStackTrace();
        }
        // read the list from the local cache instead of the server
        if (ApiUtils.isCached(url, fromCache)) {
            // The cache is read and parsed off the main thread, and the result is posted back to
            // the main looper. If reading or parsing throws IOException, an empty list is posted.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<TCategoryChannels> list = JsonParser.fromJsonList(ApiUtils.readCache(url), TCategoryChannels.class);

                        // The parsed list is handed over through a main-looper Handler. postValue
                        // also schedules delivery on the main thread, so observers receive the
                        // list on a later pass of the main loop.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategoriesLiveData().postValue(list);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        // postValue may be called from this background thread, so the empty list
                        // is published without the Handler step.
                        getCategoriesLiveData().postValue(new ArrayList<TCategoryChannels>());
                    }
                }
            });
        } else {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            requestBodyBuilder.setType(MultipartBody.FORM);
            // The request is a single form part named json that holds the encrypted JSON text.
            requestBodyBuilder.addFormDataPart("json", ApiUtils.crypt(jsonInput.toString(), config.getAppId()));
            MultipartBody body = requestBodyBuilder.build();
            // The call is enqueued, so this method returns at once and results arrive later
            // through the callback.
            ApiClient.createClient().create(ApiService.class).postData(config.getUrl(),
                    body).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The base ApiCallback handling runs before the empty list is posted.
                    super.onFailure(call, t);
                    categoriesLiveData.postValue(new ArrayList<TCategoryChannels>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        // A missing body is handled the same way as a network failure.
                        categoriesLiveData.postValue(new ArrayList<TCategoryChannels>());
                    } else {
                        // The reply is decrypted with the same crypt call and app id used for the
                        // request, then trimmed. Output that is only whitespace, such as a single
                        // newline, therefore counts as empty and posts an empty list.
                        String outputString= ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                        if (TextUtils.isEmpty(outputString))
                            categoriesLiveData.postValue(new ArrayList<TCategoryChannels>());
                        else {
                            // The cache is written only after the body parses, so a body that fails
                            // to parse is never read back on a cached load.
                            try {
                                // On a parse failure an empty list is published to observers.
                                categoriesLiveData.postValue(JsonParser.fromJsonList(outputString, TCategoryChannels.class));
                                ApiUtils.saveCache(url, outputString);
                            } catch (IOException e) {
                                e.printStackTrace();
                                categoriesLiveData.postValue(new ArrayList<TCategoryChannels>());
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Follows the same flow as loadCategories, but parses TChannel items and publishes to
     * channelsLiveData; cached and fresh results share the url key.
     */
    public void loadChannels(final String url, String mode, boolean fromCache) {
        ApiConfig config = new ApiConfig();

        JSONObject jsonInput = new JSONObject();

        try {
            jsonInput.put("mode", mode);
            jsonInput.put("code", App.prefs.getUserLoginCode().get());
            jsonInput.put("user", App.prefs.getUserLoginUser().get());
            jsonInput.put("pass", App.prefs.getUserLoginPass().get());
            jsonInput.put("remember_me", "true");
            jsonInput.put("sn", ApiUtils.getSerialNumber(App.appContext));
            jsonInput.put("model", android.os.Build.MODEL);
            jsonInput.put("group", config.getCacheVersion());
            jsonInput.put("mac", ApiUtils.getMacAddress());
            jsonInput.put("app_ver", App.versionName);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // read the list from the local cache instead of the server
        if (ApiUtils.isCached(url, fromCache)) {
            // Reading and parsing the cache run off the main thread; an IOException from either
            // posts an empty list.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<TChannel> list = JsonParser.fromJsonList(ApiUtils.readCache(url), TChannel.class);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getChannelsLiveData().postValue(list);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        getChannelsLiveData().postValue(new ArrayList<TChannel>());
                    }
                }
            });
        } else {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            requestBodyBuilder.setType(MultipartBody.FORM);
            requestBodyBuilder.addFormDataPart("json", ApiUtils.crypt(jsonInput.toString(), config.getAppId()));
            MultipartBody body = requestBodyBuilder.build();
            ApiClient.createClient().create(ApiService.class).postData(config.getUrl(),
                    body).enqueue(new ApiCallback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    channelsLiveData.postValue(new ArrayList<TChannel>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);
                    if (response.body() == null) {
                        channelsLiveData.postValue(new ArrayList<TChannel>());
                    } else {
                        // The reply is decrypted and trimmed as for categories; an empty result
                        // posts an empty list.
                        String outputString= ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                        if (TextUtils.isEmpty(outputString))
                            channelsLiveData.postValue(new ArrayList<TChannel>());
                        else {
                            try {
                                // Parsing comes before saveCache, so only a reply that parses is
                                // stored for later cached loads.
                                channelsLiveData.postValue(JsonParser.fromJsonList(outputString, TChannel.class));
                                ApiUtils.saveCache(url, outputString);
                            } catch (IOException e) {
                                e.printStackTrace();
                                channelsLiveData.postValue(new ArrayList<TChannel>());
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * The cached path posts through these getters and the network path uses the fields directly;
     * both reach the same LiveData objects.
     */
    public MutableLiveData<List<TCategoryChannels>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    public MutableLiveData<List<TChannel>> getChannelsLiveData() {
        return channelsLiveData;
    }


}
