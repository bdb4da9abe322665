/*
 * Runs the photo-editing screen: it shows a cropped photo in a square container, lets the user lay
 * hair, glasses, beard, cap, fun, mooch and turban items and stickers over it, and saves the
 * rendered container as a JPEG. Most views and editing state sit in static fields that onCreate
 * assigns and that the static animation and sticker helpers read, so onCreate must run before any
 * of them. onClick and handleBackAction move between the main menu, the sticker menu and one
 * sliding sub-panel, tracked by currentMode and currentMenuView. A gallery pick goes through uCrop
 * into AdConfig.mainBitmap, and saving runs ProcessImageTask, which draws the container into a
 * bitmap, writes it to external storage, adds it to MediaStore and opens DhasuSaveClass. Banner,
 * interstitial and exit-dialog ads each try a Facebook ad first and fall back to AdMob.
 */
package com.talbenia.beardstyles.module;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.d;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.facebook.j;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.ActivityHairstyle.DhashuStartClass;
import com.talbenia.beardstyles.ActivityHairstyle.DhasuSaveClass;
import com.talbenia.beardstyles.common.AdConfig;
import com.talbenia.beardstyles.common.StartupHelper;
import com.talbenia.beardstyles.data.AssetLoader;
import com.talbenia.beardstyles.widget.StickerItem;
import com.talbenia.beardstyles.module.adapter.BeardAdapter;
import com.talbenia.beardstyles.module.adapter.ColorAdapter;
import com.talbenia.beardstyles.module.adapter.GlassesAdapter;
import com.talbenia.beardstyles.module.adapter.HatAdapter;
import com.talbenia.beardstyles.module.adapter.ManhairAdapter;
import com.talbenia.beardstyles.module.adapter.MoochAdapter;
import com.talbenia.beardstyles.module.adapter.TatooAdapter;
import com.talbenia.beardstyles.module.adapter.TurbanAdapter;
import com.talbenia.beardstyles.stickerView.StickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.FutureTask;

/**
 * One onClick handles every menu button by switching on the view id, and the sticker opacity seek
 * bar reports to onProgressChanged here.
 */
public class DhasuMainClass extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The single sub-panel now slid in (a category list, the opacity layout or the color list), or
     * null when none is open. onClick compares against it to choose between sliding a panel in and
     * swapping panels, and handleBackAction slides it out and clears it.
     */
    public static View currentMenuView = null;
    /**
     * Holds the URI from the last gallery result in onActivityResult, before it goes to startCrop
     * and loadBitmap.
     */
    public static Uri selectedUri;
    public static int clickCount = 1;
    public static RecyclerView turbanList;
    public static RecyclerView moochList;
    public static LinearLayout mainMenu;
    public static LinearLayout stickerMainMenu;
    public static LinearLayout blurLayout;
    public static RecyclerView hairRecycler;
    public static RecyclerView colorRecycler;
    public static RecyclerView beardRecycler;
    public static RecyclerView glassesRecycler;
    public static RecyclerView capRecycler;
    public static RecyclerView funRecycler;
    public static LinearLayout recyclerContainer;
    /**
     * Set to the current instance in onCreate; the static helpers use it to start activities, show
     * toasts and look up sticker views by id.
     */
    static AppCompatActivity activity;
    /**
     * Built in initStickerImage and handed to each new StickerItem, with the drawable given there
     * as the placeholder shown while loading.
     */
    public static DisplayImageOptions imageOptions;
    public static ImageView mainImageView;
    static RelativeLayout adContainer;
    static RelativeLayout stickerContainer;
    /**
     * The sticker last tapped, set by StickerClickListener; onProgressChanged changes its opacity.
     * While it is null, the seek bar still updates its label and the opacity call throws inside a
     * swallowed catch.
     */
    public static StickerItem selectedSticker = null;
    public static StickerView stickerView;
    public static ImageView nextButton;
    public static ImageView resetButton;
    /**
     * Picks the uCrop preset in startCrop: 1 square, 2 portrait ratios, 3 landscape ratios, 4
     * free-style, 5 a single 3:4 ratio, any other value uCrop's defaults. The gallery button sets
     * 1 before opening the gallery.
     */
    public static int cropMode = 0;
    /**
     * Screen state read by handleBackAction: 0 main menu, 1 hair, 2 glasses, 3 beard, 4 cap, 7
     * fun, 11 mooch, 14 turban, 15 sticker menu, 16 opacity panel, 17 color panel.
     */
    static int currentMode = 0;
    private static m facebookInterstitial;
    private static InterstitialAd admobInterstitial;
    private static Context appContext;
    /**
     * Incremented before each sticker is made and used as its view id, so refreshStickers can find
     * a sticker again by that id; the first sticker gets id 1.
     */
    private static int stickerIdCounter;
    /**
     * Shared by all animation helpers; each call loads a fresh Animation into it before starting,
     * and the listener is attached to that instance.
     */
    private static Animation animation;
    /**
     * Used as the log tag in onCropError.
     */
    private String logTag = "DhashuStartClass";
    public static View unusedView = null;
    LinearLayout menuContainer;
    LinearLayout beardButton;
    LinearLayout hairButton;
    LinearLayout glassesButton;
    LinearLayout capButton;
    LinearLayout funButton;
    LinearLayout stickerOpacityButton;
    LinearLayout stickerColorButton;
    LinearLayout stickerButton;
    LinearLayout moochButton;
    LinearLayout turbanButton;
    SeekBar opacitySeekBar;
    TextView progressText;
    NativeAdLayout nativeAdLayout;
    LinearLayout templateContainer;
    LinearLayoutManager layoutManager;
    AssetLoader assetLoader;
    ArrayList<StyleItem> menuItems;
    ArrayList<Integer> colorList;
    /**
     * Assigned in loadNativeAdBanner each time the exit dialog opens; its listener reads this
     * field, not a local.
     */
    r nativeAd;
    /**
     * Created by showProgress in the save task's onPreExecute; saveBitmap dismisses it on success
     * and the task dismisses it again in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * The square editing area sized in onCreate; its drawing cache is what saveCompositeImage
     * copies into the saved image.
     */
    RelativeLayout drawingContainer;
    int screenWidth;
    int screenHeight;

    /**
     * Slides the view out and sets it to GONE only when the animation ends, so it stays visible
     * while it moves; handleBackAction uses it to close a panel without opening another.
     */
    public static void SingleflyOut(final View view) {
        animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                // Clearing the listener at the end means this callback runs once for the animation
                // it was attached to.
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void clearState() {
    }

    /**
     * Request code 1 is the one onActivityResult treats as a gallery pick and sends on to
     * cropping. The call goes through the static activity, so it needs onCreate to have run first.
     */
    public static void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Unlike flyIn, this sets the view VISIBLE before starting the slide-in, so it can open a
     * panel that is GONE; onClick uses it when no panel is open.
     */
    private static void showView(final View view) {
        animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Reinitializes the global ImageLoader every time it is called, then adds one sticker to
     * stickerContainer. The disk cache is 52428800 bytes (50 x 1024 x 1024, so 50 MiB), tasks run
     * last-in-first-out and threads run at priority 3.
     */
    public static void initStickerImage(Drawable image) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(image)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Existing stickers are deselected before the new one is added, so only the newest sticker
        // can be in the selected state.
        refreshStickers();
        stickerIdCounter++;
        // The sticker's id comes from the incremented counter, which refreshStickers needs to look
        // it up; the click listener makes it the selectedSticker for the opacity seek bar.
        StickerItem imageSticker = new StickerItem(activity, imageOptions, "nam");
        imageSticker.setOpacity(255.0f);
        imageSticker.setId(stickerIdCounter);
        stickerContainer.addView(imageSticker);
        imageSticker.setOnClickListener(new StickerClickListener(imageSticker));
    }

    /**
     * Plays the slide-in animation without touching visibility, so callers make the view VISIBLE
     * themselves; both swap helpers do so right after calling it.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Replaces one sub-panel with another: viewOut slides away and is hidden, and only when that
     * animation ends does viewIn slide in and become currentMenuView. onClick also sets
     * currentMenuView straight away, so the field already names the new panel during the
     * animation.
     */
    public static void swapViewsTracked(final View viewOut, final View viewIn) {
        animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        viewOut.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                viewOut.clearAnimation();
                viewOut.setVisibility(View.GONE);
                flyIn(viewIn);
                currentMenuView = viewIn;
                viewIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same sequence as swapViewsTracked but leaves currentMenuView alone; it swaps the main menu
     * and sticker menu bars, which are not sub-panels, so an open panel stays tracked for
     * handleBackAction to close.
     */
    public static void swapViewsOut(final View viewOut, final View viewIn) {
        animation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        viewOut.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                viewOut.clearAnimation();
                viewOut.setVisibility(View.GONE);
                flyIn(viewIn);
                viewIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Deselects every sticker in stickerContainer. Each child that is a StickerItem is found again
     * through the activity by its id, which depends on the ids set from stickerIdCounter; other
     * child views are skipped.
     */
    private static void refreshStickers() {
        int c = 0;
        while (c < stickerContainer.getChildCount()) {
            if (stickerContainer.getChildAt(c) instanceof StickerItem) {
                ((StickerItem) activity.findViewById(stickerContainer.getChildAt(c).getId())).clearSelection();
            }
            c++;
        }
    }

    /**
     * Reads assets/dir/fileName.txt as UTF-8, so dir "Hair" and fileName "h1" open "Hair/h1.txt".
     * The buffer is sized from available() and filled in one read. An IOException is printed and
     * null is returned.
     */
    public static String readAssetText(String dir, String fileName) {
        String text = null;
        try {
            InputStream is = appContext.getAssets().open(dir + "/" + fileName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Opens this activity with the URI stored as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent shapeIntent = new Intent(context, DhasuMainClass.class);
        shapeIntent.setData(uri);
        context.startActivity(shapeIntent);
    }

    /**
     * Both ends are inclusive: nextInt(max - min + 1) returns 0 to max - min, and adding min
     * shifts that up, so 1000000 to 5000000 gives one of 4000001 values.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Sets up uCrop from the picked image to a fixed file, SampleCropImage.jpg in the cache
     * directory, so each crop overwrites the last. The cropMode switch only changes the options;
     * uc.start sends the result to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop uc;
        String destinationFileName = new StringBuilder().append("SampleCropImage").append(".jpg").toString();
        uc = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        switch (cropMode) {
            case 1:
                // Square mode locks the ratio at 1:1 and disables free-style cropping, so the user
                // can only move and scale a square frame.
                uc = uc.withAspectRatio(1.0f, 1.0f);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uc = uc.withOptions(options);
                break;
            case 2:
                UCrop.Options options2 = new UCrop.Options();
                options2.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options2.setCompressionQuality(100);
                options2.setHideBottomControls(false);
                options2.setFreeStyleCropEnabled(false);
                // The first argument is the index of the ratio selected at first, so 2 starts on
                // the third entry, "1:2", with the other portrait ratios offered in the bottom
                // controls.
                options2.setAspectRatioOptions(2,
                        new AspectRatio("3:4", 3.0f, 4.0f),
                        new AspectRatio("9:16", 9.0f, 16.0f),
                        new AspectRatio("1:2", 1.0f, 2.0f),
                        new AspectRatio("3:7", 3.0f, 7.0f),
                        new AspectRatio("9:24", 9.0f, 24.0f));
                uc = uc.withOptions(options2);
                break;
            case 3:
                UCrop.Options options1 = new UCrop.Options();
                options1.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options1.setCompressionQuality(100);
                options1.setHideBottomControls(false);
                options1.setFreeStyleCropEnabled(false);
                // The landscape mirror of mode 2; index 2 again starts on the third entry, here
                // "2:1".
                options1.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4.0f, 3.0f),
                        new AspectRatio("16:9", 16.0f, 9.0f),
                        new AspectRatio("2:1", 2.0f, 1.0f),
                        new AspectRatio("7:3", 7.0f, 3.0f),
                        new AspectRatio("24:9", 24.0f, 9.0f));
                uc = uc.withOptions(options1);
                break;
            // No fixed ratio. It differs from the square preset by enabling free-style cropping.
            case 4:
                UCrop.Options options3 = new UCrop.Options();
                options3.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options3.setCompressionQuality(100);
                options3.setHideBottomControls(false);
                options3.setFreeStyleCropEnabled(true);
                uc = uc.withOptions(options3);
                break;
            case 5:
                UCrop.Options options4 = new UCrop.Options();
                options4.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options4.setCompressionQuality(100);
                options4.setHideBottomControls(false);
                options4.setFreeStyleCropEnabled(false);
                // Only one ratio is offered here, and it is 3:4 portrait.
                options4.setAspectRatioOptions(2, new AspectRatio("3:4", 3.0f, 4.0f));
                uc = uc.withOptions(options4);
                break;
            // For any other cropMode, such as 0, no options are applied and uCrop's own defaults
            // are used.
            default:
                break;
        }
        uc.start(activity);
    }

    /**
     * Creates the Facebook interstitial and registers its listener before the final a() call. The
     * one-argument a callback calls c() on the interstitial and logs; the two-argument a callback
     * logs and falls back to loadAdmobInterstitial. The other callbacks do nothing.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new m(this, AdConfig.facebookInterstitialId);
        facebookInterstitial.a(new o() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                facebookInterstitial.c();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                Log.e("FB", "Add Error");
                loadAdmobInterstitial();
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

            @Override
            public void e(com.facebook.ads.a_2 ad) {

            }
        });
        facebookInterstitial.a();
    }

    /**
     * Builds an AdMob interstitial with a test-device request and shows it from onAdLoaded, so it
     * opens as soon as it loads. The listener is attached after loadAd is called. Exceptions while
     * building or loading are only printed or swallowed, and a failed load is only logged.
     */
    public void loadAdmobInterstitial() {
        try {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        AdRequest adReq = new AdRequest.Builder()
                .addTestDevice(AdConfig.admobTestDevice)
                .build();
        try {
            admobInterstitial.loadAd(adReq);
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    showAdmobInterstitial();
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
        } catch (Exception e2) {
        }
    }

    /**
     * Shows only when isLoaded() reports true. Any exception is ignored, including one from a null field.
     */
    public void showAdmobInterstitial() {
        try {
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Decodes the picked image into AdConfig.pickedBitmap and shrinks it to fit the screen,
     * keeping its aspect ratio; smaller images are left as they are. A null URI only shows a
     * toast.
     */
    private void loadBitmap(Uri uri) {
        if (uri != null) {
            try {
                AdConfig.pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                Display d2 = getWindowManager().getDefaultDisplay();
                int screenWidth = d2.getWidth();
                int screenHeight = d2.getHeight();
                // A portrait image is fitted to the height first, then the width. With a 3000x4000
                // image on a 1080x1920 screen, the height step gives 1440x1920 (3000 * 1920 / 4000
                // = 1440), and the width step then gives 1080x1440.
                if (AdConfig.pickedBitmap.getHeight() > AdConfig.pickedBitmap.getWidth()) {
                    if (AdConfig.pickedBitmap.getHeight() > screenHeight) {
                        AdConfig.pickedBitmap = Bitmap.createScaledBitmap(AdConfig.pickedBitmap, (AdConfig.pickedBitmap.getWidth()
                                * screenHeight) / AdConfig.pickedBitmap.getHeight(), screenHeight, false);
                    }
                    if (AdConfig.pickedBitmap.getWidth() > screenWidth) {
                        AdConfig.pickedBitmap = Bitmap.createScaledBitmap(AdConfig.pickedBitmap, screenWidth,
                                (AdConfig.pickedBitmap.getHeight() * screenWidth) / AdConfig.pickedBitmap.getWidth(), false);
                    }
                } else {
                    if (AdConfig.pickedBitmap.getWidth() > screenWidth) {
                        AdConfig.pickedBitmap = Bitmap.createScaledBitmap(AdConfig.pickedBitmap, screenWidth,
                                (AdConfig.pickedBitmap.getHeight() * screenWidth) / AdConfig.pickedBitmap.getWidth(), false);
                    }
                    if (AdConfig.pickedBitmap.getHeight() > screenHeight) {
                        AdConfig.pickedBitmap = Bitmap.createScaledBitmap(AdConfig.pickedBitmap, (AdConfig.pickedBitmap.getWidth()
                                * screenHeight) / AdConfig.pickedBitmap.getHeight(), screenHeight, false);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Loads uCrop's output into AdConfig.mainBitmap, makes a thumbnail, fits the main bitmap to
     * the screen with the same two-step scaling as loadBitmap, then shows it in mainImageView. If
     * decoding throws, mainImageView still gets whatever AdConfig.mainBitmap already held.
     */
    private void onCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                AdConfig.mainBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                // The thumbnail is 10% of the cropped size before screen fitting, with integer
                // division: 2000x1500 gives 200x150, and a side under 10 pixels gives 0, which
                // createScaledBitmap rejects.
                AdConfig.thumbnailBitmap = Bitmap.createScaledBitmap(AdConfig.mainBitmap, (AdConfig.mainBitmap.getWidth()
                        * 10) / 100, (AdConfig.mainBitmap.getHeight() * 10) / 100, false);
                Display d2 = getWindowManager().getDefaultDisplay();
                int screenWidth = d2.getWidth();
                int screenHeight = d2.getHeight();
                if (AdConfig.mainBitmap.getHeight() > AdConfig.mainBitmap.getWidth()) {
                    if (AdConfig.mainBitmap.getHeight() > screenHeight) {
                        AdConfig.mainBitmap = Bitmap.createScaledBitmap(AdConfig.mainBitmap, (AdConfig.mainBitmap.getWidth()
                                * screenHeight) / AdConfig.mainBitmap.getHeight(), screenHeight, false);
                    }
                    if (AdConfig.mainBitmap.getWidth() > screenWidth) {
                        AdConfig.mainBitmap = Bitmap.createScaledBitmap(AdConfig.mainBitmap, screenWidth,
                                (AdConfig.mainBitmap.getHeight() * screenWidth) / AdConfig.mainBitmap.getWidth(), false);
                    }
                } else {
                    if (AdConfig.mainBitmap.getWidth() > screenWidth) {
                        AdConfig.mainBitmap = Bitmap.createScaledBitmap(AdConfig.mainBitmap, screenWidth,
                                (AdConfig.mainBitmap.getHeight() * screenWidth) / AdConfig.mainBitmap.getWidth(), false);
                    }
                    if (AdConfig.mainBitmap.getHeight() > screenHeight) {
                        AdConfig.mainBitmap = Bitmap.createScaledBitmap(AdConfig.mainBitmap, (AdConfig.mainBitmap.getWidth()
                                * screenHeight) / AdConfig.mainBitmap.getHeight(), screenHeight, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mainImageView.setImageBitmap(AdConfig.mainBitmap);
        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shows uCrop's error message when the result carries one, otherwise a generic toast.
     */
    private void onCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(this.logTag, "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        Toast.makeText(activity, "Unexpected error", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Unwinds one level of the menu state. Category lists and the sticker menu return to the main
     * bar and close any open panel; the opacity and color panels go back to mode 15. In mode 0 the
     * exit dialog opens, and any other nonzero mode leaves the state as it is.
     */
    public void handleBackAction() {
        nextButton.setImageResource(R.drawable.icon_true);
        if (currentMode != 0) {
            switch (currentMode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                case 11:
                case 14:
                case 15:
                    currentMode = 0;
                    nextButton.setImageResource(R.drawable.icon_true);
                    currentMode = 0;
                    // Hides the sticker bar and brings back the main bar; swapViewsOut does not
                    // clear currentMenuView, so the panel is slid out and cleared just below.
                    swapViewsOut(stickerMainMenu, mainMenu);
                    if (currentMenuView != null) {
                        SingleflyOut(currentMenuView);
                    }
                    currentMenuView = null;
                    break;
                // The opacity and color panels only slide that panel away; the sticker menu they
                // were opened from stays, and the next back closes it.
                case 16:
                    nextButton.setImageResource(R.drawable.icon_true);
                    currentMode = 15;
                    SingleflyOut(blurLayout);
                    currentMenuView = null;
                    return;
                case 17:
                    nextButton.setImageResource(R.drawable.icon_true);
                    currentMode = 15;
                    SingleflyOut(colorRecycler);
                    currentMenuView = null;
                    return;
                default:
                    return;
            }
            return;
        }
        this.showExitDialog();
    }

    /**
     * Builds the exit dialog, which also hosts an ad. "No" only dismisses it; "yes" finishes this
     * screen, starts DhashuStartClass and plays the right-in, left-out transition.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.netive_add);
        ((TextView) dialog.findViewById(R.id.textView1))
                .setText("Do you want to Exit ?");
        ImageView yes = (ImageView) dialog.findViewById(R.id.btn_yes);
        ImageView no = (ImageView) dialog.findViewById(R.id.btn_no);
        // Both containers must be assigned before loadNativeAdBanner, whose callbacks show, hide
        // and fill these two fields.
        this.nativeAdLayout = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
        this.templateContainer = (LinearLayout) dialog.findViewById(R.id.template_Container);
        this.loadNativeAdBanner();
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                appContext.startActivity(new Intent(appContext, DhashuStartClass.class));
                activity.overridePendingTransition(
                        R.anim.right_in,
                        R.anim.left_out);
            }
        });
        dialog.show();
    }

    /**
     * Sends activity results to the right step. Request code 1 (the gallery) starts cropping and
     * loads the picked bitmap, UCrop.REQUEST_CROP shows the cropped photo, and UCrop.RESULT_ERROR
     * with any request code reports the crop error. With RESULT_OK, data is expected to be
     * non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_OK) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    this.startCrop(data.getData());
                    this.loadBitmap(selectedUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image",
                            Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    this.startCrop(data.getData());
                    this.loadBitmap(selectedUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // crop request result
                this.onCropResult(data);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            // crop error result
            this.onCropError(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.handleBackAction();
    }

    /**
     * Every click deselects nothing by itself but counts the click and switches the next button to
     * the check icon. The panel buttons share one pattern: slide the panel in if none is open,
     * swap if another is open, leave it if it is already open, then reload its list and set
     * currentMode.
     */
    @Override
    public void onClick(View v) {
        clearState();
        clickCount++;
        nextButton.setImageResource(R.drawable.icon_true);
        switch (v.getId()) {
            // Tapping the sticker area's background deselects every sticker.
            case R.id.RL_Sticker:
                refreshStickers();
                break;
            // The gallery button always crops square, since cropMode is set to 1 before the picker
            // opens.
            case R.id.imgReset:
                cropMode = 1;
                openGallery();
                break;
            // Saving runs in ProcessImageTask so that the file write and MediaStore insert stay
            // off the main thread.
            case R.id.imgButtonImage:
                new ProcessImageTask().execute();
                break;
            case R.id.llhair:
                // After hair then glasses, for example, currentMenuView is hairRecycler, so the
                // second tap takes the swap branch and slides hair out before glasses slides in.
                if (currentMenuView == null) {
                    showView(hairRecycler);
                    currentMenuView = hairRecycler;
                } else if (currentMenuView != hairRecycler) {
                    swapViewsTracked(currentMenuView, hairRecycler);
                    currentMenuView = hairRecycler;
                }
                this.showCategory("Hair");
                currentMode = 1;
                break;
            case R.id.llglasses:
                if (currentMenuView == null) {
                    showView(glassesRecycler);
                    currentMenuView = glassesRecycler;
                } else if (currentMenuView != glassesRecycler) {
                    swapViewsTracked(currentMenuView, glassesRecycler);
                    currentMenuView = glassesRecycler;
                }
                this.showCategory("Glasses");
                currentMode = 2;
                break;
            case R.id.llbeard:
                if (currentMenuView == null) {
                    showView(beardRecycler);
                    currentMenuView = beardRecycler;
                } else if (currentMenuView != beardRecycler) {
                    swapViewsTracked(currentMenuView, beardRecycler);
                    currentMenuView = beardRecycler;
                }
                this.showCategory("Bearde");
                currentMode = 3;
                break;
            case R.id.llcap:
                if (currentMenuView == null) {
                    showView(capRecycler);
                    currentMenuView = capRecycler;
                } else if (currentMenuView != capRecycler) {
                    swapViewsTracked(currentMenuView, capRecycler);
                    currentMenuView = capRecycler;
                }
                this.showCategory("Cap");
                currentMode = 4;
                break;
            case R.id.llfun:
                if (currentMenuView == null) {
                    showView(funRecycler);
                    currentMenuView = funRecycler;
                } else if (currentMenuView != funRecycler) {
                    swapViewsTracked(currentMenuView, funRecycler);
                    currentMenuView = funRecycler;
                }
                this.showCategory("Fun");
                currentMode = 7;
                break;
            case R.id.llmooch:
                if (currentMenuView == null) {
                    showView(moochList);
                    currentMenuView = moochList;
                } else if (currentMenuView != moochList) {
                    swapViewsTracked(currentMenuView, moochList);
                    currentMenuView = moochList;
                }
                showCategory("Mooch");
                currentMode = 11;
                break;
            case R.id.llturban:
                if (currentMenuView == null) {
                    showView(turbanList);
                    currentMenuView = turbanList;
                } else if (currentMenuView != turbanList) {
                    swapViewsTracked(currentMenuView, turbanList);
                    currentMenuView = turbanList;
                }
                showCategory("Turban");
                currentMode = 14;
                break;
            // Switches from the main bar to the sticker bar without closing an open panel;
            // handleBackAction closes both later through mode 15.
            case R.id.llSticker:
                if (currentMenuView == null) {
                    currentMenuView = null;
                }
                currentMode = 15;
                swapViewsOut(mainMenu, stickerMainMenu);
                break;
            // The opacity panel holds only the seek bar, so unlike the other panels it loads no
            // list.
            case R.id.llStickerOpacity:
                if (currentMenuView == null) {
                    showView(blurLayout);
                    currentMenuView = blurLayout;
                } else if (currentMenuView != blurLayout) {
                    swapViewsTracked(currentMenuView, blurLayout);
                    currentMenuView = blurLayout;
                }
                currentMode = 16;
                break;
            case R.id.llStickerColor:
                if (currentMenuView == null) {
                    showView(colorRecycler);
                    currentMenuView = colorRecycler;
                } else if (currentMenuView != colorRecycler) {
                    swapViewsTracked(currentMenuView, colorRecycler);
                    currentMenuView = colorRecycler;
                }
                showCategory("Color");
                currentMode = 17;
                break;
            default:
                break;
        }
    }

    /**
     * Refills one panel's list each time it is opened: a new horizontal layout manager
     * (orientation 0) and a new adapter over items from AssetLoader. The asset key can differ from
     * the category name: "Glasses" loads "Glass", "Bearde" loads "Beard", "Cap" loads "Hat", "Fun"
     * loads "Tatoo" and "Turban" loads "Turben".
     */
    public void showCategory(String category) {
        assetLoader = new AssetLoader(this);
        switch (category) {
            case "Hair":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                hairRecycler.setLayoutManager(layoutManager);
                // menuItems and layoutManager are fields replaced on every call, so each adapter
                // keeps its own list, and the field only refers to the most recent one.
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Hair"));
                ManhairAdapter adapter = new ManhairAdapter(menuItems, activity);
                hairRecycler.setAdapter(adapter);
                break;
            case "Glasses":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                glassesRecycler.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Glass"));
                GlassesAdapter adapterGlass = new GlassesAdapter(menuItems, activity);
                glassesRecycler.setAdapter(adapterGlass);
                break;
            case "Bearde":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                beardRecycler.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Beard"));
                BeardAdapter adapterBeard = new BeardAdapter(menuItems, activity);
                beardRecycler.setAdapter(adapterBeard);
                break;
            case "Cap":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                capRecycler.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Hat"));
                HatAdapter adapterHat = new HatAdapter(menuItems, activity);
                capRecycler.setAdapter(adapterHat);
                break;

            case "Fun":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                funRecycler.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Tatoo"));
                TatooAdapter adapterTatoo = new TatooAdapter(menuItems, activity);
                funRecycler.setAdapter(adapterTatoo);
                break;

            case "Turban":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                turbanList.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Turben"));
                TurbanAdapter adapterTurban = new TurbanAdapter(menuItems, activity);
                turbanList.setAdapter(adapterTurban);
                break;

            case "Mooch":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                moochList.setLayoutManager(layoutManager);
                menuItems = new ArrayList<>();
                menuItems.addAll(assetLoader.loadItems("Mooch"));
                MoochAdapter moochAdapter = new MoochAdapter(menuItems, activity);
                moochList.setAdapter(moochAdapter);
                break;
            // The color list comes from the integer array resource rainbownew rather than from
            // AssetLoader; each value goes to ColorAdapter as it is.
            case "Color":
                layoutManager = new LinearLayoutManager(activity, 0, false);
                colorRecycler.setLayoutManager(layoutManager);
                colorList = new ArrayList<>();
                for (int i : getResources().getIntArray(R.array.rainbownew)) {
                    colorList.add(i);
                }
                ColorAdapter colorAdapter = new ColorAdapter(colorList, activity);
                colorRecycler.setAdapter(colorAdapter);
                break;
            // An unknown category changes no list.
            default:
                break;
        }
    }

    /**
     * Starts the ad SDKs and the interstitial, then fills the static view fields and wires every
     * button to onClick. All the view setup is inside one try, so an exception part-way leaves
     * later fields unset and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partitioin_next);
        j.a(this);
        com.facebook.appevents.g.a(this);
        com.facebook.ads.f.a(AdConfig.facebookTestDevice);
        loadFacebookInterstitial();
        new StartupHelper(this);
        try {
            // These statics must be set before any static helper or adapter runs, since those
            // reach the UI through them.
            appContext = this;
            activity = this;
            drawingContainer = (RelativeLayout) findViewById(R.id.drawing_view_container);
            adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            Display display = activity.getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // Makes the drawing area a square as wide as the screen with a top margin of 10% of
            // the width; on a 1080-pixel-wide screen that is 1080x1080 with a 108-pixel margin.
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            containerParams.setMargins(0, (screenWidth * 10) / 100, 0, 0);
            drawingContainer.setLayoutParams(containerParams);
            // The drawing cache enabled here is what saveCompositeImage later copies into the
            // saved image.
            drawingContainer.setDrawingCacheEnabled(true);
            drawingContainer.buildDrawingCache();
            mainImageView = (ImageView) findViewById(R.id.MainImageView);
            mainImageView.setImageBitmap(AdConfig.mainBitmap);
            menuContainer = (LinearLayout) findViewById(R.id.LL_menuHire);
            hairButton = (LinearLayout) findViewById(R.id.llhair);
            glassesButton = (LinearLayout) findViewById(R.id.llglasses);
            beardButton = (LinearLayout) findViewById(R.id.llbeard);
            capButton = (LinearLayout) findViewById(R.id.llcap);
            funButton = (LinearLayout) findViewById(R.id.llfun);
            blurLayout = (LinearLayout) findViewById(R.id.fragment_Blur);
            opacitySeekBar = (SeekBar) findViewById(R.id.seekbar);
            progressText = (TextView) findViewById(R.id.txtProgressValue);
            opacitySeekBar.setOnSeekBarChangeListener(this);

            moochButton = (LinearLayout) findViewById(R.id.llmooch);
            stickerContainer = (RelativeLayout) findViewById(R.id.RL_Sticker);
            turbanButton = (LinearLayout) findViewById(R.id.llturban);
            stickerView = (StickerView) findViewById(R.id.sticker_view);

            hairRecycler = (RecyclerView) findViewById(R.id.rcy_hire);
            colorRecycler = (RecyclerView) findViewById(R.id.rcy_Color);
            beardRecycler = (RecyclerView) findViewById(R.id.rcy_beard);
            glassesRecycler = (RecyclerView) findViewById(R.id.rcy_glasses);
            capRecycler = (RecyclerView) findViewById(R.id.rcy_cap);
            funRecycler = (RecyclerView) findViewById(R.id.rcy_fun);
            moochList = (RecyclerView) findViewById(R.id.rcy_mooch);
            turbanList = (RecyclerView) findViewById(R.id.rcy_turban);
            recyclerContainer = (LinearLayout) findViewById(R.id.LL_Recycler);
            mainMenu = (LinearLayout) findViewById(R.id.LL_MainMenu);
            stickerMainMenu = (LinearLayout) findViewById(R.id.LL_StickerMainMenu);
            stickerButton = (LinearLayout) findViewById(R.id.llSticker);
            stickerColorButton = (LinearLayout) findViewById(R.id.llStickerColor);
            stickerOpacityButton = (LinearLayout) findViewById(R.id.llStickerOpacity);

            hairButton.setOnClickListener(this);
            glassesButton.setOnClickListener(this);
            beardButton.setOnClickListener(this);
            capButton.setOnClickListener(this);
            funButton.setOnClickListener(this);

            moochButton.setOnClickListener(this);
            turbanButton.setOnClickListener(this);

            stickerButton.setOnClickListener(this);
            stickerColorButton.setOnClickListener(this);
            stickerOpacityButton.setOnClickListener(this);
            stickerContainer.setOnClickListener(this);


            nextButton = (ImageView) findViewById(R.id.imgButtonImage);
            resetButton = (ImageView) findViewById(R.id.imgReset);
            resetButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            // The next button starts with the next icon; the first click on any wired view
            // switches it to the check icon.
            nextButton.setImageResource(R.drawable.icon_next);
            resetButton.setOnClickListener(this);
            resetButton.setImageResource(R.drawable.ic_glry);
            nextButton.setOnClickListener(this);

            TextView headerView = (TextView) findViewById(R.id.txtHeaderName);
            loadNativeBanner();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Fills the bottom ad container through a cascade: a Facebook banner 50 pixels high, then on
     * its two-argument a callback a Facebook native banner, then on that one's two-argument a
     * callback an AdMob smart banner. Each stage is built only after the one before it reports to
     * that callback.
     */
    private void loadNativeBanner() {
        final RelativeLayout container = (RelativeLayout) findViewById(R.id.adViewContainer);
        final com.facebook.ads.h facebookBannerAd = new com.facebook.ads.h(this, AdConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookBannerAd.setAdListener(new d() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                container.addView(facebookBannerAd);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                // fall back to a native banner, then to an AdMob banner
                final NativeBannerAd nativeBanner = new NativeBannerAd(DhasuMainClass.this, AdConfig.facebookNativeBannerId);
                nativeBanner.a(new t() {
                    @Override
                    public void a(com.facebook.ads.a_2 ad) {
                        try {
                            View adView = NativeBannerAdView.render(DhasuMainClass.this, nativeBanner, NativeBannerAdView.Type.HEIGHT_50);
                            Log.e("Native Ad", "Loaded");
                            container.addView(adView);
                        } catch (Exception ee) {
                        }
                    }

                    @Override
                    public void b(com.facebook.ads.a_2 ad) {

                    }

                    @Override
                    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                        try {
                            final AdView adViewAdmob = new AdView(DhasuMainClass.this);
                            adViewAdmob.setAdSize(AdSize.SMART_BANNER);
                            adViewAdmob.setAdUnitId(AdConfig.admobBannerId);
                            final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
                            adViewAdmob.loadAd(adRequest);
                            adViewAdmob.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The container is cleared before the AdMob banner is
                                        // added, so it replaces whatever the earlier stages put
                                        // there.
                                        container.removeAllViews();
                                        container.addView(adViewAdmob);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    @Override
                    public void c(com.facebook.ads.a_2 ad) {

                    }

                    @Override
                    public void d(com.facebook.ads.a_2 ad) {

                    }
                });
                nativeBanner.h();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
            }
        });
        facebookBannerAd.a();
    }

    /**
     * Shows the raw progress and sets the selected sticker's opacity to progress / 100, so 40
     * gives 0.4f. The label is set first, so it still updates when no sticker is selected and the
     * opacity call throws.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            progressText.setText("" + progress);
            selectedSticker.setOpacity(progress / 100.0f);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Loads the ad shown in the exit dialog. On the one-argument a callback it shows
     * nativeAdLayout, hides the template container, inflates a card and fills it from the ad
     * object; on the two-argument a callback it shows the template container instead and loads an
     * AdMob medium rectangle into it.
     */
    public void loadNativeAdBanner() {
        try {
            nativeAd = new r(this, AdConfig.facebookNativeId);
            nativeAd.a(new t() {
                @Override
                public void a(com.facebook.ads.a_2 ad) {
                    try {
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);
                        if (nativeAd != null) {
                            nativeAd.u();
                        }
                        CardView cardView = (CardView) LayoutInflater.from(appContext).inflate(R.layout.native_frag_netive_add_cusom2,
                                nativeAdLayout, false);
                        nativeAdLayout.addView(cardView);
                        AdIconView nativeAdIcon = (AdIconView) cardView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) cardView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = (MediaView) cardView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) cardView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) cardView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = (TextView) cardView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = (Button) cardView.findViewById(R.id.native_ad_call_to_action);
                        LinearLayout adChoicesContainer = (LinearLayout) cardView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adChoicesView = new AdOptionsView(DhasuMainClass.this, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);
                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // The call-to-action button is shown only when k() returns true; it stays
                        // INVISIBLE rather than GONE, so the layout keeps its space.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());
                        // Only the title and the call-to-action button are passed as clickable
                        // views along with the card.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        nativeAd.a(cardView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {

                    nativeAdLayout.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);

                    try {
                        final AdView adView = new AdView(appContext);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId(AdConfig.admobBannerId);
                        final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
                        adView.loadAd(adRequest);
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
            nativeAd.h();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap at quality 100 into memory, writes it to ManHair/Gallery under
     * external storage, and on success opens DhasuSaveClass with the file path and adds the file
     * to MediaStore. It runs on the save task's worker thread. On a NullPointerException or
     * IOException it shows a toast on the main thread and returns the empty string.
     */
    public String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        String path = "";
        String root;
        ByteArrayOutputStream bytes;
        FileOutputStream fo = null;
        try {
            root = Environment.getExternalStorageDirectory().toString();
            bytes = new ByteArrayOutputStream();
            // Quality is fixed at 100 whatever format is passed.
            bitmap.compress(format, 100, bytes);
            // The directory is created with its parents when missing.
            File myDir = new File(root + "/ManHair/Gallery/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, fileName);
            try {
                // A failure to create the file here is only printed; opening the stream below
                // still creates the file when it can.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fo = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A stream that did not open fails the write with a NullPointerException, and a failed
            // write throws on with the stream closed: both end in the failure below, not in the
            // result screen.
            try (FileOutputStream out = fo) {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The saved bitmap is kept in AdConfig.finalBitmap before the next screen starts; the
            // "FinalURI" extra carries the file path built from the same root and name.
            AdConfig.finalBitmap = bitmap;
            finish();
            Intent intent = new Intent(activity, DhasuSaveClass.class);
            intent.putExtra("FinalURI", root + "/ManHair/Gallery/" + fileName);
            startActivity(intent);
            // The file's modification time, in milliseconds, gives the MediaStore dates.
            long savedAt = file.lastModified();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName);
            // Added and modified are in seconds, taken in milliseconds.
            values.put(MediaStore.MediaColumns.DATE_ADDED, savedAt / 1000);
            // DATE_TAKEN keeps the milliseconds, unlike the two columns around it.
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, savedAt);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, savedAt / 1000);

            // The MIME type is fixed as image/jpeg, matching the JPEG format saveCompositeImage
            // passes.
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path1 = parent.toString()
                    .toLowerCase();
            String name = parent.getName()
                    .toLowerCase();

            // The bucket id is the hash of the lowercased parent path and the bucket name is the
            // lowercased folder name, "gallery", so every image saved here lands in the same
            // gallery group.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            // "_data" holds the absolute path of the written file.
            values.put("_data", file.getAbsolutePath());
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            activity.finish();
            // The saved file's path is returned here; a failed save tells the user and returns
            // the empty string.
            return file.getPath()
                    .toString();
        } catch (NullPointerException | IOException e) {
            Log.e("error", "SAve to disk");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Cannot save image", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return path;
    }

    /**
     * Makes an ARGB_8888 bitmap the size of drawingContainer, draws the container's cache into it
     * at 0,0, and saves it under a name like photox_2480137.jpg from randomInRange. If the
     * container has zero width or height, createBitmap throws before the try, and the task's own
     * catch prints it.
     */
    public void saveCompositeImage() {
        Bitmap combinedImage =
                Bitmap.createBitmap(drawingContainer.getWidth(),
                        drawingContainer.getHeight(),
                        Bitmap.Config.ARGB_8888);
        try {
            final Canvas canvas = new Canvas(combinedImage);
            // Copies the drawing cache enabled in onCreate, so the saved image is the container's
            // rendered content at the container's size, e.g. 1080x1080. The cache is built by
            // drawing the container's views, which only the main thread may do: the save task's
            // worker has the copy made there and waits for it.
            FutureTask<Void> capture = new FutureTask<>(new Runnable() {
                @Override
                public void run() {
                    canvas.drawBitmap(drawingContainer.getDrawingCache(), 0, 0, null);
                }
            }, null);
            runOnUiThread(capture);
            // get blocks the worker until the main thread has drawn the cache, so saveBitmap never
            // receives a half-drawn image; a failure in the drawing comes back here as an
            // exception and skips the save.
            capture.get();
            AdConfig.finalBitmap = combinedImage;
            saveBitmap(combinedImage, "photox_" + randomInRange(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("TAG", "Image Created");
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside it, so it stays up until the
     * save code dismisses it.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Runs a save: onPreExecute on the main thread shows the progress dialog and deselects all
     * stickers before the capture, doInBackground saves off the main thread and returns null, and
     * onPostExecute dismisses the dialog.
     */
    private class ProcessImageTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            try {
                DhasuMainClass.this.saveCompositeImage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            dismissProgress(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DhasuMainClass.this.showProgress();
            DhasuMainClass.refreshStickers();
        }

        /**
         * Called from onPostExecute; it dismisses the dialog even when saveBitmap has already done
         * so.
         */
        protected void dismissProgress(String s) {
            super.onPostExecute(s);
            DhasuMainClass.this.progressDialog.dismiss();
        }
    }

    /**
     * Click listener that makes its sticker the one the opacity seek bar changes, brings it in
     * front of the other children, and then clears the selection on every sticker, this one
     * included.
     */
    static class StickerClickListener implements View.OnClickListener {
        final StickerItem sticker;

        StickerClickListener(StickerItem sticker2) {
            sticker = sticker2;
        }

        @Override
        public void onClick(View v) {
            selectedSticker = sticker;
            sticker.bringToFront();
            refreshStickers();
        }
    }
}
