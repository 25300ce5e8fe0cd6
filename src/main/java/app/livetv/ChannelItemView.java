/*
 * Shows one channel row: bind fills the title and icon, copies the channel's selected flag onto
 * the title, and picks the favorite icon by querying the favorites table for the channel's id. A
 * menu click asks the hosting LiveTvActivity to toggle the favorite and passes the icon view
 * along. An item click asks the activity to select the channel.
 */
package app.livetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TChannel;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

public class ChannelItemView extends LinearLayout implements ViewBinder<Object> {

    public ImageView favoriteView;
    public TextView titleView;
    public TChannel channel;

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setItemBinder(BaseFragment itemBinder) {
        ViewBinderUtils.bindItemBinder(this, itemBinder);
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }

    /**
     * As with onItemClick, the cast requires a LiveTvActivity context. Bind reads the icon from
     * the favorites table, so a later bind of this row shows the toggled state.
     */
    public void onMenuClick() {
        ((LiveTvActivity) getContext()).toggleFavorite(favoriteView, channel);
    }

    public void onItemClick() {
        // Clicking the channel that is already selected does nothing, so selectChannel is called
        // only when the channel changes.
        if (channel.isSelected()) {
            return;
        }
        ((LiveTvActivity) getContext()).selectChannel(channel, false);
    }

    public final void initViews() {
    }

    public SimpleDraweeView iconView;

    @Override
    public void bind(Object item, int position) {
        channel = (TChannel) item;
        titleView.setText(channel.getStreamDisplayName());
        iconView.setImageURI(channel.getStreamIcon());
        if (channel.isSelected()) {
            titleView.requestFocus();
            titleView.setSelected(true);
        } else {
            titleView.clearFocus();
            titleView.setSelected(false);
        }
        // type 1 marks a channel entry in the favorites table
        if (DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(1, channel.getId()) == null) {
            // When no favorites row of type 1 exists for this id, the islaenabled drawable is
            // shown; a found row shows islaenable. The lookup runs on every bind.
            favoriteView.setImageResource(R.drawable.islaenabled);
        } else {
            favoriteView.setImageResource(R.drawable.islaenable);
        }
    }

}
