/*
 * Click handler on the menu's help tile; it has the owning fragment launch LegalActivity with no
 * extra arguments.
 */
package app.ui;

import android.view.View;

/**
 * Opens the terms of use, with their contact link, from the menu's help tile.
 */
final class HelpTileListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    HelpTileListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(LegalActivity.class, null);
    }
}
