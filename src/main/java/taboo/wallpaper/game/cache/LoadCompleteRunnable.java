/*
 * Runs on the main thread after DrawableCache has loaded: it marks the cache loaded and calls
 * refresh on each registered listener.
 */
package taboo.wallpaper.game.cache;

/**
 * Posted to the main thread once DrawableCache.load() has filled its lists: marks the cache loaded
 * and refreshes every listener that was waiting for it.
 */
class LoadCompleteRunnable implements Runnable {
    final DrawableCache cache;

    LoadCompleteRunnable(DrawableCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // Set before the listeners run, so a listener that checks loaded during refresh sees true.
        cache.loaded = true;
        for (DrawableCache.Refreshable listener : cache.listeners) {
            listener.refresh();
        }
    }
}
