/*
 * Checks the first and second start of StartActivity with the empty preferences Robolectric gives
 * each test. The first start shows the language dialog and leaves the pager without an adapter
 * until a language is confirmed. The second start reads the stored choice and builds the tabs at
 * once. View texts are gathered with StartApp.find, which walks the view tree in drawing order.
 */
package com.vgtrofimov.trainingege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * A first start asks for the languages before it builds the tabs; the choice is kept, so the
     * next start opens the three tabs at once; the menu button opens the drawer with its items.
     */
    @Test
    public void startsWithDrawerAndThreeTabs() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.pager);
        assertNull(pager.getAdapter());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog.getWindow().getDecorView();
        List<CheckBox> boxes = StartApp.find(dialogView, CheckBox.class);
        // OK is found by position. CheckBoxes are Buttons too, and the boxes come first in drawing
        // order, so the Button at index boxes.size() is the first one after them.
        Button ok = StartApp.find(dialogView, Button.class).get(boxes.size());
        ok.performClick();
        assertTrue("no language chosen: the dialog stays", dialog.isShowing());
        // Ticks the third box (index 2); with one language chosen, OK now closes the dialog.
        boxes.get(2).performClick();
        ok.performClick();
        // Runs any work that OK posted, so the tabs are checked only after it has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && first.appSettings.languages[2]);
        assertTabs(first);

        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The second activity sees the same stored preferences: language 2 is chosen, and language
        // 0, never ticked, is not.
        assertTrue(next.appSettings.languages[2] && !next.appSettings.languages[0]);
        assertTabs(next);
        NavigationView drawer = next.findViewById(R.id.nav_view);
        // The drawer starts GONE because the DrawerLayout class hides drawers when they are added.
        // The menu button makes it visible.
        assertEquals(View.GONE, drawer.getVisibility());
        next.findViewById(R.id.buttonMenu).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        List<String> texts = texts(drawer);
        // Each item's title must appear among the drawer's texts, which proves the menu rows were
        // built and not only the menu items defined.
        for (int id : new int[] {R.id.nav_authorizeVK, R.id.nav_theme, R.id.nav_language, R.id.nav_gettest,
                R.id.nav_public, R.id.nav_buy, R.id.nav_telegram, R.id.nav_comment}) {
            assertTrue(texts.contains(drawer.getMenu().findItem(id).getTitle().toString()));
        }
        assertNotNull(drawer.findViewById(R.id.textUserName));
        assertNotNull(drawer.findViewById(R.id.switchCategory9));
    }

    /** The strip shows the three titles and each page holds its tab's view. */
    private static void assertTabs(StartActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> texts = texts(pager);
        assertTrue(texts.contains("Статистика") && texts.contains("Тренировка") && texts.contains("Экзамен"));
        // Finding all three tab views inside the pager shows that every page was instantiated, not
        // only the current one.
        assertNotNull(pager.findViewById(R.id.ratingText));
        assertNotNull(pager.findViewById(R.id.answer01));
        assertNotNull(pager.findViewById(R.id.textResultGraph));
    }

    /**
     * Collects every TextView under root, buttons and hidden views included, because find filters
     * by type only.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : StartApp.find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
