/*
 * Checks both routes out of the start screen under Robolectric. A gallery pick loads the photo
 * into AdConfig.mainBitmap and opens DhasuMainClass with the picked Uri as its data; a pick that
 * brings back nothing opens nothing; My Creation opens DhasuSavedClass. Each test begins at
 * AppFlow.launch, so the splash screen has already seeded the database.
 */
package com.talbenia.beardstyles.ActivityHairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.common.AdConfig;
import com.talbenia.beardstyles.module.AppFlow;
import com.talbenia.beardstyles.module.DhasuMainClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DhashuStartClassTest {

    @Test
    public void startPicksAPhotoAndOpensTheEditorOnIt() throws Exception {
        DhashuStartClass start = AppFlow.launch();
        start.findViewById(R.id.btnStart).performClick();
        File photo = AppFlow.photo(120, 90);
        AppFlow.answerPick(start, Uri.fromFile(photo));

        // The 120 by 90 photo is decoded at its own size, so mainBitmap matches it exactly.
        assertEquals(120, AdConfig.mainBitmap.getWidth());
        assertEquals(90, AdConfig.mainBitmap.getHeight());
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(DhasuMainClass.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), editor.getData());
    }

    @Test
    public void aPickThatReturnsNothingLeavesTheScreen() {
        DhashuStartClass start = AppFlow.launch();
        start.findViewById(R.id.btnStart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        // startActivityForResult also lands in the started-activity queue. Draining the chooser
        // here keeps the final assert from reading it as a newly opened screen.
        shadowOf(start).getNextStartedActivity();
        // A cancelled pick with no intent, then an OK result whose intent has no data: both must
        // return early.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());

        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void myCreationOpensTheSavedImages() {
        DhashuStartClass start = AppFlow.launch();
        start.findViewById(R.id.btnMyCreation).performClick();
        AppFlow.next(start, DhasuSavedClass.class);
    }
}
