package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.home.HomeActivity;

/**
 * Opens the home screen from the menu's title.
 */
final class HomeTitleListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    HomeTitleListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(HomeActivity.class, null);
    }
}
