/*
 * Fills the launcher's recommended-apps list from a feed delivery and tells the adapter to redraw.
 */
package taboo.wallpaper.game;

import java.util.List;

import taboo.wallpaper.game.model.ThumbnailItem;
import taboo.wallpaper.game.service.Connection;

/**
 * Puts the recommended apps of the feed into the launcher's list.
 */
class ConnectionListener implements Connection.Listener {
    final AndroidLauncher launcher;

    ConnectionListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemsLoaded(List<ThumbnailItem> items) {
        // Clearing first means a later delivery replaces the list instead of appending to it. The
        // items are copied in with addAll rather than the list itself being kept.
        this.launcher.thumbnails.clear();
        this.launcher.thumbnails.addAll(items);
        this.launcher.thumbnailAdapter.notifyDataSetChanged();
    }
}
