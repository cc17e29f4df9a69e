/*
 * Checks the contact form when send is tapped and, if it is valid and the device is online, passes
 * the message to the contact service. Errors from an earlier attempt are cleared first, then each
 * required field is checked and marked, and any counted error stops the send. On success it starts
 * the service with the form values as extras, records an analytics action, and shows the progress
 * dialog that the result receiver later closes.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import app.ui.TrackingHelper.TrackingAction;
import app.ui.TrackingHelper.TrackingVariable;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

/** Validates the contact form and starts sending the message. */
final class SendClickListener implements View.OnClickListener {
	private ContactFormFragment fragment;

	SendClickListener(ContactFormFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int errorCount = 0;
		fragment.replyToField.setError(null);
		fragment.messageField.setError(null);
		fragment.bookingIdField.setError(null);
		fragment.categoryField.setError(null);
		final String contactCategory = fragment.categoryField.getText().toString();
		String replyTo = fragment.replyToField.getText().toString();
		String message = fragment.messageField.getText().toString();
		// A blank address gets the required message, and only a nonblank one is tested against the
		// platform email pattern, so the field never shows both errors.
		if (replyTo.trim().equals("")) {
			errorCount++;
			fragment.replyToField.setError(fragment.getResources().getString(R.string.email_required));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(replyTo.trim()).matches()) {
			errorCount++;
			fragment.replyToField.setError(fragment.getResources().getString(R.string.email_invalid));
		}
		if (message.trim().equals("")) {
			errorCount++;
			fragment.messageField.setError(fragment.getResources().getString(R.string.message_required));
		}
		if (contactCategory.trim().equals("")) {
			errorCount++;
			fragment.categoryField.setError(fragment.getResources().getString(R.string.category_needed));
		}
		final String bookingId = fragment.bookingIdField.getText().toString();
		// A blank booking id is marked only when the selected category is enabled, and this mark
		// leaves errorCount unchanged.
		if (fragment.selectedCategory != null) {
			if (fragment.selectedCategory.enabled) {
				if (bookingId.trim().equals("")) {
					fragment.bookingIdField.setError(fragment.getResources().getString(R.string.booking_id_required));
				}
			}
		}
		
		if (errorCount == 0) {
			ContactCategory cc = fragment.selectedCategory;
			if (ConnectivityReceiver.isConnected(fragment.getActivity())) {
				// If the service is already running, the tap does nothing more, so a second send
				// cannot start while one is in progress.
				if (!ElapsedTimer.isServiceRunning(fragment.getActivity(), ContactService.class.getName())) {
					Intent intent = new Intent(fragment.getActivity(), ContactService.class);
					Bundle extras = new Bundle();
					extras.putString("message", message);
					extras.putString("replyTo", replyTo);
					extras.putString("categoryCode", cc.code);
					extras.putString("bookingId", bookingId);
					intent.putExtras(extras);
					fragment.getActivity().startService(intent);
		    		String appLanguage = fragment.getResources().getString(R.string.countryLanguageColumn);
					Map<String, Object> contextData = new HashMap<String, Object>();
					contextData.put(TrackingVariable.APP_LANGUAGE.key, appLanguage);
					contextData.put(TrackingVariable.CONTACT_REASON.key, cc.label);
		    		Analytics.trackAction(TrackingAction.SEND_MESSAGE.eventName, contextData);
					fragment.sendProgress.show();
					// The result receiver resets this flag when it closes the dialog.
					fragment.progressShown = true;
				}
			} else {
				// When offline, a dialog tagged "noInternet" is shown instead of starting the
				// service.
				NoInternetDialogFragment dialog = new NoInternetDialogFragment();
				fragment.getFragmentManager().beginTransaction().add(dialog, "noInternet").commit();
			}
		}
	}

}
