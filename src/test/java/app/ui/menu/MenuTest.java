package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.modules.Search.SearchActivity_;
import com.alnevel.media.modules.Settings.SettingsActivity_;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.PanelCase;
import app.util.LocaleHelper;

public class MenuTest extends PanelCase {

    /**
     * Running the main looper lets the list lay out first. Without it the view holder is null and
     * this throws.
     */
    static View row(SettingsActivity_ a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_click_area);
    }

    /**
     * A new activity reads the saved language when it is created, so each check starts one.
     */
    private static void assertShows(String label, int direction) {
        SettingsActivity_ a = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        assertEquals(label, ((TextView) row(a, 0).findViewById(R.id.txt_label)).getText().toString());
        assertEquals(direction, a.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void savesLanguageAndOpensSearch() {
        // Saving or applying a language may change the JVM default locale. Restoring it keeps
        // other tests in the locale they expect.
        Locale before = Locale.getDefault();
        try {
            SettingsActivity_ a = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
            // Row 1 opens search, and row 0 opens the language dialog.
            row(a, 1).performClick();
            assertEquals(SearchActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            // the language dialog shows the current one; save stores the other (the restart it
            // schedules 300 ms later ends the process, so the clock is not run that far)
            row(a, 0).performClick();
            RadioButton english = ShadowDialog.getLatestDialog().findViewById(R.id.radio_english);
            assertTrue(english.isChecked());
            ShadowDialog.getLatestDialog().findViewById(R.id.radio_arabic).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
            assertEquals("ar", LocaleHelper.getLanguage(a));

            // after the restart, screens show Arabic right to left; with English saved, English
            assertShows("اللغة", View.LAYOUT_DIRECTION_RTL);
            LocaleHelper.persistLanguage(a, "en");
            assertShows("Language", View.LAYOUT_DIRECTION_LTR);
        } finally {
            Locale.setDefault(before);
        }
    }
}
