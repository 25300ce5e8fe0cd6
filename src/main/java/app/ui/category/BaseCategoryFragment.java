/*
 * Shows a browser for one content type: a vertical category list, a horizontal letter strip and a
 * four-column grid of movies or series. setupViews runs the steps in a fixed order. observeData
 * must come before setupCategories, because it creates viewModel, which setupCategories then uses
 * to request categories. When categories arrive, the saved category or the first server category
 * is selected. selectCategory then either fills the grid from stored favorites or asks the
 * repository for that category's items, and their arrival selects a saved or first item. allItems
 * keeps the unfiltered grid contents that filterByName narrows.
 */
package app.ui.category;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ViewBinderAdapter;
import app.core.App;
import app.ui.base.BaseFragment;

import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TCategoryMovies;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the item binder for all three adapters, which is why each adapter is given this
 * fragment in setItemBinder.
 */
public class BaseCategoryFragment extends BaseFragment {
    // -1 movies, -3 kids, -5 music, -2 series
    public int type;

    /**
     * These four view fields are assigned from outside, before setupViews runs, and may be set
     * back to null when the view is destroyed.
     */
    public TextView emptyText;

    public RecyclerView categoryRecycler;

    public NRecyclerView gridRecycler;

    public NRecyclerView listRecycler;
    /**
     * Grid adapter whose data list is replaced in place by the observers, favorites and filtering;
     * it holds TMovies or TSeries depending on type.
     */
    public ViewBinderAdapter contentAdapter;
    public ContentRepository viewModel;
    public ViewBinderAdapter letterAdapter;

    public ViewBinderAdapter categoryAdapter;
    /**
     * One entry per character of the string resource read in setupLetters.
     */
    public List<Character> letters = new ArrayList<>();
    /**
     * Unfiltered content of the current category or favorites; filterByName rebuilds the grid from
     * it before each filter, so a new prefix never works on an already narrowed list.
     */
    public List allItems = new ArrayList<>();
    /**
     * Passed only to loadCategories; the item loads in selectCategory always pass false.
     */
    public boolean ignoreCache = false;


    /**
     * Picks the empty-state text for the type, then builds the views. A type outside the four
     * values leaves the text unchanged and requests no categories.
     */
    public void setupViews() {
        if (this.type == -1) {
            emptyText.setText(2131820833);
        }
        if (this.type == -3) {
            emptyText.setText(2131820831);
        }
        if (this.type == -5) {
            emptyText.setText(2131820834);
        }
        if (this.type == -2) {
            emptyText.setText(2131820835);
        }

        observeData();
        setupLetters();
        setupMovieGrid();
        setupCategories();
    }

    /**
     * Category rows keep the loading state until the categories observer hides it. The cache key
     * and mode differ per type, while parent is always 0.
     */
    public final void setupCategories() {
        this.categoryAdapter = new ViewBinderAdapter<>(2131558569);
        this.categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.categoryAdapter.setItemBinder(this);
        this.listRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.listRecycler.setAdapter(this.categoryAdapter);
        this.listRecycler.setupRecyclerView();
        this.listRecycler.showLoading();
        if (this.type == -1) {
            viewModel.loadCategories("CATEGORY_MOVIES", "movies_cat", 0, ignoreCache);
        }
        if (this.type == -3) {
            viewModel.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, ignoreCache);
        }
        if (this.type == -5) {
            viewModel.loadCategories("CATEGORY_MOVIES_music", "music", 0, ignoreCache);
        }

        if (this.type == -2) {
            viewModel.loadCategories("CATEGORY_SERIES", "series_cat", 0, ignoreCache);
        }

    }

    /**
     * Turns each character of the resource string into one letter chip, so a three-character
     * string gives three chips. letters is cleared first, so a repeated call does not duplicate
     * the chips.
     */
    public final void setupLetters() {
        String allChars = getString(2131820581);
        letters.clear();
        for (int i = 0; i < allChars.length(); i++) {
            letters.add(allChars.charAt(i));
        }
        this.letterAdapter = new ViewBinderAdapter<>(2131558570);
        this.letterAdapter.setList(letters);
        this.letterAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.letterAdapter.setItemBinder(this);
        this.categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.categoryRecycler.setAdapter(this.letterAdapter);
    }

    /**
     * The grid starts without a loading indicator; selectCategory shows one before it asks for
     * items.
     */
    public final void setupMovieGrid() {
        this.contentAdapter = new ViewBinderAdapter<>(2131558574);
        this.contentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.contentAdapter.setItemBinder(this);
        this.gridRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.gridRecycler.setAdapter(this.contentAdapter);
        this.gridRecycler.setupRecyclerView();
        this.gridRecycler.hideLoading();
    }

    /**
     * Registers three observers with this fragment as lifecycle owner. Each observer replaces its
     * adapter's data in place and then picks a selection.
     */
    public final void observeData() {
        // Scoped to this fragment through ViewModelProvider, so the same repository instance is
        // returned for as long as that scope lives.
        viewModel = new ViewModelProvider(this).get(ContentRepository.class);
        viewModel.getCategoriesLiveData().observe(this, (data) -> {
            listRecycler.hideLoading();
            this.categoryAdapter.getData().clear();
            this.categoryAdapter.getData().addAll((List) data);

            // A favorites entry is put at index 0, with the fragment's type as its id.
            // selectCategory recognises these negative ids and reads favorites instead of loading
            // from the server.
            TCategoryMovies categoryMovies = new TCategoryMovies(getString(2131820718), type);
            this.categoryAdapter.getData().add(0, categoryMovies);

            // A size of 1 means only the favorites entry is present and the server returned no
            // categories; the empty header is shown and no category is selected.
            if (this.categoryAdapter.getData().size() <= 1) {
                this.categoryAdapter.addHeader(getString(2131820791));
                return;
            }

            // With no saved id (-1), index 1, the first server category, is chosen. Otherwise the
            // saved id is passed on even if it is no longer listed; selectCategory then highlights
            // nothing and scrolls to 0, but still loads that id.
            if (this.type == -1) {
                this.selectCategory(App.prefs.getTapMoveLastCategoryId().get() == -1 ? ((TCategoryMovies) this.categoryAdapter.getData().get(1)).getId() : App.prefs.getTapMoveLastCategoryId().get());
            }
            if (this.type == -3) {
                this.selectCategory(App.prefs.getTapKidsLastCategoryId().get() == -1 ? ((TCategoryMovies) this.categoryAdapter.getData().get(1)).getId() : App.prefs.getTapKidsLastCategoryId().get());
            }
            if (this.type == -5) {
                // Music reads TapMusicLastCategoryId for both the category and, further down, the item, so
                // both share one stored value.
                this.selectCategory(App.prefs.getTapMusicLastCategoryId().get() == -1 ? ((TCategoryMovies) this.categoryAdapter.getData().get(1)).getId() : App.prefs.getTapMusicLastCategoryId().get());
            }

            if (this.type == -2) {
                this.selectCategory(App.prefs.getTapSeriesLastCategoryId().get() == -1 ? ((TCategoryMovies) this.categoryAdapter.getData().get(1)).getId() : App.prefs.getTapSeriesLastCategoryId().get());
            }
        });
        // Movie results replace both allItems and the grid. Only types -1, -3 and -5 pick an item
        // here; series arrive through the observer below.
        viewModel.getMoviesLiveData().observe(this, (data) -> {
            gridRecycler.hideLoading();
            this.allItems.clear();
            this.allItems.addAll((List) data);
            this.contentAdapter.getData().clear();
            this.contentAdapter.getData().addAll((List) data);
            // An empty result shows the empty header and returns, so no item is selected.
            if (this.contentAdapter.getData().size() == 0) {
                this.contentAdapter.addHeader(getString(2131820791));
                contentAdapter.notifyDataSetChanged();
                return;
            }
            // Removes any header left from an earlier empty result before selecting.
            contentAdapter.removeAllHeaderView();
            if (this.type == -1) {
                if (App.prefs.getTapMoveLastItemId().get() == -1) {
                    // Selects nothing if the first element is not a TMovies.
                    if(!(this.contentAdapter.getData().get(0) instanceof TMovies)) return;
                    TMovies movie = (TMovies) this.contentAdapter.getData().get(0);
                    selectItem(movie.getId());
                } else {
                    selectItem(App.prefs.getTapMoveLastItemId().get());
                }
            }
            if (this.type == -3) {
                if (App.prefs.getTapKidsLastItemId().get() == -1) {
                    if(!(this.contentAdapter.getData().get(0) instanceof TMovies)) return;
                    TMovies movie = (TMovies) this.contentAdapter.getData().get(0);
                    selectItem(movie.getId());
                } else {
                    selectItem(App.prefs.getTapKidsLastItemId().get());
                }
            }
            if (this.type == -5) {

                if (App.prefs.getTapMusicLastCategoryId().get() == -1) {
                    if(!(this.contentAdapter.getData().get(0) instanceof TMovies)) return;

                    TMovies movie = (TMovies) this.contentAdapter.getData().get(0);
                    selectItem(movie.getId());
                } else {
                    selectItem(App.prefs.getTapMusicLastCategoryId().get());
                }
            }
        });
        // Follows the same steps as the movie observer for series, and selects only when type is
        // -2.
        viewModel.getSeriesLiveData().observe(this, (data) -> {
            gridRecycler.hideLoading();
            this.allItems.clear();
            this.allItems.addAll((List) data);
            this.contentAdapter.getData().clear();
            this.contentAdapter.getData().addAll((List) data);
            if (this.contentAdapter.getData().size() == 0) {
                this.contentAdapter.addHeader(getString(2131820791));
                contentAdapter.notifyDataSetChanged();
                return;
            }
            contentAdapter.removeAllHeaderView();

            if (this.type == -2) {
                if (App.prefs.getTapSeriesLastItemId().get() == -1) {
                    if(!(this.contentAdapter.getData().get(0) instanceof TSeries)) return;
                    TSeries series = (TSeries) this.contentAdapter.getData().get(0);
                    selectItem(series.getId());
                } else {
                    selectItem(App.prefs.getTapSeriesLastItemId().get());
                }
            }
        });
    }

    /**
     * Resets the grid to allItems, then keeps only the items whose title starts with prefix. For
     * example, allItems titled Alpha and Beta with prefix A leaves only Alpha. If nothing matches,
     * the grid is cleared and the empty header is added.
     */
    public void filterByName(String prefix) {
        this.contentAdapter.getData().clear();
        this.contentAdapter.getData().addAll(allItems);

        List filteredList = Lists.newArrayList(Iterables.filter(this.contentAdapter.getData(), new TitlePrefixFilter(prefix)));
        if (filteredList.size() == 0) {
            this.contentAdapter.getData().clear();
            contentAdapter.notifyDataSetChanged();
            this.contentAdapter.addHeader(getString(2131820791));
            return;
        }

        this.contentAdapter.getData().clear();
        this.contentAdapter.getData().addAll(filteredList);
        if (this.contentAdapter.getData().size() == 0) {
            this.contentAdapter.addHeader(getString(2131820791));
        }else{
            contentAdapter.removeAllHeaderView();
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Marks only the matching category as selected and scrolls it into view, using an offset taken
     * from a dimension resource, then fills the grid. If no id matches, nothing is highlighted and
     * the list scrolls to position 0.
     */
    public void selectCategory(int categoryItemId) {
        int pos = 0;
        for (int i = 0; i < this.categoryAdapter.getData().size(); i++) {
            TCategoryMovies item = (TCategoryMovies) this.categoryAdapter.getData().get(i);
            item.setSelected(false);
            if (item.getId() == categoryItemId) {
                item.setSelected(true);
                pos = i;
            }
        }
        this.categoryAdapter.notifyDataSetChanged();

        ((LinearLayoutManager) listRecycler.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pos, (int) getResources().getDimension(2131165305));

        // The favorites entry at the top of the list carries the negative type id
        if (categoryItemId == -1 || categoryItemId == -3 || categoryItemId == -5 || categoryItemId == -2) {
            allItems.clear();
            // For the series favorites entry (-2), favorites are queried with type 3; for every
            // other favorites entry they are queried with type 2.
            List<TFavorite> items = DatabaseHelper.getDatabase().getFavoriteDao().getAllFavoriteByType(categoryItemId == -2 ? 3 : 2);

            for (int i = 0; i < items.size(); i++) {
                TFavorite favorite = items.get(i);
                // Each favorite is rebuilt as the grid's item class from its image, title, item id
                // and url, so selectItem and the filter can treat it like a loaded item.
                this.allItems.add(categoryItemId == -2 ? new TSeries(favorite.getsImage(), 0, favorite.sTitle, favorite.getiItemId(), favorite.getsUrl()) : new TMovies(favorite.getsImage(), "0", favorite.sTitle, favorite.getiItemId(), favorite.getsUrl()));

            }
            this.contentAdapter.getData().clear();
            this.contentAdapter.getData().addAll(this.allItems);
            if (this.contentAdapter.getData().size() == 0) {
                this.contentAdapter.addHeader(getString(2131820791));
            }else{
                contentAdapter.removeAllHeaderView();
            }
            contentAdapter.notifyDataSetChanged();
            return;
        }
        // gridRecycler is null after CategoryFragment.onDestroyView, and then the loading
        // indicator is skipped.
        if (gridRecycler != null)
            gridRecycler.showLoading();
        // Each cache key ends with the category id, with kids or music in front of it, so every
        // category is cached on its own. For example, kids category 12 gives
        // MOVIES_BY_CATEGORYkids12.
        if (this.type == -1) {
            viewModel.loadMovies("MOVIES_BY_CATEGORY" + categoryItemId, "movies_list", null, categoryItemId, false);
        }
        if (this.type == -3) {
            viewModel.loadMovies("MOVIES_BY_CATEGORY" + "kids" + categoryItemId, "movies_list", "kids", categoryItemId, false);
        }
        if (this.type == -5) {
            viewModel.loadMovies("MOVIES_BY_CATEGORY" + "music" + categoryItemId, "movies_list", "music", categoryItemId, false);
        }

        if (this.type == -2) {
            viewModel.loadSeries("SERIES_BY_CATEGORY" + categoryItemId, "series_list", null, categoryItemId, false);
        }
    }

    /**
     * Marks only the item with itemId as selected and scrolls the grid to it, or to position 0 if
     * none matches. For a type with no branch below, no flags change but the scroll still happens.
     */
    public final void selectItem(int itemId) {
        int pos = 0;
        for (int i = 0; i < this.contentAdapter.getData().size(); i++) {
            Object o = this.contentAdapter.getData().get(i);
            if (this.type == -1) {
                TMovies item = (TMovies) o;
                item.setSelected(false);
                if (item.getId() == itemId) {
                    item.setSelected(true);
                    pos = i;
                }
            }
            if (this.type == -3) {
                TMovies item = (TMovies) o;
                item.setSelected(false);
                if (item.getId() == itemId) {
                    item.setSelected(true);
                    pos = i;
                }
            }
            if (this.type == -2) {
                TSeries item = (TSeries) o;
                item.setSelected(false);
                if (item.getId() == itemId) {
                    item.setSelected(true);
                    pos = i;
                }
            }
        }
        this.contentAdapter.notifyDataSetChanged();
        ((GridLayoutManager) gridRecycler.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pos, (int) getResources().getDimension(2131165305));


    }
}
