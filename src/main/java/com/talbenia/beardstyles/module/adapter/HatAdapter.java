/*
 * Shows hat stickers in a RecyclerView grid. Each row decodes its image from Base64 asset text and
 * shows a lock icon unless the sticker's status is "0". Tapping an unlocked sticker turns the
 * image into a drawable, hands it to DhasuMainClass, clears its state and counts the click.
 * Tapping a locked one opens a yes/no dialog that loadNativeAd fills with an ad, and yes calls
 * unlockAround on the tapped index. The tap stores the index and the dialog's two ad containers in
 * fields, and the yes handler and ad callbacks read those fields when they run.
 */
package com.talbenia.beardstyles.module.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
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

import java.util.ArrayList;
import java.util.List;

public class HatAdapter extends RecyclerView.Adapter {


    Context context;

    /**
     * The caller's list is kept as the same reference, so lock changes made by unlockAround are
     * seen by anyone else holding it.
     */
    ArrayList<StyleItem> stickers;
    /**
     * Reassigned from each newly built dialog before loadNativeAd runs; the ad callbacks read
     * these fields at the moment they fire.
     */
    NativeAdLayout nativeAdLayout;
    LinearLayout templateContainer;
    r nativeAd;


    boolean adUnlocked = false;

    public class HatViewHolder extends RecyclerView.ViewHolder {

        /**
         * stickerImage also carries the row index as a text tag; lockImage is visible for any
         * status other than "0".
         */
        ImageView stickerImage, lockImage;

        public HatViewHolder(View v) {
            super(v);
            stickerImage = (ImageView) v.findViewById(R.id.imgStickerIcon);
            lockImage = (ImageView) v.findViewById(R.id.img_lock);

        }
    }


    AssetLoader eventLogger;
    public boolean interstitialShown = false;


    public ProgressDialog progressDialog;
    /**
     * Written on every tap and read later by the yes button, which unlocks around it.
     */
    int pendingPosition = 0;

    public HatAdapter(ArrayList<StyleItem> stickerlist, Context context) {
        this.stickers = stickerlist;
        this.context = context;
        eventLogger = new AssetLoader(this.context);
        // Built once per adapter as a non-cancelable spinner; the yes handler dismisses it.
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


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // The cast holds because createStickerHolder builds every holder this adapter returns.
        HatViewHolder holder = (HatViewHolder) h;


        bindHolder(holder, position);

    }


    public void bindHolder(final HatViewHolder holder, final int position) {
        // A failure here, such as a null lock status, is printed and the row keeps whatever image
        // the recycled holder last showed.
        try {

            // Only the exact string "0" counts as unlocked; "1" and any other value show the lock.
            if ((this.stickers.get(position).getLockStatus()).equals("0")) {
                holder.lockImage.setVisibility(View.GONE);
            } else {
                holder.lockImage.setVisibility(View.VISIBLE);
            }


            // The asset text for the image name under "hat" is Base64-decoded; BitmapFactory
            // returns null for bytes that are not an image, which leaves the view blank.
            byte[] decodedString = Base64.decode(DhasuMainClass.readAssetText("hat", stickers.get(position).getImageName()), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            holder.stickerImage.setImageBitmap(decodedByte);
            // Stored as text so the tap handler can parse it back into pendingPosition.
            holder.stickerImage.setTag("" + position);
            holder.stickerImage.setOnClickListener(new View.OnClickListener() {

                @Override
                
                public void onClick(View v) {
                    try {


                        // A new dialog, and with it a new ad request, is built on every tap, even
                        // when the sticker is unlocked and the dialog is never shown.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);


                        // Must be assigned before loadNativeAd, whose callbacks switch this
                        // container and nativeAdLayout.
                        templateContainer = dialog.findViewById(R.id.template_Container);


                        TextView txtView = (TextView) dialog.findViewById(R.id.textView1);
                        txtView.setText("Do you want to Un-Lock ?");

// Dialog View Buttons ID
                        ImageView yesButton = (ImageView) dialog.findViewById(R.id.btn_yes);
                        ImageView noButton = (ImageView) dialog.findViewById(R.id.btn_no);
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
                                    // An exception here, for example from an empty list, is
                                    // printed and the dialog still closes because dismiss sits
                                    // outside the try.
                                    unlockAround(pendingPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });


                        // Parsed before the lock check, so pendingPosition already holds this row
                        // when yes is pressed.
                        pendingPosition = Integer.parseInt(v.getTag().toString());


                        // Only "1" asks first; every other status applies the sticker straight
                        // away.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();
                        } else {

                            // The row's Base64 decode is repeated, and the bitmap is wrapped with
                            // the context's resources so it takes the screen density.
                            byte[] decodedString = Base64.decode(DhasuMainClass.readAssetText("hat", stickers.get(position).getImageName()), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            BitmapDrawable bm = new BitmapDrawable(context.getResources(), decodedByte);
                            DhasuMainClass.initStickerImage(bm);


                            DhasuMainClass.clearState();
                            // Counts applied stickers only; taps on locked stickers never reach
                            // this branch.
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


    public HatViewHolder createStickerHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new HatViewHolder(v);
    }


    /**
     * Unlocks sticker i and five neighbours on each side, then redraws every row. Near either end
     * of the list the block stops at the first or last sticker.
     */
    public void unlockAround(int i) {
        // With 8 stickers last is 7; for i = 1 the lower indexes clamp to 0 and the upper ones run
        // 2 to 6, so stickers 0 to 6 unlock and sticker 0 is set several times. The saved ids are
        // those of 1, 0, 2, 0 and 3. An empty list makes last -1 and get(i) throws.
        int last = this.stickers.size() - 1;
        // The ids at i and up to 2 either side are saved unlocked before any lock changes.
        eventLogger.saveUnlocked("Hat", "" + this.stickers.get(i).getId(), "" + this.stickers.get(Math.max(i - 1, 0)).getId(), "" + this.stickers.get(Math.min(i + 1, last)).getId(), "" + this.stickers.get(Math.max(i - 2, 0)).getId(), "" + this.stickers.get(Math.min(i + 2, last)).getId());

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

        // One full refresh rebinds every row, so each unlocked row redraws with its lock hidden.
        this.notifyDataSetChanged();


    }



    /**
     * Each call replaces nativeAd; the callbacks below use the ad of their own call, not the field.
     */
    public void loadNativeAd() {
        try {

            // Final so the anonymous listener can use this call's ad.
            final r nativeAd = new r(context, AdConfig.facebookNativeId);
            this.nativeAd = nativeAd;
            // Only the two a(...) overrides act; b, c and d are left empty.
            nativeAd.a(new t() {
                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void a(com.facebook.ads.a_2 ad) {


                    try {
                        // The reverse of the error callback: native container shown, banner
                        // container hidden.
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);


                        if (nativeAd != null) {
                            nativeAd.u();
                        }


                        // Inflated with attachToRoot false and then added by hand, so each success
                        // adds one card to the dialog's container.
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
                        // Emptied first so the container holds only this options view, at index 0.
                        AdOptionsView adChoicesView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);


                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // INVISIBLE rather than GONE keeps the button's space in the card when k()
                        // is false.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());

                        // Only the title and call-to-action go in this list, which is passed to
                        // nativeAd.a with the card, media and icon views.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // This callback swaps to the template container and builds a Google ads banner
                // with AdConfig.admobBannerId.
                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {

                    nativeAdLayout.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);

                    try {
                        final AdView adView = new AdView(context);
                        // MEDIUM_RECTANGLE is the 300 by 250 dp size.
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);
                        AdRequest request = new AdRequest.Builder()
                                .addTestDevice(AdConfig.admobTestDevice)
                                .build();
                        adView.loadAd(request);
                        // The banner replaces the container's children only when onAdLoaded fires;
                        // adView is final so the listener can reach it.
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

            // Called last, after the listener has been attached.
            nativeAd.h();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
