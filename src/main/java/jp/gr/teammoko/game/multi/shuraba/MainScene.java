/*
 * Runs one AndEngine scene in two modes chosen by the constructor: the Omake screen, which writes
 * preset progress into storage, or a house map where the player picks a room and plays a short
 * dialogue. On the map path, mapSelect loads progress and draws a floor, a room button calls init,
 * and init asks getSerif for a packed dialogue string. Taps then step the process counter through
 * the lines, a score award, an optional yes/no branch handled by onClick, saving and a level-up
 * notice. Every exit runs free and destroy before calling backToInitial.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Listens both for raw scene touches and for ButtonSprite clicks. Scene touches advance the
 * dialogue and dismiss overlays. Clicks are told apart by the integer tag set on each button. Both
 * paths read and write the same fields below, so a change to one path usually needs the other
 * checked.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
    private static final String TAG = "MainScene";

    private ButtonSprite no, yes;

    /**
     * Button tags read by the single switch in onClick. Java rejects duplicate case labels, so
     * these, the Omake tags and the map tags must stay distinct values (now 1, 10–16, 50–60, 80
     * and 100–101).
     */
    private static final int BUTTON_YES = 100;
    private static final int BUTTON_NO = 101;
    /**
     * Tags of the eleven Omake level buttons, in the order Omake lays them out, with
     * BUTTON_OMAKE_SELECT placed between 7 and 8.
     */
    private static final int BUTTON_OMAKE1 = 50;
    private static final int BUTTON_OMAKE2 = 51;
    private static final int BUTTON_OMAKE3 = 52;
    private static final int BUTTON_OMAKE4 = 53;
    private static final int BUTTON_OMAKE5 = 54;
    private static final int BUTTON_OMAKE6 = 55;
    private static final int BUTTON_OMAKE7 = 56;
    private static final int BUTTON_OMAKE8 = 57;
    private static final int BUTTON_OMAKE9 = 58;
    private static final int BUTTON_OMAKE10 = 59;
    private static final int BUTTON_OMAKE11 = 60;
    private static final int BUTTON_OMAKE_SELECT = 80;
    /**
     * String resource id of the dialogue most recently returned by getSerif. onSceneTouchEvent
     * uses it to choose the grey font for lines already read, and to mark the dialogue read when
     * it saves. After a yes/no choice it holds the follow-up dialogue's id, not the id of the
     * dialogue that asked.
     */
    private int ret_key;

    /**
     * Holds whichever large picture is current: the floor map sprite on the map screen (set in
     * mapChange) or the character or event picture during dialogue. clearSelectFloor and the
     * process-0 tap both dispose it before replacing it.
     */
    private Sprite girl;

    /**
     * Saved high score, read once in mapSelect. It stays fixed for the whole visit while the
     * dialogue's gain collects in currentScore; the two are only added for display and when
     * saving.
     */
    private int highScore;

    private Text levelText;

    /**
     * Rewritten on each score award to show highScore plus currentScore against the next-level
     * threshold.
     */
    private Text highScoreText;

    /**
     * Dialogue step. 0 means lines are being shown. 1 means the last line is up and the next tap
     * awards the score or opens the yes/no choice. 2 means the next tap saves. 3 means the
     * level-up image waits for a final tap. onClick sets it back to 0 after a choice.
     */
    private int process;

    /**
     * Dark translucent panel behind the dialogue text. It is created on the first process-0 tap
     * and reused for later lines and follow-up dialogues.
     */
    private Rectangle serifBg;
    private Text textSerif;
    /**
     * Parallel arrays split from one dialogue pack. serif holds the text lines, and serif_girl
     * holds the picture name shown with the line at the same index, so serif_girl needs at least
     * as many entries as serif.
     */
    private String[] serif;
    private String[] serif_girl;

    /**
     * Index of the next line to show. Each process-0 tap increments it, and it is reset to 0 when
     * the yes/no buttons appear, so the follow-up dialogue starts from its first line.
     */
    private int touchCnt;

    /**
     * True when the current dialogue ends in a yes/no choice instead of a plain score award. init
     * sets it from the pack's fourth field; onClick clears it.
     */
    private boolean yesno;

    /**
     * Score gained during this visit. Only the process-1 award adds to it, and process 2 saves it
     * on top of highScore.
     */
    private int currentScore;

    /**
     * Names passed back into getSerif to load the dialogue that follows a Yes or No tap; empty
     * when no choice is pending.
     */
    private String yesSerif;
    private String noSerif;

    /**
     * Gate for dialogue taps in onSceneTouchEvent. It is false on the map and Omake screens, while
     * the yes/no buttons are up and during the score animation. init turns it on once a dialogue
     * is ready.
     */
    private boolean isTouchEnabled;

    /**
     * Level computed from the saved high score in mapSelect. It decides which rooms mapChange
     * offers, which dialogues getSerif draws from, the map background, and whether a save ends the
     * route.
     */
    private int lv;

    /**
     * Full-screen backdrop. It starts as the map background from mapSelect and is replaced in init
     * by the room picture named in the dialogue pack. Its height also anchors where the character
     * picture and the text panel sit.
     */
    private Sprite background;
    //等级提升画面
    private Sprite levelup;
    //字体情報
    private Font font;
    /**
     * Four fonts, each drawn from its own texture. font is black, or red from level 30 on, or
     * white on the Omake screen; it is used for the status lines and the Omake percentages. font2
     * is white for unread lines, font3 is red for the choice notice, and font4 is light grey for
     * lines already read.
     */
    private Font font2;
    private Font font3;
    private Font font4;
    /**
     * Backing atlases for the four fonts, 512 by 512 each; destroy unloads them together with the
     * fonts.
     */
    private Texture texture;
    private Texture texture2;
    private Texture texture3;
    private Texture texture4;

    /**
     * Room key set by the map-button cases in onClick and matched by string in getSerif; empty
     * until a room is chosen.
     */
    private String selectStage;

    /**
     * True from the start of a score award until startAttackHandler reaches its last tick, so the
     * award cannot start a second time while its animation runs.
     */
    private boolean isDamage;

    //加分显示
    private Text damageText;
    //加分显示的字体情報
    private BitmapFont bitmapFont;
    //加分数值
    private int damage;

    //加分显示动画的步骤
    private int timepassAttack;

    /**
     * Looping background track chosen by prepareSoundAndMusic. stopMusic pauses it, restartMusic
     * resumes it, and destroy releases it.
     */
    private Music mainMusic;

    /**
     * getSound plays when a dialogue grants points; btnPressedSound plays on each press or click
     * that gets past the overlay and touch checks.
     */
    private Sound getSound, btnPressedSound;

    //操作说明（帮助）変数
    private boolean isHelp;
    /**
     * Overlay images for the help card and the Omake notice. Each is registered as a touch area,
     * and the first press while its flag is set removes it.
     */
    private Sprite instructionSprite;
    private Sprite instructionOmakeSprite;

    /**
     * Route value. It is 0 before a route is chosen and 1 or 2 afterwards, as stored by getSerif;
     * on the Omake screen it takes the omakeflag passed in. From level 21 on it selects art, music
     * and the dialogue set.
     */
    private int root;
    /**
     * Map buttons created by mapChange for the current floor and torn down by clearSelectFloor.
     * Any of them may be null when the level has not unlocked that room or the floor does not show
     * it.
     */
    private ButtonSprite btnFloor;
    private ButtonSprite btnMapSoto;
    private ButtonSprite btnMapGenkan;
    private ButtonSprite btnMapRiving;
    private ButtonSprite btnMapKittin;
    private ButtonSprite btnMapAniheya;
    private ButtonSprite btnMapImoutoheya;
    private ButtonSprite btnMapGakkou;

    //おまけ画面用
    private Sprite omakeGirl;
    /**
     * Omake level buttons and their read-percentage labels, built in one vertical chain by Omake
     * and released by destroyOmake.
     */
    private ButtonSprite omake1;
    private ButtonSprite omake2;
    private ButtonSprite omake3;
    private ButtonSprite omake4;
    private ButtonSprite omake5;
    private ButtonSprite omake6;
    private ButtonSprite omake7;
    private ButtonSprite omake8;
    private ButtonSprite omake9;
    private ButtonSprite omake10;
    private ButtonSprite omake11;
    private ButtonSprite omakeSelect;
    private Text omakeTxt1;
    private Text omakeTxt2;
    private Text omakeTxt3;
    private Text omakeTxt4;
    private Text omakeTxt5;
    private Text omakeTxt6;
    private Text omakeTxt7;
    private Text omakeTxt8;
    private Text omakeTxt9;
    private Text omakeTxt10;
    private Text omakeTxt11;
    /**
     * True while the Omake notice overlay is shown; the next scene press or button click only
     * dismisses it.
     */
    private boolean isOmakeAttention;

    //地圖位置
    private static final int MAP_1_SOTO = 10;
    /**
     * Tags of the room buttons; onClick maps each one to the room key it stores in selectStage.
     */
    private static final int MAP_1_GENKAN = 11;
    private static final int MAP_1_RIVING = 12;
    private static final int MAP_1_KITTIN = 13;
    private static final int MAP_1_GAKKOU = 14;
    private static final int MAP_2_ANIHEYA = 15;
    private static final int MAP_2_IMOUTOHEYA = 16;
    /**
     * Tag of the floor switch button; onClick answers it with mapChange(true).
     */
    private static final int MAP_CHANGE = 1;
    /**
     * Character picture drawn on the map screen. It is not created in route 1 from level 21, which
     * is why clearSelectFloor checks it for null.
     */
    private Sprite mapChar;
    /**
     * Floor that the next mapChange call will draw. mapChange flips it while building, so after
     * drawing floor 1 it holds 2 and the floor button leads upstairs.
     */
    private int nowFloor;

    //图层设置
    private static final int ZINDEX_MAP = 50;
    /**
     * Draw-order values. They only take effect after sortChildren, which is why mapSelect, init
     * and the line taps call it after attaching. Larger values draw on top, so map buttons at 60
     * sit above the map picture at 50.
     */
    private static final int ZINDEX_TEXT = 30;
    private static final int ZINDEX_MAPCHAR = 30;
    private static final int ZINDEX_MAPBUTTON = 60;
    private static final int ZINDEX_DAMAGE = 50;

    /**
     * A positive omakeflag opens the Omake screen with that value; any other value opens the map.
     * In both cases the activity's banner view is hidden first.
     */
    public MainScene(MultiSceneActivity baseActivity, int omakeflag) {
        super(baseActivity);

        //隐藏横幅
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // This lookup touches an Android View, and view calls belong on the UI thread,
                // hence the runOnUiThread wrapper.
                ImageView banner = getBaseActivity().findViewById(R.id.privateBanner);
                banner.setVisibility(View.INVISIBLE);
            }
        });

        if (omakeflag > 0) {
            Omake(omakeflag);
        } else{
            mapSelect();
        }
    }

    /**
     * Builds the Omake screen: a character picture, then a column of level buttons each followed
     * by its read percentage, then a check that may show a notice. The suffix chosen here selects
     * route-specific images for the top character and the last four buttons.
     */
    private void Omake(int omakeflag) {
        // omakeflag 1 picks "_ane"; any other positive value picks "_imouto".
        String flag = "";
        if (omakeflag == 1) {
            flag = "_ane";
        } else {
            flag = "_imouto";
        }

        // root takes the flag value, so getSerifComplete counts the matching route's dialogues and
        // buttons 8 to 11 store this route.
        root = omakeflag;
        isOmakeAttention = false;
        // ボタンの効果音（onClickで鳴らす）
        prepareSoundAndMusic();
        //文字设置
        texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // White bold 16 px font drawn from the atlas above. The texture and the font must both be
        // loaded before any Text built on them is shown.
        font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.WHITE);

        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getFontManager().loadFont(font);

        // Solid colour backdrop, since this screen has no background sprite.
        this.setBackground(new Background(0.9f, 0.8f, 0.78f));

        // Centred horizontally, 20 px from the top.
        omakeGirl = getBaseActivity().getResourceUtil().getSprite("omake/omakechar" + flag + ".png");
        this.placeToCenterX(omakeGirl, 20f);
        attachChild(omakeGirl);

        // First button, at y 160. Each later element is placed relative to the one before it, so
        // moving this button shifts the whole column.
        omake1 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv1.png", "omake/omakelv1_p.png");
        this.placeToCenterX(omake1, 160f);
        omake1.setTag(BUTTON_OMAKE1);
        omake1.setOnClickListener(this);
        this.attachChild(omake1);
        this.registerTouchArea(omake1);
        // Label at x 250, y 197, which is 160 + 30 + 7, the same 37 px offset below the button top
        // used for the other labels. It shows getSerifComplete(1), such as "55%", and has room for
        // 100 characters.
        omakeTxt1 = new Text(250, 197, font, "既読率：" + getSerifComplete(1), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt1.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt1);

        omake2 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv3.png", "omake/omakelv3_p.png");
        // Placed 10 px below the previous label's top. With label 1 at 197, this button sits at
        // 207, its label at 207 + 37 = 244, the next button at 254, and so on down the column.
        this.placeToCenterX(omake2, omakeTxt1.getY()+10f);
        omake2.setTag(BUTTON_OMAKE2);
        omake2.setOnClickListener(this);
        this.attachChild(omake2);
        this.registerTouchArea(omake2);
        omakeTxt2 = new Text(250, omake2.getY()+30f+7, font, "既読率：" + getSerifComplete(3), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt2.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt2);

        omake3 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv6.png", "omake/omakelv6_p.png");
        this.placeToCenterX(omake3, omakeTxt2.getY()+10f);
        omake3.setTag(BUTTON_OMAKE3);
        omake3.setOnClickListener(this);
        this.attachChild(omake3);
        this.registerTouchArea(omake3);
        omakeTxt3 = new Text(250, omake3.getY()+30f+7, font, "既読率：" + getSerifComplete(6), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt3.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt3);

        omake4 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv9.png", "omake/omakelv9_p.png");
        this.placeToCenterX(omake4, omakeTxt3.getY()+10f);
        omake4.setTag(BUTTON_OMAKE4);
        omake4.setOnClickListener(this);
        this.attachChild(omake4);
        this.registerTouchArea(omake4);
        omakeTxt4 = new Text(250, omake4.getY()+30f+7, font, "既読率：" + getSerifComplete(9), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt4.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt4);

        omake5 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv12.png", "omake/omakelv12_p.png");
        this.placeToCenterX(omake5, omakeTxt4.getY()+10f);
        omake5.setTag(BUTTON_OMAKE5);
        omake5.setOnClickListener(this);
        this.attachChild(omake5);
        this.registerTouchArea(omake5);
        omakeTxt5 = new Text(250, omake5.getY()+30f+7, font, "既読率：" + getSerifComplete(12), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt5.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt5);

        omake6 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv15.png", "omake/omakelv15_p.png");
        this.placeToCenterX(omake6, omakeTxt5.getY()+10f);
        omake6.setTag(BUTTON_OMAKE6);
        omake6.setOnClickListener(this);
        this.attachChild(omake6);
        this.registerTouchArea(omake6);
        omakeTxt6 = new Text(250, omake6.getY()+30f+7, font, "既読率：" + getSerifComplete(15), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt6.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt6);

        omake7 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv18.png", "omake/omakelv18_p.png");
        this.placeToCenterX(omake7, omakeTxt6.getY()+10f);
        omake7.setTag(BUTTON_OMAKE7);
        omake7.setOnClickListener(this);
        this.attachChild(omake7);
        this.registerTouchArea(omake7);
        omakeTxt7 = new Text(250, omake7.getY()+30f+7, font, "既読率：" + getSerifComplete(18), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt7.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt7);

        // Button with no label of its own. omake8 is therefore placed 37 px below it, instead of
        // 10 px below a label.
        omakeSelect = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv_x.png", "omake/omakelv_x_p.png");
        this.placeToCenterX(omakeSelect, omakeTxt7.getY()+10f);
        omakeSelect.setTag(BUTTON_OMAKE_SELECT);
        omakeSelect.setOnClickListener(this);
        this.attachChild(omakeSelect);
        this.registerTouchArea(omakeSelect);

        // From here the image names carry the route suffix, so each route shows its own art for
        // the last four buttons.
        omake8 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv21" + flag + ".png", "omake/omakelv21" + flag + "_p.png");
        this.placeToCenterX(omake8, omakeSelect.getY()+30f+7);
        omake8.setTag(BUTTON_OMAKE8);
        omake8.setOnClickListener(this);
        this.attachChild(omake8);
        this.registerTouchArea(omake8);
        omakeTxt8 = new Text(250, omake8.getY()+30f+7, font, "既読率：" + getSerifComplete(21), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt8.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt8);

        omake9 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv24" + flag + ".png", "omake/omakelv24" + flag + "_p.png");
        this.placeToCenterX(omake9, omakeTxt8.getY()+10f);
        omake9.setTag(BUTTON_OMAKE9);
        omake9.setOnClickListener(this);
        this.attachChild(omake9);
        this.registerTouchArea(omake9);
        omakeTxt9 = new Text(250, omake9.getY()+30f+7, font, "既読率：" + getSerifComplete(24), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt9.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt9);

        omake10 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv27" + flag + ".png", "omake/omakelv27" + flag + "_p.png");
        this.placeToCenterX(omake10, omakeTxt9.getY()+10f);
        omake10.setTag(BUTTON_OMAKE10);
        omake10.setOnClickListener(this);
        this.attachChild(omake10);
        this.registerTouchArea(omake10);
        omakeTxt10 = new Text(250, omake10.getY()+30f+7, font, "既読率：" + getSerifComplete(27), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt10.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt10);

        omake11 = getBaseActivity().getResourceUtil().getButtonSprite("omake/omakelv30" + flag + ".png", "omake/omakelv30" + flag + "_p.png");
        this.placeToCenterX(omake11, omakeTxt10.getY()+10f);
        omake11.setTag(BUTTON_OMAKE11);
        omake11.setOnClickListener(this);
        this.attachChild(omake11);
        this.registerTouchArea(omake11);
        omakeTxt11 = new Text(250, omake11.getY()+30f+7, font, "既読率：" + getSerifComplete(30), 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        omakeTxt11.setZIndex(ZINDEX_TEXT);
        attachChild(omakeTxt11);

        //选择结局，判断是否满足条件
        int GameClearElder = SPUtil.getInstance(getBaseActivity()).getGameClearElder();
        // Reads the stored clear flags and the stored route to decide whether the notice is due.
        int GameClearSister = SPUtil.getInstance(getBaseActivity()).getGameClearSister();
        int savedRoot = SPUtil.getInstance(getBaseActivity()).getRoot();
        // The notice shows only when exactly one route is cleared, this screen is for that same
        // route, and the stored route is the other one. For example: route 1 cleared, route 2 not,
        // root 1 here and stored root 2.
        if((GameClearElder == 1 && GameClearSister == 0 && root == 1 && savedRoot == 2)
                || (GameClearElder == 0 && GameClearSister == 1 && root == 2 && savedRoot == 1)) {
            isOmakeAttention = true;
            // The scene listener is installed here only so a press on empty space can dismiss the
            // notice. After that, onSceneTouchEvent stops at its isTouchEnabled check, which stays
            // false on this screen.
            this.setOnSceneTouchListener(this);
            showOmakeAttention();
        }
    }

    /**
     * Releases the Omake screen entities. Each null check skips a field that was never built, so
     * destroy can call this after either screen.
     */
    public void destroyOmake() {
        if (omakeGirl !=null) {
            spriteDestroy(omakeGirl);
        }
        if (omake1 !=null) {
            // The listener and touch area are cleared before disposal, so no late click reaches a
            // disposed button.
            omake1.setOnClickListener(null);
            unregisterTouchArea(omake1);
            spriteDestroy(omake1);
        }
        if (omake2 !=null) {
            omake2.setOnClickListener(null);
            unregisterTouchArea(omake2);
            spriteDestroy(omake2);
        }
        if (omake3 !=null) {
            omake3.setOnClickListener(null);
            unregisterTouchArea(omake3);
            spriteDestroy(omake3);
        }
        if (omake4 !=null) {
            omake4.setOnClickListener(null);
            unregisterTouchArea(omake4);
            spriteDestroy(omake4);
        }
        if (omake5 !=null) {
            omake5.setOnClickListener(null);
            unregisterTouchArea(omake5);
            spriteDestroy(omake5);
        }
        if (omake6 !=null) {
            omake6.setOnClickListener(null);
            unregisterTouchArea(omake6);
            spriteDestroy(omake6);
        }
        if (omake7 !=null) {
            omake7.setOnClickListener(null);
            unregisterTouchArea(omake7);
            spriteDestroy(omake7);
        }
        if (omake8 !=null) {
            omake8.setOnClickListener(null);
            unregisterTouchArea(omake8);
            spriteDestroy(omake8);
        }
        if (omake9 !=null) {
            omake9.setOnClickListener(null);
            unregisterTouchArea(omake9);
            spriteDestroy(omake9);
        }
        if (omake10 !=null) {
            omake10.setOnClickListener(null);
            unregisterTouchArea(omake10);
            spriteDestroy(omake10);
        }
        if (omake11 !=null) {
            omake11.setOnClickListener(null);
            unregisterTouchArea(omake11);
            spriteDestroy(omake11);
        }
        if (omakeSelect !=null) {
            omakeSelect.setOnClickListener(null);
            unregisterTouchArea(omakeSelect);
            spriteDestroy(omakeSelect);
        }

        // Labels are Text, so the Text overload of spriteDestroy handles them.
        if (omakeTxt1 !=null) {
            spriteDestroy(omakeTxt1);
        }
        if (omakeTxt2 !=null) {
            spriteDestroy(omakeTxt2);
        }
        if (omakeTxt3 !=null) {
            spriteDestroy(omakeTxt3);
        }
        if (omakeTxt4 !=null) {
            spriteDestroy(omakeTxt4);
        }
        if (omakeTxt5 !=null) {
            spriteDestroy(omakeTxt5);
        }
        if (omakeTxt6 !=null) {
            spriteDestroy(omakeTxt6);
        }
        if (omakeTxt7 !=null) {
            spriteDestroy(omakeTxt7);
        }
        if (omakeTxt8 !=null) {
            spriteDestroy(omakeTxt8);
        }
        if (omakeTxt9 !=null) {
            spriteDestroy(omakeTxt9);
        }
        if (omakeTxt10 !=null) {
            spriteDestroy(omakeTxt10);
        }
        if (omakeTxt11 !=null) {
            spriteDestroy(omakeTxt11);
        }
    }

    /**
     * Sets up the map screen from saved progress. It loads fonts and textures, places the
     * background and character, builds the floor 1 buttons, the status texts and the music, then
     * resets the dialogue state. For low saved scores it also shows the help card.
     */
    public void mapSelect() {
        // ハイスコア取得
        highScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
        // 計算等級
        lv = CommonUtil.getLevel(highScore);
        // The route is read before the art and music choices below, which branch on it together
        // with lv.
        root = SPUtil.getInstance(getBaseActivity()).getRoot();
        // Status label for the level line and next-level threshold for the score line, both
        // computed by CommonUtil from the saved score.
        String state = CommonUtil.getStatus(highScore, root);
        String nextExp = CommonUtil.getNextExp(highScore);

        // 分数
        bitmapFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/score.fnt");
        // Bitmap font used only by the floating score text; destroy unloads it and its textures.
        bitmapFont.load();
        //文字设置
        texture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // One 512 by 512 atlas for each of the four fonts created below.
        texture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        texture3 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        texture4 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        //Lv30以上は赤文字
        if (lv >= 30) {
            // From level 30 the status lines turn red.
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.RED);
        } else {
            font = new Font(getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 16, true, Color.BLACK);
        }

        // font2 (white, 18) shows unread lines, font3 (red, 16) the choice notice, and font4
        // (light grey, 18) lines already read. font4 takes an android.graphics.Color int rather
        // than an AndEngine Color object.
        font2 = new Font(getBaseActivity().getFontManager(), texture2, Typeface.DEFAULT_BOLD, 18, true, Color.WHITE);
        font3 = new Font(getBaseActivity().getFontManager(), texture3, Typeface.DEFAULT_BOLD, 16, true, Color.RED);
        font4 = new Font(getBaseActivity().getFontManager(), texture4, Typeface.DEFAULT_BOLD, 18, true, android.graphics.Color.LTGRAY);

        // Textures and fonts must be loaded before the Text objects below draw with them.
        getBaseActivity().getTextureManager().loadTexture(texture);
        getBaseActivity().getTextureManager().loadTexture(texture2);
        getBaseActivity().getTextureManager().loadTexture(texture3);
        getBaseActivity().getTextureManager().loadTexture(texture4);
        getBaseActivity().getFontManager().loadFont(font);
        getBaseActivity().getFontManager().loadFont(font2);
        getBaseActivity().getFontManager().loadFont(font3);
        getBaseActivity().getFontManager().loadFont(font4);

        // タイトル背景
        if (root == 1 && lv >= 21) {
            // Route 1 from level 21 uses its own background; every other case uses the default
            // one.
            background = getBaseActivity().getResourceUtil().getSprite("back/back_yandere.jpg");
        } else {
            background = getBaseActivity().getResourceUtil().getSprite("back/back.jpg");
        }
        placeToCenter(background);
        attachChild(background);

        String filename = null;
        // Route 1 from level 21 gets no map character. Route 2 from level 21 gets a fixed picture.
        // Otherwise one of two pictures is chosen at random.
        if (!(root == 1 && lv >= 21)) {
            if (root == 2 && lv >= 21) {
                filename = "map/map_char_imouto_root.png";
            } else {
                // nextInt(2) yields 0 or 1, so the sum is 1 or 2 and each picture has an even
                // chance.
                if ((new Random().nextInt(2) + 1) == 1) {
                    filename = "map/map_char_ane.png";
                } else {
                    filename = "map/map_char_imouto.png";
                }
            }
            mapChar = getBaseActivity().getResourceUtil().getSprite(filename);
            // Centred horizontally, 10 px from the top, and layered at ZINDEX_MAPCHAR.
            placeToCenterX(mapChar, 10f);
            mapChar.setZIndex(ZINDEX_MAPCHAR);
            attachChild(mapChar);
        }

        // Starting from 1 makes this first mapChange draw the ground floor. Passing false skips
        // its sort, because sortChildren runs once the texts below are attached.
        nowFloor = 1;
        mapChange(false);

        // 修羅場レベル表記
        levelText = new Text(20, 30, font, "修羅場 Lv. " + lv +  "（" + state + "）", 100, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        // Level line at (20, 30), combining lv with the status text, with room for 100 characters.
        levelText.setZIndex(ZINDEX_TEXT);
        attachChild(levelText);

        // 修羅場度表記
        highScoreText = new Text(20, 50, font, "修羅場度. " + highScore + " / " + nextExp, 30, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        // Score line at (20, 50), showing the saved score over the next threshold. Any text set on
        // it later during a score award must fit the 30 characters given here.
        highScoreText.setZIndex(ZINDEX_TEXT);
        attachChild(highScoreText);
        // Applies the z-index values set on the map picture, the buttons, the character and the
        // texts.
        this.sortChildren();

        // Sounds and music are loaded only if no track exists yet. prepareSoundAndMusic can leave
        // mainMusic null when a load fails, hence the second check.
        if (mainMusic == null) {
            prepareSoundAndMusic();
        }

        if (mainMusic != null) {
            // Loops until stopMusic pauses it or destroy stops and releases it.
            mainMusic.setLooping(true);
            mainMusic.play();
        }

        // Resets per-dialogue state so nothing from an earlier visit carries over; dialogue taps
        // stay disabled until init runs.
        isTouchEnabled = false;
        selectStage = "";
        timepassAttack = 0;
        isDamage = false;

        isHelp = false;
        touchCnt = 0;
        process = 0;

        yesno = false;
        yesSerif = "";
        noSerif = "";

        // Saved scores above 30 skip the help card. At 30 or below the card is shown, and isHelp
        // makes the next press close it. Both branches install this scene as the touch listener.
        if (SPUtil.getInstance(getBaseActivity()).getHighScore() > 30) {
            setOnSceneTouchListener(this);
        } else {
            isHelp = true;
            setOnSceneTouchListener(this);
            showHelp();
        }
    }

    /**
     * 触屏对话相关初始化
     */
    @Override
    public void init() {
        // Starts a dialogue after a room button is clicked. It removes the map, its buttons, the
        // character and the background, then loads a pack from getSerif. The pack is split on
        // semicolons: field 0 names the background, field 1 holds the lines joined by @, field 2
        // the matching picture names joined by @, field 3 a score or "yesno", and fields 4 and 5
        // the follow-up names in the "yesno" case.
        clearSelectFloor(false);

        // An empty name makes getSerif pick by level, route and selectStage; the call also sets
        // ret_key to the chosen dialogue's id.
        String serif_pack = getSerif("");
        // For example, "room;a@b;p1@p2;10" gives background "room", two lines with pictures p1 and
        // p2, and a score of 10.
        String[] serif_pack_array = serif_pack.split(";");

        //串切分判定
        serif = serif_pack_array[1].split("@");
        serif_girl = serif_pack_array[2].split("@");

        if (serif==null || serif.length <= 0) {
            serif[0] = serif_pack_array[1];
            serif_girl[0] = serif_pack_array[2];
        }

        // A yes/no dialogue awards nothing itself. damage -1 fails the damage > 0 check at process
        // 1, and the follow-up names wait in yesSerif and noSerif.
        if ("yesno".equals(serif_pack_array[3])) {
            yesno = true;
            damage = -1;
            yesSerif = serif_pack_array[4];
            noSerif = serif_pack_array[5];
        } else {
            // Otherwise field 3 must be an integer; Integer.parseInt throws NumberFormatException
            // for anything else.
            damage = Integer.parseInt(serif_pack_array[3]);
        }

        // The room picture is loaded from back/<field 0>.jpg and replaces the map background
        // removed above.
        background = getBaseActivity().getResourceUtil().getSprite("back/" + serif_pack_array[0] + ".jpg");
        placeToCenter(background);
        attachChild(background);

        String filename = "";
        float offset;
        // Picture names containing "event" are full JPEG scenes drawn with no offset. The others
        // are PNG characters, moved 2 px left when the name contains "ane" and 2 px right
        // otherwise. onSceneTouchEvent repeats the same rule for each later line.
        if (serif_girl[0].indexOf("event") >= 0) {
            filename = ".jpg";
            offset = 0f;
        } else {
            filename = ".png";
            if(serif_girl[0].indexOf("ane") >= 0) {
                offset = -2f;
            } else {
                offset = 2f;
            }

        }

        girl = getBaseActivity().getResourceUtil().getSprite("girl/" + serif_girl[0] + filename);

        // Bottom-aligns the picture with the background: y = camera height / 2 + background height
        // / 2 − picture height. For example, 800 / 2 + 700 / 2 − 500 = 250.
        placeToCenterXMod(girl, offset, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - girl.getHeight());
        attachChild(girl);

        // Re-sorts the children so the z-index values still hold after these new attachments.
        this.sortChildren();
        isTouchEnabled = true;
    }

    // 操作説明表示
    public void showHelp() {
        // Help card centred on screen. While isHelp is true, onSceneTouchEvent removes it on the
        // next press.
        instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction.png");
        // 位置を画面中央に
        placeToCenter(instructionSprite);
        attachChild(instructionSprite);
        registerTouchArea(instructionSprite);
    }

    // おまけ説明表示
    public void showOmakeAttention() {
        // Same pattern for the Omake notice. The next scene press or the next button click clears
        // it while isOmakeAttention is true.
        instructionOmakeSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction_omake.png");
        // 位置を画面中央に
        placeToCenter(instructionOmakeSprite);
        attachChild(instructionOmakeSprite);
        registerTouchArea(instructionOmakeSprite);
    }

    //触屏场景处理
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // Overlays are handled first and consume the press, so closing the help card or notice
        // never also advances a dialogue.
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isHelp) {
                isHelp = false;
                instructionSprite.detachSelf();
                unregisterTouchArea(instructionSprite);
                setOnSceneTouchListener(this);
                return true;
            }
            if (isOmakeAttention) {
                isOmakeAttention = false;
                instructionOmakeSprite.detachSelf();
                unregisterTouchArea(instructionOmakeSprite);
                return true;
            }
        }

        // While taps are disabled, every event other than an overlay dismissal stops here. It
        // still returns true, so the event counts as handled.
        if (!isTouchEnabled) return true;

        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {

            // Plays the tap sound for each press that reaches the dialogue logic; move and up
            // events skip this block and end at the final return.
            btnPressedSound.play();

            // Final press after the level-up image. Progress was already saved at process 2, so
            // this press only leaves the scene.
            if (process == 3) {
                free();
                destroy();
                getBaseActivity().backToInitial();
                return true;
            }

            //スコア保存
            if (process == 2) {
                //达到最大修罗场等级游戏结束
                if (lv < 30) {
                    // Below level 30 the saved score becomes highScore + currentScore, e.g. 480 +
                    // 25 = 505.
                    SPUtil.getInstance(getBaseActivity()).setHighScore(currentScore + highScore);
                }
                else {
                    // At level 30 the score no longer grows. The save keeps the old value and sets
                    // the clear flag for the current route.
                    SPUtil.getInstance(getBaseActivity()).setHighScore(highScore);

                    if (root == 1) {
                        // 姉ルートクリア
                        SPUtil.getInstance(getBaseActivity()).setGameClearElder();
                    } else if (root == 2) {
                        // 妹ルートクリア
                        SPUtil.getInstance(getBaseActivity()).setGameClearSister();
                    }
                }

                // 既読セット
                SPUtil.getInstance(getBaseActivity()).setSerifRead(ret_key,1);

                // lv was computed from highScore when the map opened. Comparing it with the level
                // of the new total tells whether this dialogue crossed a threshold.
                if (lv < CommonUtil.getLevel(highScore + currentScore)) {
                    //新しい場所が解放されるレベル
                    if (lv == 2 || lv == 5 || lv == 8) {
                        // Levels 2, 5 and 8 are one below 3, 6 and 9, the levels at which
                        // mapChange unlocks new rooms, so those level-ups get the levelup_new
                        // image.
                        levelup = getBaseActivity().getResourceUtil().getSprite("levelup_new.png");
                    } else {
                        levelup = getBaseActivity().getResourceUtil().getSprite("levelup.png");
                    }
                    // ゲームクリア時
                    if (lv == 29) {
                        // A level-up from 29 completes the route, so its clear flag is set here as
                        // well as in the level-30 save path.
                        if (root == 1) {
                            // 姉ルートクリア
                            SPUtil.getInstance(getBaseActivity()).setGameClearElder();
                        } else if (root == 2) {
                            // 妹ルートクリア
                            SPUtil.getInstance(getBaseActivity()).setGameClearSister();
                        }
                    }


                    // Centred and faded in over 0.2 s. Setting process to 3 makes the next press
                    // leave the scene.
                    placeToCenter(levelup);
                    levelup.registerEntityModifier(new FadeInModifier(0.2f));
                    attachChild(levelup);
                    process = 3;
                } else {
                    // Without a level-up, the scene is left right after saving.
                    free();
                    destroy();
                    getBaseActivity().backToInitial();
                }

                return true;
            }

            if (process == 1) {
                // Score award on the press after the last line: the sound plays, a floating
                // "+damage" text appears, and the update handler that animates and then removes it
                // is registered.
                if (damage > 0 && !isDamage) {
                    getSound.play();
                    registerUpdateHandler(startAttackHandler);
                    isDamage = true;

                    //好感度提升
                    damageText = null;
                    // Built at the origin first, because centring it horizontally and placing it
                    // 80 px above the vertical centre needs its measured width and height.
                    damageText = new Text(0, 0, bitmapFont, "+" + Integer.toString(damage), 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
                    damageText.setPosition(getBaseActivity().getEngine().getCamera().getWidth() / 2 - damageText.getWidth() / 2,
                            getBaseActivity().getEngine().getCamera().getHeight() / 2 - damageText.getHeight() / 2 - 80);
                    damageText.setZIndex(ZINDEX_DAMAGE);
                    // Tints the score text; setScale(1.1f) enlarges it by 10 %.
                    damageText.setColor(1.0f, 0.2f, 1.5f);
                    damageText.setScale(1.1f);
                    attachChild(damageText);

                    // The display shows highScore + currentScore, while the threshold still comes
                    // from the saved highScore. For example, a saved 480 plus an award of 25 shows
                    // 505.
                    currentScore += damage;   //現在のスコアにダメージを加算
                    int scoreSum = currentScore + highScore; //ハイスコアを反映

                    String nextExp = CommonUtil.getNextExp(highScore);
                    highScoreText.setText("修羅場度. " + scoreSum + " / " + nextExp);
                }

                // For a choice, Yes and No buttons are added, taps are disabled and touchCnt is
                // rewound. process stays 1 until onClick loads the follow-up and sets it to 0.
                if (yesno) {
                    yes = getBaseActivity().getResourceUtil().getButtonSprite("map/b_yes.png", "map/b_yes.png");
                    yes.setTag(BUTTON_YES);
                    yes.setOnClickListener(this);
                    registerTouchArea(yes);
                    placeToCenterY(yes, 100f);
                    attachChild(yes);

                    no = getBaseActivity().getResourceUtil().getButtonSprite("map/b_no.png", "map/b_no.png");
                    no.setTag(BUTTON_NO);
                    no.setOnClickListener(this);
                    registerTouchArea(no);
                    placeToCenterY(no, 300f);
                    attachChild(no);

                    isTouchEnabled = false;
                    touchCnt = 0;

                    return true;
                }

                // Plain dialogue: the next press saves the result.
                process = 2;
                return true;
            }

            // Process 0: each press swaps in the picture and the text for line touchCnt.
            spriteDestroy(girl);

            String filename;
            float offset;
            // serif_girl[touchCnt] has to exist for every line index, so a pack needs at least as
            // many picture names as lines.
            String name = serif_girl[touchCnt];
            if (name.indexOf("event") >= 0) {
                filename = ".jpg";
                offset = 0f;
            } else {
                filename = ".png";
                if(name.indexOf("ane") >= 0) {
                    offset = -2f;
                } else {
                    offset = 2f;
                }
            }
            girl = getBaseActivity().getResourceUtil().getSprite("girl/" + name + filename);
            placeToCenterXMod(girl, offset, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - girl.getHeight());
            attachChild(girl);

            // Text panel starting 140 px above the background bottom, as wide as the camera and a
            // camera height tall, grey at 70 % opacity. It is built once and then reused.
            if (serifBg == null) {
                serifBg = new Rectangle(0, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - 140, getBaseActivity().getEngine().getCamera().getWidth(), getBaseActivity().getEngine().getCamera().getHeight(), getBaseActivity().getVertexBufferObjectManager());
                serifBg.setColor(0.2f, 0.2f, 0.2f);
                serifBg.setAlpha(.7f);
                serifBg.setZIndex(ZINDEX_TEXT);
                attachChild(serifBg);
            }

            // The previous line's Text is disposed before the next one is created.
            if (textSerif != null) spriteDestroy(textSerif);

            // Lines of a dialogue whose id is marked read use light grey font4; unread ones use
            // white font2. The text sits 120 px above the background bottom and has room for the
            // line length plus 2 characters.
            if (SPUtil.getInstance(getBaseActivity()).getSerifRead(ret_key) == 1) {
                textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - 120, font4, serif[touchCnt], serif[touchCnt].length() + 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            } else {
                textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - 120, font2, serif[touchCnt], serif[touchCnt].length() + 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            }
            textSerif.setZIndex(50);
            attachChild(textSerif);

            // For example, with lines "a@b@c" the third press shows c and moves touchCnt to 3.
            // process then becomes 1, and the next press awards the score.
            touchCnt++;
            if (touchCnt >= serif.length) process = 1;

            this.sortChildren();
        }

        return true;
    }

    /**
     * 効果音と音楽の読み込み
     */
    @Override
    public void prepareSoundAndMusic() {
        try {
            // Level and route come from storage instead of the fields, because Omake calls this
            // without ever setting lv. The local root shadows the field.
            int level = CommonUtil.getLevel(SPUtil.getInstance(getBaseActivity()).getHighScore());
            int root = SPUtil.getInstance(getBaseActivity()).getRoot();
            // 音
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "switch.wav");
            // Both effects load from assets. An IOException from any of the three loads lands in
            // the catch below.
            getSound =  SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "get.mp3");

            // From level 21, route 1 and route 2 each get their own track; otherwise the default
            // track plays.
            String filename = "main_play.mp3";
            if (root == 1 && level >= 21) {
                filename = "main_yandere.mp3";
            } else if (root == 2 && level >= 21) {
                filename = "main_sister.mp3";
            }
            mainMusic = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), filename);
        } catch (final IOException e) {
            // A failed load is only printed. Fields assigned before the failure keep their new
            // values, and the rest stay as they were.
            e.printStackTrace();
        }
    }

    //手机返回键处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back key press tears the scene down and returns to the start screen. Any other key
        // event is left unhandled by returning false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                free();
                destroy();
                getBaseActivity().backToInitial();
                return true;
            }
        }
        return false;
    }

    //声音停止
    @Override
    public void stopMusic() {
        // Pauses rather than stops, so restartMusic can resume from the same position.
        if (mainMusic != null) mainMusic.pause();
    }

    //声音停止重开
    @Override
    public void restartMusic() {
        if (mainMusic != null) mainMusic.play();
    }

    /**
     * Detaches and disposes one sprite, ButtonSprite included. dispose is skipped if it already
     * ran, and any exception is logged instead of thrown.
     */
    public void spriteDestroy(final Sprite sprite) {
        try {
            detachChild(sprite);
            if (!sprite.isDisposed()) {
                sprite.dispose();
            }
            // System.gc only asks the VM to collect, and it is requested after every single
            // disposal.
            System.gc();
        } catch (Exception e) {
            Log.e(TAG, " sprite destroy error:" + e.toString());
        }
    }

    /**
     * Text is not a Sprite in AndEngine, so this overload applies the same steps to text entities.
     */
    public void spriteDestroy(final Text sprite) {
        try {
            detachChild(sprite);
            if (!sprite.isDisposed()) {
                sprite.dispose();
            }
            System.gc();
        } catch (Exception e) {
            Log.e(TAG, " sprite(txt) destroy error:" + e.toString());
        }
    }

    /**
     * Removes the map buttons and the current picture. With flag true, mapChar and background are
     * kept for a floor switch; with false they are removed too when leaving the map.
     */
    public void clearSelectFloor(boolean flag) {
        if (btnFloor !=null) {
            // For each button that exists, the listener and touch area are cleared before
            // disposal.
            btnFloor.setOnClickListener(null);
            unregisterTouchArea(btnFloor);
            spriteDestroy(btnFloor);
        }

        /** 1 Floor */
        if (btnMapSoto !=null) {
            btnMapSoto.setOnClickListener(null);
            unregisterTouchArea(btnMapSoto);
            spriteDestroy(btnMapSoto);
        }

        if (btnMapGenkan !=null) {
            btnMapGenkan.setOnClickListener(null);
            unregisterTouchArea(btnMapGenkan);
            spriteDestroy(btnMapGenkan);
        }

        if (btnMapRiving !=null) {
            btnMapRiving.setOnClickListener(null);
            unregisterTouchArea(btnMapRiving);
            spriteDestroy(btnMapRiving);
        }

        if (btnMapKittin !=null) {
            btnMapKittin.setOnClickListener(null);
            unregisterTouchArea(btnMapKittin);
            spriteDestroy(btnMapKittin);
        }

        /** 2 Floor */
        if (btnMapAniheya !=null) {
            btnMapAniheya.setOnClickListener(null);
            unregisterTouchArea(btnMapAniheya);
            spriteDestroy(btnMapAniheya);
        }

        if (btnMapImoutoheya !=null) {
            btnMapImoutoheya.setOnClickListener(null);
            unregisterTouchArea(btnMapImoutoheya);
            spriteDestroy(btnMapImoutoheya);
        }

        if (btnMapGakkou !=null) {
            btnMapGakkou.setOnClickListener(null);
            unregisterTouchArea(btnMapGakkou);
            spriteDestroy(btnMapGakkou);
        }

        // On the map, girl holds the floor map picture, so it is removed along with the buttons.
        if (girl !=null) {
            spriteDestroy(girl);
        }

        if(flag) {
            return;
        }
        if (mapChar != null) {
            spriteDestroy(mapChar);
        }

        if (background != null) {
            spriteDestroy(background);
        }
    }

    // Mapの選択
    public void mapChange(boolean flag) {
        // Draws the floor given by nowFloor and flips nowFloor. flag true re-sorts at the end, for
        // calls made after the screen is already built.
        clearSelectFloor(true);
        boolean ishide = false;
        // Route 0 at level 21 or more hides every room except riving and drops the floor button,
        // so the map leads to a single room. getSerif then returns serif_target_select_1 for that
        // case.
        if (root == 0 && lv >= 21) {
            ishide = true;
        }
        // Floor 1: soto and kittin when not hidden, genkan from level 3 when not hidden, riving
        // from level 3, and gakkou from level 9 when not hidden.
        if (nowFloor == 1) {
            // 1階
            girl = getBaseActivity().getResourceUtil().getSprite("map/map_one.jpg");

            if (ishide == false) {
                btnFloor = getBaseActivity().getResourceUtil().getButtonSprite("map/floor_two.png", "map/floor_two.png");
                // nowFloor becomes 2 only when the floor button is built. Under ishide it stays 1,
                // and there is no button to use it.
                nowFloor = 2;

                /** 外 */
                btnMapSoto = getBaseActivity().getResourceUtil().getButtonSprite("map/b_soto.png", "map/b_soto.png");
                // Fixed screen positions in pixels. Each button is tagged for onClick and
                // registered as a touch area.
                btnMapSoto.setPosition(10, 470);
                btnMapSoto.setZIndex(ZINDEX_MAPBUTTON);
                btnMapSoto.setTag(MAP_1_SOTO);
                btnMapSoto.setOnClickListener(this);
                attachChild(btnMapSoto);
                registerTouchArea(btnMapSoto);
            }

            // Level 3 unlocks genkan and riving. riving is added even under ishide, which makes it
            // the only room in that case.
            if (lv >= 3) {
                if (ishide == false) {
                    /** 玄関 */
                    btnMapGenkan = getBaseActivity().getResourceUtil().getButtonSprite("map/b_genkan.png", "map/b_genkan.png");
                    btnMapGenkan.setPosition(80, 350);
                    btnMapGenkan.setZIndex(ZINDEX_MAPBUTTON);
                    btnMapGenkan.setTag(MAP_1_GENKAN);
                    btnMapGenkan.setOnClickListener(this);
                    attachChild(btnMapGenkan);
                    registerTouchArea(btnMapGenkan);
                }

                /** リビング */
                btnMapRiving = getBaseActivity().getResourceUtil().getButtonSprite("map/b_riving.png", "map/b_riving.png");
                btnMapRiving.setPosition(180, 440);
                btnMapRiving.setZIndex(ZINDEX_MAPBUTTON);
                btnMapRiving.setTag(MAP_1_RIVING);
                btnMapRiving.setOnClickListener(this);
                attachChild(btnMapRiving);
                registerTouchArea(btnMapRiving);
            }

            if (ishide == false) {
                /** キッチン */
                btnMapKittin = getBaseActivity().getResourceUtil().getButtonSprite("map/b_kittin.png", "map/b_kittin.png");
                btnMapKittin.setPosition(360, 430);
                btnMapKittin.setZIndex(ZINDEX_MAPBUTTON);
                btnMapKittin.setTag(MAP_1_KITTIN);
                btnMapKittin.setOnClickListener(this);
                attachChild(btnMapKittin);
                registerTouchArea(btnMapKittin);

                // gakkou from level 9, nested inside the ishide check so that case hides it too.
                if (lv >= 9) {
                    /** 学校 */
                    btnMapGakkou = getBaseActivity().getResourceUtil().getButtonSprite("map/b_gakkou.png", "map/b_gakkou.png");
                    btnMapGakkou.setPosition(30, 570);
                    btnMapGakkou.setZIndex(ZINDEX_MAPBUTTON);
                    btnMapGakkou.setTag(MAP_1_GAKKOU);
                    btnMapGakkou.setOnClickListener(this);
                    attachChild(btnMapGakkou);
                    registerTouchArea(btnMapGakkou);
                }
            }
        } else {
            // 2階
            girl = getBaseActivity().getResourceUtil().getSprite("map/map_two.jpg");
            // Floor 2 always offers imoutoheya and a button back to floor 1, and adds aniheya from
            // level 6.
            btnFloor = getBaseActivity().getResourceUtil().getButtonSprite("map/floor_one.png", "map/floor_one.png");
            nowFloor = 1;

            /** アニヘヤ */
            if (lv >= 6) {
                btnMapAniheya = getBaseActivity().getResourceUtil().getButtonSprite("map/b_aniheya.png", "map/b_aniheya.png");
                btnMapAniheya.setPosition(90, 210);
                btnMapAniheya.setZIndex(ZINDEX_MAPBUTTON);
                btnMapAniheya.setTag(MAP_2_ANIHEYA);
                btnMapAniheya.setOnClickListener(this);
                attachChild(btnMapAniheya);
                registerTouchArea(btnMapAniheya);
            }

            /** イモウトヘヤ */
            btnMapImoutoheya = getBaseActivity().getResourceUtil().getButtonSprite("map/b_imoutoheya.png", "map/b_imoutoheya.png");
            btnMapImoutoheya.setPosition(220, 320);
            btnMapImoutoheya.setZIndex(ZINDEX_MAPBUTTON);
            btnMapImoutoheya.setTag(MAP_2_IMOUTOHEYA);
            btnMapImoutoheya.setOnClickListener(this);
            attachChild(btnMapImoutoheya);
            registerTouchArea(btnMapImoutoheya);
        }
        // The floor picture is centred and layered at ZINDEX_MAP.
        girl.setZIndex(ZINDEX_MAP);
        placeToCenter(girl);
        attachChild(girl);

        // Floor button at (210, 170), shown except in the ishide case.
        if (ishide == false) {
            btnFloor.setPosition(210, 170);
            btnFloor.setZIndex(ZINDEX_MAPBUTTON);
            btnFloor.setTag(MAP_CHANGE);
            btnFloor.setOnClickListener(this);
            attachChild(btnFloor);
            registerTouchArea(btnFloor);
        }

        // mapSelect passes false and sorts once after adding its texts; onClick passes true.
        if(flag) sortChildren();
    }

    //游戏挂起处理
    public void free() {
        // Stops input and animation before teardown. It removes the scene listener, resets and
        // unregisters the score timer, then clears any remaining modifiers and update handlers on
        // the scene.
        setOnSceneTouchListener(null);
        startAttackHandler.reset();
        unregisterUpdateHandler(startAttackHandler);
        clearEntityModifiers();
        clearUpdateHandlers();
    }

    public void destroy() {
        try {
            // Queues the teardown on the engine's update thread. This method returns before the
            // teardown runs, so the try only covers the queuing, not the work inside run.
            getBaseActivity().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    // Omake entities first, then the map entities, including mapChar and
                    // background.
                    destroyOmake();

                    clearSelectFloor(false);

                    // Unloads the bitmap score font and its textures, then drops the reference.
                    if (bitmapFont != null) {
                        bitmapFont.unload();
                        bitmapFont.unloadTextures();
                        bitmapFont = null;
                    }

                    // Atlases and fonts are unloaded and nulled. The null checks let this run
                    // after either screen, since each screen creates only some of them.
                    if (texture != null) {
                        texture.unload();
                        texture = null;
                    }
                    if (texture2 != null) {
                        texture2.unload();
                        texture2 = null;
                    }
                    if (texture3 != null) {
                        texture3.unload();
                        texture3 = null;
                    }
                    if (texture4 != null) {
                        texture4.unload();
                        texture4 = null;
                    }
                    if (font != null) {
                        font.unload();
                        font = null;
                    }
                    if (font2 != null) {
                        font2.unload();
                        font2 = null;
                    }
                    if (font3 != null) {
                        font3.unload();
                        font3 = null;
                    }
                    if (font4 != null) {
                        font4.unload();
                        font4 = null;
                    }

                    // Remaining entities are detached, disposed unless already disposed, and
                    // nulled. background and girl were disposed by clearSelectFloor just above,
                    // which is why dispose is guarded by isDisposed.
                    if (serifBg != null) {
                        serifBg.detachSelf();
                        if (!serifBg.isDisposed()) {
                            serifBg.dispose();
                        }
                        serifBg = null;
                    }
                    if (background != null) {
                        background.detachSelf();
                        if (!background.isDisposed()) {
                            background.dispose();
                        }
                        background = null;
                    }
                    if (levelup != null) {
                        levelup.detachSelf();
                        if (!levelup.isDisposed()) {
                            levelup.dispose();
                        }
                        levelup = null;
                    }
                    if (girl != null) {
                        girl.detachSelf();
                        if (!girl.isDisposed()) {
                            girl.dispose();
                        }
                        girl = null;
                    }

                    if (yes != null) {
                        yes.detachSelf();
                        if (!yes.isDisposed()) {
                            yes.dispose();
                        }
                        yes = null;
                    }
                    if (no != null) {
                        no.detachSelf();
                        if (!no.isDisposed()) {
                            no.dispose();
                        }
                        no = null;
                    }

                    if (levelText != null) {
                        levelText.detachSelf();
                        if (!levelText.isDisposed()) {
                            levelText.dispose();
                        }
                        levelText = null;
                    }
                    if (textSerif != null) {
                        textSerif.detachSelf();
                        if (!textSerif.isDisposed()) {
                            textSerif.dispose();
                        }
                        textSerif = null;
                    }
                    if (highScoreText != null) {
                        highScoreText.detachSelf();
                        if (!highScoreText.isDisposed()) {
                            highScoreText.dispose();
                        }
                        highScoreText = null;
                    }

                    // Sounds and music are stopped before release, so nothing keeps playing from a
                    // released player.
                    if (btnPressedSound != null) {
                        btnPressedSound.stop();
                        btnPressedSound.release();
                        btnPressedSound = null;
                    }
                    if (getSound != null) {
                        getSound.stop();
                        getSound.release();
                        getSound = null;
                    }
                    if (mainMusic != null) {
                        mainMusic.stop();
                        mainMusic.release();
                        mainMusic = null;
                    }
                    if (instructionSprite != null) {
                        instructionSprite.detachSelf();
                        if (!instructionSprite.isDisposed()) {
                            instructionSprite.dispose();
                        }
                        instructionSprite = null;
                    }
                    if (instructionOmakeSprite != null) {
                        instructionOmakeSprite.detachSelf();
                        if (!instructionOmakeSprite.isDisposed()) {
                            instructionOmakeSprite.dispose();
                        }
                        instructionOmakeSprite = null;
                    }
                }
            });

            // Requests collection right after queuing, before the queued teardown has necessarily
            // run.
            System.gc();
        } catch (Exception e) {
            // Only a failure while queuing the teardown reaches this log.
            Log.e(TAG, "back to menu error:" + e.toString());
        }
    }

    /**
     * Score animation on a repeating 0.3 s timer. Ticks 0 and 1 raise damageText by 2 px each,
     * tick 2 starts a 0.5 s fade-out, and tick 3 disposes the text, re-enables taps and
     * unregisters the handler. That is four ticks, about 1.2 s, from registration to the end.
     */
    public TimerHandler startAttackHandler = new TimerHandler(0.3f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            // Keeps dialogue taps off for the whole animation; tick 3 turns them back on.
            isTouchEnabled = false;

            // Ticks 0 and 1: for example, y goes from 300 to 298 and then to 296.
            if(timepassAttack == 0){
                damageText.setY(damageText.getY()-2);
                timepassAttack++;
            }else if(timepassAttack == 1){
                damageText.setY(damageText.getY()-2);
                timepassAttack++;
            }else if(timepassAttack == 2){
                if(damageText != null) {
                    damageText.registerEntityModifier(new FadeOutModifier(0.5f));
                }

                timepassAttack++;
            }else if(timepassAttack == 3){
                // The counter returns to 0 and the timer is reset before unregistering, so the
                // next award starts again from tick 0 with a full interval.
                timepassAttack = 0;

                if(damageText != null) spriteDestroy(damageText);
                isDamage = false;
                isTouchEnabled = true;
                startAttackHandler.reset();
                unregisterUpdateHandler(startAttackHandler);
            }
        }
    });

    //游戏画面点击事件
    @Override
    public void onClick(final ButtonSprite pButtonSprite, float touchX, float touchY) {
        // While the help card is up, button clicks are ignored; only a scene press closes the
        // card.
        if (isHelp) return;
        // With the Omake notice up, the first click only dismisses it and does not act on the
        // button.
        if (isOmakeAttention) {
            isOmakeAttention = false;
            instructionOmakeSprite.detachSelf();
            unregisterTouchArea(instructionOmakeSprite);
            return;
        }

        btnPressedSound.play();

        // Dispatches on the tag set when each button was built.
        switch (pButtonSprite.getTag()) {
            /**** Yes No ****/
            case BUTTON_YES:
            // Yes and No share one path. It loads the follow-up pack named in yesSerif or noSerif,
            // replaces the line and picture arrays and the score, and restarts the line display at
            // process 0.
            case BUTTON_NO:
                String serif_pack;
                String serif_pLast;
                if (pButtonSprite.getTag() == BUTTON_YES) {
                    serif_pack = getSerif(yesSerif);
                    serif_pLast = "【はい が選択されました】";
                } else {
                    serif_pack = getSerif(noSerif);
                    serif_pLast = "【いいえ が選択されました】";
                }
                // The follow-up pack uses the same semicolon-separated layout as in init, with
                // field 3 holding the score.
                String[] serif_pack_array = serif_pack.split(";");

                try {
                    serif = serif_pack_array[1].split("@");
                    serif_girl = serif_pack_array[2].split("@");

                    if (serif==null || serif.length <= 0) {
                        serif[0] = serif_pack_array[1];
                        serif_girl[0] = serif_pack_array[2];
                    }

                    // The follow-up's field 3 has to be an integer.
                    damage = Integer.parseInt(serif_pack_array[3]);
                } catch (Exception e) {
                    serif[0] = serif_pack_array[1];
                    serif_girl[0] = serif_pack_array[2];
                    damage = Integer.parseInt(serif_pack_array[3]);
                }

                yesno = false;
                process = 0;
                isTouchEnabled = true;
                yesSerif = "";
                noSerif = "";

                // Both buttons are removed after either one is clicked.
                yes.setOnClickListener(null);
                unregisterTouchArea(yes);
                spriteDestroy(yes);

                no.setOnClickListener(null);
                unregisterTouchArea(no);
                spriteDestroy(no);

                if (textSerif != null) spriteDestroy(textSerif);
                // A notice naming the chosen answer replaces the last line, in red font3, until
                // the next press shows the follow-up's first line.
                textSerif = new Text(20, getBaseActivity().getEngine().getCamera().getHeight() / 2 + background.getHeight() / 2 - 120, font3, serif_pLast, serif_pLast.length() + 2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                textSerif.setZIndex(ZINDEX_TEXT);
                attachChild(textSerif);

                try {
                    if ("yesno".equals(serif_pack_array[2])) {
                        yesno = true;
                        yesSerif = serif_pack_array[3];
                        noSerif = serif_pack_array[4];
                    }
                } catch (Exception e) {
                }

                break;

            // Switches floors by redrawing through mapChange; sorting is needed because the screen
            // already exists.
            case MAP_CHANGE:
                mapChange(true);
                break;

            /**** map ****/
            case MAP_1_SOTO:
                // Room buttons record their room key and start a dialogue there through init.
                selectStage = "soto";
                init();
                break;
            case MAP_1_GENKAN:
                selectStage = "genkan";
                init();
                break;
            case MAP_1_RIVING:
                selectStage = "riving";
                init();
                break;
            case MAP_1_KITTIN:
                selectStage = "kittin";
                init();
                break;
            case MAP_1_GAKKOU:
                selectStage = "gakkou";
                init();
                break;

            case MAP_2_ANIHEYA:
                selectStage = "aniheya";
                init();
                break;
            case MAP_2_IMOUTOHEYA:
                selectStage = "imoutoheya";
                init();
                break;

            // Omake buttons write a fixed high score and route into storage, then leave the scene.
            // mapSelect later derives lv from the stored score through CommonUtil.getLevel.
            case BUTTON_OMAKE1:
                // Buttons 1 to 7 and the select button store route 0.
                SPUtil.getInstance(getBaseActivity()).setHighScore(0);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE2:
                SPUtil.getInstance(getBaseActivity()).setHighScore(100);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE3:
                SPUtil.getInstance(getBaseActivity()).setHighScore(500);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE4:
                SPUtil.getInstance(getBaseActivity()).setHighScore(2000);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE5:
                SPUtil.getInstance(getBaseActivity()).setHighScore(7000);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE6:
                SPUtil.getInstance(getBaseActivity()).setHighScore(15000);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE7:
                SPUtil.getInstance(getBaseActivity()).setHighScore(30000);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE_SELECT:
                // Same score as BUTTON_OMAKE8. The two differ only in the stored route: 0 here,
                // this screen's route there.
                SPUtil.getInstance(getBaseActivity()).setHighScore(45000);
                SPUtil.getInstance(getBaseActivity()).setRoot(0);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            // Buttons 8 to 11 store this screen's route, which Omake took from omakeflag.
            case BUTTON_OMAKE8:
                SPUtil.getInstance(getBaseActivity()).setHighScore(45000);
                SPUtil.getInstance(getBaseActivity()).setRoot(root);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE9:
                SPUtil.getInstance(getBaseActivity()).setHighScore(60000);
                SPUtil.getInstance(getBaseActivity()).setRoot(root);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE10:
                SPUtil.getInstance(getBaseActivity()).setHighScore(75000);
                SPUtil.getInstance(getBaseActivity()).setRoot(root);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;
            case BUTTON_OMAKE11:
                SPUtil.getInstance(getBaseActivity()).setHighScore(90000);
                SPUtil.getInstance(getBaseActivity()).setRoot(root);
                free();
                destroy();
                getBaseActivity().backToInitial();
                break;


        }
    }

    /**
     * Returns a dialogue pack and records its string resource id in ret_key. A non-empty name
     * picks a named follow-up; otherwise the pack is drawn at random from the list for the current
     * lv, root and selectStage.
     */
    public String getSerif(String name) {
        // Named follow-ups, the names onClick passes from yesSerif and noSerif, are matched
        // exactly before any level logic runs.
        if ("serif_gr6_genkan_yes".equals(name)) {
            ret_key = R.string.serif_gr6_genkan_yes;
            return getBaseActivity().getString(R.string.serif_gr6_genkan_yes);
        }
        if ("serif_gr6_genkan_no".equals(name)) {
            ret_key = R.string.serif_gr6_genkan_no;
            return getBaseActivity().getString(R.string.serif_gr6_genkan_no);
        }

        if ("serif_gr6_imoutoheya_yes".equals(name)) {
            ret_key = R.string.serif_gr6_imoutoheya_yes;
            return getBaseActivity().getString(R.string.serif_gr6_imoutoheya_yes);
        }
        if ("serif_gr6_imoutoheya_no".equals(name)) {
            ret_key = R.string.serif_gr6_imoutoheya_no;
            return getBaseActivity().getString(R.string.serif_gr6_imoutoheya_no);
        }
        if ("serif_gr10_aniheya_yes".equals(name)) {
            ret_key = R.string.serif_gr10_aniheya_yes;
            return getBaseActivity().getString(R.string.serif_gr10_aniheya_yes);
        }
        if ("serif_gr10_aniheya_no".equals(name)) {
            ret_key = R.string.serif_gr10_aniheya_no;
            return getBaseActivity().getString(R.string.serif_gr10_aniheya_no);
        }
        if ("serif_gr12_riving_yes".equals(name)) {
            ret_key = R.string.serif_gr12_riving_yes;
            return getBaseActivity().getString(R.string.serif_gr12_riving_yes);
        }
        if ("serif_gr12_riving_no".equals(name)) {
            ret_key = R.string.serif_gr12_riving_no;
            return getBaseActivity().getString(R.string.serif_gr12_riving_no);
        }
        if ("serif_gr15_soto_yes".equals(name)) {
            ret_key = R.string.serif_gr15_soto_yes;
            return getBaseActivity().getString(R.string.serif_gr15_soto_yes);
        }
        if ("serif_gr15_soto_no".equals(name)) {
            ret_key = R.string.serif_gr15_soto_no;
            return getBaseActivity().getString(R.string.serif_gr15_soto_no);
        }

        // Root判断用
        if ("serif_target_yes".equals(name)) {
            // serif_target_yes stores route 1 and serif_target_no stores route 2. The root field
            // is not changed here, so the new route takes effect the next time mapSelect reads it.
            SPUtil.getInstance(getBaseActivity()).setRoot(1);
            ret_key = R.string.serif_target_yes;
            return getBaseActivity().getString(R.string.serif_target_yes);
        }
        if ("serif_target_no".equals(name)) {
            SPUtil.getInstance(getBaseActivity()).setRoot(2);
            ret_key = R.string.serif_target_no;
            return getBaseActivity().getString(R.string.serif_target_no);
        }

        // Route 0 at level 21 or more returns the same dialogue for every room.
        if (root == 0 && lv >= 21) {
            ret_key = R.string.serif_target_select_1;
            return getBaseActivity().getString(R.string.serif_target_select_1);
        }

        // Ids are kept as strings and parsed back after the shuffle.
        List<String> serifList = new ArrayList<String>();
        // lv is grouped mostly in brackets of three levels, with 1–2 first and 27–30 last. Inside
        // a bracket, extra dialogues join from the level named in their id. A level outside 1–30
        // matches no case.
        switch (lv) {
            case 1:
            case 2:
                // Each room key adds its ids, and get(0) below needs at least one, so every room
                // mapChange offers at a level must appear in that level's case. For example, lv 1
                // offers soto, kittin and imoutoheya, the three rooms listed here.
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_3));
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_3));
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_3));
                }
                break;
            case 3:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_3));
                }
                if (selectStage.equals("genkan")) {
                    serifList.add( Integer.toString(R.string.serif_gr3_genkan_1));
                    serifList.add( Integer.toString(R.string.serif_gr3_genkan_2));
                }
                if (selectStage.equals("riving")) {
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_2));
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_3));
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_3));
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_3));
                }
                break;
            case 4:
            case 5:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_soto_3));
                    serifList.add( Integer.toString(R.string.serif_gr4_soto_1));
                }
                if (selectStage.equals("genkan")) {
                    serifList.add( Integer.toString(R.string.serif_gr3_genkan_1));
                    serifList.add( Integer.toString(R.string.serif_gr3_genkan_2));
                    serifList.add( Integer.toString(R.string.serif_gr4_genkan_1));
                }
                if (selectStage.equals("riving")) {
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_2));
                    serifList.add( Integer.toString(R.string.serif_gr3_riving_3));
                    // Within a case, higher levels add entries: riving has four candidates at lv 5
                    // and three at lv 4.
                    if(lv >= 5) {
                        serifList.add( Integer.toString(R.string.serif_gr5_riving_1));
                    }
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_kittin_3));
                    serifList.add( Integer.toString(R.string.serif_gr4_kittin_1));
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr1_imoutoheya_3));
                }
                break;
            case 6:
            case 7:
            case 8:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_soto_2));
                    serifList.add( Integer.toString(R.string.serif_gr6_soto_3));

                    if (lv >= 7) {
                        serifList.add( Integer.toString(R.string.serif_gr7_soto_1));
                    }
                }
                if (selectStage.equals("genkan")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_genkan_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_genkan_2));
                    serifList.add( Integer.toString(R.string.serif_gr6_genkan_3));

                    if (lv >= 7) {
                        serifList.add( Integer.toString(R.string.serif_gr7_genkan_1));
                    }
                }
                if (selectStage.equals("riving")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_riving_2));
                    serifList.add( Integer.toString(R.string.serif_gr6_riving_3));

                    if (lv >= 8) {
                        serifList.add( Integer.toString(R.string.serif_gr8_riving_1));
                    }
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_kittin_2));

                    if (lv >= 8) {
                        serifList.add( Integer.toString(R.string.serif_gr8_kittin_1));
                    }
                }
                if (selectStage.equals("aniheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_aniheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_aniheya_2));

                    if (lv >= 7) {
                        serifList.add( Integer.toString(R.string.serif_gr7_aniheya_1));
                    }
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr6_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr6_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr6_imoutoheya_3));

                    if(lv >= 8) {
                        serifList.add( Integer.toString(R.string.serif_gr8_imoutoheya_1));
                    }
                }
                break;
            case 9:
            case 10:
            case 11:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_soto_2));

                    if (lv >= 11) {
                        serifList.add( Integer.toString(R.string.serif_gr11_soto_1));
                    }
                }
                if (selectStage.equals("genkan")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_genkan_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_genkan_2));
                }
                if (selectStage.equals("riving")) {
                    serifList.add( Integer.toString(R.string.serif_gr8_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_riving_2));

                    if (lv >= 10) {
                        serifList.add( Integer.toString(R.string.serif_gr10_riving_1));
                    }
                    if (lv >= 11) {
                        serifList.add( Integer.toString(R.string.serif_gr11_riving_1));
                    }
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_kittin_2));
                }
                if (selectStage.equals("aniheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_aniheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_aniheya_2));

                    if (lv >= 10) {
                        serifList.add( Integer.toString(R.string.serif_gr10_aniheya_1));
                    }
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr8_imoutoheya_1));

                    if (lv >= 11) {
                        serifList.add( Integer.toString(R.string.serif_gr11_imoutoheya_1));
                    }
                }
                if (selectStage.equals("gakkou")) {
                    serifList.add( Integer.toString(R.string.serif_gr9_gakkou_1));
                    serifList.add( Integer.toString(R.string.serif_gr9_gakkou_2));
                    serifList.add( Integer.toString(R.string.serif_gr9_gakkou_3));
                }

                break;
            case 12:
            case 13:
            case 14:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_soto_2));
                }
                if (selectStage.equals("genkan")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_genkan_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_genkan_2));

                    if (lv >= 13) {
                        serifList.add( Integer.toString(R.string.serif_gr13_genkan_1));
                    }
                }
                if (selectStage.equals("riving")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_riving_1));
                    serifList.add( Integer.toString(R.string.serif_gr11_riving_1));

                    if (lv >= 13) {
                        serifList.add( Integer.toString(R.string.serif_gr13_riving_1));
                    }
                }
                if (selectStage.equals("kittin")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_kittin_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_kittin_2));

                    if (lv >= 14) {
                        serifList.add( Integer.toString(R.string.serif_gr14_kittin_1));
                    }
                }
                if (selectStage.equals("aniheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_aniheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_aniheya_2));

                    if (lv >= 14) {
                        serifList.add( Integer.toString(R.string.serif_gr14_aniheya_1));
                    }
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr11_imoutoheya_1));
                }
                if (selectStage.equals("gakkou")) {
                    serifList.add( Integer.toString(R.string.serif_gr12_gakkou_1));
                    serifList.add( Integer.toString(R.string.serif_gr12_gakkou_2));

                    if (lv >= 13) {
                        serifList.add( Integer.toString(R.string.serif_gr13_gakkou_1));
                    }

                    if (lv >= 14) {
                        serifList.add( Integer.toString(R.string.serif_gr14_gakkou_1));
                    }
                }
                break;
            case 15:
            case 16:
            case 17:
                if (selectStage.equals("soto")) {
                    // Some rooms switch to a different set at a higher level instead of adding to
                    // it: soto has two candidates at lv 15 or 16 and one at lv 17.
                    if (lv >= 17) {
                        serifList.add( Integer.toString(R.string.serif_gr17_soto_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr15_soto_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_soto_2));
                    }
                }
                if (selectStage.equals("genkan")) {
                    if (lv >= 16) {
                        serifList.add( Integer.toString(R.string.serif_gr16_genkan_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr15_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_genkan_2));
                        serifList.add( Integer.toString(R.string.serif_gr15_genkan_3));
                    }
                }
                if (selectStage.equals("riving")) {
                    if (lv >= 16) {
                        serifList.add( Integer.toString(R.string.serif_gr16_riving_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr15_riving_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_riving_2));
                        serifList.add( Integer.toString(R.string.serif_gr15_riving_3));
                    }
                }
                if (selectStage.equals("kittin")) {
                    if (lv >= 17) {
                        serifList.add( Integer.toString(R.string.serif_gr17_kittin_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr15_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_kittin_2));
                    }
                }
                if (selectStage.equals("aniheya")) {
                    if(lv >= 16) {
                        serifList.add( Integer.toString(R.string.serif_gr16_aniheya_1));

                        if (lv >= 17) {
                            serifList.add( Integer.toString(R.string.serif_gr17_aniheya_1));
                        }
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr14_aniheya_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_aniheya_1));
                    }
                }
                if (selectStage.equals("imoutoheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr15_imoutoheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr15_imoutoheya_2));
                    serifList.add( Integer.toString(R.string.serif_gr12_imoutoheya_2));
                }
                if (selectStage.equals("gakkou")) {
                    if(lv >= 16) {
                        serifList.add( Integer.toString(R.string.serif_gr16_gakkou_1));

                        if (lv >= 17) {
                            serifList.add( Integer.toString(R.string.serif_gr17_gakkou_1));
                        }
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr14_gakkou_1));
                        serifList.add( Integer.toString(R.string.serif_gr15_gakkou_1));
                    }
                }

                break;
            case 18:
            case 19:
            case 20:
                if (selectStage.equals("soto")) {
                    serifList.add( Integer.toString(R.string.serif_gr18_soto_1));
                    serifList.add( Integer.toString(R.string.serif_gr18_soto_2));
                    serifList.add( Integer.toString(R.string.serif_gr18_soto_3));

                    if (lv >= 19) {
                        serifList.add( Integer.toString(R.string.serif_gr19_soto_1));
                    }
                    if (lv >= 20) {
                        serifList.add( Integer.toString(R.string.serif_gr20_soto_1));
                    }
                }
                if (selectStage.equals("genkan")) {
                    if(lv >= 19) {
                        serifList.add( Integer.toString(R.string.serif_gr19_genkan_1));

                        if (lv >= 20) {
                            serifList.add( Integer.toString(R.string.serif_gr20_genkan_1));
                        }
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr18_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_gr18_genkan_2));
                    }
                }
                if (selectStage.equals("riving")) {
                    if(lv >= 20) {
                        serifList.add( Integer.toString(R.string.serif_gr20_riving_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr18_riving_1));
                        serifList.add( Integer.toString(R.string.serif_gr18_riving_2));
                    }
                }
                if (selectStage.equals("kittin")) {
                    if(lv >= 19) {
                        serifList.add( Integer.toString(R.string.serif_gr19_kittin_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr18_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_gr18_kittin_2));
                        serifList.add( Integer.toString(R.string.serif_gr18_kittin_3));
                    }
                }
                if (selectStage.equals("aniheya")) {
                    serifList.add( Integer.toString(R.string.serif_gr18_aniheya_1));
                    serifList.add( Integer.toString(R.string.serif_gr18_aniheya_2));

                    if (lv >= 19) {
                        serifList.add( Integer.toString(R.string.serif_gr19_aniheya_1));
                    }
                }
                if (selectStage.equals("imoutoheya")) {
                    if(lv >= 20) {
                        serifList.add( Integer.toString(R.string.serif_gr20_imoutoheya_1));
                    } else {
                        serifList.add( Integer.toString(R.string.serif_gr18_imoutoheya_1));
                        serifList.add( Integer.toString(R.string.serif_gr18_imoutoheya_2));
                    }
                }
                if (selectStage.equals("gakkou")) {
                    serifList.add( Integer.toString(R.string.serif_gr18_gakkou_1));
                    serifList.add( Integer.toString(R.string.serif_gr18_gakkou_2));
                    serifList.add( Integer.toString(R.string.serif_gr18_gakkou_3));
                }

                break;
            case 21:
            case 22:
            case 23:
                // From level 21 the lists split by route. Route 0 never reaches this point,
                // because of the early return above.
                if (root == 1) {
                    if (selectStage.equals("soto")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_soto_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_soto_2));

                        if (lv >= 23) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr23_soto_1));
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_genkan_2));

                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr22_genkan_1));
                        }
                    }
                    if (selectStage.equals("kittin")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_kittin_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_kittin_3));
                    }
                    if (selectStage.equals("riving")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_riving_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_riving_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_riving_3));
                    }
                    if (selectStage.equals("imoutoheya")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_imoutoheya_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_imoutoheya_2));

                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr22_imoutoheya_1));
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_aniheya_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_aniheya_2));

                        if (lv >= 23) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr23_aniheya_1));
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_gakkou_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_gakkou_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr21_gakkou_3));

                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr22_gakkou_1));
                        }
                    }
                }
                if (root == 2) {
                    if (selectStage.equals("soto")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_soto_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_soto_2));

                        if (lv >= 23) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr23_soto_1));
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_genkan_2));
                    }
                    if (selectStage.equals("kittin")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_kittin_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_kittin_3));
                    }
                    if (selectStage.equals("riving")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_riving_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_riving_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_riving_3));

                        if (lv >= 23) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr23_riving_1));
                        }
                    }
                    if (selectStage.equals("imoutoheya")) {
                        // Route 2 imoutoheya draws from two dialogues at lv 21 and from one at lv
                        // 22 and 23.
                        if(lv == 21) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr21_imoutoheya_1));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr21_imoutoheya_2));
                        }
                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr22_imoutoheya_1));
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_aniheya_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr21_aniheya_2));

                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr22_aniheya_1));
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        if(lv == 21) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr21_gakkou_1));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr21_gakkou_2));
                        }
                        if (lv >= 22) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr22_gakkou_1));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr22_gakkou_2));
                        }
                    }
                }


                break;

            case 24:
            case 25:
            case 26:
                if (root == 1) {
                    if (selectStage.equals("soto")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_soto_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_soto_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_soto_3));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_soto_1));
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_genkan_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_genkan_3));

                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr26_genkan_1));
                        }
                    }
                    if (selectStage.equals("kittin")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_kittin_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_kittin_3));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_kittin_1));
                        }
                    }
                    if (selectStage.equals("riving")) {
                        // Route 1 riving: the three lv-24 dialogues appear only at lv 24, lv 25
                        // has one candidate and lv 26 has two.
                        if (lv <= 24) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_riving_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_riving_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_riving_3));
                        }
                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_riving_1));
                        }
                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr26_riving_1));
                        }
                    }
                    if (selectStage.equals("imoutoheya")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_imoutoheya_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_imoutoheya_2));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_imoutoheya_3));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_imoutoheya_1));
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        // Route 1 aniheya: three candidates at lv 24, four at lv 25 and two at lv
                        // 26.
                        if (lv == 24 || lv == 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_aniheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_aniheya_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr24_aniheya_3));
                        }
                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_aniheya_1));
                        }
                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr26_aniheya_1));
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_gakkou_1));
                        serifList.add( Integer.toString(R.string.serif_ane_gr24_gakkou_2));
                    }
                }
                if (root == 2) {
                    if (selectStage.equals("soto")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_soto_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_soto_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_soto_3));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr25_soto_1));
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_genkan_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_genkan_3));

                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr26_genkan_1));
                        }
                    }
                    if (selectStage.equals("kittin")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_kittin_1));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr25_kittin_1));
                        }
                    }
                    if (selectStage.equals("riving")) {
                        if (lv == 24 || lv == 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr24_riving_1));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr24_riving_2));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr24_riving_3));
                        }
                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr25_riving_1));
                        }
                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr26_riving_1));
                        }
                    }
                    if (selectStage.equals("imoutoheya")) {
                        if (lv <= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr24_imoutoheya_1));
                            serifList.add( Integer.toString(R.string.serif_imouto_gr24_imoutoheya_2));
                        }
                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr25_imoutoheya_1));
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_aniheya_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_aniheya_2));

                        if (lv >= 26) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr26_aniheya_1));
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_gakkou_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr24_gakkou_2));

                        if (lv >= 25) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr25_gakkou_1));
                        }
                    }
                }
                break;

            case 27:
            case 28:
            case 29:
            case 30:
                if (root == 1) {
                    if (selectStage.equals("soto")) {
                        // In cases 27 to 30, route 1 mostly picks sets by exact level, while route
                        // 2 adds entries to a base set as the level rises.
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_soto_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_soto_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_soto_3));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_soto_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_soto_1));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_soto_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_soto_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_soto_3));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_soto_1));
                            }
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_genkan_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_genkan_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_genkan_3));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_genkan_1));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_genkan_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_genkan_2));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_genkan_1));
                            }
                        }
                    }
                    if (selectStage.equals("kittin")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_kittin_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_kittin_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_kittin_3));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_kittin_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_kittin_2));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_kittin_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_kittin_2));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_kittin_1));
                            }
                        }
                    }
                    if (selectStage.equals("riving")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_riving_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_riving_2));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_riving_1));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_riving_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_riving_2));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_riving_1));
                            }
                        }
                    }
                    if (selectStage.equals("imoutoheya")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_imoutoheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_imoutoheya_2));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_imoutoheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_imoutoheya_2));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_imoutoheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_imoutoheya_2));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_imoutoheya_1));
                            }
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_aniheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr25_aniheya_1));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_aniheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_aniheya_2));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_aniheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_aniheya_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_aniheya_2));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_aniheya_1));
                            }
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        if (lv == 27) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_gakkou_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_gakkou_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr27_gakkou_3));
                        }
                        if (lv == 28) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_gakkou_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr28_gakkou_2));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_gakkou_1));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_gakkou_2));
                            serifList.add( Integer.toString(R.string.serif_ane_gr29_gakkou_3));

                            if (lv >= 30) {
                                serifList.add( Integer.toString(R.string.serif_ane_gr30_gakkou_1));
                            }
                        }
                    }
                }
                if (root == 2) {
                    if (selectStage.equals("soto")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_soto_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_soto_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_soto_3));

                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_soto_1));
                        }
                    }
                    if (selectStage.equals("genkan")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_genkan_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_genkan_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_genkan_3));

                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_genkan_1));
                        }
                    }
                    if (selectStage.equals("kittin")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_kittin_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_kittin_2));

                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_kittin_1));
                        }
                    }
                    if (selectStage.equals("riving")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_riving_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr25_riving_1));

                        if (lv >= 28) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr28_riving_1));
                        }
                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_riving_1));
                        }
                    }
                    if (selectStage.equals("imoutoheya")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_imoutoheya_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_imoutoheya_2));

                        if (lv >= 28) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr28_imoutoheya_1));
                        }
                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr29_imoutoheya_1));
                        }
                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_imoutoheya_1));
                        }
                    }
                    if (selectStage.equals("aniheya")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_aniheya_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_aniheya_2));

                        if (lv >= 29) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr29_aniheya_1));
                        }
                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_aniheya_1));
                        }
                    }
                    if (selectStage.equals("gakkou")) {
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_gakkou_1));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr27_gakkou_2));
                        serifList.add( Integer.toString(R.string.serif_imouto_gr25_gakkou_1));

                        if (lv >= 30) {
                            serifList.add( Integer.toString(R.string.serif_imouto_gr30_gakkou_1));
                        }
                    }
                }

                break;
        }

        // Shuffling and taking the first element picks each entry with equal chance; three
        // candidates each come up a third of the time.
        Collections.shuffle(serifList);
        // The chosen id is recorded for read tracking, and its string is returned as the pack.
        ret_key = Integer.parseInt(serifList.get(0));
        return getBaseActivity().getString(ret_key);
    }

    /**
     * Lists every dialogue id counted for a level bracket, yes/no follow-ups included;
     * getSerifComplete is its only caller. From bracket 21 on, the list depends on the root field.
     */
    private List<Integer> getSerifList(int lvWk) {
        int lvCnt = 0;
        // Maps lvWk to the first level of its bracket; for example, 13 gives 12.
        if(lvWk >= 1 && lvWk <= 2) {
            lvCnt = 1;
        } else if(lvWk >= 3 && lvWk <= 5) {
            lvCnt = 3;
        } else if(lvWk >= 6 && lvWk <= 8) {
            lvCnt = 6;
        } else if(lvWk >= 9 && lvWk <= 11) {
            lvCnt = 9;
        } else if(lvWk >= 12 && lvWk <= 14) {
            lvCnt = 12;
        } else if(lvWk >= 15 && lvWk <= 17) {
            lvCnt = 15;
        } else if(lvWk >= 18 && lvWk <= 20) {
            lvCnt = 18;
        } else if(lvWk >= 21 && lvWk <= 23) {
            lvCnt = 21;
        } else if(lvWk >= 24 && lvWk <= 26) {
            lvCnt = 24;
        } else if(lvWk >= 27 && lvWk <= 29) {
            lvCnt = 27;
        } else {
            // Anything else, including values above 29 and below 1, counts as bracket 30.
            lvCnt = 30;
        }

        List<Integer> serifList = new ArrayList<Integer>();
        // Unlike getSerif, this ignores selectStage and collects the ids of every room in the
        // bracket.
        switch (lvCnt) {
            case 1:
                serifList.add( R.string.serif_gr1_soto_1);
                serifList.add( R.string.serif_gr1_soto_2);
                serifList.add( R.string.serif_gr1_soto_3);
                serifList.add( R.string.serif_gr1_kittin_1);
                serifList.add( R.string.serif_gr1_kittin_2);
                serifList.add( R.string.serif_gr1_kittin_3);
                serifList.add( R.string.serif_gr1_imoutoheya_1);
                serifList.add( R.string.serif_gr1_imoutoheya_2);
                serifList.add( R.string.serif_gr1_imoutoheya_3);
                break;
            case 3:
                serifList.add( R.string.serif_gr3_genkan_1);
                serifList.add( R.string.serif_gr3_genkan_2);
                serifList.add( R.string.serif_gr3_riving_1);
                serifList.add( R.string.serif_gr3_riving_2);
                serifList.add( R.string.serif_gr3_riving_3);
                serifList.add( R.string.serif_gr4_soto_1);
                serifList.add( R.string.serif_gr4_genkan_1);
                serifList.add( R.string.serif_gr4_kittin_1);
                serifList.add( R.string.serif_gr5_riving_1);
                break;
            case 6:
                serifList.add( R.string.serif_gr6_soto_1);
                serifList.add( R.string.serif_gr6_soto_2);
                serifList.add( R.string.serif_gr6_soto_3);
                serifList.add( R.string.serif_gr6_genkan_1);
                serifList.add( R.string.serif_gr6_genkan_2);
                serifList.add( R.string.serif_gr6_genkan_3);
                serifList.add( R.string.serif_gr6_genkan_yes);
                serifList.add( R.string.serif_gr6_genkan_no);
                serifList.add( R.string.serif_gr6_kittin_1);
                serifList.add( R.string.serif_gr6_kittin_2);
                serifList.add( R.string.serif_gr6_riving_1);
                serifList.add( R.string.serif_gr6_riving_2);
                serifList.add( R.string.serif_gr6_riving_3);
                serifList.add( R.string.serif_gr6_imoutoheya_1);
                serifList.add( R.string.serif_gr6_imoutoheya_2);
                serifList.add( R.string.serif_gr6_imoutoheya_3);
                serifList.add( R.string.serif_gr6_imoutoheya_yes);
                serifList.add( R.string.serif_gr6_imoutoheya_no);
                serifList.add( R.string.serif_gr6_aniheya_1);
                serifList.add( R.string.serif_gr6_aniheya_2);
                serifList.add( R.string.serif_gr7_soto_1);
                serifList.add( R.string.serif_gr7_genkan_1);
                serifList.add( R.string.serif_gr7_aniheya_1);
                serifList.add( R.string.serif_gr8_kittin_1);
                serifList.add( R.string.serif_gr8_riving_1);
                serifList.add( R.string.serif_gr8_imoutoheya_1);
                break;
            case 9:
                serifList.add( R.string.serif_gr9_soto_1);
                serifList.add( R.string.serif_gr9_soto_2);
                serifList.add( R.string.serif_gr9_genkan_1);
                serifList.add( R.string.serif_gr9_genkan_2);
                serifList.add( R.string.serif_gr9_kittin_1);
                serifList.add( R.string.serif_gr9_kittin_2);
                serifList.add( R.string.serif_gr9_riving_1);
                serifList.add( R.string.serif_gr9_riving_2);
                serifList.add( R.string.serif_gr9_imoutoheya_1);
                serifList.add( R.string.serif_gr9_imoutoheya_2);
                serifList.add( R.string.serif_gr9_aniheya_1);
                serifList.add( R.string.serif_gr9_aniheya_2);
                serifList.add( R.string.serif_gr9_gakkou_1);
                serifList.add( R.string.serif_gr9_gakkou_2);
                serifList.add( R.string.serif_gr9_gakkou_3);
                serifList.add( R.string.serif_gr10_aniheya_1);
                serifList.add( R.string.serif_gr10_aniheya_yes);
                serifList.add( R.string.serif_gr10_aniheya_no);
                serifList.add( R.string.serif_gr10_riving_1);
                serifList.add( R.string.serif_gr11_imoutoheya_1);
                serifList.add( R.string.serif_gr11_soto_1);
                serifList.add( R.string.serif_gr11_riving_1);
                break;
            case 12:
                serifList.add( R.string.serif_gr12_soto_1);
                serifList.add( R.string.serif_gr12_soto_2);
                serifList.add( R.string.serif_gr12_genkan_1);
                serifList.add( R.string.serif_gr12_genkan_2);
                serifList.add( R.string.serif_gr12_kittin_1);
                serifList.add( R.string.serif_gr12_kittin_2);
                serifList.add( R.string.serif_gr12_riving_1);
                serifList.add( R.string.serif_gr12_riving_yes);
                serifList.add( R.string.serif_gr12_riving_no);
                serifList.add( R.string.serif_gr12_imoutoheya_1);
                serifList.add( R.string.serif_gr12_imoutoheya_2);
                serifList.add( R.string.serif_gr12_aniheya_1);
                serifList.add( R.string.serif_gr12_aniheya_2);
                serifList.add( R.string.serif_gr12_gakkou_1);
                serifList.add( R.string.serif_gr12_gakkou_2);
                serifList.add( R.string.serif_gr13_genkan_1);
                serifList.add( R.string.serif_gr13_riving_1);
                serifList.add( R.string.serif_gr13_gakkou_1);
                serifList.add( R.string.serif_gr14_kittin_1);
                serifList.add( R.string.serif_gr14_aniheya_1);
                serifList.add( R.string.serif_gr14_gakkou_1);

                break;
            case 15:
                serifList.add( R.string.serif_gr15_soto_1);
                serifList.add( R.string.serif_gr15_soto_2);
                serifList.add( R.string.serif_gr15_soto_yes);
                serifList.add( R.string.serif_gr15_soto_no);
                serifList.add( R.string.serif_gr15_genkan_1);
                serifList.add( R.string.serif_gr15_genkan_2);
                serifList.add( R.string.serif_gr15_genkan_3);
                serifList.add( R.string.serif_gr15_kittin_1);
                serifList.add( R.string.serif_gr15_kittin_2);
                serifList.add( R.string.serif_gr15_riving_1);
                serifList.add( R.string.serif_gr15_riving_2);
                serifList.add( R.string.serif_gr15_riving_3);
                serifList.add( R.string.serif_gr15_imoutoheya_1);
                serifList.add( R.string.serif_gr15_imoutoheya_2);
                serifList.add( R.string.serif_gr15_aniheya_1);
                serifList.add( R.string.serif_gr15_gakkou_1);
                serifList.add( R.string.serif_gr16_aniheya_1);
                serifList.add( R.string.serif_gr16_genkan_1);
                serifList.add( R.string.serif_gr16_gakkou_1);
                serifList.add( R.string.serif_gr16_riving_1);
                serifList.add( R.string.serif_gr17_aniheya_1);
                serifList.add( R.string.serif_gr17_gakkou_1);
                serifList.add( R.string.serif_gr17_kittin_1);
                serifList.add( R.string.serif_gr17_soto_1);
                break;
            case 18:
                serifList.add( R.string.serif_gr18_soto_1);
                serifList.add( R.string.serif_gr18_soto_2);
                serifList.add( R.string.serif_gr18_soto_3);
                serifList.add( R.string.serif_gr18_genkan_1);
                serifList.add( R.string.serif_gr18_genkan_2);
                serifList.add( R.string.serif_gr18_kittin_1);
                serifList.add( R.string.serif_gr18_kittin_2);
                serifList.add( R.string.serif_gr18_kittin_3);
                serifList.add( R.string.serif_gr18_riving_1);
                serifList.add( R.string.serif_gr18_riving_2);
                serifList.add( R.string.serif_gr18_imoutoheya_1);
                serifList.add( R.string.serif_gr18_imoutoheya_2);
                serifList.add( R.string.serif_gr18_aniheya_1);
                serifList.add( R.string.serif_gr18_aniheya_2);
                serifList.add( R.string.serif_gr18_gakkou_1);
                serifList.add( R.string.serif_gr18_gakkou_2);
                serifList.add( R.string.serif_gr18_gakkou_3);
                serifList.add( R.string.serif_gr19_soto_1);
                serifList.add( R.string.serif_gr19_genkan_1);
                serifList.add( R.string.serif_gr19_kittin_1);
                serifList.add( R.string.serif_gr19_aniheya_1);
                serifList.add( R.string.serif_gr20_soto_1);
                serifList.add( R.string.serif_gr20_genkan_1);
                serifList.add( R.string.serif_gr20_riving_1);
                serifList.add( R.string.serif_gr20_imoutoheya_1);
                break;
            case 21:
                // Bracket 21 also counts serif_target_select_1 and, per route, serif_target_yes or
                // serif_target_no.
                serifList.add( R.string.serif_target_select_1);
                if(root == 1) {
                    serifList.add( R.string.serif_target_yes);
                    serifList.add( R.string.serif_ane_gr21_soto_1);
                    serifList.add( R.string.serif_ane_gr21_soto_2);
                    serifList.add( R.string.serif_ane_gr21_genkan_1);
                    serifList.add( R.string.serif_ane_gr21_genkan_2);
                    serifList.add( R.string.serif_ane_gr21_kittin_1);
                    serifList.add( R.string.serif_ane_gr21_kittin_2);
                    serifList.add( R.string.serif_ane_gr21_kittin_3);
                    serifList.add( R.string.serif_ane_gr21_riving_1);
                    serifList.add( R.string.serif_ane_gr21_riving_2);
                    serifList.add( R.string.serif_ane_gr21_riving_3);
                    serifList.add( R.string.serif_ane_gr21_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr21_imoutoheya_2);
                    serifList.add( R.string.serif_ane_gr21_aniheya_1);
                    serifList.add( R.string.serif_ane_gr21_aniheya_2);
                    serifList.add( R.string.serif_ane_gr21_gakkou_1);
                    serifList.add( R.string.serif_ane_gr21_gakkou_2);
                    serifList.add( R.string.serif_ane_gr21_gakkou_3);
                    serifList.add( R.string.serif_ane_gr22_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr22_genkan_1);
                    serifList.add( R.string.serif_ane_gr22_gakkou_1);
                    serifList.add( R.string.serif_ane_gr23_soto_1);
                    serifList.add( R.string.serif_ane_gr23_aniheya_1);
                }
                if(root == 2) {
                    serifList.add( R.string.serif_target_no);
                    serifList.add( R.string.serif_imouto_gr21_soto_1);
                    serifList.add( R.string.serif_imouto_gr21_soto_2);
                    serifList.add( R.string.serif_imouto_gr21_genkan_1);
                    serifList.add( R.string.serif_imouto_gr21_genkan_2);
                    serifList.add( R.string.serif_imouto_gr21_kittin_1);
                    serifList.add( R.string.serif_imouto_gr21_kittin_2);
                    serifList.add( R.string.serif_imouto_gr21_kittin_3);
                    serifList.add( R.string.serif_imouto_gr21_riving_1);
                    serifList.add( R.string.serif_imouto_gr21_riving_2);
                    serifList.add( R.string.serif_imouto_gr21_riving_3);
                    serifList.add( R.string.serif_imouto_gr21_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr21_imoutoheya_2);
                    serifList.add( R.string.serif_imouto_gr21_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr21_aniheya_2);
                    serifList.add( R.string.serif_imouto_gr21_gakkou_1);
                    serifList.add( R.string.serif_imouto_gr21_gakkou_2);
                    serifList.add( R.string.serif_imouto_gr22_gakkou_1);
                    serifList.add( R.string.serif_imouto_gr22_gakkou_2);
                    serifList.add( R.string.serif_imouto_gr22_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr22_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr23_soto_1);
                    serifList.add( R.string.serif_imouto_gr23_riving_1);
                }
                break;
            case 24:
                if(root == 1) {
                    serifList.add( R.string.serif_ane_gr24_soto_1);
                    serifList.add( R.string.serif_ane_gr24_soto_2);
                    serifList.add( R.string.serif_ane_gr24_soto_3);
                    serifList.add( R.string.serif_ane_gr24_genkan_1);
                    serifList.add( R.string.serif_ane_gr24_genkan_2);
                    serifList.add( R.string.serif_ane_gr24_genkan_3);
                    serifList.add( R.string.serif_ane_gr24_kittin_1);
                    serifList.add( R.string.serif_ane_gr24_kittin_2);
                    serifList.add( R.string.serif_ane_gr24_kittin_3);
                    serifList.add( R.string.serif_ane_gr24_riving_1);
                    serifList.add( R.string.serif_ane_gr24_riving_2);
                    serifList.add( R.string.serif_ane_gr24_riving_3);
                    serifList.add( R.string.serif_ane_gr24_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr24_imoutoheya_2);
                    serifList.add( R.string.serif_ane_gr24_imoutoheya_3);
                    serifList.add( R.string.serif_ane_gr24_aniheya_1);
                    serifList.add( R.string.serif_ane_gr24_aniheya_2);
                    serifList.add( R.string.serif_ane_gr24_aniheya_3);
                    serifList.add( R.string.serif_ane_gr24_gakkou_1);
                    serifList.add( R.string.serif_ane_gr24_gakkou_2);
                    serifList.add( R.string.serif_ane_gr25_kittin_1);
                    serifList.add( R.string.serif_ane_gr25_soto_1);
                    serifList.add( R.string.serif_ane_gr25_riving_1);
                    serifList.add( R.string.serif_ane_gr25_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr25_aniheya_1);
                    serifList.add( R.string.serif_ane_gr26_genkan_1);
                    serifList.add( R.string.serif_ane_gr26_aniheya_1);
                    serifList.add( R.string.serif_ane_gr26_riving_1);
                }
                if(root == 2) {
                    serifList.add( R.string.serif_imouto_gr24_soto_1);
                    serifList.add( R.string.serif_imouto_gr24_soto_2);
                    serifList.add( R.string.serif_imouto_gr24_soto_3);
                    serifList.add( R.string.serif_imouto_gr24_genkan_1);
                    serifList.add( R.string.serif_imouto_gr24_genkan_2);
                    serifList.add( R.string.serif_imouto_gr24_genkan_3);
                    serifList.add( R.string.serif_imouto_gr24_kittin_1);
                    serifList.add( R.string.serif_imouto_gr24_riving_1);
                    serifList.add( R.string.serif_imouto_gr24_riving_2);
                    serifList.add( R.string.serif_imouto_gr24_riving_3);
                    serifList.add( R.string.serif_imouto_gr24_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr24_imoutoheya_2);
                    serifList.add( R.string.serif_imouto_gr24_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr24_aniheya_2);
                    serifList.add( R.string.serif_imouto_gr24_gakkou_1);
                    serifList.add( R.string.serif_imouto_gr24_gakkou_2);
                    serifList.add( R.string.serif_imouto_gr25_kittin_1);
                    serifList.add( R.string.serif_imouto_gr25_soto_1);
                    serifList.add( R.string.serif_imouto_gr25_riving_1);
                    serifList.add( R.string.serif_imouto_gr25_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr25_gakkou_1);
                    serifList.add( R.string.serif_imouto_gr26_genkan_1);
                    serifList.add( R.string.serif_imouto_gr26_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr26_riving_1);
                }
                break;
            case 27:
                if(root == 1) {
                    serifList.add( R.string.serif_ane_gr27_soto_1);
                    serifList.add( R.string.serif_ane_gr27_soto_2);
                    serifList.add( R.string.serif_ane_gr27_soto_3);
                    serifList.add( R.string.serif_ane_gr27_genkan_1);
                    serifList.add( R.string.serif_ane_gr27_genkan_2);
                    serifList.add( R.string.serif_ane_gr27_genkan_3);
                    serifList.add( R.string.serif_ane_gr27_kittin_1);
                    serifList.add( R.string.serif_ane_gr27_kittin_2);
                    serifList.add( R.string.serif_ane_gr27_kittin_3);
                    serifList.add( R.string.serif_ane_gr27_riving_1);
                    serifList.add( R.string.serif_ane_gr27_riving_2);
                    serifList.add( R.string.serif_ane_gr27_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr27_imoutoheya_2);
                    serifList.add( R.string.serif_ane_gr27_aniheya_1);
                    serifList.add( R.string.serif_ane_gr27_gakkou_1);
                    serifList.add( R.string.serif_ane_gr27_gakkou_2);
                    serifList.add( R.string.serif_ane_gr27_gakkou_3);
                    serifList.add( R.string.serif_ane_gr28_soto_1);
                    serifList.add( R.string.serif_ane_gr28_genkan_1);
                    serifList.add( R.string.serif_ane_gr28_kittin_1);
                    serifList.add( R.string.serif_ane_gr28_riving_1);
                    serifList.add( R.string.serif_ane_gr28_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr28_imoutoheya_2);
                    serifList.add( R.string.serif_ane_gr28_aniheya_1);
                    serifList.add( R.string.serif_ane_gr28_aniheya_2);
                    serifList.add( R.string.serif_ane_gr28_gakkou_1);
                    serifList.add( R.string.serif_ane_gr28_gakkou_2);
                    serifList.add( R.string.serif_ane_gr29_soto_1);
                    serifList.add( R.string.serif_ane_gr29_soto_2);
                    serifList.add( R.string.serif_ane_gr29_soto_3);
                    serifList.add( R.string.serif_ane_gr29_genkan_1);
                    serifList.add( R.string.serif_ane_gr29_genkan_2);
                    serifList.add( R.string.serif_ane_gr29_kittin_1);
                    serifList.add( R.string.serif_ane_gr29_kittin_2);
                    serifList.add( R.string.serif_ane_gr29_riving_1);
                    serifList.add( R.string.serif_ane_gr29_riving_2);
                    serifList.add( R.string.serif_ane_gr29_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr29_aniheya_1);
                    serifList.add( R.string.serif_ane_gr29_gakkou_1);
                    serifList.add( R.string.serif_ane_gr29_gakkou_2);
                    serifList.add( R.string.serif_ane_gr29_gakkou_3);
                }
                if(root == 2) {
                    serifList.add( R.string.serif_imouto_gr27_soto_1);
                    serifList.add( R.string.serif_imouto_gr27_soto_2);
                    serifList.add( R.string.serif_imouto_gr27_soto_3);
                    serifList.add( R.string.serif_imouto_gr27_genkan_1);
                    serifList.add( R.string.serif_imouto_gr27_genkan_2);
                    serifList.add( R.string.serif_imouto_gr27_genkan_3);
                    serifList.add( R.string.serif_imouto_gr27_kittin_1);
                    serifList.add( R.string.serif_imouto_gr27_kittin_2);
                    serifList.add( R.string.serif_imouto_gr27_riving_1);
                    serifList.add( R.string.serif_imouto_gr27_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr27_imoutoheya_2);
                    serifList.add( R.string.serif_imouto_gr27_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr27_aniheya_2);
                    serifList.add( R.string.serif_imouto_gr27_gakkou_1);
                    serifList.add( R.string.serif_imouto_gr27_gakkou_2);
                    serifList.add( R.string.serif_imouto_gr28_riving_1);
                    serifList.add( R.string.serif_imouto_gr28_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr29_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr29_aniheya_1);
                }
                break;
            case 30:
                if(root == 1) {
                    serifList.add( R.string.serif_ane_gr30_soto_1);
                    serifList.add( R.string.serif_ane_gr30_genkan_1);
                    serifList.add( R.string.serif_ane_gr30_kittin_1);
                    serifList.add( R.string.serif_ane_gr30_riving_1);
                    serifList.add( R.string.serif_ane_gr30_imoutoheya_1);
                    serifList.add( R.string.serif_ane_gr30_aniheya_1);
                    serifList.add( R.string.serif_ane_gr30_gakkou_1);
                }
                if(root == 2) {
                    serifList.add( R.string.serif_imouto_gr30_soto_1);
                    serifList.add( R.string.serif_imouto_gr30_genkan_1);
                    serifList.add( R.string.serif_imouto_gr30_kittin_1);
                    serifList.add( R.string.serif_imouto_gr30_riving_1);
                    serifList.add( R.string.serif_imouto_gr30_imoutoheya_1);
                    serifList.add( R.string.serif_imouto_gr30_aniheya_1);
                    serifList.add( R.string.serif_imouto_gr30_gakkou_1);
                }

                break;
        }

        return serifList;
    }

    /**
     * Percentage of a bracket's dialogues marked read, returned as text such as "55%". target is
     * any level inside the bracket.
     */
    private String getSerifComplete(int target) {
        int readCount = 0;

        int calc_serif_all = 0;

        // Totals per bracket. For route 1 or 2, each total equals the number of ids getSerifList
        // adds for that bracket; for example, case 6 adds 26 ids.
        int serifAll_gr1 = 9;
        int serifAll_gr3 = 9;
        int serifAll_gr6 = 26;
        int serifAll_gr9 = 22;
        int serifAll_gr12 = 21;
        int serifAll_gr15 = 24;
        int serifAll_gr18 = 25;
        int serifAll_gr21 = 0;      //姉妹選択し、個別にセットする
        int serifAll_gr24 = 0;      //姉妹選択し、個別にセットする
        int serifAll_gr27 = 0;      //姉妹選択し、個別にセットする
        int serifAll_gr30 = 0;      //姉妹選択し、個別にセットする

        /** 姉用 */
        if (root == 1) {
            // Route 1 totals; for example, bracket 21 is 19 + 3 + 2 = 24, matching the 24 ids
            // getSerifList adds for route 1.
            serifAll_gr21 = 19 + 3 + 2;
            serifAll_gr24 = 20 + 5 + 3;
            serifAll_gr27 = 17 + 10 + 14;
            serifAll_gr30 = 7;
        }
        /** 妹用 */
        if (root == 2) {
            // Route 2 totals; for example, bracket 27 is 15 + 2 + 2 = 19 ids.
            serifAll_gr21 = 18 + 4 + 2;
            serifAll_gr24 = 16 + 5 + 3;
            serifAll_gr27 = 15 + 2 + 2;
            serifAll_gr30 = 7;
        }

        // Same bracket boundaries as getSerifList, so the numerator and the denominator describe
        // the same set.
        if ((target >= 1 && target <= 2)) {
            calc_serif_all = serifAll_gr1;
        } else if (target >= 3 && target <= 5) {
            calc_serif_all = serifAll_gr3;
        } else if (target >= 6 && target <= 8) {
            calc_serif_all = serifAll_gr6;
        } else if (target >= 9 && target <= 11) {
            calc_serif_all = serifAll_gr9;
        } else if (target >= 12 && target <= 14) {
            calc_serif_all = serifAll_gr12;
        } else if (target >= 15 && target <= 17) {
            calc_serif_all = serifAll_gr15;
        } else if (target >= 18 && target <= 20) {
            calc_serif_all = serifAll_gr18;
        } else if (target >= 21 && target <= 23) {
            calc_serif_all = serifAll_gr21;
        } else if (target >= 24 && target <= 26) {
            calc_serif_all = serifAll_gr24;
        } else if (target >= 27 && target <= 29) {
            calc_serif_all = serifAll_gr27;
        } else {
            calc_serif_all = serifAll_gr30;
        }

        // Sums getSerifRead over the bracket's ids; onSceneTouchEvent stores 1 for each dialogue
        // it saves.
        List<Integer> serifLv = getSerifList(target);
        for (int i = 0; i < serifLv.size(); i++) {
            readCount += SPUtil.getInstance(getBaseActivity()).getSerifRead(serifLv.get(i));
        }

        // Integer division truncates: 5 read out of 9 gives 500 / 9 = 55, shown as "55%".
        return (readCount * 100 / calc_serif_all) + "%";
    }
}
