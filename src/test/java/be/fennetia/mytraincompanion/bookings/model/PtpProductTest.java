/*
 * Builds products dated 1 January 1970, each with one segment, and checks the order and equality
 * the booking detail relies on. An open product (segment 00:00 - 00:00) sorts after a timed one,
 * and open products sort among themselves by id. Two products with the same id are equal and hash
 * alike even when their times differ.
 */
package be.fennetia.mytraincompanion.bookings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** The order and equality that the booking detail's products rest on. */
public class PtpProductTest {

	/** A product on 1 January 1970; an open ticket's segment runs 00:00 - 00:00. */
	private static PtpProduct product(long id, boolean open) {
		PtpSegment segment = new PtpSegment();
		// 3600000 and 7200000 ms put the timed segment at 01:00 - 02:00 UTC.
		segment.setDepartureTime(new Date(open ? 0 : 3600000));
		segment.setArrivalTime(new Date(open ? 0 : 7200000));
		PtpProduct product = new PtpProduct();
		product.setId(id);
		product.setSegments(Collections.singletonList(segment));
		product.setDepartureDate(new Date(0));
		product.setDepartureTime(segment.getDepartureTime());
		return product;
	}

	@Test
	public void openTicketsGoLastInOneOrderAndProductsWithOneIdHashAlike() {
		PtpProduct first = product(1, true), second = product(2, true), timed = product(3, false);
		// Both products are open with equal times, so only the id orders them: 1 before 2, in both
		// directions.
		assertTrue(first.compareTo(second) < 0 && second.compareTo(first) > 0);
		assertTrue(timed.compareTo(first) < 0 && first.compareTo(timed) > 0);

		// Product 1 with times and open product 1 compare equal, so equality here ignores the
		// segment times.
		assertEquals(product(1, false), first);
		assertEquals(product(1, false).hashCode(), first.hashCode());
	}
}
