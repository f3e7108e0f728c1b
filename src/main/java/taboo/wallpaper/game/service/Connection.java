/*
 * Loads the recommended-apps feed once on a worker thread and keeps the result. The parsed list is
 * handed to the main thread, stored in items and given to the current listener. A listener set
 * later gets the stored list at once. Both items and listener are touched only on the main thread,
 * so they need no locking.
 */
package taboo.wallpaper.game.service;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import taboo.wallpaper.game.model.ThumbnailItem;
import taboo.wallpaper.game.util.IoUtils;
import taboo.wallpaper.game.util.LogUtils;

/**
 * Loads the feed off the main thread: a JSON list of {"name", "image", "link"} objects. The items
 * go to the listener on the main thread, at once when they are already there. A feed that can't
 * be read or parsed gives no items.
 */
public class Connection {
    private final String feedUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first load finishes, and an empty list after a failed load, so setListener
     * can tell "not yet loaded" from "nothing found".
     */
    private List<ThumbnailItem> items;
    private Listener listener;

    Connection(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network and parsing run on the worker thread; only the result crosses to the
                // main thread.
                final List<ThumbnailItem> loaded = fetch();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the main thread, which is where setListener also reads it.
                        items = loaded;
                        if (listener != null) {
                            // The stored list itself is passed along, which is why
                            // ConnectionListener copies it.
                            listener.onItemsLoaded(items);
                        }
                    }
                });
            }
        }).start();
    }

    private List<ThumbnailItem> fetch() {
        List<ThumbnailItem> result = new ArrayList<ThumbnailItem>();
        InputStream in = null;
        try {
            in = new URL(feedUrl).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // A missing "name", "image" or "link" key makes getString throw JSONException, which
            // drops the whole feed.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                result.add(new ThumbnailItem(item.getString("name"), item.getString("image"), item.getString("link")));
            }
        } catch (IOException | JSONException e) {
            LogUtils.log("feed not loaded: " + e);
            // Cleared so that a failure partway through gives no items rather than some of them.
            result.clear();
        } finally {
            // Runs on success and on failure; in may still be null if opening the URL failed.
            IoUtils.closeQuietly(in);
        }
        return result;
    }

    /**
     * Main thread only.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        // Items that have already arrived are delivered to the new listener straight away, so it
        // does not miss them.
        if (items != null) {
            listener.onItemsLoaded(items);
        }
    }

    public interface Listener {
        void onItemsLoaded(List<ThumbnailItem> items);
    }
}
