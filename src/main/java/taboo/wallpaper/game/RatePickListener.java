package taboo.wallpaper.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import taboo.wallpaper.game.cache.GameSettings;
import taboo.wallpaper.game.view.picker.PickerView;

/**
 * Keeps the star rating, reported as the position, and opens this app's page in the store.
 */
class RatePickListener implements PickerView.ItemClickListener {
    final AndroidLauncher launcher;

    RatePickListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(int position) {
        // Stored before the store is opened, so the rating is kept even when no app can open the
        // link.
        GameSettings.getInstance().setRating(position);
        try {
            this.launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.launcher.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
