/*
 * Handles NO on the unlock prompt and does nothing, because the dialog has already closed itself.
 */
package taboo.wallpaper.game;

import android.view.View;

/**
 * NO of the unlock prompt: the dialog has closed itself, nothing more happens.
 */
class UnlockDeclineListener implements View.OnClickListener {
    final AndroidLauncher launcher;

    UnlockDeclineListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
    }
}
