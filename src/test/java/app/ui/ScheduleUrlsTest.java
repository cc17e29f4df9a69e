/*
 * Checks that buildSalesUrl picks the shop host from the default locale: Locale.JAPAN, which has
 * language and country, gets its own shop; Locale.JAPANESE, with no country, falls back to the
 * world shop; the default locale is restored in finally.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ScheduleUrlsTest {

	@Test
	public void shopHostFollowsLanguageAndCountryElseTheWorldShop() {
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.JAPAN);
			assertEquals("http://www.ticketshop-jp.example/spip.php?page=sales&re_domain=ptp&cmpid=APP_CTA_BOOK", ScheduleUrls.buildSalesUrl());
			Locale.setDefault(Locale.JAPANESE);
			assertEquals("http://www.ticketshop-world.example/spip.php?page=sales&re_domain=ptp&cmpid=APP_CTA_BOOK", ScheduleUrls.buildSalesUrl());
		} finally {
			Locale.setDefault(before);
		}
	}
}
