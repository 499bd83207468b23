// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** BMFont 形式（テキスト）の .fnt アセットから行の高さを読むフォント。 */
public class BitmapFont implements IFont {
    private static final Pattern LINE_HEIGHT = Pattern.compile("^common .*\\blineHeight=(\\d+)");

    private float lineHeight;
    private boolean loaded;

    public BitmapFont(TextureManager textureManager, AssetManager assetManager, String assetPath) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(assetPath), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Matcher m = LINE_HEIGHT.matcher(line);
                if (m.find()) {
                    lineHeight = Integer.parseInt(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading BitmapFont: " + assetPath, e);
        }
    }

    @Override
    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * This only sets a flag, whereas AndEngine loads the font's page textures through its
     * TextureManager.
     */
    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }

    public void unloadTextures() {
        loaded = false;
    }
}
