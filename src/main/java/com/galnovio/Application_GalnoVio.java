/*
 * Sets up app-wide services when the process starts: crash reporting, a default font, two private
 * preference files and a shared image loader. Static getters then expose these so adapters and
 * screens can reach them without a Context. The static fields are filled only by onCreate, so the
 * getters return null until it has run, or if a step inside its try block throws. A static list
 * and a WebView are also held here for other screens to share.
 */
package com.galnovio;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.galnovio.adapter.model.Model_List;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Application_GalnoVio extends Application {

    private static Application_GalnoVio mInstance;

    private static ImageLoader imageLoader;

    private static SharedPreferences sharedPref_respond;
    private static SharedPreferences sharedPref_respond_device_id;

    /**
     * Public mutable list shared across the app; any code can add or remove entries, and every
     * reader sees those changes.
     */
    public static List<Model_List> list = new ArrayList<Model_List>();

    public static WebView webview = null;


    @Override
    public void onCreate() {
        super.onCreate();
        // This call runs outside the try block, so a failure here propagates out of onCreate
        // instead of being logged.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        try {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
            // If the font setup above throws, this line and the two init calls are skipped, which
            // leaves the instance, preferences and image loader null.
            mInstance = this;
            initSharedPreferences();
            this.initImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the instance that onCreate stored; if none exists yet, it constructs one and runs
     * onCreate on it directly.
     */
    public static Application_GalnoVio getApp() {
        if (mInstance == null || !(mInstance instanceof Application_GalnoVio)) {
            mInstance = new Application_GalnoVio();
            mInstance.onCreate();
        }
        return mInstance;
    }

    /**
     * Configures the singleton loader with at most two download threads at priority 3
     * (MIN_PRIORITY 1 plus 2) and a disk cache of 100 × 1024 × 1024 = 104,857,600 bytes. LIFO
     * order makes the most recently requested image, such as a row just scrolled into view, load
     * first.
     */
    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPriority(Thread.MIN_PRIORITY + 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(100 * 1024 * 1024) // 100 Mb
                    .threadPoolSize(2)
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs() // Remove for release app
                    .build();
            imageLoader = ImageLoader.getInstance();
            // ImageLoader.getInstance returns the process-wide singleton, so this init configures
            // the same loader that every getImageLoader caller receives.
            imageLoader.init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Builds a new options object on each call. One placeholder drawable shows while loading, for
     * an empty URL and on failure. resetViewBeforeLoading clears a recycled view's old image, and
     * RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops
     * alpha.
     */
    public static DisplayImageOptions initOptions() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .showImageOnLoading(R.drawable.place_holder)
                .showImageForEmptyUri(R.drawable.place_holder)
                .showImageOnFail(R.drawable.place_holder)
                .cacheOnDisk(true).cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .showStubImage(R.drawable.place_holder)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return defaultOptions;
    }

    /**
     * The device id has its own file, so clearing one file leaves the other intact.
     */
    private void initSharedPreferences() {
        try {
            sharedPref_respond = getApplicationContext().getSharedPreferences(
                    "galnovio_pref", MODE_PRIVATE);
            sharedPref_respond_device_id = getApplicationContext().getSharedPreferences(
                    "device_id_pref", MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if initSharedPreferences has not run or threw.
     */
    public static synchronized SharedPreferences getSharedPreferences() {
        return sharedPref_respond;
    }

    public static synchronized SharedPreferences getSharedPreferences_Device_id() {
        return sharedPref_respond_device_id;
    }

}
