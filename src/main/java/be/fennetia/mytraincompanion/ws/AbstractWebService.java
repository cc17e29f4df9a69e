/*
 * One shared Gson instance turns requests into a JSON body and replies into objects, with dates in
 * the fixed pattern set here. Subclasses give the URL once and call execute for each request. Each
 * call opens, uses and disconnects its own HttpURLConnection, so calls share no connection state.
 */
package be.fennetia.mytraincompanion.ws;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request as JSON to the service's URL and reads the reply into the given class. The
 * system property "webservice.host" (scheme and host, e.g. http://127.0.0.1:8080), when set,
 * replaces the scheme and host of the URL.
 */
public abstract class AbstractWebService {

	/**
	 * Shared by all services; a built Gson is thread-safe, and the date pattern applies both when
	 * writing and when reading.
	 */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

	private final String url;

	public AbstractWebService(String pUrl) {
		url = pUrl;
	}

	/**
	 * Returns null when no reply comes: the connection fails, the status is an error or the
	 * body is empty.
	 */
	protected <T extends AbstractResponse> T execute(AbstractRequest pRequest, Class<T> pResponseClass) {
		HttpURLConnection connection = null;
		try {
			String host = System.getProperty("webservice.host");
			// The regex drops the lowercase scheme, the :// and everything up to the first slash,
			// then puts host there, so the path and query stay. For example, with the test's local
			// host value, a path of /ws/booking goes to that local server with the same path. host
			// is used as a replacement string, so a $ or backslash in it is treated specially.
			URL target = new URL(host == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host));
			connection = (HttpURLConnection) target.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// The body must be fully written and the stream closed before getInputStream, which
			// sends the request and waits for the status.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(GSON.toJson(pRequest).getBytes(StandardCharsets.UTF_8));
			}
			// For an error status, getInputStream throws and control goes to the catch; an empty
			// body makes fromJson return null.
			try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				return GSON.fromJson(in, pResponseClass);
			}
		} catch (Exception e) {
			// Every failure, including a malformed URL or JSON that does not fit the class, ends
			// here, so callers cannot tell one cause from another.
			return null;
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike; disconnect may close the socket instead of
				// keeping it for reuse.
				connection.disconnect();
			}
		}
	}
}
