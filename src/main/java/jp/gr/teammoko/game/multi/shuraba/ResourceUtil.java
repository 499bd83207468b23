/*
 * Loads asset images as textures on demand and caches one texture region per file name. Repeated
 * sprites of the same image therefore share one loaded texture until resetAllTexture unloads them
 * all. One instance is kept per activity; when a different activity asks, it is replaced, which
 * also starts a new, empty pool.
 */
package jp.gr.teammoko.game.multi.shuraba;

import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * assetsの画像からスプライトを作る。読み込んだ画像はファイル名ごとに保持する
 */
public class ResourceUtil {
    private static ResourceUtil self;
    private final MultiSceneActivity gameActivity;
    private final HashMap<String, TextureRegion> textureRegionPool = new HashMap<>();

    private ResourceUtil(MultiSceneActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public static ResourceUtil getInstance(MultiSceneActivity gameActivity) {
        // アクティビティが作り直されたら、そのエンジンで作り直す
        if (self == null || self.gameActivity != gameActivity) {
            self = new ResourceUtil(gameActivity);
        }
        return self;
    }

    public Sprite getSprite(String fileName) {
        // Each call makes a new sprite at 0,0; only the texture region is shared.
        return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
    }

    public ButtonSprite getButtonSprite(String normal, String pressed) {
        // The normal and pressed images are separate cache entries, each in its own atlas.
        return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
                gameActivity.getVertexBufferObjectManager());
    }

    private TextureRegion getTextureRegion(String fileName) {
        TextureRegion region = textureRegionPool.get(fileName);
        if (region == null) {
            // Each file gets its own 1024x1024 atlas, with the image placed at its origin.
            BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, gameActivity, fileName, 0, 0);
            // The atlas is loaded right after the region is created, so a cached region is always
            // backed by a loaded texture.
            gameActivity.getTextureManager().loadTexture(atlas);
            textureRegionPool.put(fileName, region);
        }
        return region;
    }

    // 保持している画像をすべて破棄
    public void resetAllTexture() {
        for (TextureRegion region : textureRegionPool.values()) {
            // Unloading each texture before clearing means the next request for the same file
            // builds and loads a fresh atlas.
            region.getTexture().unload();
        }
        textureRegionPool.clear();
    }
}
