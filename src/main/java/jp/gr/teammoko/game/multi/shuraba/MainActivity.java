/*
 * Portrait game activity that fixes a 480x800 camera, starts on the title scene, and on creation
 * launches two background threads. One thread compares a remote notice date with the saved one and
 * raises the NEW flags in SPUtil. The other downloads a promotion banner image and wires it to a
 * store page. Both threads catch and log every exception, so a network or parse failure only
 * leaves the flags or the banner unchanged. Scenes reach the activity through the public analytics
 * field and showInterstitial.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elvovia.ad.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
    private static final String TAG = "MainActivity";
    // カメラのサイズ（縦画面）
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;

    /**
     * Public so scenes can log events through it; it is assigned before super.onCreate, so it is
     * set before any base-class setup runs.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        // Each call returns its started thread without waiting for it, so activity creation is not
        // held up by the network.
        checkNew(CommonUtil.getMyNew());
        loadBanner(CommonUtil.getMyAdvertisement());
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument turns fullscreen on, and the orientation stays portrait to match the
        // 480x800 camera.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, camera);
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        // The initial scene is also pushed onto the scene list, so key events and pause/resume
        // reach it as the running scene.
        InitialScene initialScene = new InitialScene(this);
        appendScene(initialScene);
        return initialScene;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderview;
    }

    // インタースティシャル広告の表示
    public void showInterstitial() {
        InterstitialAd.show(this);
    }

    // お知らせの日付を取得し、新しければNEWを表示させる
    Thread checkNew(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here, including a null result reaching equals below, lands in
                    // the catch and leaves the saved flags untouched.
                    String newDate = CommonUtil.getXMLContents(url);
                    SPUtil sp = SPUtil.getInstance(MainActivity.this);
                    // Only a date different from the saved one resets the flags: open=1 and read=0
                    // make the title show the NEW app button, and fetching the same date again
                    // changes nothing.
                    if (!newDate.equals(sp.getAndroidNew())) {
                        sp.setAndroidNew(newDate);
                        sp.setAndroidNewOpen(1);
                        sp.setAndroidNewRead(0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "new check error:" + e.toString());
                }
            }
        });
        thread.start();
        return thread;
    }

    // 他のアプリのバナーを取得して表示。タップでそのアプリのストアページを開く
    Thread loadBanner(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final HashMap<String, String> ad = CommonUtil.getXMLBanner(url, MainActivity.this);
                    final Bitmap bitmap;
                    // The image is fetched on this worker thread, and try-with-resources closes
                    // the stream even when decoding fails.
                    try (InputStream is = new URL(ad.get("url")).openStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    // Views may only be touched on the UI thread, so the decoded bitmap and the
                    // click handler are applied there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView banner = findViewById(R.id.privateBanner);
                            banner.setImageBitmap(bitmap);
                            banner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The package name from the feed entry is appended to the
                                    // store address, so a tap opens that app's listing.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + ad.get("name"))));
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "banner error:" + e.toString());
                }
            }
        });
        thread.start();
        return thread;
    }
}
