/*
 * Click handler on the services tile; it has the owning menu fragment launch ServicesActivity with
 * no arguments.
 */
package app.ui;

import android.view.View;

/**
 * Opens the services screen from the menu's services tile.
 */
final class SettingsTileListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    SettingsTileListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(ServicesActivity.class, null);
    }
}
