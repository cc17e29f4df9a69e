/*
 * Shows ticket information in a dialog without a title. It scrolls to the section for the
 * ticketing option it was created with, or to the saved scroll offset after recreation. Scrolls
 * are posted to the ScrollView so they run once the view has been laid out. onSaveInstanceState
 * stores the current vertical offset under "position".
 */
package app.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import be.fennetia.mytraincompanion.R;

public final class TicketOptionDialog extends DialogFragment
{
	/**
	 * Either a Ticket.TicketingOption or a Pass.TicketingOption; other values leave the scroll at
	 * its start. It is set only by the one-argument constructor and is not saved, so after
	 * recreation only the saved offset applies.
	 */
	private Enum option;

	public TicketOptionDialog()
	{
	}

	public TicketOptionDialog(Enum option)
	{
		this.option = option;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.dialog_ticket_info, container, false);
		final ScrollView scrollView = (ScrollView)layout.findViewById(R.id.scroll_ticket);

		if(savedInstanceState != null)
		{
			// A saved offset takes priority over the option, and a missing key scrolls to 0.
			int offset = savedInstanceState.getInt("position", 0);
			scrollView.post(new ScrollToOffsetRunnable(this, scrollView, offset));

		}
		else if(option != null) {

			// Scroll to the section describing the selected ticketing option
			if(option instanceof Ticket.TicketingOption)
				switch((Ticket.TicketingOption)option)
				{
					case E2PAPER:
						scrollView.post(new TicketScrollToTopRunnable(this, scrollView));
						break;

					case PAH:
						scrollView.post(new ScrollToDescriptionRunnable(this, scrollView));
						break;

					case TOD:
						scrollView.post(new ScrollToAdditionalValuesRunnable(this, scrollView));
						break;

				}
			else if(option instanceof Pass.TicketingOption)
				switch ((Pass.TicketingOption)option)
				{
					// Pass options have no TOD case, and E2PAPER here uses ScrollToTopRunnable
					// rather than the ticket variant.
					case E2PAPER:
						scrollView.post(new ScrollToTopRunnable(this, scrollView));
						break;

					case PAH:
						scrollView.post(new ScrollToDescriptionRunnable(this, scrollView));
						break;

				}
		}
		return layout;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
		// The no-title feature is requested on the new dialog's window before any content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Only the vertical offset is saved; onCreateView restores it.
		ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scroll_ticket);
		if(scrollView != null)
			outState.putInt("position", scrollView.getScrollY());
	}
}
