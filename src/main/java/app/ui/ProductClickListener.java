/*
 * Row click handler that reports the tagged product to the booking fragment's host, along with a
 * ticket that uses it.
 */
package app.ui;

import android.view.View;

import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

final class ProductClickListener implements View.OnClickListener {
	
	private BookingDetailFragment fragment;
	
	ProductClickListener(BookingDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		PtpProduct ptpProduct = (PtpProduct)v.getTag();
		if(this.fragment.listener != null) {
			Ticket linkedTicket = null;
			// Matches by identity. If several tickets hold the same product, the last one wins,
			// and if none does, null is passed.
			for(Ticket ticket : this.fragment.booking.getTickets()) {
				if((ptpProduct == ticket.getForwardPtpProduct()) || (ptpProduct == ticket.getReturnPtpProduct())) {
					linkedTicket = ticket;
				}
			}
			this.fragment.listener.onProductOpened(ptpProduct, linkedTicket);
		}
	}
	
}
