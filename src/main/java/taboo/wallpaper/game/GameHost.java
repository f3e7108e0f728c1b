package taboo.wallpaper.game;

/**
 * The scene that SpriteGrid draws for; ScreenConfig is it.
 */
public interface GameHost {
}
