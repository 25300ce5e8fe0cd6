/*
 * Keeps channels whose display name contains the search text, ignoring case and surrounding
 * spaces, for the search screen's local live-channel search.
 */
package app.search.ui;

import com.alnevel.media.model.TChannel;

import com.google.common.base.Predicate;

public class ChannelNameFilter
implements Predicate<TChannel> {
    public final SearchActivity activity;
    public final String query;

    public ChannelNameFilter(SearchActivity searchActivity) {
        this.activity = searchActivity;
        // The text is read once, when the filter is built. For example, " News " becomes "news",
        // which matches a channel named "World NEWS".
        this.query = searchActivity.searchInput.getText().toString().trim().toLowerCase();
    }

    @Override
    public boolean apply(TChannel channel) {
        String name = channel.getStreamDisplayName().trim().toLowerCase();
        // An empty query matches every channel, because every name contains "".
        return name.contains(this.query);
    }
}
