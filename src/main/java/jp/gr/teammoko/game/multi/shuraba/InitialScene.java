/*
 * Builds the title screen: construction shows a banner and interstitial on the UI thread, starts
 * looping music, and picks a background and girl image from the stored root and the level derived
 * from the high score. It then lays out tagged buttons whose taps all arrive in onClick. Start and
 * the two omake buttons queue destroy, reset all textures and switch the engine to a new MainScene
 * with mode 0, 1 or 2. The other buttons share text, open the web view or log analytics while the
 * scene stays. The omake buttons exist only once the matching clear flag equals 1.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;

/**
 * The INITIAL_ constants are the tags set on each button and switched on in onClick, so each must
 * stay distinct or two buttons would run the same branch.
 */
public class InitialScene extends KeyListenScene implements
        ButtonSprite.OnClickListener {
    private static final String TAG = "InitialScene";
    // イニシャル画面のボタン設定用
    private static final int INITIAL_START = 1;
    private static final int INITIAL_TWEET = 3;
    private static final int INITIAL_MYAPP = 4;
    private static final int INITIAL_OMAKE_ANE = 5;
    private static final int INITIAL_OMAKE_IMOUTO = 6;
    private static final int INITIAL_MYPRIVACY = 7;
    // 背景音、効果音
    private Music initMusic;
    /**
     * Created in prepareSoundAndMusic and played at the start of every onClick.
     */
    private Sound btnPressedSound;

    private Texture texture;
    private Font font;

    private Sprite bg;
    private Sprite girl;
    private Sprite titleSprite;

    private Text levelText;

    private ButtonSprite btnStart;
    private ButtonSprite btnTweet;
    private ButtonSprite btnMyRecommend;
    private ButtonSprite btnRecommend;
    private ButtonSprite btnOmakeAne;
    private ButtonSprite btnOmakeImouto;
    private ButtonSprite btnPrivacy;

    /**
     * Calls init right away, so the whole scene is built and its music started as soon as it is
     * constructed.
     */
    public InitialScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        init();
    }

    public void init() {
        // The cast requires the base activity to be a MainActivity; any other subclass throws
        // ClassCastException here. The local is captured by the runnable below.
        MainActivity mainActivity = (MainActivity) getBaseActivity();
        // Android views may only be touched on the UI thread, so the banner and interstitial are
        // posted there instead of running on the calling thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView img = mainActivity.findViewById(R.id.privateBanner);
                img.setVisibility(View.VISIBLE);
                mainActivity.showInterstitial();
            }
        });
        String button_img,button_img_p;
        // Only a stored flag of exactly 1 selects the new-style recommend images; any other value
        // uses the plain ones. Tapping that button later sets the flag to 0 and swaps the images.
        if(SPUtil.getInstance(getBaseActivity()).getAndroidNewOpen()==1) {
            button_img = "button/top_app_new.png";
            button_img_p = "button/top_app_new_p.png";
        } else {
            button_img ="button/top_app.png";
            button_img_p = "button/top_app_p.png";
        }

        // Music is created only when none exists, so a second call to init reuses the current
        // track instead of loading another.
        if (initMusic == null) {
            prepareSoundAndMusic();
        }
        // prepareSoundAndMusic swallows IOException and can leave initMusic null, which is why it
        // is checked again before playing.
        if (initMusic != null) {
            initMusic.setLooping(true);
            initMusic.play();
        }

        // リソース画像の設定
        int highscore = SPUtil.getInstance(getBaseActivity()).getHighScore();
        int rank = CommonUtil.getLevel(highscore);

        String bgfile;
        String girlfile;
        //1:ane 2: imouto
        int root =SPUtil.getInstance(getBaseActivity()).getRoot();
        CommonUtil.getStatus(highscore,root);
        // Root 1 with rank 21 or more gives okujou/ane_yandere6, root 2 with rank 21 or more gives
        // imoutoheya/imouto_tere6, and every other case picks a classroom pair at random.
        // prepareSoundAndMusic uses the same two tests to pick its track, so the conditions must
        // be changed together.
        if (root == 1
                && rank >= 21) {
            // おねえ屋上のデレ
            bgfile = "okujou.jpg";
            girlfile = "ane_yandere6.png";
        } else if (root == 2
                && rank >=21) {
            // いもうと部屋のデレ
            bgfile = "imoutoheya.jpg";
            girlfile = "imouto_tere6.png";
        } else {
            Random rnd = new Random();
            // nextInt(2) returns 0 or 1, so randomKey is 1 or 2 with equal odds.
            int randomKey = (rnd.nextInt(2)) + 1;
            if (randomKey == 1) {
                // おねえきょうしつ
                bgfile = "anekyoshitsu.jpg";
                girlfile = "ane_smile1.png";
            } else {
                // いもうときょうしつ
                bgfile = "imoutokyoshitsu.jpg";
                girlfile = "imouto_angry1.png";
            }
        }

        // 背景画像設定
        float xAdjust = 2f;
        // Any girl file whose name contains "ane" shifts by -2, all others by +2; ane_smile1.png
        // gives -2 and imouto_angry1.png gives 2.
        if (girlfile.indexOf("ane") >= 0) {
            xAdjust = -2;
        }
        bg = getBaseActivity().getResourceUtil().getSprite("back/" + bgfile);
        placeToCenter(bg);
        attachChild(bg);
        girl = getBaseActivity().getResourceUtil().getSprite("girl/" + girlfile);
        // The y value is half the camera height plus half the background height minus the girl's
        // height; a 800 camera, 900 background and 600 girl give 400 + 450 - 600 = 250.
        placeToCenterXMod(girl, xAdjust, (getBaseActivity().getEngine()
                .getCamera().getHeight()) / 2f + bg.getHeight() / 2f - girl.getHeight());
        attachChild(girl);

        // タイトル画像表示
        titleSprite = getBaseActivity().getResourceUtil().getSprite("initial_title.png");
        placeToCenterX(titleSprite, 150);
        attachChild(titleSprite);

        //プライバシーボタン
        btnPrivacy = getBaseActivity().getResourceUtil().getButtonSprite(
                "button/top_privacy.png", "button/top_privacy_p.png"
        );
        // Unlike the other buttons, privacy is drawn at 0.2 scale at a fixed (50, 100) instead of
        // being centred.
        btnPrivacy.setScale(0.2f);
        btnPrivacy.setPosition(50, 100);
        btnPrivacy.setTag(INITIAL_MYPRIVACY);
        btnPrivacy.setOnClickListener(this);
        attachChild(btnPrivacy);
        // Attaching only draws the sprite; registering the touch area is what lets taps reach
        // onClick.
        registerTouchArea(btnPrivacy);

        // メイン開始ボタン
        btnStart = getBaseActivity().getResourceUtil().getButtonSprite(
                "button/top_start.png", "button/top_start_p.png"
        );
        // The centred buttons share 0.4 scale and are stacked 60 apart at y 420, 480, 540, 600 and
        // 660.
        btnStart.setScale(0.4f);
        placeToCenterX(btnStart, 420);
        btnStart.setTag(INITIAL_START);
        btnStart.setOnClickListener(this);
        attachChild(btnStart);
        registerTouchArea(btnStart);

        // TWITTERボタン
        btnTweet = getBaseActivity().getResourceUtil().getButtonSprite(
                "button/top_sns.png", "button/top_sns_p.png"
        );
        btnTweet.setScale(0.4f);
        placeToCenterX(btnTweet, 480);
        btnTweet.setTag(INITIAL_TWEET);
        btnTweet.setOnClickListener(this);
        attachChild(btnTweet);
        registerTouchArea(btnTweet);


        //自分のアプリボタン
        setButtonMyRecommend(button_img,button_img_p);

        int elderClear = SPUtil.getInstance(getBaseActivity()).getGameClearElder();
        int sisterClear = SPUtil.getInstance(getBaseActivity()).getGameClearSister();

        // A clear flag of any value other than 1 leaves the button null; destroy's null checks
        // rely on that.
        if (elderClear==1) {
            // おまけ（おねえ編）表示ボタン
            btnOmakeAne = getBaseActivity().getResourceUtil().getButtonSprite(
                    "button/top_omake_ane.png", "button/top_omake_ane_p.png"
            );
            btnOmakeAne.setScale(0.4f);
            placeToCenterX(btnOmakeAne, 600);
            btnOmakeAne.setTag(INITIAL_OMAKE_ANE);
            btnOmakeAne.setOnClickListener(this);
            attachChild(btnOmakeAne);
            registerTouchArea(btnOmakeAne);
        }
        if (sisterClear==1) {
            // おまけ（いもうと編）表示ボタン
            btnOmakeImouto = getBaseActivity().getResourceUtil().getButtonSprite(
                    "button/top_omake_imouto.png", "button/top_omake_imouto_p.png"
            );
            btnOmakeImouto.setScale(0.4f);
            placeToCenterX(btnOmakeImouto, 660);
            btnOmakeImouto.setTag(INITIAL_OMAKE_IMOUTO);
            btnOmakeImouto.setOnClickListener(this);
            attachChild(btnOmakeImouto);
            registerTouchArea(btnOmakeImouto);
        }

    }

    /**
     * Used both by init and by onClick to rebuild the button with the plain images. The caller
     * must detach and dispose any previous button first, or two would overlap and both take taps.
     */
    private void setButtonMyRecommend(String img, String imgp) {
        btnMyRecommend = getBaseActivity().getResourceUtil().getButtonSprite(
                img, imgp
        );

        btnMyRecommend.setScale(0.4f);
        placeToCenterX(btnMyRecommend, 540);
        btnMyRecommend.setTag(INITIAL_MYAPP);
        btnMyRecommend.setOnClickListener(this);
        attachChild(btnMyRecommend);
        registerTouchArea(btnMyRecommend);
    }

    /**
     * The track follows the same root and rank tests as the images in init. If the sound or a
     * track fails to load, the stack trace is printed and any field not yet assigned stays null.
     */
    public void prepareSoundAndMusic() {
        try {
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
            int highscore = SPUtil.getInstance(getBaseActivity()).getHighScore();
            int rank = CommonUtil.getLevel(highscore);
            int root =SPUtil.getInstance(getBaseActivity()).getRoot();

            if (root == 1 && rank >= 21) {
                // おねえ屋上のデレ
                initMusic = MusicFactory.createMusicFromAsset(
                        getBaseActivity().getMusicManager(), getBaseActivity(), "init_ane.mp3"
                );
            } else if (root == 2 && rank >= 21) {
                // いもうと部屋
                initMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "init_imouto.mp3");
            } else {
                initMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "init.mp3"
                );
            }

        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses rather than stops, so restartMusic resumes the same track; both do nothing once
     * destroy has nulled it.
     */
    public void stopMusic() {
        if (initMusic != null)
            initMusic.pause();
    }

    public void restartMusic() {
        if (initMusic != null)
            initMusic.play();
    }

    /**
     * Queues all cleanup on the engine's update thread and returns before it runs, so callers
     * carry on while the old scene still exists. Every field is nulled after release, so a second
     * run skips it.
     */
    private void destroy() {
        try {
            // Unloading and disposing on the update thread keeps the release out of the middle of
            // an engine update.
            getBaseActivity().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    if (font != null) {
                        font.unload();
                        font = null;
                    }
                    if (texture != null) {
                        texture.unload();
                        texture = null;
                    }
                    // Stop comes before release so the track is not freed while still playing.
                    if (initMusic != null) {
                        initMusic.stop();
                        initMusic.release();
                        initMusic = null;
                    }
                    if (btnPressedSound != null) {
                        btnPressedSound.stop();
                        btnPressedSound.release();
                        btnPressedSound = null;
                    }
                    // Each entity is detached before dispose so the scene graph holds no freed
                    // object, and the isDisposed check avoids disposing twice.
                    if (levelText != null) {
                        levelText.detachSelf();
                        if (!levelText.isDisposed()) {
                            levelText.dispose();
                        }
                        levelText = null;
                    }
                    if (bg != null) {
                        bg.detachSelf();
                        if (!bg.isDisposed()) {
                            bg.dispose();
                        }
                        bg = null;
                    }
                    if (girl != null) {
                        girl.detachSelf();
                        if (!girl.isDisposed()) {
                            girl.dispose();
                        }
                        girl = null;
                    }
                    if (titleSprite != null) {
                        titleSprite.detachSelf();
                        if (!titleSprite.isDisposed()) {
                            titleSprite.dispose();
                        }
                        titleSprite = null;
                    }
                    if (btnStart != null) {
                        btnStart.detachSelf();
                        if (!btnStart.isDisposed()) {
                            btnStart.dispose();
                        }
                        btnStart = null;
                    }
                    if (btnTweet != null) {
                        btnTweet.detachSelf();
                        if (!btnTweet.isDisposed()) {
                            btnTweet.dispose();
                        }
                        btnTweet = null;
                    }
                    if (btnMyRecommend != null) {
                        btnMyRecommend.detachSelf();
                        if (!btnMyRecommend.isDisposed()) {
                            btnMyRecommend.dispose();
                        }
                        btnMyRecommend = null;
                    }
                    if (btnRecommend != null) {
                        btnRecommend.detachSelf();
                        if (!btnRecommend.isDisposed()) {
                            btnRecommend.dispose();
                        }
                        btnRecommend = null;
                    }
                    if (btnOmakeAne != null) {
                        btnOmakeAne.detachSelf();
                        if (!btnOmakeAne.isDisposed()) {
                            btnOmakeAne.dispose();
                        }
                        btnOmakeAne = null;
                    }
                    if (btnOmakeImouto != null) {
                        btnOmakeImouto.detachSelf();
                        if (!btnOmakeImouto.isDisposed()) {
                            btnOmakeImouto.dispose();
                        }
                        btnOmakeImouto = null;
                    }
                    if (btnPrivacy != null) {
                        btnPrivacy.detachSelf();
                        if (!btnPrivacy.isDisposed()) {
                            btnPrivacy.dispose();
                        }
                        btnPrivacy = null;
                    }
                }
            });
            // System.gc is only a request; it can run before the queued cleanup.
            System.gc();
        } catch (Exception e) {
            Log.e(TAG, "destroy error:" + e.toString());
        }
    }

    @Override
    public void onClick(ButtonSprite sprite, float touchX, float touchY) {
        // The click sound plays before dispatch, so every button gives the same feedback.
        btnPressedSound.play();
        final MainActivity activity = (MainActivity) getBaseActivity();

        switch (sprite.getTag()) {
            case INITIAL_START:
                // Order matters: cleanup is queued, textures are reset, then the new MainScene
                // with mode 0 is made current on the engine and added to the activity's scene
                // list.
                destroy();
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                MainScene sn = new MainScene(getBaseActivity(),0);
                getBaseActivity().getEngine().setScene(sn);
                getBaseActivity().appendScene(sn);
                break;
            case INITIAL_OMAKE_ANE:
                showOmake(1);
                break;
            case INITIAL_OMAKE_IMOUTO:
                showOmake(2);
                break;
            case INITIAL_TWEET:
                // The status text comes from the current high score and root, so the shared
                // message reflects progress when tapped.
                String status = CommonUtil.getStatus(SPUtil.getInstance(getBaseActivity()).getHighScore(),SPUtil.getInstance(getBaseActivity()).getRoot());
                // ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "修羅場状況→("
                        + status
                        + ") ツンデレ妹とヤンデレ姉が修羅場すぎる https://play.google.com/store/apps/details?id=jp.gr.teammoko.game.multi.shuraba #SampleStudioApp #ゲーム #アプリ #ギャルゲー #ヤンデレ");
                // The analytics event is posted to the UI thread while the share intent starts
                // from this thread.
                getBaseActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "twitter");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "twitter");
                        activity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                });
                getBaseActivity().startActivity(intent);
                break;

            case INITIAL_MYAPP:
                // This button and the privacy button differ only in the value stored here before
                // calling webViewOpen.
                SPUtil.getInstance(getBaseActivity()).setWebView(0);
                // Only a tap while the new-open flag is 1 swaps to the plain images and clears the
                // flag; later taps skip this block.
                if(SPUtil.getInstance(getBaseActivity()).getAndroidNewOpen()==1) {

                    btnMyRecommend.detachSelf();
                    if (!btnMyRecommend.isDisposed()) {
                        btnMyRecommend.dispose();
                    }
                    btnMyRecommend = null;
                    setButtonMyRecommend("button/top_app.png","button/top_app_p.png");
                    SPUtil.getInstance(getBaseActivity()).setAndroidNewOpen(0);
                }
                // The read flag is set to 1 on every tap, whether or not the images were swapped.
                SPUtil.getInstance(getBaseActivity()).setAndroidNewRead(1);

                getBaseActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "samplestudio");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "samplestudio");
                        activity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                });
                getBaseActivity().webViewOpen();
                break;

            case INITIAL_MYPRIVACY:
                SPUtil.getInstance(getBaseActivity()).setWebView(1);
                getBaseActivity().webViewOpen();
                break;


        }
    }

    /**
     * Mode 1 comes from the ane omake button and 2 from the imouto one; the steps match the start
     * branch, which passes 0.
     */
    private void showOmake(int type) {
        destroy();
        ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
        MainScene sn = new MainScene(getBaseActivity(), type);
        getBaseActivity().getEngine().setScene(sn);
        getBaseActivity().appendScene(sn);
    }

    /**
     * Returns false for every key, so no key event is handled by this scene.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
        return false;
    }
}
