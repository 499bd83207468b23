/*
 * Stores the game's small settings and flags in one private SharedPreferences file through a
 * single shared instance. The first getInstance call builds it from the Context it is given, and
 * later calls return that same instance. Each setter writes one key through a shared editor and
 * commits at once. Each getter reads the key back, falling back to a default when the key has
 * never been written.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private SPUtil(Context context){
        settings = context.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    /**
     * Synchronized so that racing first calls create only one instance; any Context passed after
     * the first call is ignored.
     */
    public static synchronized SPUtil getInstance(Context context){
        if(mInstance == null){
            mInstance = new SPUtil(context);
        }
        return mInstance;
    }

    /* ハイスコア */
    public int getHighScore() {
        return settings.getInt("highScore", 0);
    }
    public void setHighScore(int highScore) {
        editor.putInt("highScore",highScore);
        editor.commit();
    }

    /* 初回実行 */
    public int getFirstExe() {
        return settings.getInt("firstExe", 0);
    }
    public void setFirstExe(int firstExe) {
        editor.putInt("firstExe",firstExe);
        editor.commit();
    }

    /* root */
    public int getRoot() {
        return settings.getInt("root", 0);
    }
    public void setRoot(int root) {
        editor.putInt("root",root);
        editor.commit();
    }

    /* クリアフラグ 妹 */
    public int getGameClearSister() {
        return settings.getInt("gameClearSister", 0);
    }
    /**
     * Takes no argument and always stores 1. No method in this class writes 0 to this key, so once
     * set the flag stays 1.
     */
    public void setGameClearSister() {
        editor.putInt("gameClearSister",1);
        editor.commit();
    }

    /* クリアフラグ 姉 */
    public int getGameClearElder() {
        return settings.getInt("gameClearElder", 0);
    }
    public void setGameClearElder() {
        editor.putInt("gameClearElder",1);
        editor.commit();
    }

    /* セリフ既読 */
    public int getSerifRead(int id) {
        // The key is the decimal text of id (id 12 uses key "12"). These keys share the file with
        // the named keys, and an id that was never written reads 0.
        return settings.getInt(Integer.toString(id), 0);
    }
    public void setSerifRead(int id, int n) {
        editor.putInt(Integer.toString(id),n);
        editor.commit();
    }

    /* WebViewで開く */
    public int getWebView() {
        return settings.getInt("webView", 0);
    }
    public void setWebView(int webView) {
        editor.putInt("webView",webView);
        editor.commit();
    }

    /* ｎｗ */
    public String getAndroidNew() {
        return settings.getString("androidNew", "");
    }
    public void setAndroidNew(String newStr) {
        editor.putString("androidNew",newStr);
        editor.commit();
    }

    /* 開いたか */
    public int getAndroidNewOpen() {
        return settings.getInt("androidNewOpen", 0);
    }
    public void setAndroidNewOpen(int open) {
        editor.putInt("androidNewOpen",open);
        editor.commit();
    }

    /* 既読 */
    public int getAndroidNewRead() {
        // Unlike the other int getters, the default here is 1, so before any write this item reads
        // as already read.
        return settings.getInt("androidNewRead", 1);
    }
    public void setAndroidNewRead(int read) {
        editor.putInt("androidNewRead",read);
        editor.commit();
    }

    /**
     * Static fields, but only the constructor assigns them, so they belong to the one instance
     * that getInstance creates.
     */
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    private static SPUtil mInstance = null;
}
