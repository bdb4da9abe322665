/*
 * Lists man-hair stickers in a RecyclerView grid, loading each row's picture as a webp asset under
 * "manhair/" and showing a lock icon unless the sticker's status is "0". A tap on an unlocked
 * sticker opens the same asset as a Drawable, passes it to DhasuMainClass, clears its state and
 * counts the click. A tap on a locked one shows a yes/no dialog holding an ad from loadNativeAd.
 * Yes calls unlockAround, which saves five ids under "Hair", marks up to eleven stickers unlocked
 * and refreshes the grid. The tapped index and the dialog's containers sit in fields shared by the
 * tap handler, the ad callbacks and the yes handler.
 */
package com.talbenia.beardstyles.module.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.facebook.j;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.common.AdConfig;
import com.talbenia.beardstyles.data.AssetLoader;
import com.talbenia.beardstyles.module.DhasuMainClass;
import com.talbenia.beardstyles.module.StyleItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ManhairAdapter extends RecyclerView.Adapter {


    Context context;

    /**
     * The same list object the caller passed in, so lock changes made here are visible to the
     * caller.
     */
    ArrayList<StyleItem> stickers;
    /**
     * Set from each new dialog just before loadNativeAd; the ad callbacks read these fields when
     * they fire, not when the load starts.
     */
    NativeAdLayout nativeAdLayout;
    LinearLayout templateContainer;
    r nativeAd;


    boolean adUnlocked = false;

    public class ManhairViewHolder extends RecyclerView.ViewHolder {

        /**
         * stickerImage also holds the row index as a text tag for the tap handler.
         */
        ImageView stickerImage, lockImage;

        public ManhairViewHolder(View v) {
            super(v);
            stickerImage = (ImageView) v.findViewById(R.id.imgStickerIcon);
            lockImage = (ImageView) v.findViewById(R.id.img_lock);

        }
    }


    /**
     * Used here only by unlockAround, to save the ids it unlocks.
     */
    AssetLoader eventLogger;
    public boolean interstitialShown = false;


    public ProgressDialog progressDialog;
    /**
     * Overwritten on each tap; the yes button reads it to choose the centre of the unlocked block.
     */
    int pendingPosition = 0;

    public ManhairAdapter(ArrayList<StyleItem> stickerlist, Context context) {
        this.stickers = stickerlist;
        this.context = context;
        eventLogger = new AssetLoader(this.context);
        // A non-cancelable spinner built once per adapter and dismissed by the yes handler.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        j.a(context);
        com.facebook.appevents.g.a(context);
        com.facebook.ads.f.a(AdConfig.facebookTestDevice);

    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Returns null when the asset cannot be opened; try-with-resources closes the stream even if
     * decoding throws.
     */
    public Drawable loadDrawable(String path) {
        AssetManager assets = context.getAssets();
        Drawable sticker_0 = null;
        try (InputStream stream = assets.open(path)) {
            sticker_0 = Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sticker_0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Safe to cast because every holder comes from createStickerHolder.
        ManhairViewHolder holder = (ManhairViewHolder) h;


        bindHolder(holder, position);

    }


    public void bindHolder(final ManhairViewHolder holder, final int position) {
        // Any exception while binding is printed, so the row may keep the image of a recycled
        // holder.
        try {

            // Only the exact string "0" hides the lock; every other value shows it.
            if ((this.stickers.get(position).getLockStatus()).equals("0")) {
                holder.lockImage.setVisibility(View.GONE);
            } else {
                holder.lockImage.setVisibility(View.VISIBLE);
            }

            // For an image name of "m3" the path is "manhair/m3.webp"; a missing asset makes
            // loadBitmap return null and the view shows nothing.
            holder.stickerImage.setImageBitmap(loadBitmap("manhair/" + stickers.get(position).getImageName() + ".webp"));
            // Stored as text so the tap handler can parse the index back with Integer.parseInt.
            holder.stickerImage.setTag("" + position);


            holder.stickerImage.setOnClickListener(new View.OnClickListener() {

                @Override
                
                public void onClick(View v) {
                    try {


                        // The dialog and its ad request are built on every tap, whether or not the
                        // sticker is locked.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);

                        TextView txtView = (TextView) dialog.findViewById(R.id.textView1);
                        txtView.setText("Do you want to Un-Lock ?");

// Dialog View Buttons ID
                        ImageView yesButton = (ImageView) dialog.findViewById(R.id.btn_yes);
                        ImageView noButton = (ImageView) dialog.findViewById(R.id.btn_no);
                        // Both containers must be assigned before loadNativeAd, because its
                        // callbacks switch their visibility.
                        templateContainer = dialog.findViewById(R.id.template_Container);
                        nativeAdLayout = dialog.findViewById(R.id.native_ad_container);

                        loadNativeAd();

                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    progressDialog.dismiss();
                                    adUnlocked = true;
                                    // An exception, such as from an empty list, is printed, and
                                    // the dialog is dismissed anyway since dismiss follows the
                                    // try.
                                    unlockAround(pendingPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });


                        // Set before the lock check, so the yes handler sees this row's index.
                        pendingPosition = Integer.parseInt(v.getTag().toString());


                        // Only "1" opens the dialog; any other status applies the sticker
                        // directly.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();
                        } else {
                            // The asset is decoded again, this time as a Drawable rather than the
                            // row's Bitmap, for DhasuMainClass; a null from loadDrawable is passed
                            // on as is.
                            DhasuMainClass.initStickerImage(loadDrawable("manhair/" + stickers.get(position).getImageName() + ".webp"));

                            DhasuMainClass.clearState();
                            // Incremented only for applied stickers, never for taps that open the
                            // dialog.
                            DhasuMainClass.clickCount++;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the asset cannot be opened, the error is printed and null is returned. The stream is
     * closed once decoded.
     */
    public Bitmap loadBitmap(String path) {
        AssetManager assets = context.getAssets();
        try (InputStream inputStream = assets.open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public ManhairViewHolder createStickerHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds the row to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new ManhairViewHolder(v);
    }


    /**
     * Unlocks sticker i and five neighbours on each side, then redraws every row. Near either end
     * of the list the block stops at the first or last sticker.
     */
    public void unlockAround(int i) {
        // With 10 stickers last is 9; for i = 8 the upper indexes clamp to 9 and the lower ones
        // run 3 to 7, so stickers 3 to 9 unlock. An index outside the list, or an empty list,
        // makes get(i) throw.
        int last = this.stickers.size() - 1;
        // The ids at i, i-1, i+1, i-2 and i+2 are saved unlocked before any lock changes here.
        eventLogger.saveUnlocked("Hair", "" + this.stickers.get(i).getId(), "" + this.stickers.get(Math.max(i - 1, 0)).getId(), "" + this.stickers.get(Math.min(i + 1, last)).getId(), "" + this.stickers.get(Math.max(i - 2, 0)).getId(), "" + this.stickers.get(Math.min(i + 2, last)).getId());

        // For i = 8 and 10 stickers the saved ids are those of 8, 7, 9, 6 and 9, so the last
        // sticker's id is passed twice.
        this.stickers.get(i).setLockStatus("0");

        this.stickers.get(Math.max(i - 1, 0)).setLockStatus("0");
        this.stickers.get(Math.min(i + 1, last)).setLockStatus("0");

        this.stickers.get(Math.max(i - 2, 0)).setLockStatus("0");
        this.stickers.get(Math.min(i + 2, last)).setLockStatus("0");


        this.stickers.get(Math.max(i - 3, 0)).setLockStatus("0");
        this.stickers.get(Math.min(i + 3, last)).setLockStatus("0");

        this.stickers.get(Math.max(i - 4, 0)).setLockStatus("0");
        this.stickers.get(Math.min(i + 4, last)).setLockStatus("0");

        this.stickers.get(Math.max(i - 5, 0)).setLockStatus("0");
        this.stickers.get(Math.min(i + 5, last)).setLockStatus("0");

        // A full refresh rebinds every row so the new lock states show at once.
        this.notifyDataSetChanged();


    }



    /**
     * Each call builds a new native ad object and replaces nativeAd. The callbacks below use the
     * ad of their own call, not the field, which a later tap may have replaced.
     */
    public void loadNativeAd() {
        try {

            // Final so the listener below refers to this call's ad.
            final r nativeAd = new r(context, AdConfig.facebookNativeId);
            this.nativeAd = nativeAd;
            // Only the two a(...) overrides do any work; b, c and d are empty.
            nativeAd.a(new t() {
                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void a(com.facebook.ads.a_2 ad) {


                    try {
                        // Native container shown and banner container hidden, the reverse of the
                        // error callback.
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);


                        if (nativeAd != null) {
                            nativeAd.u();
                        }

                        // Inflated unattached and added by hand, so each success adds one more
                        // card to this dialog's container.
                        CardView adView = (CardView) LayoutInflater.from(context)
                                .inflate(R.layout.native_frag_netive_add_cusom, nativeAdLayout, false);
                        nativeAdLayout.addView(adView);


                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        // The options container is cleared first so it holds just this view, at
                        // index 0.
                        AdOptionsView adChoicesView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);


                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // INVISIBLE keeps the button's place in the layout when k() is false,
                        // where GONE would collapse it.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());

                        // Only the title and call-to-action are put in this list, which nativeAd.a
                        // receives with the card, media and icon views.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // This callback hides the native container, shows the template container, and
                // builds a Google ads banner with AdConfig.admobBannerId.
                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {

                    nativeAdLayout.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);

                    try {
                        final AdView adView = new AdView(context);
                        // MEDIUM_RECTANGLE is the 300 by 250 dp banner size.
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);
                        AdRequest request = new AdRequest.Builder()
                                .addTestDevice(AdConfig.admobTestDevice)
                                .build();
                        adView.loadAd(request);
                        // The banner is placed only when the listener's onAdLoaded fires, and it replaces
                        // whatever the container held. adView is final so the listener can reach
                        // it.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    templateContainer.removeAllViews();
                                    templateContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void c(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void d(com.facebook.ads.a_2 ad) {

                }
            });

            // Called only after the listener is attached above.
            nativeAd.h();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
