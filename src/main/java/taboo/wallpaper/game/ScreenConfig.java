/*
 * Renders the wallpaper scene with libGDX and turns touches into short-lived particles. The
 * setters store indexes in volatile fields from any thread. render compares those fields with what
 * is loaded, swaps textures only when they differ, and then draws in a fixed order: background,
 * first half of the sprites, clock, second half of the sprites, particles. create must run before
 * render, and dispose frees every texture the scene owns.
 */
package taboo.wallpaper.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The wallpaper scene: the chosen background, the sprites, the clock and the particles where the
 * screen is touched. The setters may be called from any thread; each change shows on a later
 * frame.
 */
public class ScreenConfig extends InputAdapter implements ApplicationListener, GameHost {
    /**
     * The clock's layers, bottom up, as DrawableCache stacks them.
     */
    private static final String[] CLOCK_LAYERS = {"background", "frame", "decoration", "hours", "minutes", "seconds"};
    /**
     * Five particle regions, each cut from one row of particles.png.
     */
    private static final int PARTICLE_KINDS = 5;
    /**
     * Each touch-down or drag event adds this many particles.
     */
    private static final int PARTICLES_PER_TOUCH = 6;
    /**
     * Lifetime of a particle in seconds.
     */
    private static final float PARTICLE_LIFE = 1f;

    /**
     * Written by the setters from any thread and read on the render thread, so these are volatile.
     */
    private volatile int spriteIndex;
    private volatile int backgroundIndex;
    private volatile int clockIndex;
    private volatile int particleIndex;
    private volatile int screenWidth;
    private volatile int screenHeight;

    private SpriteBatch batch;
    /**
     * Stays null until create, which is why setSpriteIndex checks it before use.
     */
    private volatile SpriteGrid spriteGrid;
    private Texture background;
    /**
     * Starts at -1, which never matches an index, so the first render always loads a background,
     * even for index 0.
     */
    private int backgroundShown = -1;
    private final Texture[] clockLayers = new Texture[CLOCK_LAYERS.length];
    /**
     * Starts at 0, which means no clock, so index 0 never loads any layer.
     */
    private int clockShown;
    private Texture particleSheet;
    private final TextureRegion[] particleKinds = new TextureRegion[PARTICLE_KINDS];
    private final List<Particle> particles = new ArrayList<Particle>();
    private final Random random = new Random();

    public void setSpriteIndex(int index) {
        spriteIndex = index;
        // Copied to a local so the null check and the call use the same grid.
        SpriteGrid grid = spriteGrid;
        if (grid != null) {
            grid.setVariant(index);
        }
    }

    public void setBackgroundIndex(int index) {
        backgroundIndex = index;
    }

    /**
     * 0 shows no clock; n the clock of assets/clocks/clock n.
     */
    public void setClockIndex(int index) {
        clockIndex = index;
    }

    /**
     * 0 shows no particles, 1 mixed kinds, 2 to 6 one kind each.
     */
    public void setParticleIndex(int index) {
        particleIndex = index;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        // Built with the index stored so far, so setSpriteIndex calls made before create still
        // take effect.
        spriteGrid = new SpriteGrid(this, spriteIndex);
        // cut as DrawableCache cuts them: the middle third of each cell of the first column
        particleSheet = new Texture("particles.png");
        // Example: a 700×500 sheet gives 100×100 cells, so kind k=2 is the 33×33 region at (33,
        // 233).
        int cellWidth = particleSheet.getWidth() / 7;
        int cellHeight = particleSheet.getHeight() / 5;
        for (int k = 0; k < PARTICLE_KINDS; k++) {
            particleKinds[k] = new TextureRegion(particleSheet, cellWidth / 3, cellHeight / 3 + cellHeight * k,
                    cellWidth / 3, cellHeight / 3);
        }
        // libGDX hands touch events to this processor on the rendering thread, so the particles
        // list is only ever touched there.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        // One unit becomes one pixel, with the origin at the bottom-left corner.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void render() {
        // Frames are rebuilt before drawing, so a sprite change made since the last frame shows on
        // this one.
        if (spriteGrid.isDirty()) {
            spriteGrid.rebuildFrames();
        }
        // Textures are swapped before batch.begin, so no texture is replaced while the batch holds
        // draws that use it.
        showBackground(backgroundIndex);
        showClock(clockIndex);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        if (background != null) {
            batch.draw(background, 0, 0, screenWidth, screenHeight);
        }
        // The clock is drawn between the two halves of the sprites, so some sprites appear behind
        // it and some in front.
        spriteGrid.drawFirstHalf(batch);
        if (clockShown > 0) {
            drawClock();
        }
        spriteGrid.drawSecondHalf(batch);
        drawParticles(Gdx.graphics.getDeltaTime());
        batch.end();
    }

    /**
     * The n-th file of assets/backgrounds, in the name order that Android's asset listing gives.
     */
    private void showBackground(int index) {
        // A listing and a texture load happen only when the index has changed.
        if (index == backgroundShown) {
            return;
        }
        backgroundShown = index;
        if (background != null) {
            background.dispose();
            background = null;
        }
        // The folder is listed again on every change, and sorted by name so that each index always
        // picks the same file.
        FileHandle[] files = Gdx.files.internal("backgrounds").list();
        Arrays.sort(files, new Comparator<FileHandle>() {
            @Override
            public int compare(FileHandle a, FileHandle b) {
                return a.name().compareTo(b.name());
            }
        });
        // An index past the last file leaves no background, and the cleared black screen shows
        // through.
        if (index < files.length) {
            background = new Texture(files[index]);
        }
    }

    private void showClock(int index) {
        if (index == clockShown) {
            return;
        }
        // The old layers are freed before clockShown changes, so a switch to 0 also clears them.
        for (int i = 0; i < clockLayers.length; i++) {
            if (clockLayers[i] != null) {
                clockLayers[i].dispose();
                clockLayers[i] = null;
            }
        }
        clockShown = index;
        if (index > 0) {
            for (int i = 0; i < clockLayers.length; i++) {
                // Every clock folder needs all six named layer files; a missing one makes the
                // Texture constructor throw.
                clockLayers[i] = new Texture("clocks/clock" + index + "/" + CLOCK_LAYERS[i] + ".png");
            }
        }
    }

    /**
     * Half the screen's shorter side, centred; the hands turn clockwise to the current time.
     */
    private void drawClock() {
        // Example: on 1080×1920 the clock is 540 px wide, with its corner at (270, 690).
        float size = Math.min(screenWidth, screenHeight) / 2f;
        float x = (screenWidth - size) / 2;
        float y = (screenHeight - size) / 2;
        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60;
        // Calendar.HOUR runs from 0 to 11, so the hour hand turns once every 12 hours. At 3:30:00,
        // hours is 3.5 and minutes is 30.
        float hours = now.get(Calendar.HOUR) + minutes / 60;
        // The first three layers stay still. The hands turn 30° per hour and 6° per minute or
        // second, so 3:30:00 gives 105° and 180°.
        float[] angles = {0, 0, 0, hours * 30, minutes * 6, seconds * 6};
        for (int i = 0; i < clockLayers.length; i++) {
            Texture layer = clockLayers[i];
            // Rotates about the clock's centre. libGDX counts positive angles counterclockwise, so
            // the angle is negated to turn the hands clockwise.
            batch.draw(layer, x, y, size / 2, size / 2, size, size, 1, 1, -angles[i],
                    0, 0, layer.getWidth(), layer.getHeight(), false, false);
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        emitParticles(x, y);
        // Returning true marks the touch as handled.
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        emitParticles(x, y);
        return true;
    }

    private void emitParticles(int x, int y) {
        // Read once, so a change from another thread cannot split one touch between two settings.
        int index = particleIndex;
        if (index == 0) {
            return;
        }
        for (int i = 0; i < PARTICLES_PER_TOUCH; i++) {
            // Index 1 picks a random kind for each particle; index 2 to 6 map to kinds 0 to 4.
            TextureRegion kind = particleKinds[index == 1 ? random.nextInt(PARTICLE_KINDS) : index - 2];
            // touches count y from the top, the batch from the bottom
            particles.add(new Particle(kind, x, Gdx.graphics.getHeight() - y,
                    random.nextFloat() * 120 - 60, random.nextFloat() * 80 + 40));
        }
    }

    /**
     * Each particle drifts from its touch point and goes after PARTICLE_LIFE seconds.
     */
    private void drawParticles(float delta) {
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Age grows by the frame time, so a particle's lifetime does not depend on the frame
            // rate.
            p.age += delta;
            // Removed through the iterator, which is the safe way to drop items while looping over
            // the list.
            if (p.age > PARTICLE_LIFE) {
                it.remove();
                continue;
            }
            p.x += p.vx * delta;
            p.y += p.vy * delta;
            // Drawn centred on its position.
            batch.draw(p.kind, p.x - p.kind.getRegionWidth() / 2f, p.y - p.kind.getRegionHeight() / 2f);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
        spriteGrid.dispose();
        particleSheet.dispose();
        if (background != null) {
            background.dispose();
        }
        // Disposes the clock layers and resets clockShown to 0.
        showClock(0);
    }

    private static class Particle {
        final TextureRegion kind;
        float x;
        float y;
        final float vx;
        final float vy;
        float age;

        Particle(TextureRegion kind, float x, float y, float vx, float vy) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
        }
    }
}
