/*
 * Shows the WebP stickers from the "mooch" asset folder in a RecyclerView, marking each row whose
 * lock status is not "0" with a lock icon. Tapping an open sticker loads it again as a Drawable
 * and passes it to DhasuMainClass. Tapping a locked one ("1") opens a confirm dialog that shows a
 * Facebook native ad, or an AdMob medium-rectangle banner if that ad fails. Confirming calls
 * unlockItem, which saves some ids through AssetLoader, opens a block of nearby stickers and
 * redraws the list. The ad callbacks read the dialog's containers from fields, so each tap sets
 * them before loadNativeAd runs.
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
public class MoochAdapter
        extends RecyclerView.Adapter {
    public boolean interstitialReady = false;
    /**
     * Set to true when the user confirms an unlock in the dialog.
     */
    boolean adUnlocked = false;
    /**
     * Adapter index of the last tapped icon, read back from its tag; the Yes handler passes it to
     * unlockItem.
     */
    int selectedPosition = 0;
    Context context;
    AssetLoader logger;
    /**
     * Points at the native-ad container of the most recently built dialog; the ad callbacks show,
     * hide and fill it.
     */
    NativeAdLayout nativeAdLayout;
    /**
     * The latest ad created by loadNativeAd; each tap replaces it.
     */
    NativeAd nativeAd;
    /**
     * Backing list, read by position when binding and changed in place by unlockItem.
     */
    ArrayList<StyleItem> stickers;
    /**
     * Holds the AdMob banner if the native ad fails; the callbacks switch its visibility against
     * nativeAdLayout.
     */
    LinearLayout templateContainer;

    /**
     * A spinner the user cannot cancel; the Yes handler dismisses it before unlocking.
     */
    public ProgressDialog loadingDialog;

    public MoochAdapter(ArrayList<StyleItem> stickers, Context context) {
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
        // The row count follows the list directly, so rows appear after an unlock only through
        // notifyDataSetChanged.
        return stickers.size();
    }

    /**
     * Decodes an asset into a Drawable for DhasuMainClass. It returns null if the asset cannot be
     * opened, because the IOException is printed and d stays null.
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
        // viewType is passed on but not used; every row gets the same layout.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StickerViewHolder instances.
        bindHolder((StickerViewHolder) holder, position);

    }

    /**
     * Sets the lock icon, the image, the tag and the click handler for one row. Any exception is
     * printed, which can leave the row partly bound.
     */
    public void bindHolder(StickerViewHolder holder, int position) {
        try {

            // Only the exact string "0" hides the lock; any other status shows it.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockView.setVisibility(View.GONE);
            } else {
                holder.lockView.setVisibility(View.VISIBLE);
            }
            // For example, an image name of "m4" loads "mooch/m4.webp". The bitmap is decoded
            // again each time the row binds.
            holder.iconView.setImageBitmap(loadBitmap("mooch/" + stickers.get(position).getImageName() + ".webp"));
            // The position is kept as a string tag and parsed back into selectedPosition when
            // tapped.
            holder.iconView.setTag(position + "");

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A new dialog is built on every tap, whatever the item's status.
                        final Dialog dialog2 = new Dialog(context);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.netive_add);
                        // The container fields must be set before loadNativeAd so its callbacks
                        // work on this dialog's views.
                        templateContainer = (LinearLayout) dialog2.findViewById(R.id.template_Container);

                        TextView txt = (TextView) dialog2.findViewById(R.id.textView1);
                        txt.setText("Do you want to Un-Lock ?");

                        ImageView btnYes2 = (ImageView) dialog2.findViewById(R.id.btn_yes);
                        ImageView btnNo2 = (ImageView) dialog2.findViewById(R.id.btn_no);
                        nativeAdLayout = (NativeAdLayout) dialog2.findViewById(R.id.native_ad_container);

                        // The ad is requested while the dialog is being built, before the lock
                        // check decides whether to show it.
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
                                    adUnlocked = true;
                                    // Uses the selectedPosition field, which is set further down
                                    // before the dialog is shown.
                                    unlockItem(selectedPosition);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The dialog closes even if the unlock throws.
                                dialog2.dismiss();
                            }
                        });

                        selectedPosition = Integer.parseInt(view.getTag().toString());
                        // The "1" check ignores case. Any other status skips the dialog and
                        // applies the sticker.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog2.show();
                        } else {
                            // Loads the same WebP path as a Drawable, hands it over, clears
                            // DhasuMainClass's state and counts the tap.
                            DhasuMainClass.initStickerImage(loadDrawable("mooch/" + stickers.get(position).getImageName() + ".webp"));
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
     * Returns null for a missing asset, so the row shows no image. The stream is closed once
     * decoded.
     */
    public Bitmap loadBitmap(String assetPath) {
        AssetManager manager = context.getAssets();
        Bitmap bitmap = null;
        // try-with-resources closes the stream. BitmapFactory returns null if the data cannot be
        // decoded.
        try (InputStream open = manager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself.
     */
    public StickerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sticker_card_row1, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * Unlocks offsets -5 to +5 around posi; for example, posi 10 unlocks 5 to 15. Near either end
     * of the list the block stops at the first or last sticker. Only the ids at posi, ±1 and ±2
     * go to saveUnlocked.
     */
    public void unlockItem(int posi) {
        // Clamping every offset into 0..last keeps the indexes valid. For example, with 12
        // stickers and posi 10, posi+2 becomes 11, so sticker 11 is set twice.
        int last = stickers.size() - 1;
        // Ids are passed in the order posi, -1, +1, -2, +2 under the table "Mooch". At posi 0 the
        // id of sticker 0 is passed three times.
        logger.saveUnlocked("Mooch", stickers.get(posi).getId() + "", stickers.get(Math.max(posi - 1, 0)).getId() + "", stickers.get(Math.min(posi + 1, last)).getId() + "", stickers.get(Math.max(posi - 2, 0)).getId() + "", stickers.get(Math.min(posi + 2, last)).getId() + "");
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
        // A full refresh rebinds every row, so the lock icons update.
        this.notifyDataSetChanged();
    }


    /**
     * Creates an ad, attaches the callbacks that fill the current dialog, then calls h on it. Any
     * exception during setup is printed, and the dialog keeps its layout's default views.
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
                        // Shows the native container and hides the banner container, the opposite
                        // of onError.
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);

                        if (nativeAd != null) {
                            nativeAd.u();
                        }
                        LayoutInflater inflater = LayoutInflater.from(context);

                        // Inflate the ad view
                        CardView adView = (CardView) inflater.inflate(R.layout.native_frag_netive_add_cusom, nativeAdLayout, false);
                        // The card is added to the native container without clearing what is
                        // already there.
                        nativeAdLayout.addView(adView);

                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        // Create an AdOptionsView
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                        // Clearing first leaves just one options view in the choices container.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Set the text
                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // INVISIBLE rather than GONE keeps the button's space in the card.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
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

                    // Hides the native container and shows the banner container before the banner
                    // request is sent.
                    nativeAdLayout.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);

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
                                    // A loaded banner replaces anything the container held.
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

                // Left empty; only the two callbacks above change the dialog.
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
     * An inner class that caches the icon and lock views of one sticker_card_row1 row.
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
