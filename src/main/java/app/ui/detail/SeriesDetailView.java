/*
 * Loads a series' details from the remote API and shows its seasons, the episodes of the selected
 * season, and a favorite toggle. setData shows the progress bar and sends the request. When the
 * reply decrypts and parses, setDataInfo fills the title and poster, builds both grids, selects
 * the first season and reads the favorite state. seriesResponse is the shared state:
 * toggleFavorite, setSelected and the episode cells all read it, so they work only after a reply
 * has arrived. Season cells call setSelected on click, which swaps the episode grid's contents.
 */
package app.ui.detail;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.EpisodesItem;
import com.alnevel.media.model.SeasonsItem;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TSeriesResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MultipartBody;
import retrofit2.Call;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import app.common.ApiUtils;
import app.core.App;
import app.network.ApiCallback;
import app.network.ApiConfig;
import app.network.api.ApiService;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.base.BaseMenuView;
import app.util.ApiClient;
import app.util.JsonParser;

@EViewGroup(R.layout.layout_series_details)
public class SeriesDetailView extends BaseMenuView {

    public AlertDialog dialog;

    @ViewById
    public LinearLayout contentLayout;
    @ViewById
    public RecyclerView seasonsRecycler;
    @ViewById
    public RecyclerView episodesRecycler;
    @ViewById
    public Button favoriteButton;
    @ViewById
    public ProgressBar progressBar;

    @ViewById
    public TextView titleView;

    @ViewById
    public SimpleDraweeView posterImage;

    public ViewBinderAdapter<SeasonsItem> seasonsAdapter;
    public ViewBinderAdapter<EpisodesItem>episodesAdapter;

    public TFavorite favorite;
    public TSeriesResponse seriesResponse;

    public SeriesDetailView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passes this view as the binder tag so each episode cell can reach seriesResponse for the
     * series icon. The grid has three columns.
     */
    public final void initEpisodesGrid() {
        episodesAdapter = new ViewBinderAdapter<>(2131558572);
        episodesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        episodesAdapter.setBinderTag(this);

        episodesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        episodesRecycler.setAdapter(episodesAdapter);
    }

    /**
     * The binder tag lets each season cell call setSelected here. The grid has two columns.
     */
    public final void initSeasonsGrid() {
        seasonsAdapter = new ViewBinderAdapter<>(2131558579);
        seasonsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        seasonsAdapter.setBinderTag(this);

        seasonsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        seasonsRecycler.setAdapter(seasonsAdapter);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Click(R.id.favorite_button)
    public void toggleFavorite() {
        if (favorite == null) {
            // Type 3 marks series favorites, with an empty stream URL because a series has no
            // single stream; must match the lookup in setDataInfo.
            favorite = new TFavorite(seriesResponse.getTSeriesInfo().getId(), seriesResponse.getTSeriesInfo().getTitle(), seriesResponse.getTSeriesInfo().getIcon(), "", 3);
            DatabaseHelper.getDatabase().getFavoriteDao().insert(favorite);
            favoriteButton.setText(2131820840);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230966, 0, 0, 0);
        } else {
            favoriteButton.setText(2131820838);
            DatabaseHelper.getDatabase().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230967, 0,0, 0);
            favorite = null;
        }
    }

    /**
     * Builds a JSON request from the action, the series id, the stored login fields and device
     * details. It encrypts that JSON with the app id and posts it as a multipart form field named
     * json. The reply is handled asynchronously; on success it replaces seriesResponse and redraws
     * the view.
     */
    public void loadSeries(final String action, int seriesId) {

        final ApiConfig config = new ApiConfig();

        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // added before it.
        try {
            object.put("mode", action);
            object.put("series_id", seriesId);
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The reply in onResponse is passed through the same crypt call with the same app id.
        builder.addFormDataPart("json", ApiUtils.crypt(object.toString(), config.getAppId()));

        ApiService service = ApiClient.createClient().create(ApiService.class);

        Call<String> call = service.postData(config.getUrl(), builder.build());
        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A missing body or an empty decrypted text returns early. setDataInfo is never
                // reached, so the progress bar stays visible and the content stays hidden.
                if (response.body() == null) {
                    return;
                }

                String jsonFull = ApiUtils.crypt(response.body().toString(), config.getAppId()).trim();
                if (TextUtils.isEmpty(jsonFull)) {
                    return;
                }

                JsonParser<TSeriesResponse> jsonParser = new JsonParser<>();

                // Stored in the field before display so toggleFavorite, setSelected and the
                // episode cells see the new data.
                seriesResponse = jsonParser.fromJson(jsonFull, TSeriesResponse.class);

                setDataInfo(seriesResponse);

            }
        });
    }

    /**
     * Hide content until the reply arrives; setDataInfo reverses both visibilities.
     */
    public void setData(int seriesId) {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        loadSeries("series_details", seriesId);

    }
    private void setDataInfo(TSeriesResponse seriesResponse){
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        titleView.setText(seriesResponse.getTSeriesInfo().getTitle());
        posterImage.setImageURI(seriesResponse.getTSeriesInfo().getIcon());
        // Both grids get fresh adapters on every reply, so no season or episode from an earlier
        // load is kept.
        initSeasonsGrid();
        initEpisodesGrid();

        // With no seasons, nothing is selected and the episode grid stays empty.
        if (seriesResponse.getSeasons().size() != 0) {

            seasonsAdapter.getData().addAll(seriesResponse.getSeasons());
            setSelected(seriesResponse.getSeasons().get(0));
        }

        // Type 3 is the series favorite type written by toggleFavorite. A null result means the
        // series is not a favorite.
        favorite = DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(3, seriesResponse.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230966, 0,0, 0);
            favoriteButton.setText(2131820840);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230967, 0,0, 0);
            favoriteButton.setText(2131820838);
        }

    }

    /**
     * Matches by season number, not object identity, so every season with that number gets
     * flagged. The episode grid then shows the episodes of the first flagged season; if none
     * matches, the grid keeps its old contents. For example, clicking season 2 clears every flag,
     * sets season 2's, and loads its episodes. seriesResponse, seasonsAdapter and episodesAdapter
     * must already exist.
     */
    public void setSelected(SeasonsItem item) {
        for (SeasonsItem season : seriesResponse.getSeasons()) {
            season.setSelected(false);
            if (item.getSeasonNum() == season.getSeasonNum()) {
              season.setSelected(true);
            }
        }
        // Redraws the season cells so the changed selection flags take effect.
        seasonsAdapter.notifyDataSetChanged();

        for (SeasonsItem season : seriesResponse.getSeasons()) {
            if (season.isSelected()) {
                episodesAdapter.getData().clear();
                episodesAdapter.getData().addAll(season.getEpisodes());
                break;
            }
        }
        episodesAdapter.notifyDataSetChanged();
    }
}
