// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
    /** アセットの画像を開き、その幅と高さの領域を作る。 */
    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
                                                int textureX, int textureY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + assetPath, e);
        }
        // Ignores textureX/textureY and adds nothing to the atlas; AndEngine places the image at
        // that spot.
        return new TextureRegion(atlas, options.outWidth, options.outHeight, assetPath);
    }
}
