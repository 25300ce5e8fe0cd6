package com.alnevel.media.customViews.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnevel.media.R;

import app.ui.adapter.ViewBinderAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

/**
 * an UI for display RecyclerView
 */
public class NRecyclerView extends FrameLayout {

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public ProgressBar progressBar;

    public RecyclerView.LayoutManager layoutManager;

    public ViewBinderAdapter<?> adapter;

    public int emptyViewId = 0;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default linear manager must exist before setUp; setLayoutManager only takes effect
        // if it is called before setupRecyclerView.
        layoutManager = new LinearLayoutManager(getContext());
        initView(context);
    }


    public final void initView(Context context) {
        NRecyclerView.inflate(getContext(), R.layout.layout_base_fragment, this);
        recyclerView = findViewById(R.id.rvOptions);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        progressBar = findViewById(R.id.loading_view);
    }

    public void setAdapter(ViewBinderAdapter<?> adapter) {
        this.adapter = adapter;
        // The field is assigned before the null check, so a null argument still overwrites any
        // previous adapter before the exception.
        if (this.adapter == null)
            throw new RuntimeException("adapter is null");

        // hide the loading indicators once the adapter reports a change
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                progressBar.setVisibility(GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Attaches the layout manager, the empty view and the adapter, called by setUp
     */
    public void setupRecyclerView() {
        this.recyclerView.setLayoutManager(this.layoutManager);
        if (adapter != null) {
            // A zero emptyViewId means none was set, and the default empty layout is used;
            // setEmptyView must come before this call to take effect.
            this.adapter.setEmptyView(emptyViewId == 0 ? R.layout.layout_empty_view : emptyViewId);
            this.recyclerView.setAdapter(this.adapter);
        } else
            throw new RuntimeException("cant setUp without setAdapter");
        // Pull to refresh stays off unless setUp enables it after this call.
        swipeRefreshLayout.setEnabled(false);
    }


    /**
     * Set empty view when recyclerview is empty
     */
    public void setEmptyView(int resLayout) {
        emptyViewId = resLayout;
    }


    //----------------------------------------------- TOP LEVEL METHODS------------------------------------------------------------------------

    /**
     * Get RecyclerView
     *
     * @return RecyclerView type
     */
    public RecyclerView getmRecyclerView() {
        return recyclerView;
    }

    //----------------------------------------------- PUBLIC METHODS------------------------------------------------------------------------

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Accepts the view but does nothing with it.
     */
    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
    }

    /**
     * Sets up the list and enables pull to refresh
     *
     * @param onRefreshListener listener for pull to refresh
     */
    public void setUp(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // setAdapter must be called first, or this throws.
        setupRecyclerView();
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Clears the list and shows the loading indicator
     */
    public void showLoading() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        progressBar.setVisibility(VISIBLE);
    }



    /**
     * Hides the loading indicator and stops refreshing
     */
    public void hideLoading() {
        progressBar.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(false);
    }


}
