/*
 * Checks how the splash screen seeds the style database. On a first launch, each of the seven
 * tables gets the names of its string array in order, with rows 0 to 10 unlocked and the rest
 * locked, and the start screen opens. On a later launch nothing is seeded again, and the start
 * screen opens straight from onCreate.
 */
package com.talbenia.beardstyles.ActivityHairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.data.AssetLoader;
import com.talbenia.beardstyles.module.AppFlow;
import com.talbenia.beardstyles.module.StyleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DhasuSplashClassTest {

    @Test
    public void firstLaunchSeedsEveryTableAndOpensTheStartScreen() {
        DhashuStartClass start = AppFlow.launch();
        System.out.println("The splash screen opened " + start.getClass().getSimpleName());

        AssetLoader loader = new AssetLoader(RuntimeEnvironment.getApplication());
        String[] tables = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};
        int[] arrays = {R.array.ManHair, R.array.Beard, R.array.Sunglass, R.array.Hat, R.array.Mooch, R.array.tatoo, R.array.turban};
        for (int t = 0; t < tables.length; t++) {
            String[] names = start.getResources().getStringArray(arrays[t]);
            List<StyleItem> rows = loader.loadItems(tables[t]);
            assertEquals(tables[t], names.length, rows.size());
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(names[i], rows.get(i).getImageName());
                // Index 10 is the last row stored as "0"; index 11 and every later row are stored
                // as "1".
                assertEquals(tables[t] + " " + i, i > 10 ? "1" : "0", rows.get(i).getLockStatus());
            }
        }
    }

    @Test
    public void laterLaunchSeedsNothingAndOpensTheStartScreenAtOnce() {
        // The first launch seeds the tables. The Hair count taken after it is the baseline that a
        // second splash must leave unchanged.
        AppFlow.launch();
        int hairRows = new AssetLoader(RuntimeEnvironment.getApplication()).getRowCount();

        // No looper idling: a seeded database routes straight from onCreate.
        DhasuSplashClass splash = Robolectric.buildActivity(DhasuSplashClass.class).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DhashuStartClass.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Settling runs anything the second splash might still have queued, so a second seeding
        // would show in the count below.
        AppFlow.settle();
        assertEquals(hairRows, new AssetLoader(RuntimeEnvironment.getApplication()).getRowCount());
    }
}
