/*
 * Stand-in for the infiniteflow library's FinitePagerContainer, which no registry serves: a
 * container holding an androidx ViewPager2 whose side pages are turned, shrunk and faded.
 */
package com.saeed.infiniteflow.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class FinitePagerContainer extends FrameLayout {

    private final ViewPager2 viewPager;

    public FinitePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /**
     * Sets the flow effect under the name the app calls: per page of offset p from the centre,
     * rotation * p degrees about Y, scale 1 - scaleDown * |p|, alpha 1 - fadeDown * |p|, and
     * depth * |p| of elevation.
     */
    public void d(float rotation, float scaleDown, float fadeDown, float depth) {
        viewPager.setPageTransformer((page, position) -> {
            float distance = Math.abs(position);
            page.setRotationY(rotation * position);
            page.setScaleX(1 - scaleDown * distance);
            page.setScaleY(1 - scaleDown * distance);
            page.setAlpha(1 - fadeDown * distance);
            page.setTranslationZ(depth * distance);
        });
    }
}
