package app.ui.menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.modules.Search.SearchActivity_;

import java.util.ArrayList;
import java.util.List;

import app.common.ApiUtils;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.base.BaseActivity;
import app.ui.menu.language.LanguageDialogView;

/**
 * Settings menu: a list of rows, each opening what the app offers from here (the language dialog
 * and search).
 */
public class MenuActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ViewBinderAdapter<MenuItemView.Entry> menuAdapter;

    public void init() {
        // Every row uses the row_settings layout, whose view binds one Entry.
        menuAdapter = new ViewBinderAdapter<>(R.layout.row_settings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(menuAdapter);
        // The list is filled only after the adapter is attached.
        reloadData();
    }

    public void reloadData() {
        // Rows appear in the order they are added here.
        List<MenuItemView.Entry> entries = new ArrayList<>();
        entries.add(new MenuItemView.Entry(R.drawable.ic_language, getString(R.string.menu_language), this::openLanguage));
        entries.add(new MenuItemView.Entry(R.drawable.ic_search, getString(R.string.menu_search), () -> SearchActivity_.builder(this).start()));
        menuAdapter.setList(entries);
    }

    public void openLanguage() {
        // inflater must be set before this runs. The view is inflated without a parent because the
        // dialog hosts it.
        LanguageDialogView view = (LanguageDialogView) inflater.inflate(R.layout.popup_language, null);
        // Cancelable, and sized by the dialog rather than full screen.
        ApiUtils.showView(this, view, true, false);
    }
}
