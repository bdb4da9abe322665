package com.talbenia.beardstyles.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.ActivityHairstyle.DhashuStartClass;
import com.talbenia.beardstyles.ActivityHairstyle.DhasuSplashClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Drives the app from its own start, as a person would: the tests' shared steps.
 */
public final class AppFlow {
    public static final int PHOTO_COLOR = Color.rgb(30, 60, 200);

    private AppFlow() {
    }

    /**
     * Launches the splash screen on a fresh install and returns the start screen it opens. Async
     * tasks run in place, so the seeding chain is done once the main looper is idle.
     */
    public static DhashuStartClass launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DhasuMainClass.currentMenuView = null;
        DhasuMainClass.currentMode = 0;
        DhasuMainClass.selectedSticker = null;
        DhasuSplashClass splash = Robolectric.buildActivity(DhasuSplashClass.class).setup().get();
        settle();
        return next(splash, DhashuStartClass.class);
    }

    /**
     * From the start screen, picks a photo of the given size and returns the editor it opens.
     */
    public static DhasuMainClass openEditor(int width, int height) throws IOException {
        DhashuStartClass start = launch();
        start.findViewById(R.id.btnStart).performClick();
        answerPick(start, Uri.fromFile(photo(width, height)));
        return next(start, DhasuMainClass.class);
    }

    /**
     * Runs what is due on the main thread and lets animations and layout finish.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Starts the activity that `from` asked for, which must be of the given type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Answers the activity's pending gallery pick with the given image.
     */
    public static void answerPick(Activity activity, Uri image) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        settle();
    }

    /**
     * A solid PNG photo in the cache folder.
     */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
