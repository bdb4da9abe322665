/*
 * Exercises the My Creation screen over image files written straight into ManHair/Gallery under
 * external storage. It covers the grid's order and row count, a thumbnail tap that opens
 * PreviewActivity on that file, the no-data view for a missing or empty folder, and the home and
 * back routes to the start screen. Each test reaches the screen the way a user does, from the
 * splash screen through the start screen's My Creation button.
 */
package com.talbenia.beardstyles.ActivityHairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.module.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DhasuSavedClassTest {

    private static File gallery() {
        return new File(Environment.getExternalStorageDirectory(), "ManHair/Gallery");
    }

    /**
     * Writes a size by size JPEG, so a preview can be told apart by its decoded width. mkdirs
     * comes first so the write still works when the folder is absent.
     */
    private static void save(String name, int size) throws IOException {
        gallery().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gallery(), name))) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static DhasuSavedClass openMyCreation() {
        DhashuStartClass start = AppFlow.launch();
        start.findViewById(R.id.btnMyCreation).performClick();
        return AppFlow.next(start, DhasuSavedClass.class);
    }

    @Test
    public void myCreationListsTheSavedImagesInReverseListingOrder() throws IOException {
        save("photox_1.jpg", 40);
        save("photox_2.jpg", 60);
        DhasuSavedClass saved = openMyCreation();

        // The expected order is the reverse of whatever listFiles returns, not of the names. The
        // test therefore holds whatever order the file system lists the files in.
        List<String> expected = new ArrayList<>();
        for (File file : gallery().listFiles()) {
            expected.add(file.getName());
        }
        Collections.reverse(expected);
        List<String> shown = new ArrayList<>();
        for (DhasuSavedClass.GalleryItem item : saved.items) {
            shown.add(item.fileName);
        }
        assertEquals(expected, shown);
        assertEquals(View.GONE, saved.findViewById(R.id.LL_NoDataFound).getVisibility());
        assertEquals(2, ((RecyclerView) saved.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void tappingAThumbnailPreviewsThatImage() throws IOException {
        save("photox_3.jpg", 50);
        DhasuSavedClass saved = openMyCreation();
        RecyclerView grid = saved.findViewById(R.id.recycler_view);
        // With one file saved, position 0 is that file whatever the listing order, and tapping its
        // image must open the preview.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ThemePreviewImage).performClick();

        PreviewActivity preview = AppFlow.next(saved, PreviewActivity.class);
        assertEquals("photox_3.jpg", preview.getIntent().getStringExtra("FileName"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imgShown)).getDrawable()).getBitmap();
        // A width of 50 shows the preview decoded the very file written under the name it was
        // handed.
        assertEquals(50, shown.getWidth());
    }

    @Test
    public void aMissingOrEmptyFolderShowsNoDataWhoseTapReturnsToStart() {
        DhasuSavedClass missing = openMyCreation();
        View noData = missing.findViewById(R.id.LL_NoDataFound);
        assertEquals(View.VISIBLE, noData.getVisibility());
        noData.performClick();
        AppFlow.next(missing, DhashuStartClass.class);
        assertTrue(missing.isFinishing());

        // An existing but empty folder must still show the no-data view, not an empty grid.
        gallery().mkdirs();
        assertEquals(View.VISIBLE, openMyCreation().findViewById(R.id.LL_NoDataFound).getVisibility());
    }

    @Test
    public void homeAndBackReturnToTheStartScreen() {
        DhasuSavedClass saved = openMyCreation();
        // The home button and the back key both lead to the start screen; back must also finish
        // this screen.
        saved.findViewById(R.id.imgButtonImage).performClick();
        AppFlow.next(saved, DhashuStartClass.class);

        saved = openMyCreation();
        saved.onBackPressed();
        AppFlow.next(saved, DhashuStartClass.class);
        assertTrue(saved.isFinishing());
    }
}
