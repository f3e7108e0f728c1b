/*
 * Creates the single feed connection lazily from the feed_url string resource. Both methods are
 * synchronized, so concurrent first calls still build only one manager and one connection.
 */
package taboo.wallpaper.game.service;

import emoji.live.wallpaper.R;

import taboo.wallpaper.game.TabooApplication;

/**
 * Holds the one connection to the recommended apps feed, whose address is the feed_url setting.
 * The feed loads once, when the connection is first asked for.
 */
public class ConnectionManager {
    private static ConnectionManager instance;
    private Connection connection;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized Connection getConnection() {
        if (connection == null) {
            // load is started right after construction and only here, so the feed is fetched at
            // most once per process.
            connection = new Connection(TabooApplication.getInstance().getString(R.string.feed_url));
            connection.load();
        }
        return connection;
    }
}
