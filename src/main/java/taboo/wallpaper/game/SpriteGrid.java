/*
 * Builds and draws the wallpaper's 30 sprites from one texture, sprite.png, whose shape picks the
 * mode. A texture taller than wide is a column of 8 still frames; otherwise it is a 7-by-5 grid
 * whose rows are looping animations. rebuildFrames cuts the frames for the current variant and
 * passes the frame size to SpriteSheet. The two draw methods then place sprite i at SpriteSheet's
 * frame i, split at size/2. setVariant only sets a dirty flag, so a new variant appears only after
 * rebuildFrames runs again.
 */
package taboo.wallpaper.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpriteGrid {
    private static final int SPRITE_COUNT = 30;
    private static final int HORIZONTAL_COLUMNS = 7;
    private static final int HORIZONTAL_ROWS = 5;
    private static final int VERTICAL_ROWS_DEFAULT = 8;
    private GameHost context;
    private Texture texture;
    /**
     * 0 picks a random row for each sprite; a value n above 0 gives every sprite row n-1.
     */
    private volatile int variant = 0;
    private int frameWidth;
    private int frameHeight;
    private List<Sprite> sprites = new ArrayList(SPRITE_COUNT);
    private List<Animation<Sprite>> animations = new ArrayList(SPRITE_COUNT);
    private Random random = new Random();
    private boolean horizontalStrip;
    /**
     * Animation time in seconds for each sprite, used only in grid mode.
     */
    private float[] phases = new float[SPRITE_COUNT];
    private volatile boolean dirty;

    /**
     * Loads the texture, which in libGDX needs a live GL context, and cuts the frames right away.
     */
    public SpriteGrid(GameHost context, int variant) {
        this.context = context;
        this.variant = variant;

        texture = new Texture("sprite.png");
        rebuildFrames();
    }

    public void setVariant(int variant) {
        this.variant = variant;
        // Mark the sprite frames for rebuilding
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Clears the dirty flag first, then cuts frames for the current variant; a 700x500 grid
     * texture gives 100x100 frames, and a 128x1024 strip gives 128x128 frames.
     */
    public void rebuildFrames() {
        dirty = false;
        sprites.clear();
        animations.clear();
        // The texture's shape decides the layout: taller than wide is a vertical strip,
        // otherwise a grid of animation frames
        frameWidth = texture.getWidth();
        frameHeight = texture.getHeight();
        if (frameWidth < frameHeight) {
            // single column vertical strip
            horizontalStrip = false;
            frameHeight /= VERTICAL_ROWS_DEFAULT;
        } else {
            horizontalStrip = true;
            frameWidth /= HORIZONTAL_COLUMNS;
            frameHeight /= HORIZONTAL_ROWS;
        }
        SpriteSheet.getInstance().setFrameSize(frameWidth, frameHeight);

        for (int i = 0; i < SPRITE_COUNT; i++) {
            if (horizontalStrip) {
                int rowIndex = variant == 0 ? random.nextInt(HORIZONTAL_ROWS) : variant - 1;
                // Seven frames at 0.25 s each, so one loop lasts 1.75 s.
                Animation<Sprite> animation = new Animation<>(0.25f, buildAnimationFrames(rowIndex));
                animations.add(animation);
            } else {
                // Variant index starts from 1; 0 picks a random row
                int rowIndex = variant == 0 ? random.nextInt(VERTICAL_ROWS_DEFAULT) : variant - 1;
                // For example, row 3 with 128 px frames starts at y 384; the region height is cut
                // at the texture's bottom edge when the row would run past it.
                int yOffset = rowIndex * frameHeight;
                TextureRegion frameRegion = new TextureRegion(texture, 0, yOffset, frameWidth
                        , yOffset + frameHeight > texture.getHeight() ? texture.getHeight() - yOffset : frameHeight);
                Sprite sprite = new Sprite(frameRegion);
                sprites.add(sprite);
            }
        }
        // Random start times from 0 to 6 s keep the sprites' animations out of step with each
        // other.
        if (horizontalStrip) {
            for (int i = 0; i < SPRITE_COUNT; i++) {
                phases[i] = random.nextInt(HORIZONTAL_COLUMNS);
            }
        }
    }

    private Sprite[] buildAnimationFrames(int rowIndex) {
        Sprite[] frames = new Sprite[HORIZONTAL_COLUMNS];

        for (int x = 0; x < HORIZONTAL_COLUMNS; x++) {
            TextureRegion frameRegion = new TextureRegion(texture, frameWidth * x, frameHeight * rowIndex, frameWidth, frameHeight);
            Sprite sprite = new Sprite(frameRegion);
            frames[x] = sprite;
        }
        return frames;
    }

    /**
     * Draws indexes 0 to size/2-1 (0 to 14 for 30 sprites) and advances only their phases, so each
     * sprite's time moves once per rendered frame only when both halves are drawn.
     */
    public void drawFirstHalf(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();
        if (horizontalStrip) {
            for (int i = 0; i < animations.size() / 2; i++) {
                phases[i] += delta;
                SpriteSheet.SpriteFrame frame = SpriteSheet.getInstance().getFrame(i);
                // Looping key frame: at 1.0 s the index is 4 (1.0 / 0.25), and at 2.0 s it wraps
                // from 8 to 1.
                Sprite sprite = animations.get(i).getKeyFrame(phases[i], true);
                // A centered origin makes the scale grow around the sprite's middle rather than
                // its corner.
                sprite.setOriginCenter();
                sprite.setPosition(frame.x, frame.y);
                sprite.setFlip(frame.flipX, false);

                float scale = scaleFor(frame.z);
                sprite.setScale(scale);
                sprite.draw(batch);
            }
        } else {
            for (int i = 0; i < sprites.size() / 2; i++) {
                SpriteSheet.SpriteFrame frame = SpriteSheet.getInstance().getFrame(i);
                Sprite sprite = sprites.get(i);
                sprite.setOriginCenter();
                sprite.setPosition(frame.x, frame.y);
                sprite.setFlip(frame.flipX, false);

                // Strip mode uses the depth z directly as the scale, without scaleFor.
                float scale = frame.z;
                sprite.setScale(scale);
                sprite.draw(batch);
            }
        }
    }

    /**
     * Same as drawFirstHalf for indexes size/2 to size-1 (15 to 29 for 30 sprites).
     */
    public void drawSecondHalf(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();
        if (horizontalStrip) {
            for (int i = animations.size() / 2; i < animations.size(); i++) {
                phases[i] += delta;
                SpriteSheet.SpriteFrame frame = SpriteSheet.getInstance().getFrame(i);
                Sprite sprite = animations.get(i).getKeyFrame(phases[i], true);
                sprite.setOriginCenter();
                sprite.setPosition(frame.x, frame.y);
                sprite.setFlip(frame.flipX, false);

                float scale = scaleFor(frame.z);
                sprite.setScale(scale);
                sprite.draw(batch);
            }
        } else {
            for (int i = sprites.size() / 2; i < sprites.size(); i++) {
                SpriteSheet.SpriteFrame frame = SpriteSheet.getInstance().getFrame(i);
                Sprite sprite = sprites.get(i);
                sprite.setOriginCenter();
                sprite.setPosition(frame.x, frame.y);
                sprite.setFlip(frame.flipX, false);

                float scale = frame.z;
                sprite.setScale(scale);
                sprite.draw(batch);
            }
        }
    }

    public void dispose() {
        texture.dispose();
    }

    /**
     * Maps depth to scale linearly: z of 0.75 gives 1.0, and z of 0.95 gives 1.9.
     */
    private float scaleFor(float z) {
        return 1.0f + (z - 0.75f) * 4.5f;
    }
}
