/*
 * Shows the images saved under the ManHair/Gallery folder of external storage as a three-column
 * grid, and opens PreviewActivity with the file name of a tapped image. onCreate builds the header
 * and the grid, starts the Facebook interstitial and the banner chain, then fills items through
 * loadGalleryFiles and reverses it. It then either shows the no-data layout or attaches a
 * GalleryAdapter, which reads items and screenWidth straight from the activity. Interstitials
 * chain through callbacks: a Facebook load error triggers the AdMob request, and each AdMob
 * listener shows its ad as soon as it loads. Back, the home button and the no-data layout all
 * finish this screen and start DhashuStartClass, and back also requests an exit interstitial.
 */
package com.talbenia.beardstyles.ActivityHairstyle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.d;
import com.facebook.ads.f;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.ads.t;
import com.facebook.j;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.common.AdConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click listener for the home button and the no-data layout; grid thumbnails get a
 * separate listener in ThumbViewHolder.
 */
public class DhasuSavedClass extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each load call replaces the previous object held here.
     */
    private InterstitialAd adMobInterstitial, exitInterstitial;
    /**
     * Created by showProgress; hideProgress dereferences it, so showProgress has to run first, as
     * it does in onCreate.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by loadFbInterstitial; its one-argument load callback calls c() on this same field, so
     * the field must still hold the object whose callback fired.
     */
    private m fbInterstitial;
    /**
     * Filled once by loadGalleryFiles in onCreate and then reversed; bindThumb and the thumbnail
     * click handler both index into it by adapter position, so those positions match only while
     * the list is unchanged.
     */
    public ArrayList<GalleryItem> items;
    private GridLayoutManager layoutManager;
    /**
     * Set to this in onCreate so the anonymous click listener in ThumbViewHolder can call
     * overridePendingTransition on the activity.
     */
    Activity activity;
    /**
     * Shown when the gallery yields no items; it also takes clicks that lead back to the start
     * screen.
     */
    LinearLayout noDataLayout;
    /**
     * Display width in pixels, read once in onCreate; bindThumb divides it by 3 to size each
     * square cell.
     */
    int screenWidth;

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    // Facebook banner first; on failure a native banner, then an AdMob banner.
    private void loadBannerAd() {
        // Final so that whichever nested listener succeeds can add its banner to this same
        // container.
        final RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.RL_BannerAd);
        final com.facebook.ads.h fbBanner = new com.facebook.ads.h(this, AdConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The one-argument a() adds fbBanner to the container, and the two-argument a(), which
        // also gets an error object, starts the native banner fallback; b and c are left empty.
        fbBanner.setAdListener(new d() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                bannerLayout.addView(fbBanner);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                final NativeBannerAd nativeAd = new NativeBannerAd(DhasuSavedClass.this, AdConfig.facebookNativeBannerId);
                // Same callback shape as the outer listener: the one-argument a() renders and adds
                // the native banner, and the two-argument a() builds the AdMob fallback.
                nativeAd.a(new t() {
                    @Override
                    public void a(com.facebook.ads.a_2 ad) {
                        try {
                            // Any exception while rendering is swallowed, which leaves the
                            // container empty.
                            View adView = NativeBannerAdView.render(DhasuSavedClass.this, nativeAd, NativeBannerAdView.Type.HEIGHT_50);
                            Log.e("Native Ad", "Loaded");
                            bannerLayout.addView(adView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                        try {
                            // Built in code and added to the container only once its own
                            // onAdLoaded fires.
                            final AdView adView = new AdView(DhasuSavedClass.this);
                            adView.setAdSize(AdSize.SMART_BANNER);
                            adView.setAdUnitId(AdConfig.admobBannerId);
                            adView.loadAd(new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build());
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container first so that the AdMob banner ends
                                        // up as its only child.
                                        bannerLayout.removeAllViews();
                                        bannerLayout.addView(adView);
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
                    public void b(com.facebook.ads.a_2 ad) {
                    }

                    @Override
                    public void c(com.facebook.ads.a_2 ad) {
                    }

                    @Override
                    public void d(com.facebook.ads.a_2 ad) {
                    }
                });
                nativeAd.h();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }
        });
        fbBanner.a();
    }

    /**
     * Lists the gallery folder and appends one GalleryItem per entry, in the order listFiles
     * returns them; onCreate reverses the list afterwards. An empty folder adds nothing, and an
     * exception on one file skips only that file.
     */
    private void loadGalleryFiles() {
        try {
            // The path is the external storage root plus /ManHair/Gallery; when the folder cannot
            // be listed, listFiles gives null, files.length throws, and control lands in the
            // NullPointerException handler.
            String file_name = Environment.getExternalStorageDirectory().toString() + "/ManHair/Gallery";
            File[] files = new File(file_name).listFiles();
            String selected = "_data";
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date(files[i].lastModified()));
                        GalleryItem galleryItem = new GalleryItem();
                        galleryItem.fileName = files[i].getName();
                        // bindThumb loads this Uri into the thumbnail, and the click handler
                        // passes fileName to PreviewActivity as the FileName extra.
                        galleryItem.fileUri = Uri.fromFile(files[i]);
                        this.items.add(galleryItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException e2) {
            // Gallery folder missing: listFiles() returned null
            this.noDataLayout.setVisibility(View.VISIBLE);
        } catch (Exception e3) {
        }
    }

    /**
     * Requests a Facebook interstitial for AdConfig.facebookInterstitialId. The one-argument a()
     * callback calls c() on the field and logs, while the two-argument a() falls back to
     * loadAdMobInterstitial. Each call replaces fbInterstitial.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new m(this, AdConfig.facebookInterstitialId);
        fbInterstitial.a(new o() {
            @Override
            public void e(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                DhasuSavedClass.this.fbInterstitial.c();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                Log.e("FB", "Add Error");
                // Only this failure path requests an AdMob interstitial, so a successful Facebook
                // load never reaches AdMob.
                DhasuSavedClass.this.loadAdMobInterstitial();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }
        });
        fbInterstitial.a();
    }

    /**
     * Builds a fresh InterstitialAd into adMobInterstitial and requests it. Exceptions from
     * construction are printed; exceptions from the request or the listener setup are caught and
     * ignored, so the only trace left is whatever the listener logs.
     */
    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Every request built here carries the test device from AdConfig.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
        try {
            adMobInterstitial.loadAd(adRequest);
            // The listener's onAdLoaded override calls showAdMobInterstitial(), so the ad is shown
            // as soon as it loads rather than at a chosen moment.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    DhasuSavedClass.this.showAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure is only logged; no retry or further fallback follows.
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e3) {
        }
    }

    /**
     * The isLoaded check means a call made before the ad arrives does nothing; any exception here,
     * including one from an unset field, is swallowed.
     */
    public void showAdMobInterstitial() {
        try {
            if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The dialog can be neither cancelled nor dismissed by an outside touch, so it stays up until
     * hideProgress. Each call creates a new dialog and overwrites the field.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * The isShowing check makes a second call do nothing.
     */
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DhashuStartClass.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        loadExitInterstitial();
    }

    @Override
    public void onClick(View v) {
        // Both handled ids do the same thing, leaving for the start screen with the slide
        // transition; any other view id is ignored.
        switch (v.getId()) {
            case R.id.LL_NoDataFound:
                finish();
                startActivity(new Intent(this, DhashuStartClass.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(this, DhashuStartClass.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glry_view);
        // These SDK setup calls run before loadFbInterstitial below requests the first ad.
        j.a(this);
        com.facebook.appevents.g.a(this);
        f.a(AdConfig.facebookTestDevice);
        loadFbInterstitial();
        // This pixel width drives the cell size in bindThumb; for example, 1080 gives 360-pixel
        // cells.
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ((ImageView) findViewById(R.id.imgReset)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.imgButtonAdd)).setVisibility(View.GONE);
        ImageView btnHome = (ImageView) findViewById(R.id.imgButtonImage);
        btnHome.setImageResource(R.drawable.icon_home);
        btnHome.setColorFilter(getResources().getColor(R.color.gray_black));
        btnHome.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.LL_Done)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtHeaderName)).setText("My Creation");
        this.activity = this;
        this.noDataLayout = (LinearLayout) findViewById(R.id.LL_NoDataFound);
        this.noDataLayout.setOnClickListener(this);
        // Shown before the file scan and hidden on both exits of this method; hideProgress depends
        // on progressDialog having been set here.
        showProgress();
        this.items = new ArrayList<>();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // Three columns, matching the screenWidth / 3 cell size set in bindThumb.
        this.layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.RL_BannerAd);
        loadBannerAd();
        loadGalleryFiles();
        // Reverses whatever order loadGalleryFiles produced: files listed as a, b, c appear in the
        // grid as c, b, a.
        Collections.reverse(this.items);
        // Covers both an empty folder and a missing one, since neither adds items; in that case
        // the adapter is never attached.
        if (this.items.size() == 0) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            hideProgress();
            return;
        }
        this.noDataLayout.setVisibility(View.GONE);
        // Attached only after items is complete, so getItemCount sees the final size.
        this.adapter = new GalleryAdapter();
        this.recyclerView.setAdapter(this.adapter);
        hideProgress();
    }

    /**
     * Follows the same steps as loadAdMobInterstitial with the same ad unit id, but keeps the ad
     * in exitInterstitial and shows it through showExitInterstitial, so an exit request leaves
     * adMobInterstitial untouched.
     */
    public void loadExitInterstitial() {
        try {
            exitInterstitial = new InterstitialAd(this);
            exitInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
        try {
            exitInterstitial.loadAd(adRequest);
            exitInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // The ad is shown as soon as it loads, which is after onBackPressed has
                    // already finished this activity and started the start screen.
                    DhasuSavedClass.this.showExitInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e3) {
        }
    }

    /**
     * Mirrors showAdMobInterstitial for the exit ad: it shows only when loaded and swallows any
     * exception.
     */
    public void showExitInterstitial() {
        try {
            if (exitInterstitial.isLoaded()) {
                exitInterstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * One gallery file: its name for the preview intent and its Uri for the thumbnail.
     */
    class GalleryItem {
        String fileName;
        Uri fileUri;

        GalleryItem() {
        }
    }

    /**
     * Reads the enclosing activity's items and screenWidth directly and holds no list of its own.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateThumbHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, int position) {
            bindThumb(holder, position);
        }

        public void bindThumb(ThumbViewHolder holder, final int position) {
            // Forces a square cell one third of the screen wide; integer division means 1080 and
            // 1081 both give 360.
            holder.thumbImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
            Log.e("position", "" + position);
            if (position == 4) {
                holder.thumbImage.setImageURI(items.get(position).fileUri);
            } else {
                holder.thumbImage.setImageURI(items.get(position).fileUri);
            }
            // The tag carries the position for the click handler
            holder.thumbImage.setTag("" + position);
        }

        /**
         * Each holder gets its click listener once, at creation, and the listener reads the
         * position from the view tag at click time, so a recycled holder opens the item it
         * currently shows.
         */
        public class ThumbViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbImage;

            public ThumbViewHolder(View itemView) {
                super(itemView);
                this.thumbImage = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                this.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent iii = new Intent(DhasuSavedClass.this, PreviewActivity.class);
                        // The tag string is parsed back into an index into items; prefixing with
                        // an empty string turns a null fileName into the text null.
                        iii.putExtra("FileName", "" + items.get(Integer.parseInt(view.getTag().toString())).fileName);
                        startActivity(iii);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }
        }

        public GalleryAdapter() {
        }

        /**
         * Inflates glry_view_row without attaching it to parent, because RecyclerView adds the row
         * itself.
         */
        public ThumbViewHolder inflateThumbHolder(ViewGroup parent, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.glry_view_row, parent, false));
        }
    }
}
