/*
 * Click handler that reads the pass's ticketing option from the owning fragment at click time and
 * opens the matching TicketOptionDialog.
 */
package app.ui;

import android.view.View;

/**
 * Click listener for the button that displays a printing guide
 */
final class PassPrintingGuideClickListener implements View.OnClickListener {
    private PassDetailFragment owner;

    PassPrintingGuideClickListener(PassDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Shows a dialog for the pass's ticketing option, tagged "printingGuide" in the owner's
        // fragment manager.
        TicketOptionDialog dialog = new TicketOptionDialog(owner.pass.getTicketingOption());
        // This uses the owner's fragment manager, so the fragment must still be attached when the
        // click happens.
        dialog.show(owner.getFragmentManager(), "printingGuide");
    }
}
