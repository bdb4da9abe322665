package com.talbenia.beardstyles.ActivityHairstyle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.common.AdConfig;
import com.talbenia.beardstyles.module.DhasuMainClass;

import java.io.IOException;

/**
 * Start screen. "Start" picks a photo from the gallery and opens the editor on it; "My Creation"
 * opens the saved images.
 */
public class DhashuStartClass extends Activity implements View.OnClickListener {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        } else {
            startActivity(new Intent(this, DhasuSavedClass.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * The editor shows AdConfig.mainBitmap, so the picked photo is loaded there before it opens.
     * A pick that returns nothing leaves this screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            AdConfig.mainBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            DhasuMainClass.startWithUri(this, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
