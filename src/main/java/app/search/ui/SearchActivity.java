/*
 * Search screen with a row of search types, an on-screen letter keyboard and a result grid. setUp
 * wires the views, then selectType picks the first type and runs a search. performSearch maps the
 * selected type to a remote mode and sends it through SearchViewModel; the results it posts refill
 * the grid through observeViewModel. A type with no mode instead filters the live channels that
 * setUp loads from the cache. openResult uses the same selected type to decide whether a result
 * opens series details, the video player or live TV.
 */
package app.search.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TSearchResult;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.common.ApiUtils;
import app.core.App;
import app.ui.base.BaseActivity;
import app.ui.detail.SeriesDetailView;
import app.util.JsonParser;
import app.ui.adapter.ViewBinderAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * channelAdapter backs the result grid for both remote and local results, and letterAdapter
     * backs the keyboard row.
     */
    public ViewBinderAdapter channelAdapter, letterAdapter;
    /**
     * Holds the live channels read from the cache in setUp. It is filled on a background thread
     * and read by the local search.
     */
    public List<TChannel> channels = new ArrayList<>();
    public NRecyclerView channelGrid;
    public EditText searchInput;
    public SearchViewModel viewModel;
    public RecyclerView typeList;
    public RecyclerView letterList;

    /**
     * The FilterItem from typeAdapter that selectType marked. The search key and appendLetter
     * search with it, and openResult reads its type.
     */
    public FilterItem selectedType;
    public ViewBinderAdapter<FilterItem> typeAdapter;
    public List<Character> letters = new ArrayList<>();

    public List<FilterItem> typeItems = new ArrayList<>();

    /**
     * Order matters here. setupTypeList ends by calling selectType, which runs performSearch, so
     * channelAdapter from setupChannelGrid must already exist, and remote searches need the view
     * model from observeViewModel.
     */
    public void setUp() {
        this.observeViewModel();
        this.setupChannelGrid();
        this.setupLetterList();
        this.setupTypeList();

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes that
                // action; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(selectedType);
                    return true;
                }
                return false;
            }
        });

        // Live channels are read from the stored JSON off the main thread, on the same serial
        // executor as the local channel search, so a search runs only after this has finished.
        if (ApiUtils.isCached("LIVE_CHANNEL", false)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String json = ApiUtils.readCache("LIVE_CHANNEL");
                        List<TChannel> channelList = JsonParser.fromJsonList(json, TChannel.class);
                        // Clearing first replaces any earlier list instead of adding to it.
                        channels.clear();
                        channels.addAll(channelList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final void setupLetterList() {
        // Each character of this string resource becomes one key, in order.
        String input = getString(2131820581);
        for (int i = 0; i < input.length(); i++) {
            letters.add(input.charAt(i));
        }
        letterAdapter = new ViewBinderAdapter<>(2131558571);
        letterAdapter.setList(letters);
        letterAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        letterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        letterList.setAdapter(letterAdapter);
    }

    public final void setupChannelGrid() {
        channelAdapter = new ViewBinderAdapter<>(2131558578);
        channelAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        channelGrid.setLayoutManager(new GridLayoutManager(this, 3));
        channelGrid.setAdapter(channelAdapter);
        channelGrid.setupRecyclerView();
        channelGrid.hideLoading();
    }

    public final void setupTypeList() {
        // Types 1, 3 and 5 are offered. Types 1 and 3 map to remote modes in performSearch, while
        // 5 has no mode there and so searches the cached channels.
        typeItems.add(new FilterItem(getString(2131820827), 1));
        typeItems.add(new FilterItem(getString(2131820829), 3));
        typeItems.add(new FilterItem(getString(2131820825), 5));

        typeAdapter = new ViewBinderAdapter<>(2131558580);
        typeAdapter.setList(typeItems);
        typeAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);

        // Selecting the first item also runs an initial search, which with an empty box just
        // clears the grid.
        selectType(typeItems.get(0));
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Each posted list replaces the grid's contents. A null or empty list clears the grid and
        // shows the empty text.
        viewModel.getResults().observe(this, data -> {
            channelGrid.hideLoading();
            List items = (List) data;
            if (items != null && !items.isEmpty()) {
                channelAdapter.getData().clear();
                channelAdapter.getData().addAll(items);
            } else {
                channelAdapter.getData().clear();
                channelAdapter.setEmptyText(getString(2131820791));
            }
            channelAdapter.notifyDataSetChanged();
        });
    }

    public void clearSearch() {
        this.searchInput.setText("");
        this.channelAdapter.getData().clear();
        this.channelAdapter.setEmptyText(this.getString(2131820791));
        this.channelAdapter.notifyDataSetChanged();
    }

    public void closeActivity() {
        this.finish();
    }

    public final void performSearch(FilterItem selectedType) {
        // An empty box clears the grid and shows the empty text without sending any request.
        if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
            this.channelAdapter.getData().clear();
            this.channelAdapter.setEmptyText(this.getString(2131820791));
            this.channelAdapter.notifyDataSetChanged();
            return;
        }
        this.channelAdapter.setEmptyText("");
        this.channelAdapter.notifyDataSetChanged();
        ApiUtils.hideKeyboard(this);
        try {
            String searchMode = "";
            // Types 1 to 4 map to remote modes. Any other type, such as 5 from the type list,
            // leaves searchMode empty and takes the local channel path.
            switch (selectedType.getType()) {
                case 1:
                    searchMode = "search_movies";
                    break;

                case 3:
                    searchMode = "search_series";
                    break;

                case 4:
                    searchMode = "music";
                    break;

                case 2:
                    searchMode = "kids";
                    break;
            }
            if (TextUtils.isEmpty(searchMode)) {
                // The local search needs at least two characters, counted before trimming. "a"
                // returns here, while "ab" goes on.
                if (this.searchInput.getText().toString().length() <= 1) {
                    return;
                }
                // Search the cached live channels locally
                this.channelAdapter.getData().clear();
                this.channelAdapter.setEmptyText("");
                this.channelAdapter.notifyDataSetChanged();
                this.channelGrid.showLoading();
                // Filtering runs on AsyncTask's serial background executor; the results are
                // applied to the adapter only on the UI thread.
                // The filter copies the query here, on the UI thread.
                ChannelNameFilter filter = new ChannelNameFilter(this);
                AsyncTask.execute(() -> {
                    List<TChannel> filtered = Lists.newArrayList(Iterables.filter(this.channels, filter));
                    this.runOnUiThread(() -> {
                        if (filtered.size() == 0) {
                            this.channelAdapter.getData().clear();
                            this.channelAdapter.setEmptyText(this.getString(2131820791));
                        } else {
                            for (TChannel channel : filtered) {
                                // Each match becomes a TSearchResult built from the channel's
                                // fields plus the flag true, so the same result cell and
                                // openResult can handle it.
                                TSearchResult item = new TSearchResult(
                                        channel.getStreamIcon(),
                                        channel.getStreamDisplayName(),
                                        channel.getCategoryId(),
                                        channel.getId(),
                                        channel.getStreamUrl(),
                                        true
                                );
                                // addData appends, relying on the clear that ran before the task
                                // was started.
                                this.channelAdapter.addData(item);
                            }
                            this.channelGrid.hideLoading();
                        }
                        this.channelAdapter.notifyDataSetChanged();
                    });
                });
                return;
            }
            // On the remote path the loading indicator stays until the view model posts a list and
            // the observer hides it.
            this.channelGrid.showLoading();
            StringBuilder sb = new StringBuilder();
            sb.append("base64:");
            // The query is Base64-encoded and sent with a "base64:" prefix; for example, "ab"
            // becomes "base64:YWI=" followed by the line break that Base64.DEFAULT adds.
            sb.append(Base64.encodeToString(this.searchInput.getText().toString().getBytes(), Base64.DEFAULT));
            this.viewModel.search(searchMode, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openResult(TSearchResult result) {
        // The type is read from selectedType when the result is opened, not when the result was
        // fetched.
        int type = selectedType.type;
        if (type == 3) {
            // Series open as an inflated detail view that is passed to ApiUtils.showView and given
            // the result id, rather than as a new activity.
            SeriesDetailView seriesDetailView = (SeriesDetailView) inflater.inflate(2131558552, null);
            ApiUtils.showView(this, seriesDetailView, false, true);
            seriesDetailView.setData(result.getId());
            return;
        } else if (type == 1 || type == 2 || type == 4) {
            // Types 1, 2 and 4 go to the player with the result's icon, its id as the key, its
            // name and its stream URL.
            VideoActivity_.builder(this)
                    .setMoviesImage(result.getStreamIcon())
                    .setPlayerKey(result.getId() + "")
                    .setMoviesName(result.getStreamDisplayName())
                    .setVideoUrl(result.getStreamUrl())
                    .start();
        } else {
            // Any other type, including 5, stores the channel id, category id and stream URL in
            // the last-item preferences before live TV starts.
            App.prefs.getTapLiveLastItemId().put(result.getId());
            App.prefs.getTapLiveLastCategoryId().put(result.getCategoryId());
            App.prefs.getLiveLastItemUri().put(result.getStreamUrl());
            LiveTVActivity_.createBuilder(this).start();
        }
    }

    public void appendLetter(String letter) {
        // The text is rebuilt as the current content plus the letter, so the letter always goes at
        // the end.
        searchInput.setText(searchInput.getText() + letter);
        this.performSearch(this.selectedType);
    }

    public void selectType(FilterItem item) {
        // Every item is cleared, and only items whose type equals item.type are flagged. Since the
        // listed types differ, that is one item, which becomes selectedType.
        for (FilterItem filterItem : this.typeAdapter.getData()) {
            filterItem.selected = false;
            if (item.type != filterItem.type) continue;
            filterItem.selected = true;
            this.selectedType = filterItem;
        }
        this.typeAdapter.notifyDataSetChanged();
        // The search uses the passed item, which has the same type as the new selectedType.
        this.performSearch(item);
    }
}
