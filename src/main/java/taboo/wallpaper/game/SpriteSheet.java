/*
 * Keeps one shared layout of 30 sprite positions. setFrameSize places each frame at random inside
 * the screen, so a frame of the given size stays fully on screen, with a random depth and facing.
 * getFrame returns null until setFrameSize has run, and each call replaces the whole layout.
 */
package taboo.wallpaper.game;

import com.badlogic.gdx.Gdx;

import java.util.Random;

/**
 * Where each of SpriteGrid's 30 sprites stands: setFrameSize lays them out at random over the
 * screen, each at a depth z from 0.75 to 1.0 and facing either way.
 */
public class SpriteSheet {
    private static final int FRAME_COUNT = 30;
    private static final SpriteSheet instance = new SpriteSheet();
    private final SpriteFrame[] frames = new SpriteFrame[FRAME_COUNT];
    private final Random random = new Random();

    public static SpriteSheet getInstance() {
        return instance;
    }

    public void setFrameSize(int width, int height) {
        // The free space is at least 1, because Random.nextInt(0) throws. Example: a 1080 px
        // screen and a 200 px frame give x from 0 to 879.
        int freeWidth = Math.max(1, Gdx.graphics.getWidth() - width);
        int freeHeight = Math.max(1, Gdx.graphics.getHeight() - height);
        for (int i = 0; i < FRAME_COUNT; i++) {
            // z is drawn evenly from 0.75 up to, but not including, 1.0.
            frames[i] = new SpriteFrame(random.nextInt(freeWidth), random.nextInt(freeHeight),
                    0.75f + random.nextFloat() * 0.25f, random.nextBoolean());
        }
    }

    public SpriteFrame getFrame(int i) {
        return frames[i];
    }

    public static class SpriteFrame {
        public final float x;
        public final float y;
        public final float z;
        public final boolean flipX;

        SpriteFrame(float x, float y, float z, boolean flipX) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.flipX = flipX;
        }
    }
}
