// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.audio.music;

/** 再生状態だけを持つ音楽。音は出さない。 */
public class Music {
    private final String assetPath;
    private boolean playing;
    private boolean looping;
    private boolean released;

    Music(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void play() {
        playing = !released;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
