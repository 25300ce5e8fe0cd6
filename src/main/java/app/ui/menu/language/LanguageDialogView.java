package app.ui.menu.language;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.ui.base.BaseMenuView;
import app.util.LocaleHelper;

/**
 * Language dialog: shows the current language; save stores the chosen one and restarts the app.
 */
public class LanguageDialogView extends BaseMenuView {

    public RadioButton englishRadio;
    public RadioButton arabicRadio;
    public AlertDialog dialog;

    public LanguageDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both radios follow one check, so exactly one starts checked.
        arabicRadio.setChecked(LocaleHelper.isArabic());
        englishRadio.setChecked(!LocaleHelper.isArabic());
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void saveLanguage() {
        // The view's context must be an Activity, or the cast fails. Anything other than Arabic
        // saves "en".
        LocaleHelper.restartApp((Activity) getContext(), arabicRadio.isChecked() ? "ar" : "en");
    }

    public void dismissDialog() {
        // setDialog must have been called first, or dialog is null.
        dialog.dismiss();
    }
}
