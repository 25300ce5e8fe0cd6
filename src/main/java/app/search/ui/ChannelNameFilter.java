package app.search.ui;

import com.alnevel.media.model.TChannel;

import com.google.common.base.Predicate;

/**
 * Keeps a channel when its trimmed, lower-cased display name contains the trimmed, lower-cased
 * query; for example, "News 24" matches " news".
 */
public class ChannelNameFilter
implements Predicate<TChannel> {
    public final SearchActivity activity;

    public ChannelNameFilter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean apply(TChannel tChannel) {
        String string = tChannel.getStreamDisplayName().trim().toLowerCase();
        // An empty query matches every channel, because every string contains "".
        String string2 = this.activity.searchInput.getText().toString().trim().toLowerCase();
        return string.contains((CharSequence)string2);
    }
}
