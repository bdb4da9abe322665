/*
 * Drives DhasuMainClass end to end under Robolectric, opening the editor the way a user does:
 * through AppFlow's splash screen, start screen and gallery pick. Each test then taps buttons and
 * rows and checks views, the style database, dialogs and the files written. Between them the tests
 * cover the seven style lists and their lock badges; sticker drag, pinch and tap selection; the
 * unlock dialog; opacity and colour for the selected sticker; the order in which back closes
 * panels before asking to exit; the empty ad containers; the crop after a reset; and the save,
 * from the composed file to the result screen and My Creation.
 */
package com.talbenia.beardstyles.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.ActivityHairstyle.DhashuStartClass;
import com.talbenia.beardstyles.ActivityHairstyle.DhasuSaveClass;
import com.talbenia.beardstyles.ActivityHairstyle.DhasuSavedClass;
import com.talbenia.beardstyles.data.AssetLoader;
import com.talbenia.beardstyles.widget.StickerItem;
import com.yalantis.ucrop.CropActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DhasuMainClassTest {

    /**
     * The colour the saved image must show at (48, 40), where the first hair sticker lies over the
     * photo.
     */
    private static final int HAIR_COLOR = Color.rgb(0x79, 0x55, 0x48);

    /**
     * Taps a menu button and lets the panel's animation and layout finish. It returns the view
     * that should now be shown, so callers can check its visibility.
     */
    private static <T extends View> T openList(Activity editor, int button, int list) {
        editor.findViewById(button).performClick();
        AppFlow.settle();
        return editor.findViewById(list);
    }

    /**
     * A RecyclerView binds holders only for rows on screen, so the row is scrolled into view and
     * laid out before its holder is looked up. Without this, findViewHolderForAdapterPosition
     * would return null for far rows such as 19.
     */
    private static View row(RecyclerView list, int position, int view) {
        list.scrollToPosition(position);
        AppFlow.settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    /**
     * Builds one MotionEvent whose pointers are the x, y pairs in order, with ids 0, 1 and so on,
     * and dispatches it straight to the view. Two pairs give a two-finger event.
     */
    private static void touch(View view, int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Compares the three channels within 15 each, because JPEG compression and scaling shift
     * colours slightly. For example, an expected red of 30 passes against 44 but fails against 46.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void eachListButtonShowsItsRowsWithImagesAndLockBadges() throws Exception {
        // Every list opens on the same editor, so each button must bring up its own list. Each
        // list must have 20 rows with icons decoded 96 pixels wide, row 10 the last without a lock
        // badge and row 11 the first with one.
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        int[][] lists = {{R.id.llhair, R.id.rcy_hire}, {R.id.llglasses, R.id.rcy_glasses}, {R.id.llbeard, R.id.rcy_beard},
                {R.id.llcap, R.id.rcy_cap}, {R.id.llfun, R.id.rcy_fun}, {R.id.llmooch, R.id.rcy_mooch}, {R.id.llturban, R.id.rcy_turban}};
        for (int[] ids : lists) {
            RecyclerView list = openList(editor, ids[0], ids[1]);
            String name = editor.getResources().getResourceEntryName(ids[1]);
            assertEquals(name, View.VISIBLE, list.getVisibility());
            assertEquals(name, 20, list.getAdapter().getItemCount());
            ImageView icon = (ImageView) row(list, 0, R.id.imgStickerIcon);
            assertEquals(name, 96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
            assertEquals(name, View.GONE, row(list, 10, R.id.img_lock).getVisibility());
            assertEquals(name, View.VISIBLE, row(list, 11, R.id.img_lock).getVisibility());
        }
    }

    @Test
    public void anUnlockedRowAddsAStickerThatDragsPinchesAndIsSelectedByATap() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        RecyclerView hair = openList(editor, R.id.llhair, R.id.rcy_hire);
        row(hair, 0, R.id.imgStickerIcon).performClick();
        ViewGroup stickers = editor.findViewById(R.id.RL_Sticker);
        assertEquals(1, stickers.getChildCount());
        StickerItem sticker = (StickerItem) stickers.getChildAt(0);
        assertTrue(sticker.isSelected());

        // StickerItem's drag reads raw coordinates, so a move from (10, 10) to (60, 40) shifts it
        // by 50 by 30. At about 58 pixels the move passes the touch slop, so the up is not a
        // click.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 40);
        touch(sticker, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);
        assertNull("a drag is no tap", DhasuMainClass.selectedSticker);

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The pointer index in the action's high bits marks the second finger as the one going
        // down. The start spacing is 40 at scale 1.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 10, 10, 90, 10);
        touch(sticker, MotionEvent.ACTION_UP, 10, 10);
        // The spacing goes from 40 to 80, so the scale doubles: 1 × 80 / 40 = 2.
        assertEquals(2f, sticker.getScaleX(), 0.01f);

        // A down and up at one spot never moves, so the sticker performs a click and the editor
        // stores it as the selected sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, 20, 20);
        touch(sticker, MotionEvent.ACTION_UP, 20, 20);
        assertSame(sticker, DhasuMainClass.selectedSticker);

        // A second row adds a second sticker. The first loses its selection, and the two must get
        // different view ids.
        row(hair, 1, R.id.imgStickerIcon).performClick();
        assertEquals(2, stickers.getChildCount());
        assertFalse("adding a sticker clears the others' selection", sticker.isSelected());
        assertTrue(stickers.getChildAt(0).getId() != stickers.getChildAt(1).getId());
    }

    @Test
    public void yesOnALockedRowUnlocksItsBlockAndSavesIt() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        RecyclerView beard = openList(editor, R.id.llbeard, R.id.rcy_beard);
        // Row 11 is locked, so the tap opens the unlock dialog and adds no sticker.
        row(beard, 11, R.id.imgStickerIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.RL_Sticker)).getChildCount());

        dialog.findViewById(R.id.btn_yes).performClick();
        AppFlow.settle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, row(beard, 11, R.id.img_lock).getVisibility());

        // The Ids at the row and two either side are saved: a reopened list shows those unlocked.
        List<StyleItem> rows = new AssetLoader(editor).loadItems("Beard");
        // Rows 9 to 13 become "0" in the table and row 14 stays "1". The reopened list rebuilds
        // its badges from these stored flags.
        for (int i = 9; i <= 13; i++) {
            assertEquals("row " + i, "0", rows.get(i).getLockStatus());
        }
        assertEquals("1", rows.get(14).getLockStatus());
        beard = openList(editor, R.id.llbeard, R.id.rcy_beard);
        assertEquals(View.GONE, row(beard, 13, R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, row(beard, 14, R.id.img_lock).getVisibility());
    }

    @Test
    public void noUnlocksNothingAndYesUnlocksFiveEitherSideUpToTheEnd() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        RecyclerView hair = openList(editor, R.id.llhair, R.id.rcy_hire);
        row(hair, 11, R.id.imgStickerIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and writes nothing, so row 11 of Hair keeps "1" in the table.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", new AssetLoader(editor).loadItems("Hair").get(11).getLockStatus());

        // Each adapter's own unlock: Hair, Cap, Mooch, and Fun (whose flow Beard, Glasses and
        // Turban share).
        int[][] lists = {{R.id.llhair, R.id.rcy_hire}, {R.id.llcap, R.id.rcy_cap}, {R.id.llmooch, R.id.rcy_mooch}, {R.id.llfun, R.id.rcy_fun}};
        String[] tables = {"Hair", "Hat", "Mooch", "Tatoo"};
        for (int l = 0; l < lists.length; l++) {
            RecyclerView list = openList(editor, lists[l][0], lists[l][1]);
            row(list, 11, R.id.imgStickerIcon).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            AppFlow.settle();
            // Yes on row 11 must leave row 16 unlocked and row 17 still locked, in each of the
            // four lists checked here.
            assertEquals(tables[l], View.GONE, row(list, 16, R.id.img_lock).getVisibility());
            assertEquals(tables[l], View.VISIBLE, row(list, 17, R.id.img_lock).getVisibility());

            // The last row has no rows after it: the block stops at the end.
            row(list, 19, R.id.imgStickerIcon).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            AppFlow.settle();
            assertEquals(tables[l], View.GONE, row(list, 19, R.id.img_lock).getVisibility());
            List<StyleItem> rows = new AssetLoader(editor).loadItems(tables[l]);
            // Rows 17 to 19 were still locked before this tap, and all three come out "0". The
            // block therefore reaches back from the last row even though it cannot pass it.
            for (int i = 17; i <= 19; i++) {
                assertEquals(tables[l] + " row " + i, "0", rows.get(i).getLockStatus());
            }
        }
    }

    @Test
    public void opacitySliderAndColourSwatchChangeTheSelectedSticker() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        row(openList(editor, R.id.llhair, R.id.rcy_hire), 0, R.id.imgStickerIcon).performClick();
        StickerItem sticker = (StickerItem) ((ViewGroup) editor.findViewById(R.id.RL_Sticker)).getChildAt(0);
        assertEquals(1f, sticker.getAlpha(), 0f);
        // The click makes this sticker the editor's selected sticker, which both the slider and
        // the swatches act on.
        sticker.performClick();

        editor.findViewById(R.id.llSticker).performClick();
        AppFlow.settle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());
        openList(editor, R.id.llStickerOpacity, R.id.fragment_Blur);
        ((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(40);
        // Slider progress 40 gives alpha 0.4, and the label shows the bare progress value.
        assertEquals(0.4f, sticker.getAlpha(), 0.001f);
        assertEquals("40", ((TextView) editor.findViewById(R.id.txtProgressValue)).getText().toString());

        RecyclerView colors = openList(editor, R.id.llStickerColor, R.id.rcy_Color);
        int[] rainbow = editor.getResources().getIntArray(R.array.rainbownew);
        assertEquals(rainbow.length, colors.getAdapter().getItemCount());
        row(colors, 2, R.id.colorSwatch).performClick();
        // The swatch at position 2 tints with rainbow[2] in SRC_ATOP mode, the mode
        // ImageView.setColorFilter(int) uses.
        assertEquals(new PorterDuffColorFilter(rainbow[2], PorterDuff.Mode.SRC_ATOP), sticker.getColorFilter());
    }

    @Test
    public void backClosesTheOpenListThenAsksBeforeLeaving() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        RecyclerView hair = openList(editor, R.id.llhair, R.id.rcy_hire);
        // Back with a list open only hides that list; no exit dialog appears.
        editor.onBackPressed();
        AppFlow.settle();
        assertEquals(View.GONE, hair.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // A sticker panel closes first, back to the sticker menu; the next back restores the main
        // menu.
        int[][] panels = {{R.id.llStickerOpacity, R.id.fragment_Blur}, {R.id.llStickerColor, R.id.rcy_Color}};
        for (int[] panel : panels) {
            openList(editor, R.id.llSticker, R.id.LL_StickerMainMenu);
            View open = openList(editor, panel[0], panel[1]);
            editor.onBackPressed();
            AppFlow.settle();
            assertEquals(View.GONE, open.getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());
            editor.onBackPressed();
            AppFlow.settle();
            assertEquals(View.GONE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_MainMenu).getVisibility());
            assertNull(ShadowDialog.getLatestDialog());
        }

        // Back with nothing open asks before leaving; No dismisses the dialog and keeps the editor
        // running.
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit ?", ((TextView) exit.findViewById(R.id.textView1)).getText().toString());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());

        // Yes finishes the editor and opens the start screen.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(editor.isFinishing());
        AppFlow.next(editor, DhashuStartClass.class);
    }

    @Test
    public void everyAdChainEndsAtItsAdMobFallbackShowingNothing() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        // With the placeholder ids in AdConfig, the banner container must hold no view.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.adViewContainer)).getChildCount());

        editor.onBackPressed();
        AppFlow.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog must hide its native ad container and show the fallback container with
        // no children.
        assertEquals(View.GONE, exit.findViewById(R.id.native_ad_container).getVisibility());
        ViewGroup fallback = exit.findViewById(R.id.template_Container);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        assertEquals(0, fallback.getChildCount());
    }

    @Test
    public void resetPicksAPhotoAndShowsItCroppedSquare() throws Exception {
        // The editor starts on a 120 by 90 photo, so a 200 by 200 result can only come from the
        // reset's 300 by 200 pick.
        DhasuMainClass editor = AppFlow.openEditor(120, 90);
        editor.findViewById(R.id.imgReset).performClick();
        AppFlow.answerPick(editor, Uri.fromFile(AppFlow.photo(300, 200)));

        Intent result = crop(editor);
        shadowOf(editor).receiveResult(lastCrop, Activity.RESULT_OK, result);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.MainImageView)).getDrawable()).getBitmap();
        // A square crop of a 300 by 200 photo takes the shorter side. Both sides are therefore
        // 200, and the centre pixel is the photo's solid colour.
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertColor(AppFlow.PHOTO_COLOR, shown.getPixel(100, 100));
    }

    @Test
    public void aCropThatFailsShowsTheErrorMessage() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(120, 90);
        editor.findViewById(R.id.imgReset).performClick();
        // gone.png is never written, so the crop has no source to load and ends with an error.
        AppFlow.answerPick(editor, Uri.fromFile(new File(editor.getCacheDir(), "gone.png")));

        Intent result = crop(editor);
        // Result code 96 is sent back with the crop screen's own result intent. The toast must
        // carry the error message that UCrop reads from that intent.
        shadowOf(editor).receiveResult(lastCrop, 96, result);
        assertEquals(UCrop.getError(result).getMessage(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The crop request intent. receiveResult matches a result to its request through this intent,
     * so it is kept for the callers.
     */
    private Intent lastCrop;

    /**
     * Runs the crop screen that the editor asked for and returns its result.
     */
    private Intent crop(Activity editor) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        lastCrop = request.intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup().get();
        // The crop screen must already have finished by the end of setup, so its result intent is
        // set when it is read.
        assertTrue(crop.isFinishing());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void saveWritesTheComposedSquareAndTheResultScreenShowsIt() throws Exception {
        DhasuMainClass editor = AppFlow.openEditor(300, 200);
        row(openList(editor, R.id.llhair, R.id.rcy_hire), 0, R.id.imgStickerIcon).performClick();
        // Notes whether the capture draws the photo's views off the main thread.
        final Thread main = Thread.currentThread();
        // A one-element array so the anonymous view can write to it. Any draw of this probe view
        // off the main thread turns the flag true.
        final boolean[] drawnElsewhere = {false};
        ((ViewGroup) editor.findViewById(R.id.RL_Sticker)).addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnElsewhere[0] |= Thread.currentThread() != main;
            }
        }, 10, 10);
        AppFlow.settle();

        // The save task runs on a worker thread, as it does in the app.
        final Thread[] worker = new Thread[1];
        // Replaces the in-place executor that AppFlow.launch installed, so the save task runs on a
        // thread of its own.
        ShadowPausedAsyncTask.overrideExecutor(task -> (worker[0] = new Thread(task)).start());
        editor.findViewById(R.id.imgButtonImage).performClick();
        // While the worker runs, the main looper is idled in turns, so anything the task posts to
        // the main thread can run. Joining for up to 10 ms each turn keeps the loop from spinning.
        while (worker[0].isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker[0].join(10);
        }
        AppFlow.settle();
        // The capture must have drawn the probe view only on the main thread.
        assertFalse(drawnElsewhere[0]);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(DhasuSaveClass.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ManHair/Gallery"), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("photox_\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved image is a 320 by 320 square despite the photo's 300 by 200 shape. The photo's
        // colour is at its centre and the hair sticker's colour at (48, 40).
        assertEquals(320, image.getWidth());
        assertEquals(320, image.getHeight());
        assertColor(AppFlow.PHOTO_COLOR, image.getPixel(160, 160));
        assertColor(HAIR_COLOR, image.getPixel(48, 40));
        assertTrue(editor.isFinishing());

        // The save also registers the file with MediaStore, recording its absolute path in the
        // _data column.
        ShadowContentResolver.InsertStatement row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString("_data"));

        // The result screen decodes the path in FinalURI and must show the same 320-wide image.
        DhasuSaveClass result = Robolectric.buildActivity(DhasuSaveClass.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.imgShown)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        result.onBackPressed();
        // Back on the result screen leads to the start screen, where My Creation must list exactly
        // the one file just saved.
        DhashuStartClass start = AppFlow.next(result, DhashuStartClass.class);

        start.findViewById(R.id.btnMyCreation).performClick();
        DhasuSavedClass myCreation = AppFlow.next(start, DhasuSavedClass.class);
        assertEquals(1, ((RecyclerView) myCreation.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
