// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.audio.sound;

/** 効果音。音は出さない。 */
public class Sound {
    private boolean playing;
    private boolean released;

    public void play() {
        playing = !released;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }
}
