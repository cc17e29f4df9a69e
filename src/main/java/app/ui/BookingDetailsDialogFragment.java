/*
 * Shows one booking's price breakdown and its payments in a dialog-styled fragment. onCreate
 * reloads the booking from a saved id through BookingRepository. onCreateView fills the layout:
 * each price line is shown or hidden, positive amounts are summed into a total, and one row per
 * payment is inflated into the payments layout. onSaveInstanceState writes the id back under the
 * same key. The hosting activity must implement BookingDetailsListener, because onAttach casts to
 * it and onResume uses it to decide whether to set the action bar title.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.model.AllowancePayment;
import be.fennetia.mytraincompanion.bookings.model.BillingDetails;
import be.fennetia.mytraincompanion.bookings.model.Booking;
import be.fennetia.mytraincompanion.bookings.model.CreditCardPayment;
import be.fennetia.mytraincompanion.bookings.model.Money;
import be.fennetia.mytraincompanion.bookings.model.OfflinePayment;
import be.fennetia.mytraincompanion.bookings.model.OnlinePayment;
import be.fennetia.mytraincompanion.bookings.model.Person;

import be.fennetia.mytraincompanion.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class BookingDetailsDialogFragment extends DialogFragment {

   /**
    * The host activity reports whether it handles the title itself; when it returns false,
    * onResume sets the booking details title on the action bar.
    */
   public static interface BookingDetailsListener {

      boolean isTitleHandled();

   }

   private BookingDetailsListener listener;
   /**
    * This field is public, so it can be assigned directly before the view is built. Otherwise only
    * onCreate sets it, from a saved id.
    */
   public Booking booking;

   @Override
   public final void onAttach(final Activity activity) {
      super.onAttach(activity);
      // Throws ClassCastException if the activity does not implement BookingDetailsListener.
      this.listener = (BookingDetailsListener) activity;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Dropped so the fragment no longer references the activity; onResume checks for null before
      // using it.
      this.listener = null;
   }

   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The key must match the one written in onSaveInstanceState. Only the id is saved, so the
      // booking is read back through the repository.
      if (savedInstanceState != null && savedInstanceState.containsKey("bookingsId")) {
         final BookingRepository repository = new BookingRepository(getActivity());
         // This runs only when restoring saved state; on first creation, booking keeps whatever
         // value was assigned.
         this.booking = repository.getBooking(savedInstanceState.getLong("bookingsId"));
      }
   }

   @Override
   public final Dialog onCreateDialog(final Bundle savedInstanceState) {
      // Uses a fixed dialog theme; onCreateView sets the title later if a dialog exists.
      return new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // A null listener skips the title update entirely.
      if (listener != null && !listener.isTitleHandled()) {
         getActivity().getActionBar().setTitle(getString(R.string.bookingDetails_Title));
      }
   }

   @SuppressLint("SimpleDateFormat")
   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
         final Bundle savedInstanceState) {
      View view = null;
      // Without a booking or without billing details, nothing is filled in and the super
      // implementation supplies the view.
      if (booking != null && booking.getBillingDetails() != null) {
         view = inflater.inflate(R.layout.booking_details_fragment, container, false);
         ((TextView) view.findViewById(R.id.bookingDetailsId)).setText(booking.getEuronetId());

         // prices
         final Money total = new Money();
         // The total starts at zero so each fee has a base. Its currency stays unset until a
         // positive amount supplies one.
         total.setAmount(BigDecimal.ZERO);

         // products
         final Money productsAmount = booking.getProductsAmount();
         if (productsAmount != null) {
            ((TextView) view.findViewById(R.id.bookingDetailsProductPrice)).setText(productsAmount.toString());
            // Only positive amounts are added to the total and set its currency; a zero amount is
            // still displayed. Each positive line overwrites the currency, so the total carries
            // the currency of the last positive line. For example, products 20.00 plus a booking
            // fee of 1.50 gives a total of 21.50.
            if (productsAmount.getAmount().doubleValue() > 0) {
               total.setAmount(total.getAmount().add(productsAmount.getAmount()));
               total.setCurrencyCode(productsAmount.getCurrencyCode());
            }
         } else {
            view.findViewById(R.id.bookingDetailsProductLayout).setVisibility(View.GONE);
         }

         // booking fee
         final Money bookingFee = booking.getBookingFee();
         if (bookingFee != null) {
            ((TextView) view.findViewById(R.id.bookingDetailsBookingFeePrice)).setText(bookingFee.toString());
            // Unlike the other lines, the booking fee's amount is checked for null before it is
            // compared.
            if (bookingFee.getAmount() != null && bookingFee.getAmount().doubleValue() > 0) {
               total.setAmount(total.getAmount().add(bookingFee.getAmount()));
               total.setCurrencyCode(bookingFee.getCurrencyCode());
            }
         } else {
            view.findViewById(R.id.bookingDetailsBookingFeeLayout).setVisibility(View.GONE);
         }

         // shipping fee
         final Money shippingFee = booking.getShippingFee();
         if (shippingFee != null) {
            ((TextView) view.findViewById(R.id.bookingDetailsShippingFeePrice)).setText(shippingFee.toString());
            if (shippingFee.getAmount().doubleValue() > 0) {
               total.setAmount(total.getAmount().add(shippingFee.getAmount()));
               total.setCurrencyCode(shippingFee.getCurrencyCode());
            }
         } else {
            view.findViewById(R.id.bookingDetailsShippingFeeLayout).setVisibility(View.GONE);
         }

         // rpp fee
         final Money rppFee = booking.getRppFee();
         if (rppFee != null) {
            ((TextView) view.findViewById(R.id.bookingDetailsRppFeePrice)).setText(rppFee.toString());
            if (rppFee.getAmount().doubleValue() > 0) {
               total.setAmount(total.getAmount().add(rppFee.getAmount()));
               total.setCurrencyCode(rppFee.getCurrencyCode());
            }
         } else {
            view.findViewById(R.id.bookingDetailsRppFeeLayout).setVisibility(View.GONE);
         }

         // discount fee
         final Money discount = booking.getDiscount();
         // The discount is displayed with a leading minus, and a positive discount is subtracted.
         // For example, products 20.00 with a discount of 5.00 gives a total of 15.00.
         if (discount != null) {
            ((TextView) view.findViewById(R.id.bookingDetailsDiscountPrice)).setText("- " + discount.toString());
            if (discount.getAmount().doubleValue() > 0) {
               total.setAmount(total.getAmount().subtract(discount.getAmount()));
               total.setCurrencyCode(discount.getCurrencyCode());
            }
         } else {
            view.findViewById(R.id.bookingDetailsDiscountLayout).setVisibility(View.GONE);
         }

         // total fee
         ((TextView) view.findViewById(R.id.bookingDetailsTotalPrice)).setText(total.toString());

         // billing details
         final BillingDetails billingDetails = booking.getBillingDetails();
         if (billingDetails != null) {

            // information person
            final Person person = billingDetails.getPerson();
            if (person != null) {
               ((TextView) view.findViewById(R.id.bookingDetailsInformation)).setText(person
                     .toInformationString(getActivity()));
            }

            // payments
            final LinearLayout payments = ((LinearLayout) view.findViewById(R.id.bookingDetailsPaymentsLayout));

            // One formatter serves every payment row. It formats in UTC, so the printed day does
            // not shift with the device's time zone.
            final SimpleDateFormat paymentDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            paymentDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // allowance payments
            final AllowancePayment allowancePayment = billingDetails.getAllowancePayment();
            if (allowancePayment != null && allowancePayment.getAmount() != null) {
               // The row is inflated with payments as parent so it gets matching layout
               // parameters, but it is not attached yet; addView attaches it once its fields are
               // filled.
               final View payment = inflater.inflate(R.layout.booking_details_payment_fragment, payments, false);
               ((TextView) payment.findViewById(R.id.paymentAmount)).setText(allowancePayment.getAmount().toString());
               // Every payment row shows the same billing-level payment date, not a date of its
               // own.
               if (billingDetails.getPaymentDate() != null) {
                  ((TextView) payment.findViewById(R.id.paymentDate)).setText(paymentDateFormat.format(billingDetails
                        .getPaymentDate()));
               }
               payments.addView(payment);
            }

            // online payments
            final OnlinePayment onlinePayment = billingDetails.getOnlinePayment();
            if (onlinePayment != null && onlinePayment.getAmount() != null) {
               // Online and offline rows use their own layouts but are otherwise filled exactly
               // like the allowance row.
               final View payment = inflater.inflate(R.layout.booking_details_payment_other_fragment, payments, false);
               ((TextView) payment.findViewById(R.id.paymentAmount)).setText(onlinePayment.getAmount().toString());
               if (billingDetails.getPaymentDate() != null) {
                  ((TextView) payment.findViewById(R.id.paymentDate)).setText(paymentDateFormat.format(billingDetails
                        .getPaymentDate()));
               }
               payments.addView(payment);
            }

            // offline payments
            final OfflinePayment offlinePayment = billingDetails.getOfflinePayment();
            if (offlinePayment != null && offlinePayment.getAmount() != null) {
               final View payment = inflater.inflate(R.layout.booking_details_payment_offline_fragment, payments, false);
               ((TextView) payment.findViewById(R.id.paymentAmount)).setText(offlinePayment.getAmount().toString());
               if (billingDetails.getPaymentDate() != null) {
                  ((TextView) payment.findViewById(R.id.paymentDate)).setText(paymentDateFormat.format(billingDetails
                        .getPaymentDate()));
               }
               payments.addView(payment);
            }

            // credit card payments
            final List<CreditCardPayment> creditCardPayments = billingDetails.getCreditCardPayments();
            if (creditCardPayments != null && !creditCardPayments.isEmpty()) {
               // An explicit iterator is used so that hasNext can tell whether another card
               // follows.
               for (final Iterator<CreditCardPayment> it = creditCardPayments.iterator(); it.hasNext();) {
                  final CreditCardPayment creditCardPayment = it.next();
                  // A null entry, or one with a null amount, produces no row.
                  if (creditCardPayment != null && creditCardPayment.getAmount() != null) {
                     final View payment = inflater.inflate(R.layout.booking_details_payment_creditcard_fragment,
                           payments, false);
                     ((TextView) payment.findViewById(R.id.paymentAmount)).setText(creditCardPayment.getAmount()
                           .toString());
                     if (billingDetails.getPaymentDate() != null) {
                        ((TextView) payment.findViewById(R.id.paymentDate)).setText(paymentDateFormat
                              .format(billingDetails.getPaymentDate()));
                     }
                     ((TextView) payment.findViewById(R.id.paymentNumber)).setText(creditCardPayment.getCardType()
                           + " " + creditCardPayment.getCardNumber());
                     ((TextView) payment.findViewById(R.id.paymentName)).setText(creditCardPayment.getCardHolderName());
                     payments.addView(payment);

                     // An empty TextView is added as a spacer between card rows. It is added
                     // whenever any element follows, even one that is then skipped as null.
                     if (it.hasNext()) {
                        final TextView divider = new TextView(getActivity());
                        divider.setText("");
                        payments.addView(divider);
                     }
                  }
               }
            }
         } else {
            view.findViewById(R.id.bookingDetailsPaymentsScroll).setVisibility(View.GONE);
         }

         // getDialog can be null when the fragment is shown embedded rather than as a dialog.
         if (getDialog() != null) {
            getDialog().setTitle(R.string.bookingDetails_Title);
         }
      } else {
         return super.onCreateView(inflater, container, savedInstanceState);
      }
      return view;
   }

   @Override
   public final void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      if (booking != null) {
         // Nothing is written when booking is null, so after recreation onCreate leaves booking
         // unset.
         outState.putLong("bookingsId", booking.getId());
      }
   }

}
