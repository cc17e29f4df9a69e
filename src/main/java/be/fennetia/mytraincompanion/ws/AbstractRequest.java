/*
 * Subclasses must call this constructor with a Context, which is dropped at once, so a request
 * holds only its own annotated fields.
 */
package be.fennetia.mytraincompanion.ws;

import android.content.Context;

/**
 * Base of the requests that AbstractWebService posts as JSON; the context is not sent.
 */
public abstract class AbstractRequest {

	public AbstractRequest(Context pContext) {
	}
}
