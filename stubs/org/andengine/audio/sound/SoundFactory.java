// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
    /** アセットを開いて確かめる。無ければ IOException。 */
    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
        // This stub only checks that the asset opens. AndEngine also loads it into a SoundPool.
        InputStream in = context.getAssets().open(assetPath);
        in.close();
        return new Sound();
    }
}
