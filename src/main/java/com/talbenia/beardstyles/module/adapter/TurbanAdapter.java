package com.talbenia.beardstyles.module.adapter;

import android.content.Context;

import com.talbenia.beardstyles.module.StyleItem;

import java.util.ArrayList;

/**
 * The turban list: the flow of TatooAdapter (lock badge, apply, unlock dialog with its ad) over
 * assets turban/ and table Turben.
 */
public class TurbanAdapter extends TatooAdapter {

    public TurbanAdapter(ArrayList<StyleItem> stickers, Context context) {
        super(stickers, context);
        assetDir = "turban";
        table = "Turben";
    }
}
