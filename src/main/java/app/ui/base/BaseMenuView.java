package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A view shown in a dialog by ApiUtils.showView, which hands it the dialog so the view can close
 * it.
 */
public abstract class BaseMenuView extends LinearLayout {

    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by ApiUtils.showView before the dialog is shown. Implementations keep the dialog to
     * close it themselves.
     */
    public abstract void setDialog(AlertDialog dialog);
}
