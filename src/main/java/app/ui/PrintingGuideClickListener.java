package app.ui;

import android.view.View;

/**
 * Listener for clicks on the printing guide link.
 */
final class PrintingGuideClickListener implements View.OnClickListener {

    private PtpFragment owner;

    PrintingGuideClickListener(PtpFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Shows the dialog for the ticket's ticketing option under the fragment tag
        // "printingGuide".
        new TicketOptionDialog(owner.ticket.getTicketingOption())
                .show(owner.getFragmentManager(), "printingGuide");
    }

}
