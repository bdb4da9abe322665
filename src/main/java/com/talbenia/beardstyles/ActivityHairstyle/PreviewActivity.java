package com.talbenia.beardstyles.ActivityHairstyle;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.hairstyle_birthdaycake_editor.dadhi.R;

/**
 * Shows one saved image of ManHair/Gallery under external storage; its bare file name comes in
 * the extra "FileName".
 */
public class PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_screen);
        String path = Environment.getExternalStorageDirectory().toString() + "/ManHair/Gallery/" + getIntent().getStringExtra("FileName");
        ((ImageView) findViewById(R.id.imgShown)).setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
