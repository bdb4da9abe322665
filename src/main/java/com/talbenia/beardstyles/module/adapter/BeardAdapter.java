package com.talbenia.beardstyles.module.adapter;

import android.content.Context;

import com.talbenia.beardstyles.module.StyleItem;

import java.util.ArrayList;

/**
 * The beard list: the flow of TatooAdapter (lock badge, apply, unlock dialog with its ad) over
 * assets beard/ and table Beard.
 */
public class BeardAdapter extends TatooAdapter {

    public BeardAdapter(ArrayList<StyleItem> stickers, Context context) {
        super(stickers, context);
        assetDir = "beard";
        table = "Beard";
    }
}
