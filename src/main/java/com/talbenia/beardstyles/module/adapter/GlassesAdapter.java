package com.talbenia.beardstyles.module.adapter;

import android.content.Context;

import com.talbenia.beardstyles.module.StyleItem;

import java.util.ArrayList;

/**
 * The glasses list: the flow of TatooAdapter (lock badge, apply, unlock dialog with its ad) over
 * assets glasses/ and table Glass.
 */
public class GlassesAdapter extends TatooAdapter {

    public GlassesAdapter(ArrayList<StyleItem> stickers, Context context) {
        super(stickers, context);
        assetDir = "glasses";
        table = "Glass";
    }
}
