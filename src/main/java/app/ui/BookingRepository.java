/*
 * Stores booking object graphs in a local SQLite database and rebuilds them from it. saveBooking
 * writes a booking and everything under it in one transaction: billing details with their
 * payments, passes with passengers, and tickets with their forward and return point-to-point
 * products, segments, fares, fare passengers and accommodations. Each parent's new row id becomes
 * the foreign key of its child rows. The read methods select bookings by id, by date relative to
 * now, or for a summary list, and readBooking then walks the same hierarchy with one query per
 * child table. Amounts are stored as plain decimal text, dates as epoch milliseconds, and lists as
 * '|'-joined strings, and every conversion is reversed on read.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.fennetia.mytraincompanion.bookings.model.Accommodation;
import be.fennetia.mytraincompanion.bookings.model.Address;
import be.fennetia.mytraincompanion.bookings.model.AllowancePayment;
import be.fennetia.mytraincompanion.bookings.model.BillingDetails;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.CreditCardPayment;
import be.fennetia.mytraincompanion.bookings.model.Money;
import be.fennetia.mytraincompanion.bookings.model.OfflinePayment;
import be.fennetia.mytraincompanion.bookings.model.OnlinePayment;
import be.fennetia.mytraincompanion.bookings.model.Pass;
import be.fennetia.mytraincompanion.bookings.model.Passenger;
import be.fennetia.mytraincompanion.bookings.model.Person;
import be.fennetia.mytraincompanion.bookings.model.PtpCity;
import be.fennetia.mytraincompanion.bookings.model.PtpFare;
import be.fennetia.mytraincompanion.bookings.model.PtpProduct;
import be.fennetia.mytraincompanion.bookings.model.PtpSegment;
import be.fennetia.mytraincompanion.bookings.model.PtpStation;
import be.fennetia.mytraincompanion.bookings.model.Ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Its only state is the helper. The static read helpers take a database that is already open and a
 * cursor that already sits on a row; they close the cursors they open themselves but never close
 * the database, which is left to the public caller.
 */
public final class BookingRepository {

    /**
     * Source of every connection this class opens. Each public instance method that reaches the
     * database gets a connection from it and closes that connection before returning, so no
     * connection stays open between calls.
     */
    public BookingDatabaseHelper dbHelper;

    /**
     * The activity is used only as the context for building the helper; the constructor opens no
     * database.
     */
    public BookingRepository(Activity activity) {
        dbHelper = new BookingDatabaseHelper(activity);
    }

    /**
     * Returns false for a null booking or for any exception thrown while writing, and true once
     * the transaction has been marked successful and ended. Besides writing rows it changes the
     * passed objects: it assigns a date when none is set, and it assigns new row ids to the
     * booking, its passes, its tickets and their ptp products.
     */
    public final boolean saveBooking(Booking booking) {
        if (booking == null) {
            return false;
        }

        ContentValues cdValues;

        // All inserts below run in one transaction, so a failure part way leaves no partial
        // booking in the tables. Ids already set on the model objects before the failure stay on
        // them, even though their rows are rolled back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            ContentValues bValues = new ContentValues();

            // These two references are the values existsBooking later matches exactly.
            bValues.put("euronetId", booking.getEuronetId());
            bValues.put("internalId", booking.getInternalId());

            // Each fee is stored as an amount column plus a currency column, and the amount is
            // written with toPlainString so that no exponent form is stored. For example, a
            // BigDecimal of 1E+2 is written as "100". A Money whose amount is null keeps its
            // currency code but leaves the amount column unset, and readBooking then rebuilds no
            // Money at all for that fee.
            Money productsAmount = booking.getProductsAmount();
            if (productsAmount != null) {
                if (productsAmount.getAmount() != null) {
                    bValues.put("productsAmount", productsAmount.getAmount().toPlainString());
                }
                bValues.put("productsCurrencyCode", productsAmount.getCurrencyCode());
            }

            Money bookingFee = booking.getBookingFee();
            if (bookingFee != null) {
                if (bookingFee.getAmount() != null) {
                    bValues.put("bookingFeeAmount", bookingFee.getAmount().toPlainString());
                }
                bValues.put("bookingFeeCurrencyCode", bookingFee.getCurrencyCode());
            }

            Money shippingFee = booking.getShippingFee();
            if (shippingFee != null) {
                if (shippingFee.getAmount() != null) {
                    bValues.put("shippingFeeAmount", shippingFee.getAmount().toPlainString());
                }
                bValues.put("shippingFeeCurrencyCode", shippingFee.getCurrencyCode());
            }

            Money rppFee = booking.getRppFee();
            if (rppFee != null) {
                if (rppFee.getAmount() != null) {
                    bValues.put("rppFeeAmount", rppFee.getAmount().toPlainString());
                }
                bValues.put("rppFeeCurrencyCode", rppFee.getCurrencyCode());
            }

            Money discount = booking.getDiscount();
            if (discount != null) {
                if (discount.getAmount() != null) {
                    bValues.put("discountAmount", discount.getAmount().toPlainString());
                }
                bValues.put("discountCurrencyCode", discount.getCurrencyCode());
            }

            // Name and email are the fields getBookingSummaries reads back; a booking with no name
            // is sorted there by its euronetId.
            bValues.put("email", booking.getEmail());
            bValues.put("name", booking.getName());

            // Bookings saved without a date take the save time. Since getUpcomingBookings and
            // getPastBookings split on date against the current time, such a booking counts as
            // past as soon as it is saved.
            if (booking.getDate() == null) {
                booking.setDate(new Date());
            }
            bValues.put("date", booking.getDate().getTime());

            // insert returns the new row id, or -1 if the row could not be written. The id is
            // copied onto the booking and reused as the bookingsId of the billing, pass and ticket
            // rows below.
            long bId = db.insert("bookings", "", bValues);
            booking.setId(bId);

            // At most one billingDetails row is written per booking. Its generated id, cdId, links
            // the payment rows written after it.
            BillingDetails billingDetails = booking.getBillingDetails();
            if (billingDetails != null) {

                cdValues = new ContentValues();

                cdValues.put("bookingsId", bId);

                Person person = billingDetails.getPerson();
                if (person != null) {
                    // Title is stored by its code. A person with a null title throws here inside
                    // the try, which rolls the whole save back and returns false.
                    cdValues.put("title", person.getTitle().getCode());
                    cdValues.put("firstName", person.getFirstName());
                    cdValues.put("lastName", person.getLastName());
                    cdValues.put("phoneNumber", person.getPhoneNumber());

                    Address address = person.getAddress();
                    if (address != null) {
                        cdValues.put("address1", address.getAddress1());
                        cdValues.put("address2", address.getAddress2());
                        cdValues.put("address3", address.getAddress3());
                        cdValues.put("buildingName", address.getBuildingName());
                        cdValues.put("buildingNumber", address.getBuildingNumber());

                        cdValues.put("zip", address.getZip());
                        cdValues.put("city", address.getCity());
                        cdValues.put("county", address.getCounty());
                        cdValues.put("state", address.getState());
                        cdValues.put("country", address.getCountry());
                    }
                }

                // The payment date is stored only when present. readBillingDetails sets it back
                // only for a positive value.
                Date paymentDate = billingDetails.getPaymentDate();
                if (paymentDate != null) {
                    cdValues.put("paymentDate", paymentDate.getTime());
                }

                // The billing row must be inserted before its payments, because each payment row
                // needs cdId as its billingDetailsId.
                long cdId = db.insert("billingDetails", "", cdValues);

                // Credit card payments form a list, one row each, while the allowance, online and
                // offline payments below are each written as at most a single row.
                List<CreditCardPayment> creditCardPayments = billingDetails.getCreditCardPayments();
                if (creditCardPayments != null) {
                    for (CreditCardPayment creditCardPayment : creditCardPayments) {

                        cdValues = new ContentValues();

                        cdValues.put("billingDetailsId", cdId);

                        cdValues.put("cardType", creditCardPayment.getCardType());
                        cdValues.put("cardNumber", creditCardPayment.getCardNumber());
                        cdValues.put("cardHolderName", creditCardPayment.getCardHolderName());

                        // Unlike the booking-level fees, a payment Money is expected to carry a
                        // non-null amount here. A null amount throws and the whole save fails.
                        Money amount = creditCardPayment.getAmount();
                        if (amount != null) {
                            cdValues.put("amount", amount.getAmount().toPlainString());
                            cdValues.put("currencyCode", amount.getCurrencyCode());
                        }

                        db.insert("creditCardPayments", "", cdValues);
                    }
                }

                // The allowance, online and offline payment rows share one layout: the billing id
                // plus an optional amount and currency.
                AllowancePayment allowancePayment = billingDetails.getAllowancePayment();
                if (allowancePayment != null) {

                    cdValues = new ContentValues();

                    cdValues.put("billingDetailsId", cdId);

                    Money amount = allowancePayment.getAmount();
                    if (amount != null) {
                        cdValues.put("amount", amount.getAmount().toPlainString());
                        cdValues.put("currencyCode", amount.getCurrencyCode());
                    }

                    db.insert("allowancePayments", "", cdValues);
                }

                OnlinePayment onlinePayment = billingDetails.getOnlinePayment();
                if (onlinePayment != null) {

                    cdValues = new ContentValues();

                    cdValues.put("billingDetailsId", cdId);

                    Money amount = onlinePayment.getAmount();
                    if (amount != null) {
                        cdValues.put("amount", amount.getAmount().toPlainString());
                        cdValues.put("currencyCode", amount.getCurrencyCode());
                    }

                    db.insert("onlinePayments", "", cdValues);
                }

                OfflinePayment offlinePayment = billingDetails.getOfflinePayment();
                if (offlinePayment != null) {

                    cdValues = new ContentValues();

                    cdValues.put("billingDetailsId", cdId);

                    Money amount = offlinePayment.getAmount();
                    if (amount != null) {
                        cdValues.put("amount", amount.getAmount().toPlainString());
                        cdValues.put("currencyCode", amount.getCurrencyCode());
                    }

                    db.insert("offlinePayments", "", cdValues);
                }
            }

            // Each pass becomes one row in passes, keyed by bookingsId, and the pass's passengers
            // follow under the new pass id.
            List<Pass> passes = booking.getPasses();
            if (passes != null) {
                for (Pass pass : passes) {

                    cdValues = new ContentValues();

                    cdValues.put("bookingsId", bId);

                    cdValues.put("productId", pass.getProductId());
                    cdValues.put("familyName", pass.getFamilyName());
                    cdValues.put("productName", pass.getProductName());
                    cdValues.put("termsAndConditions", pass.getTermsAndConditions());
                    // The pass type, class of service and ticketing option are stored as their
                    // codes; readPass passes those stored values back to the matching setters. A
                    // null value for any of the three throws and fails the save.
                    cdValues.put("passType", pass.getPassType().getCode());
                    cdValues.put("classOfService", pass.getClassOfService().getCode());
                    cdValues.put("travelPeriod", pass.getTravelPeriod());
                    cdValues.put("travelPeriodName", pass.getTravelPeriodName());
                    cdValues.put("validityPeriod", pass.getValidityPeriod());
                    cdValues.put("validityPeriodName", pass.getValidityPeriodName());
                    cdValues.put("additionalDays", pass.getAdditionalDays());
                    cdValues.put("ticketingOption", pass.getTicketingOption().getOption());
                    // The covered countries are joined with '|', so a list of "BE" and "NL" is
                    // stored as "BE|NL" and readPass splits it back into two entries. An empty
                    // list is stored as "", which readPass skips.
                    cdValues.put("countriesCovered", StringUtils.collectionToDelimitedString(pass.getCountriesCovered(), "|"));

                    Money price = pass.getPrice();
                    if (price != null) {
                        cdValues.put("priceAmount", price.getAmount().toPlainString());
                        cdValues.put("priceCurrencyCode", price.getCurrencyCode());
                    }

                    // The pass row is inserted first so its id can be set on the pass and used as
                    // passesId for the passenger rows.
                    long pId = db.insert("passes", "", cdValues);
                    pass.setId(pId);

                    // Title and type are stored as codes. readPassenger reads the same four
                    // columns back for both pass passengers and fare passengers.
                    List<Passenger> passengers = pass.getPassengers();
                    if (passengers != null) {
                        for (Passenger passenger : passengers) {

                            cdValues = new ContentValues();

                            cdValues.put("passesId", pId);

                            cdValues.put("title", passenger.getTitle().getCode());
                            cdValues.put("firstName", passenger.getFirstName());
                            cdValues.put("lastName", passenger.getLastName());
                            cdValues.put("type", passenger.getType().getCode());

                            db.insert("passPassengers", "", cdValues);
                        }
                    }
                }
            }

            // Ticket rows are written last, and each one after its ptp products, because the
            // ticket row holds the ids of its forward and return products.
            List<Ticket> tickets = booking.getTickets();
            if (tickets != null) {
                for (Ticket ticket : tickets) {

                    cdValues = new ContentValues();

                    cdValues.put("bookingsId", bId);
                    cdValues.put("productId", ticket.getProductId());

                    // insertPtpProduct writes the product together with its segments, fares, fare
                    // passengers and accommodations, and returns the product's row id. That id is
                    // both set on the object and stored in the ticket row.
                    PtpProduct forwardPtpProduct = ticket.getForwardPtpProduct();
                    if (forwardPtpProduct != null) {
                        long forwardPtpProductsId = insertPtpProduct(db, forwardPtpProduct);
                        forwardPtpProduct.setId(forwardPtpProductsId);
                        cdValues.put("forwardPtpProductsId", forwardPtpProductsId);
                    }

                    // A ticket with no return product leaves returnPtpProductsId unset. readTicket
                    // then sets a return product only if a ptpProducts row with the read id
                    // exists.
                    PtpProduct returnPtpProduct = ticket.getReturnPtpProduct();
                    if (returnPtpProduct != null) {
                        long returnPtpProductsId = insertPtpProduct(db, returnPtpProduct);
                        returnPtpProduct.setId(returnPtpProductsId);
                        cdValues.put("returnPtpProductsId", returnPtpProductsId);
                    }

                    // These codes are read back with getInt and getString in readTicket.
                    cdValues.put("classOfService", ticket.getClassOfService().getCode());
                    cdValues.put("ticketingOption", ticket.getTicketingOption().getOption());

                    Money price = ticket.getPrice();
                    if (price != null) {
                        cdValues.put("priceAmount", price.getAmount().toPlainString());
                        cdValues.put("priceCurrencyCode", price.getCurrencyCode());
                    }

                    // The ticket's id is set only after its row has been written; the product ids
                    // were assigned earlier.
                    long tId = db.insert("tickets", "", cdValues);
                    ticket.setId(tId);
                }
            }

            // Reached only when every insert above ran without throwing. Without this call,
            // endTransaction in the finally block would roll back everything written.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The finally block still runs after this return, ending the transaction unmarked so
            // that every row written so far is rolled back, and closing the database.
            return false;
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. The
            // database is closed on both paths, including the early false return.
            db.endTransaction();
            db.close();
        }

        return true;
    }

    /**
     * Writes one ptpProducts row and then its child rows inside the caller's transaction,
     * returning the product's row id. It neither begins nor ends a transaction and does not close
     * db, so it must only be called from within saveBooking's open transaction.
     */
    private static long insertPtpProduct(SQLiteDatabase db, PtpProduct ptp) {
        ContentValues ppValues = new ContentValues();

        // Each city or station is optional. When one is absent, its three columns are left unset,
        // but readPtpProduct still rebuilds a city or station object whose fields are null.
        PtpCity originCity = ptp.getOriginCity();
        if (originCity != null) {
            ppValues.put("originCityInventoryCode", originCity.getInventoryCode());
            ppValues.put("originCityCode", originCity.getCityCode());
            ppValues.put("originCityName", originCity.getName());
        }

        PtpStation originStation = ptp.getOriginStation();
        if (originStation != null) {
            ppValues.put("originStationInventoryCode", originStation.getInventoryCode());
            ppValues.put("originStationCode", originStation.getStationCode());
            ppValues.put("originStationName", originStation.getName());
        }

        PtpCity destinationCity = ptp.getDestinationCity();
        if (destinationCity != null) {
            ppValues.put("destinationCityInventoryCode", destinationCity.getInventoryCode());
            ppValues.put("destinationCityCode", destinationCity.getCityCode());
            ppValues.put("destinationCityName", destinationCity.getName());
        }

        PtpStation destinationStation = ptp.getDestinationStation();
        if (destinationStation != null) {
            ppValues.put("destinationStationInventoryCode", destinationStation.getInventoryCode());
            ppValues.put("destinationStationCode", destinationStation.getStationCode());
            ppValues.put("destinationStationName", destinationStation.getName());
        }

        // Dates and times are stored as epoch milliseconds and only when present.
        Date departureDate = ptp.getDepartureDate();
        if (departureDate != null) {
            ppValues.put("departureDate", departureDate.getTime());
        }

        Date departureTime = ptp.getDepartureTime();
        if (departureTime != null) {
            ppValues.put("departureTime", departureTime.getTime());
        }
        // The departure and arrival timestamps are stored unconditionally, unlike the Date fields
        // around them, and are read back as longs.
        ppValues.put("departureTimestamp", ptp.getDepartureTimestamp());

        Date arrivalDate = ptp.getArrivalDate();
        if (arrivalDate != null) {
            ppValues.put("arrivalDate", arrivalDate.getTime());
        }

        Date arrivalTime = ptp.getArrivalTime();
        if (arrivalTime != null) {
            ppValues.put("arrivalTime", arrivalTime.getTime());
        }
        ppValues.put("arrivalTimestamp", ptp.getArrivalTimestamp());

        // The product row must exist before its segments and fares, since both are linked through
        // ppId as ptpProductsId.
        long ppId = db.insert("ptpProducts", "", ppValues);

        // The segment rows repeat the product's city, station and time layout column for column,
        // plus a segment number and train details.
        List<PtpSegment> segments = ptp.getSegments();
        if (segments != null) {
            for (PtpSegment segment : segments) {
                ContentValues psValues = new ContentValues();

                psValues.put("ptpProductsId", ppId);
                psValues.put("segmentNumber", segment.getSegmentNumber());

                originCity = segment.getOriginCity();
                if (originCity != null) {
                    psValues.put("originCityInventoryCode", originCity.getInventoryCode());
                    psValues.put("originCityCode", originCity.getCityCode());
                    psValues.put("originCityName", originCity.getName());
                }

                originStation = segment.getOriginStation();
                if (originStation != null) {
                    psValues.put("originStationInventoryCode", originStation.getInventoryCode());
                    psValues.put("originStationCode", originStation.getStationCode());
                    psValues.put("originStationName", originStation.getName());
                }

                destinationCity = segment.getDestinationCity();
                if (destinationCity != null) {
                    psValues.put("destinationCityInventoryCode", destinationCity.getInventoryCode());
                    psValues.put("destinationCityCode", destinationCity.getCityCode());
                    psValues.put("destinationCityName", destinationCity.getName());
                }

                destinationStation = segment.getDestinationStation();
                if (destinationStation != null) {
                    psValues.put("destinationStationInventoryCode", destinationStation.getInventoryCode());
                    psValues.put("destinationStationCode", destinationStation.getStationCode());
                    psValues.put("destinationStationName", destinationStation.getName());
                }

                departureDate = segment.getDepartureDate();
                if (departureDate != null) {
                    psValues.put("departureDate", departureDate.getTime());
                }

                departureTime = segment.getDepartureTime();
                if (departureTime != null) {
                    psValues.put("departureTime", departureTime.getTime());
                }
                psValues.put("departureTimestamp", segment.getDepartureTimestamp());

                arrivalDate = segment.getArrivalDate();
                if (arrivalDate != null) {
                    psValues.put("arrivalDate", arrivalDate.getTime());
                }

                arrivalTime = segment.getArrivalTime();
                if (arrivalTime != null) {
                    psValues.put("arrivalTime", arrivalTime.getTime());
                }
                psValues.put("arrivalTimestamp", segment.getArrivalTimestamp());

                psValues.put("equipmentCode", segment.getEquipmentCode());
                psValues.put("trainNumber", segment.getTrainNumber());
                psValues.put("trainName", segment.getTrainName());

                db.insert("ptpSegments", "", psValues);
            }
        }

        // Each fare row is linked to the product, and its own id then links the fare passengers
        // and accommodations written after it.
        List<PtpFare> fares = ptp.getFares();
        if (fares != null) {
            for (PtpFare fare : fares) {
                ContentValues pfValues = new ContentValues();

                pfValues.put("ptpProductsId", ppId);

                pfValues.put("pnr", fare.getPnr());
                pfValues.put("fareDescription", fare.getFareDescription());
                pfValues.put("saleRules", fare.getSaleRules());
                pfValues.put("afterSaleRules", fare.getAfterSaleRules());
                pfValues.put("webSalesConditions", fare.getWebSalesConditions());

                // applicable segment numbers are stored as a '|'-separated list
                pfValues.put("applicableSegments", StringUtils.collectionToDelimitedString(fare.getApplicableSegments(), "|"));

                // The passenger count and infant count are stored as plain numbers beside the
                // passenger rows, and nothing here checks them against the number of passenger
                // rows.
                pfValues.put("numberOfPassengers", fare.getNumberOfPassengers());
                pfValues.put("infantsTravellingWithAdult", fare.getInfantsTravellingWithAdult());

                // pfValues is reused for each child row below, so the fare's own values must be
                // inserted before the variable is replaced.
                long pfId = db.insert("ptpFares", "", pfValues);

                // Fare passengers go to their own table, ptpFarePassengers, rather than
                // passPassengers, although the columns match.
                List<Passenger> passengers = fare.getPassengers();
                if (passengers != null) {
                    for (Passenger passenger : passengers) {

                        pfValues = new ContentValues();

                        pfValues.put("ptpFaresId", pfId);

                        pfValues.put("title", passenger.getTitle().getCode());
                        pfValues.put("firstName", passenger.getFirstName());
                        pfValues.put("lastName", passenger.getLastName());
                        pfValues.put("type", passenger.getType().getCode());

                        db.insert("ptpFarePassengers", "", pfValues);
                    }
                }

                // Each accommodation is stored with its position as a code and its coach and place
                // numbers as given.
                List<Accommodation> accommodations = fare.getAccommodations();
                if (accommodations != null) {
                    for (Accommodation accommodation : accommodations) {

                        pfValues = new ContentValues();

                        pfValues.put("ptpFaresId", pfId);

                        // A null position code throws here and fails the whole save.
                        pfValues.put("positionCode", accommodation.getPositionCode().getCode());
                        pfValues.put("coachNumber", accommodation.getCoachNumber());
                        pfValues.put("placeNumber", accommodation.getPlaceNumber());

                        db.insert("accommodations", "", pfValues);
                    }
                }
            }
        }

        // The caller stores this id on the product object and in the ticket row.
        return ppId;
    }

    /**
     * Returns fully loaded bookings whose date is now or later, soonest first; each row is passed
     * through readBooking, which runs its own child queries. The list is raw and empty when
     * nothing matches.
     */
    public final ArrayList getUpcomingBookings() {
        ArrayList bookings = new ArrayList();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The current time in epoch milliseconds is the cut-off, in the same unit saveBooking
        // writes, so a booking dated exactly now counts as upcoming.
        Cursor bCursor = db
                .rawQuery(
                        "select * from bookings where date >= ? order by date asc",
                        new String[]{Long.toString(new Date().getTime())});

        // moveToFirst is false for an empty result, which skips the loop and returns the empty
        // list.
        if (bCursor.moveToFirst()) {
            do {
                Booking booking = readBooking(db, bCursor);

                bookings.add(booking);
            } while (bCursor.moveToNext());
        }
        bCursor.close();

        db.close();

        return bookings;
    }

    /**
     * The mirror of getUpcomingBookings: bookings dated strictly before now, most recent first.
     * Together the two queries cover every row whose date is set, and none falls into both.
     */
    public final ArrayList getPastBookings() {
        ArrayList bookings = new ArrayList();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor bCursor = db
                .rawQuery(
                        "select * from bookings where date < ? order by date desc",
                        new String[]{Long.toString(new Date().getTime())});

        if (bCursor.moveToFirst()) {
            do {
                Booking booking = readBooking(db, bCursor);

                bookings.add(booking);
            } while (bCursor.moveToNext());
        }
        bCursor.close();

        db.close();

        return bookings;
    }

    /**
     * Uses the same date >= now condition as getUpcomingBookings, but counts rows in SQL without
     * loading any booking or child rows.
     */
    public final int countUpcomingBookings() {
        int bookingsCount = 0;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor bCursor = db
                .rawQuery(
                        "select count(*) count from bookings where date >= ?",
                        new String[]{Long.toString(new Date().getTime())});

        if (bCursor.moveToFirst()) {
            // The count(*) column is aliased as count so it can be looked up by name. An aggregate
            // query returns one row even for an empty table, so 0 comes from the database and not
            // from the initial value.
            bookingsCount = bCursor.getInt(bCursor.getColumnIndex("count"));
        }
        bCursor.close();

        db.close();

        return bookingsCount;
    }

    /**
     * Builds lightweight bookings holding only name, euronetId and email. Ids, amounts, dates and
     * children are left unset, so these objects cannot be passed to getBooking by id.
     */
    public final ArrayList getBookingSummaries() {
        ArrayList bookings = new ArrayList();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // ifnull sorts a booking with no name by its euronetId, so unnamed bookings mix
        // alphabetically with named ones instead of being grouped together.
        Cursor bCursor = db
                .rawQuery(
                        "select name, euronetId, email from bookings order by ifnull(name, euronetId) asc",
                        null);

        if (bCursor.moveToFirst()) {
            do {
                Booking booking = new Booking();

                booking.setName(bCursor.getString(bCursor.getColumnIndex("name")));
                booking.setEuronetId(bCursor.getString(bCursor.getColumnIndex("euronetId")));
                booking.setEmail(bCursor.getString(bCursor.getColumnIndex("email")));

                bookings.add(booking);
            } while (bCursor.moveToNext());
        }
        bCursor.close();

        db.close();

        return bookings;
    }

    /**
     * Returns the fully loaded booking with this row id, or null when no row matches.
     */
    public final Booking getBooking(long bookingsId) {
        Booking booking = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor bCursor = db
                .rawQuery(
                        "select * from bookings where _ID = ?",
                        new String[]{Long.toString(bookingsId)});

        if (bCursor.moveToFirst()) {
            booking = readBooking(db, bCursor);
        }
        bCursor.close();

        db.close();

        return booking;
    }

    /**
     * Loads a single pass with its passengers directly by pass id, without its booking. Returns
     * null when no row matches.
     */
    public final Pass getPass(long passesId) {
        Pass pass = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor pCursor = db
                .rawQuery(
                        "select * from passes where _ID = ?",
                        new String[]{Long.toString(passesId)});

        if (pCursor.moveToFirst()) {
            pass = readPass(db, pCursor);
        }
        pCursor.close();

        db.close();

        return pass;
    }

    /**
     * Reports whether a reference is already stored, either as a booking's euronetId or internalId
     * or as a fare's pnr. The annotation silences Android lint's warning about calling toUpperCase
     * without a locale.
     */
    @SuppressLint("DefaultLocale")
    public final boolean existsBooking(String bookingReference) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor bCursor = db
                .rawQuery(
                        "select _id from bookings where euronetId = ? or internalId = ?",
                        new String[]{bookingReference, bookingReference});

        // The booking match is exact and case sensitive, so "abc1" does not match a stored "ABC1"
        // here.
        boolean exists = bCursor.moveToFirst();

        bCursor.close();

        // The pnr match is case insensitive because both sides are upper-cased: a stored pnr
        // "Ab12" and an input "aB12" both become "AB12". This second query runs even when the
        // first one already matched.
        Cursor fCursor = db
                .rawQuery(
                        "select _id from ptpFares where upper(pnr) = ?",
                        new String[]{bookingReference.toUpperCase()});

        if (fCursor.moveToFirst()) {
            exists = true;
        }

        fCursor.close();

        db.close();

        return exists;
    }

    /**
     * Maps the current bookings row into a Booking and then loads its children: billing details,
     * passes and tickets, each through a further query on this same open database. The cursor is
     * only read here, never moved or closed.
     */
    private static Booking readBooking(SQLiteDatabase db, Cursor bCursor) {
        Booking booking = new Booking();

        // The id is read first because every child query below is keyed on it.
        booking.setId(bCursor.getLong(bCursor.getColumnIndex("_ID")));

        booking.setEuronetId(bCursor.getString(bCursor.getColumnIndex("euronetId")));
        booking.setInternalId(bCursor.getString(bCursor.getColumnIndex("internalId")));

        Money productsAmount = null;
        // A fee is rebuilt only when its amount column holds text. A fee saved with a currency but
        // no amount therefore comes back as null, dropping the currency as well.
        String amount = bCursor.getString(bCursor.getColumnIndex("productsAmount"));
        if (amount != null) {
            productsAmount = new Money();
            productsAmount.setAmount(new BigDecimal(amount));
            productsAmount.setCurrencyCode(bCursor.getString(bCursor.getColumnIndex("productsCurrencyCode")));
        }
        booking.setProductsAmount(productsAmount);

        Money bookingFee = null;
        amount = bCursor.getString(bCursor.getColumnIndex("bookingFeeAmount"));
        if (amount != null) {
            bookingFee = new Money();
            bookingFee.setAmount(new BigDecimal(amount));
            bookingFee.setCurrencyCode(bCursor.getString(bCursor.getColumnIndex("bookingFeeCurrencyCode")));
        }
        booking.setBookingFee(bookingFee);

        Money shippingFee = null;
        amount = bCursor.getString(bCursor.getColumnIndex("shippingFeeAmount"));
        if (amount != null) {
            shippingFee = new Money();
            shippingFee.setAmount(new BigDecimal(amount));
            shippingFee.setCurrencyCode(bCursor.getString(bCursor.getColumnIndex("shippingFeeCurrencyCode")));
        }
        booking.setShippingFee(shippingFee);

        Money rppFee = null;
        amount = bCursor.getString(bCursor.getColumnIndex("rppFeeAmount"));
        if (amount != null) {
            rppFee = new Money();
            rppFee.setAmount(new BigDecimal(amount));
            rppFee.setCurrencyCode(bCursor.getString(bCursor.getColumnIndex("rppFeeCurrencyCode")));
        }
        booking.setRppFee(rppFee);

        Money discount = null;
        amount = bCursor.getString(bCursor.getColumnIndex("discountAmount"));
        if (amount != null) {
            discount = new Money();
            discount.setAmount(new BigDecimal(amount));
            discount.setCurrencyCode(bCursor.getString(bCursor.getColumnIndex("discountCurrencyCode")));
        }
        booking.setDiscount(discount);

        booking.setEmail(bCursor.getString(bCursor.getColumnIndex("email")));
        booking.setName(bCursor.getString(bCursor.getColumnIndex("name")));

        // Only a positive stored value becomes a Date, so 0 leaves the booking's date unset.
        long date = bCursor.getLong(bCursor.getColumnIndex("date"));
        if (date > 0) {
            booking.setDate(new Date(date));
        }

        // The id is converted to text once and shared by the three child queries as their
        // selection argument.
        String bookingsId = Long.toString(booking.getId());

        // Only the first billingDetails row is used, matching saveBooking, which writes at most
        // one per booking.
        Cursor cdCursor = db
                .rawQuery(
                        "select * from billingDetails where bookingsId = ?",
                        new String[]{bookingsId});

        if (cdCursor.moveToFirst()) {
            BillingDetails billingDetails = readBillingDetails(db, cdCursor);

            booking.setBillingDetails(billingDetails);
        }
        cdCursor.close();

        // The passes and tickets lists are set only when at least one row exists. A booking
        // without them keeps whatever default the Booking class gives, rather than an empty list
        // from here.
        Cursor pCursor = db
                .rawQuery(
                        "select * from passes where bookingsId = ?",
                        new String[]{bookingsId});

        if (pCursor.moveToFirst()) {
            List<Pass> passes = new ArrayList<>();

            do {
                Pass pass = readPass(db, pCursor);

                passes.add(pass);
            } while (pCursor.moveToNext());

            booking.setPasses(passes);
        }
        pCursor.close();

        // Each ticket pulls its ptp products, and through them segments, fares, passengers and
        // accommodations, so one booking can cost many queries.
        Cursor tCursor = db
                .rawQuery(
                        "select * from tickets where bookingsId = ?",
                        new String[]{bookingsId});

        if (tCursor.moveToFirst()) {
            List<Ticket> tickets = new ArrayList<>();

            do {
                Ticket ticket = readTicket(db, tCursor);

                tickets.add(ticket);
            } while (tCursor.moveToNext());

            booking.setTickets(tickets);
        }
        tCursor.close();

        return booking;
    }

    /**
     * Maps the current billingDetails row and then loads its four kinds of payment by the billing
     * row's id. Credit card payments come back as a list, and each of the other three as at most
     * one object.
     */
    private static BillingDetails readBillingDetails(SQLiteDatabase db, Cursor cdCursor) {
        BillingDetails billingDetails = new BillingDetails();

        billingDetails.setId(cdCursor.getLong(cdCursor.getColumnIndex("_ID")));

        // A Person and an Address are always built, even when none was saved, so a saved null
        // person reads back as a Person whose fields are all null.
        Person person = new Person();
        person.setTitle(cdCursor.getString(cdCursor.getColumnIndex("title")));
        person.setFirstName(cdCursor.getString(cdCursor.getColumnIndex("firstName")));
        person.setLastName(cdCursor.getString(cdCursor.getColumnIndex("lastName")));
        person.setPhoneNumber(cdCursor.getString(cdCursor.getColumnIndex("phoneNumber")));

        Address address = new Address();

        address.setAddress1(cdCursor.getString(cdCursor.getColumnIndex("address1")));
        address.setAddress2(cdCursor.getString(cdCursor.getColumnIndex("address2")));
        address.setAddress3(cdCursor.getString(cdCursor.getColumnIndex("address3")));
        address.setBuildingName(cdCursor.getString(cdCursor.getColumnIndex("buildingName")));
        address.setBuildingNumber(cdCursor.getString(cdCursor.getColumnIndex("buildingNumber")));

        address.setZip(cdCursor.getString(cdCursor.getColumnIndex("zip")));
        address.setCity(cdCursor.getString(cdCursor.getColumnIndex("city")));
        address.setCounty(cdCursor.getString(cdCursor.getColumnIndex("county")));
        address.setState(cdCursor.getString(cdCursor.getColumnIndex("state")));
        address.setCountry(cdCursor.getString(cdCursor.getColumnIndex("country")));

        person.setAddress(address);
        billingDetails.setPerson(person);

        // Same rule as the booking date: only a positive stored value sets the payment date.
        long paymentDate = cdCursor.getLong(cdCursor.getColumnIndex("paymentDate"));
        if (paymentDate > 0) {
            billingDetails.setPaymentDate(new Date(paymentDate));
        }

        // One argument array is shared by all four payment queries, since each filters on the same
        // billingDetailsId.
        String[] selectionArgs = {Long.toString(billingDetails.getId())};

        Cursor ccpCursor = db
                .rawQuery(
                        "select * from creditCardPayments where billingDetailsId = ?",
                        selectionArgs);

        // Credit card rows are read in whatever order the query returns them; no order by is
        // given.
        if (ccpCursor.moveToFirst()) {
            List<CreditCardPayment> creditCardPayments = new ArrayList<>();

            do {
                CreditCardPayment creditCardPayment = new CreditCardPayment();

                creditCardPayment.setCardType(ccpCursor.getString(ccpCursor.getColumnIndex("cardType")));
                creditCardPayment.setCardNumber(ccpCursor.getString(ccpCursor.getColumnIndex("cardNumber")));
                creditCardPayment.setCardHolderName(ccpCursor.getString(ccpCursor.getColumnIndex("cardHolderName")));

                String amount = ccpCursor.getString(ccpCursor.getColumnIndex("amount"));
                if (amount != null) {
                    Money money = new Money();

                    money.setAmount(new BigDecimal(amount));
                    money.setCurrencyCode(ccpCursor.getString(ccpCursor.getColumnIndex("currencyCode")));

                    creditCardPayment.setAmount(money);
                }

                creditCardPayments.add(creditCardPayment);
            } while (ccpCursor.moveToNext());

            billingDetails.setCreditCardPayments(creditCardPayments);
        }
        ccpCursor.close();

        Cursor apCursor = db
                .rawQuery(
                        "select * from allowancePayments where billingDetailsId = ?",
                        selectionArgs);

        // Only the first matching row is read for the allowance, online and offline payments,
        // since at most one of each is saved per billing row.
        if (apCursor.moveToFirst()) {
            AllowancePayment allowancePayment = new AllowancePayment();

            String amount = apCursor.getString(apCursor.getColumnIndex("amount"));
            if (amount != null) {
                Money money = new Money();

                money.setAmount(new BigDecimal(amount));
                money.setCurrencyCode(apCursor.getString(apCursor.getColumnIndex("currencyCode")));

                allowancePayment.setAmount(money);
            }

            billingDetails.setAllowancePayment(allowancePayment);
        }
        apCursor.close();

        Cursor opCursor = db
                .rawQuery(
                        "select * from onlinePayments where billingDetailsId = ?",
                        selectionArgs);

        if (opCursor.moveToFirst()) {
            OnlinePayment onlinePayment = new OnlinePayment();

            String amount = opCursor.getString(opCursor.getColumnIndex("amount"));
            if (amount != null) {
                Money money = new Money();

                money.setAmount(new BigDecimal(amount));
                money.setCurrencyCode(opCursor.getString(opCursor.getColumnIndex("currencyCode")));

                onlinePayment.setAmount(money);
            }

            billingDetails.setOnlinePayment(onlinePayment);
        }
        opCursor.close();

        Cursor fpCursor = db
                .rawQuery(
                        "select * from offlinePayments where billingDetailsId = ?",
                        selectionArgs);

        if (fpCursor.moveToFirst()) {
            OfflinePayment offlinePayment = new OfflinePayment();

            String amount = fpCursor.getString(fpCursor.getColumnIndex("amount"));
            if (amount != null) {
                Money money = new Money();

                money.setAmount(new BigDecimal(amount));
                money.setCurrencyCode(fpCursor.getString(fpCursor.getColumnIndex("currencyCode")));

                offlinePayment.setAmount(money);
            }

            billingDetails.setOfflinePayment(offlinePayment);
        }
        fpCursor.close();

        return billingDetails;
    }

    /**
     * Maps the current passes row into a Pass and loads its passengers with one more query on the
     * open database. Used both by readBooking while it iterates passes and by getPass for a single
     * row.
     */
    private static Pass readPass(SQLiteDatabase db, Cursor pCursor) {
        Pass pass = new Pass();

        pass.setId(pCursor.getLong(pCursor.getColumnIndex("_ID")));

        pass.setProductId(pCursor.getString(pCursor.getColumnIndex("productId")));
        pass.setFamilyName(pCursor.getString(pCursor.getColumnIndex("familyName")));
        pass.setProductName(pCursor.getString(pCursor.getColumnIndex("productName")));
        pass.setTermsAndConditions(pCursor.getString(pCursor.getColumnIndex("termsAndConditions")));

        // The pass type and ticketing option are read back as strings and the class of service as
        // an int, each handed to a setter that accepts the stored form.
        pass.setPassType(pCursor.getString(pCursor.getColumnIndex("passType")));
        pass.setClassOfService(pCursor.getInt(pCursor.getColumnIndex("classOfService")));

        pass.setTravelPeriod(pCursor.getInt(pCursor.getColumnIndex("travelPeriod")));
        pass.setTravelPeriodName(pCursor.getString(pCursor.getColumnIndex("travelPeriodName")));

        pass.setValidityPeriod(pCursor.getInt(pCursor.getColumnIndex("validityPeriod")));
        pass.setValidityPeriodName(pCursor.getString(pCursor.getColumnIndex("validityPeriodName")));

        pass.setAdditionalDays(pCursor.getInt(pCursor.getColumnIndex("additionalDays")));
        pass.setTicketingOption(pCursor.getString(pCursor.getColumnIndex("ticketingOption")));

        // "BE|NL" splits into "BE" and "NL". The pipe is escaped because split takes a regular
        // expression in which a bare '|' means alternation. An empty or null column leaves the
        // list unset. Arrays.asList returns a fixed-size list, so adding to it later throws.
        String cc = pCursor.getString(pCursor.getColumnIndex("countriesCovered"));
        if (cc != null && !cc.equals("")) {
            pass.setCountriesCovered(Arrays.asList(cc.split("\\|")));
        }

        // The price is rebuilt only when its amount text is present.
        String amount = pCursor.getString(pCursor.getColumnIndex("priceAmount"));
        if (amount != null) {
            Money money = new Money();

            money.setAmount(new BigDecimal(amount));
            money.setCurrencyCode(pCursor.getString(pCursor.getColumnIndex("priceCurrencyCode")));

            pass.setPrice(money);
        }

        // The passengers are looked up by the id just read from this same row, so the id must be
        // set before this query runs.
        Cursor ppCursor = db
                .rawQuery(
                        "select * from passPassengers where passesId = ?",
                        new String[]{Long.toString(pass.getId())});

        if (ppCursor.moveToFirst()) {
            List<Passenger> passengers = new ArrayList<>();

            do {
                Passenger passenger = readPassenger(ppCursor);

                passengers.add(passenger);
            } while (ppCursor.moveToNext());

            pass.setPassengers(passengers);
        }
        ppCursor.close();

        return pass;
    }

    /**
     * Reads only the four passenger columns from the current row, which makes it usable for both
     * the passPassengers and ptpFarePassengers tables. The cursor's position is left unchanged.
     */
    private static Passenger readPassenger(Cursor pCursor) {
        Passenger passenger = new Passenger();

        passenger.setTitle(pCursor.getString(pCursor.getColumnIndex("title")));
        passenger.setFirstName(pCursor.getString(pCursor.getColumnIndex("firstName")));
        passenger.setLastName(pCursor.getString(pCursor.getColumnIndex("lastName")));
        passenger.setType(pCursor.getString(pCursor.getColumnIndex("type")));

        return passenger;
    }

    /**
     * Maps the current tickets row and loads its forward and return products by the ids stored in
     * it. Each product lookup is a separate query and cursor, closed before returning.
     */
    public static Ticket readTicket(SQLiteDatabase db, Cursor tCursor) {
        Ticket ticket = new Ticket();

        ticket.setId(tCursor.getLong(tCursor.getColumnIndex("_ID")));

        ticket.setProductId(tCursor.getString(tCursor.getColumnIndex("productId")));

        ticket.setClassOfService(tCursor.getInt(tCursor.getColumnIndex("classOfService")));

        ticket.setTicketingOption(tCursor.getString(tCursor.getColumnIndex("ticketingOption")));

        String amount = tCursor.getString(tCursor.getColumnIndex("priceAmount"));
        if (amount != null) {
            Money money = new Money();

            money.setAmount(new BigDecimal(amount));
            money.setCurrencyCode(tCursor.getString(tCursor.getColumnIndex("priceCurrencyCode")));

            ticket.setPrice(money);
        }

        // The forward product id is read as a long and bound as text into the ptpProducts lookup.
        long forwardPtpProductsId = tCursor.getLong(tCursor.getColumnIndex("forwardPtpProductsId"));

        Cursor ppCursor = db
                .rawQuery(
                        "select * from ptpProducts where _ID = ?",
                        new String[]{Long.toString(forwardPtpProductsId)});

        // On a fresh cursor moveToNext lands on the first row, so this acts like moveToFirst. With
        // no matching row, the forward product stays unset.
        if (ppCursor.moveToNext()) {
            PtpProduct forwardPtpProduct = readPtpProduct(db, ppCursor);

            ticket.setForwardPtpProduct(forwardPtpProduct);
        }
        ppCursor.close();

        // The ppCursor variable is reused for the return product after the first cursor has been
        // closed.
        long returnPtpProductsId = tCursor.getLong(tCursor.getColumnIndex("returnPtpProductsId"));

        ppCursor = db
                .rawQuery(
                        "select * from ptpProducts where _ID = ?",
                        new String[]{Long.toString(returnPtpProductsId)});

        if (ppCursor.moveToNext()) {
            PtpProduct returnPtpProduct = readPtpProduct(db, ppCursor);

            ticket.setReturnPtpProduct(returnPtpProduct);
        }
        ppCursor.close();

        return ticket;
    }

    /**
     * Maps the current ptpProducts row into a PtpProduct, then loads its fares and segments by the
     * product id. Fares are read before segments, the reverse of the order in which
     * insertPtpProduct writes them.
     */
    private static PtpProduct readPtpProduct(SQLiteDatabase db, Cursor ppCursor) {
        PtpProduct ptpProduct = new PtpProduct();

        ptpProduct.setId(ppCursor.getLong(ppCursor.getColumnIndex("_ID")));

        // The city and station objects are built unconditionally, so a product saved without an
        // origin city reads back with a PtpCity whose three fields are null.
        PtpCity originCity = new PtpCity();
        originCity.setInventoryCode(ppCursor.getString(ppCursor.getColumnIndex("originCityInventoryCode")));
        originCity.setCityCode(ppCursor.getString(ppCursor.getColumnIndex("originCityCode")));
        originCity.setName(ppCursor.getString(ppCursor.getColumnIndex("originCityName")));

        ptpProduct.setOriginCity(originCity);

        PtpStation originStation = new PtpStation();
        originStation.setInventoryCode(ppCursor.getString(ppCursor.getColumnIndex("originStationInventoryCode")));
        originStation.setStationCode(ppCursor.getString(ppCursor.getColumnIndex("originStationCode")));
        originStation.setName(ppCursor.getString(ppCursor.getColumnIndex("originStationName")));

        ptpProduct.setOriginStation(originStation);

        PtpCity destinationCity = new PtpCity();
        destinationCity.setInventoryCode(ppCursor.getString(ppCursor.getColumnIndex("destinationCityInventoryCode")));
        destinationCity.setCityCode(ppCursor.getString(ppCursor.getColumnIndex("destinationCityCode")));
        destinationCity.setName(ppCursor.getString(ppCursor.getColumnIndex("destinationCityName")));

        ptpProduct.setDestinationCity(destinationCity);

        PtpStation destinationStation = new PtpStation();
        destinationStation.setInventoryCode(ppCursor.getString(ppCursor.getColumnIndex("destinationStationInventoryCode")));
        destinationStation.setStationCode(ppCursor.getString(ppCursor.getColumnIndex("destinationStationCode")));
        destinationStation.setName(ppCursor.getString(ppCursor.getColumnIndex("destinationStationName")));

        ptpProduct.setDestinationStation(destinationStation);

        // The dates follow the positive-only rule and stay unset for 0.
        long date = ppCursor.getLong(ppCursor.getColumnIndex("departureDate"));
        if (date > 0) {
            ptpProduct.setDepartureDate(new Date(date));
        }

        // Unlike the dates, the departure and arrival times are always set, so a stored 0 reads
        // back as a Date at epoch 0 instead of leaving the field unset.
        date = ppCursor.getLong(ppCursor.getColumnIndex("departureTime"));
        ptpProduct.setDepartureTime(new Date(date));

        ptpProduct.setDepartureTimestamp(ppCursor.getLong(ppCursor.getColumnIndex("departureTimestamp")));

        date = ppCursor.getLong(ppCursor.getColumnIndex("arrivalDate"));
        if (date > 0) {
            ptpProduct.setArrivalDate(new Date(date));
        }

        date = ppCursor.getLong(ppCursor.getColumnIndex("arrivalTime"));
        ptpProduct.setArrivalTime(new Date(date));

        ptpProduct.setArrivalTimestamp(ppCursor.getLong(ppCursor.getColumnIndex("arrivalTimestamp")));

        // Both the fare and segment queries filter on this product's id.
        String[] selectionArgs = {Long.toString(ptpProduct.getId())};

        // readPtpFare runs its own child queries for each fare, while segments are mapped inline
        // below, since they have no child rows.
        Cursor pfCursor = db
                .rawQuery(
                        "select * from ptpFares where ptpProductsId = ?",
                        selectionArgs);

        if (pfCursor.moveToFirst()) {
            List<PtpFare> ptpFares = new ArrayList<>();

            do {
                PtpFare ptpFare = readPtpFare(db, pfCursor);

                ptpFares.add(ptpFare);
            } while (pfCursor.moveToNext());

            ptpProduct.setFares(ptpFares);
        }
        pfCursor.close();

        // Segments come back in query order without an order by, so callers needing travel order
        // should use segmentNumber.
        Cursor psCursor = db
                .rawQuery(
                        "select * from ptpSegments where ptpProductsId = ?",
                        selectionArgs);

        if (psCursor.moveToFirst()) {
            List<PtpSegment> segments = new ArrayList<>();

            do {
                PtpSegment ptpSegment = new PtpSegment();

                ptpSegment.setId(psCursor.getLong(psCursor.getColumnIndex("_ID")));

                ptpSegment.setSegmentNumber(psCursor.getInt(psCursor.getColumnIndex("segmentNumber")));

                originCity = new PtpCity();
                originCity.setInventoryCode(psCursor.getString(psCursor.getColumnIndex("originCityInventoryCode")));
                originCity.setCityCode(psCursor.getString(psCursor.getColumnIndex("originCityCode")));
                originCity.setName(psCursor.getString(psCursor.getColumnIndex("originCityName")));

                ptpSegment.setOriginCity(originCity);

                originStation = new PtpStation();
                originStation.setInventoryCode(psCursor.getString(psCursor.getColumnIndex("originStationInventoryCode")));
                originStation.setStationCode(psCursor.getString(psCursor.getColumnIndex("originStationCode")));
                originStation.setName(psCursor.getString(psCursor.getColumnIndex("originStationName")));

                ptpSegment.setOriginStation(originStation);

                destinationCity = new PtpCity();
                destinationCity.setInventoryCode(psCursor.getString(psCursor.getColumnIndex("destinationCityInventoryCode")));
                destinationCity.setCityCode(psCursor.getString(psCursor.getColumnIndex("destinationCityCode")));
                destinationCity.setName(psCursor.getString(psCursor.getColumnIndex("destinationCityName")));

                ptpSegment.setDestinationCity(destinationCity);

                destinationStation = new PtpStation();
                destinationStation.setInventoryCode(psCursor.getString(psCursor.getColumnIndex("destinationStationInventoryCode")));
                destinationStation.setStationCode(psCursor.getString(psCursor.getColumnIndex("destinationStationCode")));
                destinationStation.setName(psCursor.getString(psCursor.getColumnIndex("destinationStationName")));

                ptpSegment.setDestinationStation(destinationStation);

                date = psCursor.getLong(psCursor.getColumnIndex("departureDate"));
                if (date > 0) {
                    ptpSegment.setDepartureDate(new Date(date));
                }

                date = psCursor.getLong(psCursor.getColumnIndex("departureTime"));
                ptpSegment.setDepartureTime(new Date(date));

                ptpSegment.setDepartureTimestamp(psCursor.getLong(psCursor.getColumnIndex("departureTimestamp")));

                date = psCursor.getLong(psCursor.getColumnIndex("arrivalDate"));
                if (date > 0) {
                    ptpSegment.setArrivalDate(new Date(date));
                }

                date = psCursor.getLong(psCursor.getColumnIndex("arrivalTime"));
                ptpSegment.setArrivalTime(new Date(date));

                ptpSegment.setArrivalTimestamp(psCursor.getLong(psCursor.getColumnIndex("arrivalTimestamp")));

                ptpSegment.setEquipmentCode(psCursor.getString(psCursor.getColumnIndex("equipmentCode")));

                ptpSegment.setTrainNumber(psCursor.getString(psCursor.getColumnIndex("trainNumber")));
                ptpSegment.setTrainName(psCursor.getString(psCursor.getColumnIndex("trainName")));

                segments.add(ptpSegment);
            } while (psCursor.moveToNext());

            ptpProduct.setSegments(segments);
        }
        psCursor.close();

        return ptpProduct;
    }

    /**
     * Maps the current ptpFares row into a PtpFare and loads its passengers and accommodations by
     * the fare id. It is called only with a cursor already positioned on a fare row.
     */
    public static PtpFare readPtpFare(SQLiteDatabase db, Cursor pfCursor) {
        PtpFare ptpFare = new PtpFare();

        ptpFare.setId(pfCursor.getLong(pfCursor.getColumnIndex("_ID")));

        ptpFare.setPnr(pfCursor.getString(pfCursor.getColumnIndex("pnr")));
        ptpFare.setFareDescription(pfCursor.getString(pfCursor.getColumnIndex("fareDescription")));
        ptpFare.setSaleRules(pfCursor.getString(pfCursor.getColumnIndex("saleRules")));
        ptpFare.setAfterSaleRules(pfCursor.getString(pfCursor.getColumnIndex("afterSaleRules")));
        ptpFare.setWebSalesConditions(pfCursor.getString(pfCursor.getColumnIndex("webSalesConditions")));

        // The stored value is the '|'-joined segment list written by insertPtpProduct; "1|3"
        // splits into "1" and "3".
        String as = pfCursor.getString(pfCursor.getColumnIndex("applicableSegments"));
        // An empty stored string splits into one empty entry, which fails to parse below, so a
        // fare saved with no applicable segments reads back with an empty list.
        String[] applicableSegmentsArray = as.split("\\|");

        // entries that are not numbers are skipped
        List<Integer> applicableSegments = new ArrayList<>();
        for (int i = 0; i < applicableSegmentsArray.length; i++) {
            try {
                applicableSegments.add(Integer.parseInt(applicableSegmentsArray[i]));
            } catch (NumberFormatException e) {
            }
        }

        ptpFare.setApplicableSegments(applicableSegments);

        ptpFare.setNumberOfPassengers(pfCursor.getInt(pfCursor.getColumnIndex("numberOfPassengers")));
        ptpFare.setInfantsTravellingWithAdult(pfCursor.getInt(pfCursor.getColumnIndex("infantsTravellingWithAdult")));

        // The fare id read above is the key for both child queries.
        String[] selectionArgs = {Long.toString(ptpFare.getId())};

        Cursor pfpCursor = db
                .rawQuery(
                        "select * from ptpFarePassengers where ptpFaresId = ?",
                        selectionArgs);

        if (pfpCursor.moveToFirst()) {
            List<Passenger> passengers = new ArrayList<>();

            do {
                Passenger passenger = readPassenger(pfpCursor);

                passengers.add(passenger);
            } while (pfpCursor.moveToNext());

            ptpFare.setPassengers(passengers);
        }
        pfpCursor.close();

        // Accommodation rows carry no row id into the model. Position, coach and place are read
        // back as strings.
        Cursor aCursor = db
                .rawQuery(
                        "select * from accommodations where ptpFaresId = ?",
                        selectionArgs);

        if (aCursor.moveToFirst()) {
            List<Accommodation> accommodations = new ArrayList<>();

            do {
                Accommodation accommodation = new Accommodation();

                accommodation.setPositionCode(aCursor.getString(aCursor.getColumnIndex("positionCode")));
                accommodation.setCoachNumber(aCursor.getString(aCursor.getColumnIndex("coachNumber")));
                accommodation.setPlaceNumber(aCursor.getString(aCursor.getColumnIndex("placeNumber")));

                accommodations.add(accommodation);
            } while (aCursor.moveToNext());

            ptpFare.setAccommodations(accommodations);
        }
        aCursor.close();

        // The fare is returned with its passengers and accommodations attached when any rows
        // exist; otherwise those lists stay unset.
        return ptpFare;
    }

}
