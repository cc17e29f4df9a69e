/*
 * Click handler that asks the owning home menu fragment to open the home activity, with no extra
 * data.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.home.HomeActivity;

final class HomeNavClickListener implements View.OnClickListener {
    private HomeMenuFragment owner;

    HomeNavClickListener(HomeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.launch(HomeActivity.class, null);
    }
}
