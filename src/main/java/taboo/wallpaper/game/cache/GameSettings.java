/*
 * A shared singleton that reads and writes the user's choices in the "game_settings" preferences
 * file. Every getter reads the current stored value, with defaults of 0 for the indexes, -1 for
 * the rating, true for ads and locked for content. Setters write with apply, so they return before
 * the disk write finishes.
 */
package taboo.wallpaper.game.cache;

import android.content.Context;
import android.content.SharedPreferences;

import taboo.wallpaper.game.TabooApplication;

/**
 * The user's choices, kept in SharedPreferences: the chosen sprite, background, clock and particle
 * indexes, the rating (-1 for none yet) and whether the locked content was unlocked.
 */
public class GameSettings {
    private static final GameSettings instance = new GameSettings();
    private static final String SPRITE = "sprite";
    private static final String BACKGROUND = "background";
    private static final String CLOCK = "clock";
    private static final String PARTICLE = "particle";
    private static final String RATING = "rating";
    private static final String AD_ENABLED = "ad_enabled";
    private static final String UNLOCKED = "unlocked";

    public static GameSettings getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so it needs TabooApplication.onCreate to have run first.
     */
    private SharedPreferences prefs() {
        return TabooApplication.getInstance().getSharedPreferences("game_settings", Context.MODE_PRIVATE);
    }

    private void putInt(String key, int value) {
        // apply updates the in-memory values at once, so a read right after a write already sees
        // the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public int getSpriteIndex() {
        return prefs().getInt(SPRITE, 0);
    }

    public void setSpriteIndex(int index) {
        putInt(SPRITE, index);
    }

    public int getBackgroundIndex() {
        return prefs().getInt(BACKGROUND, 0);
    }

    public void setBackgroundIndex(int index) {
        putInt(BACKGROUND, index);
    }

    public int getClockIndex() {
        return prefs().getInt(CLOCK, 0);
    }

    public void setClockIndex(int index) {
        putInt(CLOCK, index);
    }

    public int getParticleIndex() {
        return prefs().getInt(PARTICLE, 0);
    }

    public void setParticleIndex(int index) {
        putInt(PARTICLE, index);
    }

    public int getRating() {
        return prefs().getInt(RATING, -1);
    }

    public void setRating(int rating) {
        putInt(RATING, rating);
    }

    public boolean isAdEnabled() {
        // Defaults to true; no setter is shown, so the value changes only if something else writes
        // this key.
        return prefs().getBoolean(AD_ENABLED, true);
    }

    public boolean isLocked() {
        // Stored as "unlocked", so a fresh install with no key counts as locked.
        return !prefs().getBoolean(UNLOCKED, false);
    }

    public void unlockAll() {
        // One-way: nothing shown ever writes false back.
        prefs().edit().putBoolean(UNLOCKED, true).apply();
    }
}
