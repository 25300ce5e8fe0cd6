/*
 * Orders categories by ascending view order. Equal orders compare as zero, so a stable sort such
 * as Collections.sort keeps those entries in their incoming order.
 */
package app.livetv;

import com.alnevel.media.model.TCategoryChannels;

import java.util.Comparator;

public class CategoryOrderComparator implements Comparator<TCategoryChannels> {
    public CategoryOrderComparator(LiveTvActivity activity) {}

    @Override
    public int compare(TCategoryChannels o1, TCategoryChannels o2) {
        if (o1.getViewOrder() > o2.getViewOrder()) return 1;
        else if (o1.getViewOrder() < o2.getViewOrder()) return -1;
        return 0;
    }
}
