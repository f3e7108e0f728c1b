/*
 * Runs the real scene in a desktop window on its own thread and counts pixels of known colours in
 * read-back frames. The test thread changes the scene's indices while the render thread draws,
 * then asks the Host for a frame a few renders later through a SynchronousQueue, so each check
 * sees its changes applied. The window is closed in finally, and the test fails if the render
 * thread is still alive or threw.
 */
package taboo.wallpaper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Renders the scene with libGDX's desktop backend (run in src/main/assets, under Xvfb) and reads
 * the frames back. Colours are those of the placeholder assets.
 */
public class SceneRenderTest {
    static final int W = 320;
    static final int H = 480;
    static final int BACKGROUND_2 = rgb(0, 70, 70);
    static final int RED_SPRITE = rgb(230, 30, 30);
    static final int BLUE_SPRITE = rgb(40, 90, 255);
    static final int PURPLE_SPRITE = rgb(150, 50, 220);
    static final int BROWN_SPRITE = rgb(140, 80, 30);
    static final int CLOCK_1 = rgb(220, 220, 220);
    static final int WHITE_PARTICLE = rgb(255, 255, 255);

    static int rgb(int r, int g, int b) {
        // Packs the colour as RGBA8888, the int layout Pixmap.getPixel returns here. For example,
        // rgb(0, 70, 70) is 0x004646ff.
        return r << 24 | g << 16 | b << 8 | 0xff;
    }

    static int count(Pixmap frame, int colour) {
        int n = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Only exact matches count, so blended edge pixels are left out.
                n += frame.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    /** Draws the scene and hands over one frame each time the test asks. */
    static class Host extends ApplicationAdapter {
        final ScreenConfig scene;
        /**
         * offer from the render thread succeeds only if the test thread is already waiting in
         * poll; otherwise the frame is dropped.
         */
        final SynchronousQueue<Pixmap> frames = new SynchronousQueue<>();
        /**
         * -1 means no frame has been requested, a positive value counts renders still to skip, and
         * 0 means capture on this render. It is volatile because the test thread writes it and the
         * render thread reads it.
         */
        volatile int framesToSkip = -1;

        Host(ScreenConfig scene) {
            this.scene = scene;
        }

        @Override public void create() {
            scene.create();
        }

        @Override public void resize(int width, int height) {
            scene.resize(width, height);
        }

        @Override public void dispose() {
            scene.dispose();
        }

        @Override public void render() {
            scene.render();
            // With 3 set, the first three renders only count down to 0, and the fourth render
            // after the request captures the frame.
            if (framesToSkip > 0) {
                framesToSkip--;
            } else if (framesToSkip == 0) {
                framesToSkip = -1;
                // Reads a W x H area of the frame buffer from its origin.
                frames.offer(Pixmap.createFromFrameBuffer(0, 0, W, H));
            }
        }

        /** A frame drawn after this call, a few frames on so that changes have landed. */
        Pixmap frame() throws InterruptedException {
            framesToSkip = 3;
            // Waits up to 30 s; null means no frame arrived.
            Pixmap frame = frames.poll(30, TimeUnit.SECONDS);
            assertTrue("no frame", frame != null);
            return frame;
        }
    }

    @Test
    public void theSceneDrawsTheChosenStylesAndFollowsChanges() throws Exception {
        ScreenConfig scene = new ScreenConfig();
        scene.setSpriteIndex(1);
        scene.setBackgroundIndex(1);
        scene.setScreenWidth(W);
        scene.setScreenHeight(H);
        Host host = new Host(scene);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(W, H);
        config.disableAudio(true);
        // Lwjgl3Application's constructor runs the render loop until exit, so it needs its own
        // thread.
        Thread app = new Thread(() -> new Lwjgl3Application(host, config));
        Throwable[] failure = new Throwable[1];
        // Keeps any render-thread failure so the test can report it after join.
        app.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        app.start();
        try {
            Pixmap frame = host.frame();
            // The chosen background must cover more than half of the 153,600 pixels.
            assertTrue(count(frame, BACKGROUND_2) > W * H / 2);
            assertTrue(count(frame, RED_SPRITE) > 0);
            assertEquals(0, count(frame, BLUE_SPRITE));
            assertEquals(0, count(frame, CLOCK_1));

            // from this thread, not the render thread
            scene.setSpriteIndex(5);
            scene.setClockIndex(1);
            frame = host.frame();
            assertEquals(0, count(frame, RED_SPRITE));
            assertTrue(count(frame, BLUE_SPRITE) > 0);
            // The clock must cover more than W * W / 16 = 6,400 pixels.
            assertTrue(count(frame, CLOCK_1) > W * W / 16);
            assertEquals(0, count(frame, WHITE_PARTICLE));

            scene.setParticleIndex(4);
            // The touch is posted so that it runs on the render thread, at (160, 120).
            Gdx.app.postRunnable(() -> scene.touchDown(W / 2, H / 4, 0, 0));
            assertTrue(count(host.frame(), WHITE_PARTICLE) > 0);

            // 0 draws each of the 30 sprites from a random row of all 8
            scene.setSpriteIndex(0);
            frame = host.frame();
            // Either colour is enough, since the rows drawn are random.
            assertTrue(count(frame, PURPLE_SPRITE) + count(frame, BROWN_SPRITE) > 0);
        } finally {
            // exit ends the render loop so the app thread can return, and join waits up to 10 s
            // for it.
            Gdx.app.exit();
            app.join(10000);
        }
        // Checked after finally, so the window has already been asked to close even when an
        // assertion above failed.
        assertTrue("the scene did not close", !app.isAlive());
        assertEquals(null, failure[0]);
    }
}
