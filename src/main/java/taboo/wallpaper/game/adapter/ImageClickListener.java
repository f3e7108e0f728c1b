/*
 * Handles a tap on a recommended-app thumbnail: it looks up the holder's item at tap time and
 * opens its link in whatever app handles it.
 */
package taboo.wallpaper.game.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import taboo.wallpaper.game.TabooApplication;

/**
 * Opens the link of the recommended app at the holder's position.
 */
class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final ImageAdapter.ImageHolder holder;

    ImageClickListener(ImageAdapter adapter, ImageAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at click time, so the item matches the current list even
        // after the list has changed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(holder.getAdapterPosition()).getLink()));
        // started from the application context, which has no task of its own
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No check for an app that can handle the link; ActivityNotFoundException is not caught
        // here.
        TabooApplication.getInstance().startActivity(intent);
    }
}
