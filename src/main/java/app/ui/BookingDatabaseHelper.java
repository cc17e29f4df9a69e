/*
 * Creates and maintains the local SQLite store for bookings, named "re4a", at schema version 2.
 * onCreate builds the full version-2 schema in one pass, and onUpgrade adds the three columns that
 * older databases lack. onOpen turns on foreign-key enforcement for every writable connection, so
 * the cascading constraints declared in the schema take effect. Every table keys rows by an
 * integer _ID, and child rows point at their parent's _ID through a column named after the parent
 * table.
 */
package app.ui;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookingDatabaseHelper extends SQLiteOpenHelper {

    public BookingDatabaseHelper(Activity activity) {
        super(activity, "re4a", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Rows form a tree under bookings: billingDetails, tickets and passes reference a booking,
        // each payment table references a billingDetails row, and passPassengers reference their
        // pass. Deleting a booking removes that whole subtree once onOpen has enabled foreign
        // keys. Money is kept as TEXT amounts paired with a currency-code column, and dates and
        // times as INTEGER.
        db.execSQL("CREATE TABLE bookings (_ID INTEGER PRIMARY KEY NOT NULL, euronetId TEXT, internalId TEXT, productsAmount TEXT, productsCurrencyCode TEXT, bookingFeeAmount TEXT, bookingFeeCurrencyCode TEXT, shippingFeeAmount TEXT, shippingFeeCurrencyCode TEXT, rppFeeAmount TEXT, rppFeeCurrencyCode TEXT, discountAmount TEXT, discountCurrencyCode TEXT, email TEXT, name TEXT, date INTEGER);");
        db.execSQL("CREATE TABLE billingDetails (_ID INTEGER PRIMARY KEY NOT NULL, bookingsId INTEGER, title TEXT, firstName TEXT, lastName TEXT, phoneNumber TEXT, address1 TEXT, address2 TEXT, address3 TEXT, buildingName TEXT, buildingNumber TEXT, zip TEXT, city TEXT, county TEXT, state TEXT, country TEXT, paymentDate INTEGER, FOREIGN KEY(bookingsId) REFERENCES bookings(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE creditCardPayments (_ID INTEGER PRIMARY KEY NOT NULL, billingDetailsId INTEGER, cardType TEXT, cardNumber TEXT, cardHolderName TEXT, amount TEXT, currencyCode TEXT, FOREIGN KEY(billingDetailsId) REFERENCES billingDetails(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE allowancePayments (_ID INTEGER PRIMARY KEY NOT NULL, billingDetailsId INTEGER, amount TEXT, currencyCode TEXT, FOREIGN KEY(billingDetailsId) REFERENCES billingDetails(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE onlinePayments (_ID INTEGER PRIMARY KEY NOT NULL, billingDetailsId INTEGER, amount TEXT, currencyCode TEXT, FOREIGN KEY(billingDetailsId) REFERENCES billingDetails(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE offlinePayments (_ID INTEGER PRIMARY KEY NOT NULL, billingDetailsId INTEGER, amount TEXT, currencyCode TEXT, FOREIGN KEY(billingDetailsId) REFERENCES billingDetails(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        // ptpProducts has no parent key; tickets reach it through forwardPtpProductsId and
        // returnPtpProductsId, which have no FOREIGN KEY clause, so deleting a ticket or booking
        // does not cascade into ptpProducts.
        db.execSQL("CREATE TABLE ptpProducts (_ID INTEGER PRIMARY KEY NOT NULL, originCityInventoryCode TEXT, originCityCode TEXT, originCityName TEXT, originStationInventoryCode TEXT, originStationCode TEXT, originStationName TEXT, destinationCityInventoryCode TEXT, destinationCityCode TEXT, destinationCityName TEXT, destinationStationInventoryCode TEXT, destinationStationCode TEXT, destinationStationName TEXT, departureDate INTEGER, departureTime INTEGER, departureTimestamp INTEGER, arrivalDate INTEGER, arrivalTime INTEGER, arrivalTimestamp INTEGER);");
        db.execSQL("CREATE TABLE tickets (_ID INTEGER PRIMARY KEY NOT NULL, bookingsId INTEGER, productId TEXT, forwardPtpProductsId INTEGER, returnPtpProductsId INTEGER, classOfService INTEGER, priceAmount TEXT, priceCurrencyCode TEXT, ticketingOption TEXT, FOREIGN KEY(bookingsId) REFERENCES bookings(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        // ptpSegments and ptpFares cascade from ptpProducts, and ptpFarePassengers and
        // accommodations cascade in turn from ptpFares.
        db.execSQL("CREATE TABLE ptpSegments (_ID INTEGER PRIMARY KEY NOT NULL, ptpProductsId INTEGER, segmentNumber INTEGER, originCityInventoryCode TEXT, originCityCode TEXT, originCityName TEXT, originStationInventoryCode TEXT, originStationCode TEXT, originStationName TEXT, destinationCityInventoryCode TEXT, destinationCityCode TEXT, destinationCityName TEXT, destinationStationInventoryCode TEXT, destinationStationCode TEXT, destinationStationName TEXT, departureDate INTEGER, departureTime INTEGER, departureTimestamp INTEGER, arrivalDate INTEGER, arrivalTime INTEGER, arrivalTimestamp INTEGER, equipmentCode TEXT, trainNumber TEXT, trainName TEXT, FOREIGN KEY(ptpProductsId) REFERENCES ptpProducts(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE ptpFares (_ID INTEGER PRIMARY KEY NOT NULL, ptpProductsId INTEGER, pnr TEXT, fareDescription TEXT, saleRules TEXT, afterSaleRules TEXT, webSalesConditions TEXT, applicableSegments TEXT, numberOfPassengers INTEGER, infantsTravellingWithAdult INTEGER, FOREIGN KEY(ptpProductsId) REFERENCES ptpProducts(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE ptpFarePassengers (_ID INTEGER PRIMARY KEY NOT NULL, ptpFaresId INTEGER, title TEXT, firstName TEXT, lastName TEXT, type TEXT, FOREIGN KEY(ptpFaresId) REFERENCES ptpFares(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE accommodations (_ID INTEGER PRIMARY KEY NOT NULL, ptpFaresId INTEGER, positionCode TEXT, coachNumber TEXT, placeNumber TEXT, FOREIGN KEY(ptpFaresId) REFERENCES ptpFares(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE passes (_ID INTEGER PRIMARY KEY NOT NULL, bookingsId INTEGER, productId TEXT, familyName TEXT, productName TEXT, termsAndConditions TEXT, passType TEXT, classOfService INTEGER, travelPeriod INTEGER, travelPeriodName TEXT, validityPeriod INTEGER, validityPeriodName TEXT, additionalDays INTEGER, countriesCovered TEXT, priceAmount TEXT, priceCurrencyCode TEXT, ticketingOption TEXT, FOREIGN KEY(bookingsId) REFERENCES bookings(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
        db.execSQL("CREATE TABLE passPassengers (_ID INTEGER PRIMARY KEY NOT NULL, passesId INTEGER, title TEXT, firstName TEXT, lastName TEXT, type TEXT, FOREIGN KEY(passesId) REFERENCES passes(_ID) ON UPDATE CASCADE ON DELETE CASCADE);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the target version picks the path. newVersion 2 always runs the three ALTERs.
        // newVersion 3 runs them unless oldVersion is 2: for example, 1 to 3 adds the columns,
        // while 2 to 3 returns untouched. Any other target returns without changes. Because the
        // constructor asks for version 2, the case reached here is 1 to 2.
        switch (newVersion) {
            case 2:
                break;
            case 3:
                if (oldVersion != 2) {
                    break;
                }
                return;
            default:
                return;
        }
        // Each added column is the last column of its table in onCreate, so an upgraded table ends
        // with the same columns, in the same order, as a freshly created one.
        db.execSQL("ALTER TABLE tickets ADD COLUMN ticketingOption TEXT");
        db.execSQL("ALTER TABLE ptpSegments ADD COLUMN trainName TEXT");
        db.execSQL("ALTER TABLE passes ADD COLUMN ticketingOption TEXT");
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }
}
