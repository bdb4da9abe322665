/*
 * Binds a list of colour ints to swatch rows of a RecyclerView. Each row's background shows its
 * colour. A tap tints whatever sticker the editor last stored in DhasuMainClass.selectedSticker,
 * through setColorFilter. The adapter keeps no selection of its own, so the swatch acts on that
 * static field as it stands at the moment of the tap.
 */
package com.talbenia.beardstyles.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.module.DhasuMainClass;

import java.util.ArrayList;

/**
 * One swatch per colour of the list; tapping a swatch tints the selected sticker with it.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchViewHolder> {
    ArrayList<Integer> colors;
    Context context;

    public ColorAdapter(ArrayList<Integer> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwatchViewHolder(LayoutInflater.from(context).inflate(R.layout.color_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        // Final so the anonymous listener can capture it. Each bind installs a fresh listener, so
        // a recycled holder never keeps an earlier row's colour.
        final int color = colors.get(position);
        holder.swatch.setBackgroundColor(color);
        holder.swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sticker has been tapped yet: nothing to tint.
                if (DhasuMainClass.selectedSticker != null) {
                    DhasuMainClass.selectedSticker.setColorFilter(color);
                }
            }
        });
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder {
        View swatch;

        public SwatchViewHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.colorSwatch);
        }
    }
}
