/*
 * Handles OK on the congratulations dialog and does nothing, because the dialog has already closed
 * itself.
 */
package taboo.wallpaper.game;

import android.view.View;

/**
 * OK of the congratulations dialog: the dialog has closed itself, nothing more happens.
 */
class UnlockedOkListener implements View.OnClickListener {
    final AndroidLauncher launcher;

    UnlockedOkListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
    }
}
