/*
 * Concrete fragment, built through Builder, that carries the content type as the "Type" argument.
 * onCreate registers this fragment with its own view-change notifier and reads that argument. Once
 * the view exists, onViewChanged looks up the four views and calls setupViews, so the base class's
 * setup runs only after its views are assigned. onDestroyView clears those view references again.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevel.media.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryFragment extends BaseCategoryFragment implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier eventBus = new OnViewChangedNotifier();
    public View rootView;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around injectArguments and super.onCreate. This way
        // registerOnViewChangedListener attaches this fragment to eventBus, and the earlier
        // notifier is put back afterwards.
        OnViewChangedNotifier previousBus = OnViewChangedNotifier.replaceNotifier(this.eventBus);
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment's own layout only when the superclass returns no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(2131558483, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        super.emptyText = null;
        super.categoryRecycler = null;
        super.gridRecycler = null;
        super.listRecycler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listener registered in injectArguments, which is this
        // fragment.
        this.eventBus.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        // Returns null before onCreateView or after onDestroyView, when rootView is null.
        return view == null ? null : view.findViewById(id);
    }

    public final void injectArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTypeArgument();
    }

    public final void readTypeArgument() {

        Bundle args = getArguments();
        // Without a "Type" argument, type keeps its default of 0, which matches none of the four
        // type branches.
        if (args != null && args.containsKey("Type")) {
            super.type = args.getInt("Type");
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        super.emptyText = finder.internalFindViewById(R.id.emptyText);
        super.categoryRecycler = finder.internalFindViewById(R.id.categoryRecycler);
        super.gridRecycler = finder.internalFindViewById(R.id.gridRecycler);
        super.listRecycler = finder.internalFindViewById(R.id.listRecycler);
        setupViews();
    }

    public static class Builder extends FragmentBuilder<Builder, BaseCategoryFragment> {
        public Builder setType(int value) {
            this.args.putInt("Type", value);
            return this;
        }

        /**
         * Returns a CategoryFragment whose arguments hold the builder's values. For example,
         * setType(-2).build() gives a fragment that loads series.
         */
        public BaseCategoryFragment build() {
            CategoryFragment fragment = new CategoryFragment();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
