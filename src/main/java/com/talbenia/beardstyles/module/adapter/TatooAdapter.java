/*
 * Shows the PNG stickers from the asset folder named by assetDir, with a lock icon on each row
 * whose status is not "0". Tapping an open sticker loads it again as a Drawable for
 * DhasuMainClass. Tapping a locked one ("1") opens a confirm dialog that shows a Facebook native
 * ad, or an AdMob banner if that ad fails. Confirming calls unlockItem, which saves ids under
 * table, opens a block of nearby stickers and redraws the list. The click handler sets the
 * dialog's containers in fields before loadNativeAd, whose callbacks read them.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.f;
import com.facebook.appevents.g;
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

/**
 * A single view type: every row is a StickerViewHolder built from sticker_card_row1.
 */
public class TatooAdapter
        extends RecyclerView.Adapter {
    public boolean interstitialReady = false;
    /**
     * Becomes true once the user confirms an unlock.
     */
    boolean unlocked = false;
    /**
     * Index parsed from the tapped icon's tag; the Yes handler passes it to unlockItem.
     */
    int selectedPosition = 0;
    /**
     * Native-ad container of the latest dialog; set on each tap and used by the ad callbacks.
     */
    NativeAdLayout adContainer;
    /**
     * Holds the ad from the latest loadNativeAd call; a new tap replaces it.
     */
    NativeAd nativeAd;
    /**
     * Container that takes the AdMob banner when the native ad fails; its visibility is always the
     * opposite of adContainer's.
     */
    LinearLayout bannerContainer;

    Context context;
    AssetLoader logger;
    /**
     * Backing list; unlockItem changes lock statuses in it directly.
     */
    ArrayList<StyleItem> stickers;
    /**
     * The asset folder of the images and the table that unlocks are saved to. BeardAdapter,
     * GlassesAdapter and TurbanAdapter run this same flow over their own.
     */
    String assetDir = "tatoo";
    /**
     * Passed as the first argument to saveUnlocked.
     */
    String table = "Tatoo";


    /**
     * Spinner dialog the user cannot cancel; the Yes handler dismisses it.
     */
    public ProgressDialog loadingDialog;

    public TatooAdapter(ArrayList<StyleItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        logger = new AssetLoader(context);

        loadingDialog = new ProgressDialog(this.context);
        loadingDialog.setMessage("Loading Video AD...");
        loadingDialog.setTitle("Advertisement");

        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        j.a(this.context);
        g.a(this.context);
        f.a(AdConfig.facebookTestDevice);
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so changes show only after notifyDataSetChanged.
        return stickers.size();
    }

    /**
     * Builds a Drawable from an asset for DhasuMainClass. If opening fails, the IOException is
     * printed and null is returned.
     */
    public Drawable loadDrawable(String assetPath) {
        Drawable d = null;
        try {
            AssetManager manager = context.getAssets();
            InputStream open = manager.open(assetPath);
            d = Drawable.createFromStream(open, null);
            open.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return d;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored inside inflateHolder.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is valid since onCreateViewHolder only ever creates StickerViewHolder.
        bindHolder((StickerViewHolder) holder, position);
    }

    /**
     * Binds one row: lock icon, image, position tag and click handler. Exceptions are printed, so
     * a failing row may stay partly bound.
     */
    public void bindHolder(StickerViewHolder holder, int position) {
        try {

            // A status of exactly "0" hides the lock; every other value shows it.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockView.setVisibility(View.GONE);
            } else {
                holder.lockView.setVisibility(View.VISIBLE);
            }
            // Path is "<assetDir>/<imageName>.png"; for example, an image name of "t3" loads
            // "tatoo/t3.png".
            holder.iconView.setImageBitmap(loadBitmap(assetDir + "/" + stickers.get(position).getImageName() + ".png"));
            // The tag carries the position as text and is parsed back when the icon is tapped.
            holder.iconView.setTag(position + "");

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // Each tap builds a fresh dialog, even for stickers that are already open.
                        final Dialog dialog2 = new Dialog(context);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.netive_add);
                        // Both container fields must point at this dialog before loadNativeAd so
                        // the callbacks fill the right views.
                        bannerContainer = (LinearLayout) dialog2.findViewById(R.id.template_Container);

                        TextView txt = (TextView) dialog2.findViewById(R.id.textView1);
                        txt.setText("Do you want to Un-Lock ?");


                        ImageView btnYes2 = (ImageView) dialog2.findViewById(R.id.btn_yes);
                        ImageView btnNo2 = (ImageView) dialog2.findViewById(R.id.btn_no);
                        adContainer = (NativeAdLayout) dialog2.findViewById(R.id.native_ad_container);

                        // The ad request starts before the status check below decides whether the
                        // dialog appears.
                        loadNativeAd();
                        btnNo2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog2.dismiss();
                            }
                        });

                        btnYes2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    loadingDialog.dismiss();
                                    unlocked = true;
                                    // Reads the selectedPosition field, which is assigned further
                                    // down before the dialog can be shown.
                                    unlockItem(selectedPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs after the try, so the dialog closes even when the unlock
                                // throws.
                                dialog2.dismiss();
                            }
                        });

                        selectedPosition = Integer.parseInt(view.getTag().toString());
                        // Compares with "1" ignoring case. Any other status applies the sticker
                        // directly instead of opening the dialog.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog2.show();
                        } else {
                            // Reloads the same PNG path as a Drawable, passes it on, clears
                            // DhasuMainClass's state and increments its click counter.
                            DhasuMainClass.initStickerImage(loadDrawable(assetDir + "/" + stickers.get(position).getImageName() + ".png"));
                            DhasuMainClass.clearState();
                            DhasuMainClass.clickCount += 1;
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
     * If opening fails null is returned, leaving the row without an image. The stream is closed
     * once decoded.
     */
    public Bitmap loadBitmap(String assetPath) {
        AssetManager manager = context.getAssets();
        Bitmap bitmap = null;
        // Using try-with-resources closes the stream even on failure. decodeStream gives null for
        // data it cannot decode.
        try (InputStream open = manager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public StickerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sticker_card_row1, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * Sets status "0" at offsets -5 to +5; posi 10 unlocks 5 to 15. Near either end of the list
     * the block stops at the first or last sticker. saveUnlocked gets only the ids at posi, ±1
     * and ±2.
     */
    public void unlockItem(int posi) {
        // Each offset is clamped to 0..last so no index goes out of range. With 6 stickers and
        // posi 4, posi+2 becomes 5, so index 5 is set more than once.
        int last = stickers.size() - 1;
        // Five ids go to saveUnlocked in the order posi, -1, +1, -2, +2. With posi 0, sticker 0's
        // id appears three times.
        logger.saveUnlocked(table, stickers.get(posi).getId() + "", stickers.get(Math.max(posi - 1, 0)).getId() + "", stickers.get(Math.min(posi + 1, last)).getId() + "", stickers.get(Math.max(posi - 2, 0)).getId() + "", stickers.get(Math.min(posi + 2, last)).getId() + "");
        stickers.get(posi).setLockStatus("0");
        stickers.get(Math.max(posi - 1, 0)).setLockStatus("0");
        stickers.get(Math.min(posi + 1, last)).setLockStatus("0");
        stickers.get(Math.max(posi - 2, 0)).setLockStatus("0");
        stickers.get(Math.min(posi + 2, last)).setLockStatus("0");
        stickers.get(Math.max(posi - 3, 0)).setLockStatus("0");
        stickers.get(Math.min(posi + 3, last)).setLockStatus("0");
        stickers.get(Math.max(posi - 4, 0)).setLockStatus("0");
        stickers.get(Math.min(posi + 4, last)).setLockStatus("0");
        stickers.get(Math.max(posi - 5, 0)).setLockStatus("0");
        stickers.get(Math.min(posi + 5, last)).setLockStatus("0");
        // Rebinds every row so the lock icons match the new statuses.
        this.notifyDataSetChanged();
    }


    /**
     * Creates an ad for AdConfig.facebookNativeId, attaches callbacks that fill the current
     * dialog, then calls h. Setup exceptions are printed, leaving the dialog as inflated.
     */
    public void loadNativeAd() {
        try {

            // The callbacks use this call's ad, not the field, which a later tap may replace.
            final NativeAd nativeAd = new NativeAd(context, AdConfig.facebookNativeId);
            this.nativeAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void a(Ad ad) {

                    try {
                        // Shows the native container and hides the banner container.
                        adContainer.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.GONE);

                        if (nativeAd != null) {
                            nativeAd.u();
                        }
                        LayoutInflater inflater = LayoutInflater.from(context);

                        // Inflate the ad view
                        CardView adView = (CardView) inflater.inflate(R.layout.native_frag_netive_add_cusom, adContainer, false);
                        // The card is added without clearing the container first.
                        adContainer.addView(adView);

                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Create an AdOptionsView
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
                        // Clearing first keeps the choices container to a single options view.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Set the text
                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // INVISIBLE keeps the button's space, so the card layout does not shift.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button are passed as clickable
                        // views, along with the card, media and icon views.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the title and CTA button to listen for clicks
                        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Reverses the visibility swap so the banner container is visible before the
                    // request goes out.
                    adContainer.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);

                    try {

                        // AdMob banner fallback
                        final AdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                                try {
                                    // When the banner loads it replaces whatever the container
                                    // held.
                                    bannerContainer.removeAllViews();
                                    bannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Left empty; only the two callbacks above change the dialog's views.
                @Override
                public void b(Ad ad) {
                }

                @Override
                public void c(Ad ad) {
                }

                @Override
                public void d(Ad ad) {
                }
            });
            nativeAd.h();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class that keeps the icon and lock views of one row, found once when the holder is
     * created.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView lockView;

        public StickerViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.imgStickerIcon);
            lockView = (ImageView) view.findViewById(R.id.img_lock);

        }
    }

}
