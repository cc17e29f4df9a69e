package app.ui;

import android.view.MenuItem;

final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
	private PtpFragment owner;

	MenuClickListener(PtpFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		// Opens the printing guide only when a ticket is set. Returns false, so the click is not
		// consumed.
		if (this.owner.ticket != null) {
			PtpFragment.showPrintingGuide(this.owner);
		}
		return false;
	}
}
