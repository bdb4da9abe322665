package com.talbenia.beardstyles.ActivityHairstyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.hairstyle_birthdaycake_editor.dadhi.R;

/**
 * Result screen: shows the image just saved, whose full path comes in the extra "FinalURI". Back
 * returns to the start screen.
 */
public class DhasuSaveClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_screen);
        ((ImageView) findViewById(R.id.imgShown)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalURI")));
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DhashuStartClass.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
