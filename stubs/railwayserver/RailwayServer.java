/*
 * Loads the schedule and booking data once in start, derives a colour for every station picture
 * and map path, and binds an HttpServer on the loopback address with handle answering every path.
 * handle picks a reply by path and method: picture paths get a generated PNG, POSTs to schedules,
 * booking or contact get JSON wrapped in "content", and any other request gets the database bytes.
 * Answers are built from deep copies, so the loaded arrays stay as read. The contacts list is the
 * only state that requests change. start must run before stop.
 */
package railwayserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the railway's web services, not the real ones: a small local server that answers
 * the app's schedule search, booking lookup and contact requests from its own data files
 * (data/schedules.json, the same network as the bundled timetable database, and
 * data/bookings.json), gives placeholder station pictures and maps, and serves the bundled
 * timetable database (target/assets/re4adb) to any other GET. The data folder and database path
 * can be changed with the system properties railwayserver.data and railwayserver.database.
 */
public class RailwayServer {

	/**
	 * Milliseconds in a day; an epoch day times DAY is that date's midnight in UTC.
	 */
	private static final long DAY = 86400000L;
	/**
	 * Every Date in an answer is written with this pattern, which carries no zone marker.
	 */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	/** A relative date in bookings.json: day offset from today, then the time, e.g. "14 07:13". */
	private static final Pattern WHEN = Pattern.compile("(-?\\d+) (\\d\\d):(\\d\\d)");
	/**
	 * Category codes that contact accepts, matched exactly and case-sensitively.
	 */
	private static final Set<String> CATEGORIES = Set.of("I", "Q", "R", "T", "O");

	/** The contact requests accepted so far, as received. */
	public final List<JsonObject> contacts = Collections.synchronizedList(new ArrayList<JsonObject>());

	/**
	 * Keyed by the relative picture or map path; both paths of a station share one colour.
	 */
	private final Map<String, Color> pictures = new HashMap<>();
	/**
	 * Read only after start; answers work on deep copies of its entries.
	 */
	private JsonArray solutions;
	private JsonArray bookings;
	private Path database;
	/**
	 * Null until start, so stop called first throws a NullPointerException.
	 */
	private HttpServer server;

	/** Starts on the given port (0 for a free one) and returns the bound port. */
	public int start(int port) throws IOException {
		// The defaults are relative, so they resolve against the working directory.
		Path data = Paths.get(System.getProperty("railwayserver.data", "stubs/railwayserver/data"));
		database = Paths.get(System.getProperty("railwayserver.database", "target/assets/re4adb"));
		// A missing file or a top level that is not an object throws here, before any server is
		// bound.
		JsonObject schedules = read(data.resolve("schedules.json"));
		solutions = schedules.getAsJsonArray("solutions");
		bookings = read(data.resolve("bookings.json")).getAsJsonArray("bookings");
		for (JsonElement station : schedules.getAsJsonArray("stations")) {
			String name = station.getAsString().toLowerCase(Locale.ENGLISH);
			// The hash masked to 0..255 gives one of 256 hues; lowercasing first gives names that
			// differ only in case one colour.
			Color color = Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.6f, 0.8f);
			// Keys hold the lowercased name and handle does not lowercase, so request paths must
			// use lowercase names.
			pictures.put("station_pics/station_pic_" + name + ".jpg", color);
			pictures.put("station_maps/station_map_" + name + ".png", color);
		}
		// Bound to loopback only; port 0 lets the system pick, and backlog 0 takes the system
		// default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// With no executor set, requests run one at a time on the server's own thread.
		server.createContext("/", this::handle);
		server.start();
		// Gives the real port even when 0 was asked for.
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static JsonObject read(Path file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.contains("/station_pics/") || path.contains("/station_maps/")) {
				// Keeps the last two path segments, so "/img/station_pics/station_pic_roma.jpg"
				// becomes "station_pics/station_pic_roma.jpg", the form of the keys in pictures.
				String name = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
				Color color = pictures.get(name);
				if (color == null) {
					send(exchange, 404, null, new byte[0]);
				} else {
					// A ".jpg" name still gets PNG bytes.
					send(exchange, 200, "image/png", picture(color, name.startsWith("station_maps")));
				}
			} else if (exchange.getRequestMethod().equals("POST")) {
				// A body that is not a JSON object throws a RuntimeException, which the catch
				// turns into 400.
				JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
				JsonElement answer;
				// endsWith lets any prefix before the service name match.
				if (path.endsWith("/schedules")) {
					answer = schedules(request);
				} else if (path.endsWith("/booking")) {
					answer = booking(request);
				} else if (path.endsWith("/contact")) {
					answer = contact(request);
				} else {
					send(exchange, 404, null, new byte[0]);
					return;
				}
				send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else if (Files.exists(database)) {
				send(exchange, 200, "application/octet-stream", Files.readAllBytes(database));
			} else {
				send(exchange, 404, null, new byte[0]);
			}
		} catch (RuntimeException e) {
			// Only RuntimeExceptions become 400; an IOException goes up to the HttpServer.
			send(exchange, 400, null, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		// For HttpServer, -1 means no body, whereas 0 would start a chunked body.
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		// Closing the body stream ends the exchange, so it is needed even when the body is empty.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A plain placeholder: one solid shape in the station's colour, a disc for pictures, a square for maps. */
	private static byte[] picture(Color color, boolean map) throws IOException {
		// Drawing then needs no display.
		System.setProperty("java.awt.headless", "true");
		// A 320×200 white image with a 160-pixel shape centred from x 80 to 240 and y 20 to 180.
		BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 200);
		g.setColor(color);
		if (map) {
			g.fillRect(80, 20, 160, 160);
		} else {
			g.fillOval(80, 20, 160, 160);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		// A missing key and a JSON null both give null; an object or array value throws, which
		// becomes a 400.
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** HHmm or HH:mm as minutes of the day. */
	private static int minutes(String time) {
		String t = time.replace(":", "");
		// "07:13" becomes "0713", that is 7×60+13 = 433; "713" also gives 433. Fewer than two
		// digits throws.
		return Integer.parseInt(t.substring(0, t.length() - 2)) * 60 + Integer.parseInt(t.substring(t.length() - 2));
	}

	private static JsonElement date(long time) {
		return GSON.toJsonTree(new Date(time));
	}

	/**
	 * The solutions between the two cities running on the date's weekday (Monday 1 ... Sunday
	 * 0x40), leaving from the time on. Times are dates on 1970-01-01 UTC, dates the day at 00:00
	 * UTC, a day later for arrivals (and following segments) past midnight.
	 */
	private JsonElement schedules(JsonObject request) {
		JsonArray found = new JsonArray();
		String date = text(request, "departureDate");
		String time = text(request, "departureTime");
		if (date != null) {
			// Needs ISO yyyy-MM-dd; any other form throws, which becomes a 400.
			LocalDate day = LocalDate.parse(date);
			// Monday, value 1, gives bit 1; Wednesday gives 4; Sunday, value 7, gives 0x40.
			int weekday = 1 << (day.getDayOfWeek().getValue() - 1);
			for (JsonElement element : solutions) {
				// Copied because times rewrites the HHmm fields, which the loaded data must keep
				// for later requests.
				JsonObject solution = element.getAsJsonObject().deepCopy();
				// A missing city code in the request never matches. The time filter compares
				// minutes of the day, so earlier departures are left out with no wrap past
				// midnight.
				if (solution.get("originCityCode").getAsString().equals(text(request, "originCityCode"))
						&& solution.get("destinationCityCode").getAsString().equals(text(request, "destinationCityCode"))
						&& (solution.get("availableDays").getAsInt() & weekday) != 0
						&& (time == null || minutes(text(solution, "departureTime")) >= minutes(time))) {
					times(solution, day.toEpochDay() * DAY);
					// Segments start on the search day, and times moves them on past any midnight
					// within a segment.
					long segmentDay = day.toEpochDay() * DAY;
					int previousArrival = -1;
					for (JsonElement segment : solution.getAsJsonArray("segments")) {
						// A segment that leaves earlier than the last one arrived belongs to the
						// next day: an arrival at 23:50 (1430) and a departure at 00:20 (20) add a
						// DAY.
						if (previousArrival > minutes(text(segment.getAsJsonObject(), "departureTime"))) {
							segmentDay += DAY;
						}
						// This must be read before times below rewrites arrivalTime into a date
						// string, which minutes cannot parse.
						previousArrival = minutes(text(segment.getAsJsonObject(), "arrivalTime"));
						segmentDay = times(segment.getAsJsonObject(), segmentDay);
					}
					found.add(solution);
				}
			}
		}
		// With no date or no match, "schedule" is an empty array, still inside "content".
		JsonObject content = new JsonObject();
		content.add("schedule", found);
		JsonObject answer = new JsonObject();
		answer.add("content", content);
		return answer;
	}

	/** Replaces the HHmm times by dates and sets the day dates; returns the arrival day. */
	private static long times(JsonObject trip, long day) {
		int departure = minutes(text(trip, "departureTime"));
		int arrival = minutes(text(trip, "arrivalTime"));
		// An arrival earlier in the day than the departure, such as 23:10 then 01:05, falls on the
		// next day; equal times stay on the same day.
		long arrivalDay = departure > arrival ? day + DAY : day;
		trip.add("departureDate", date(day));
		// Times become instants on day zero: 433 minutes gives 433×60000 = 25,980,000 ms.
		trip.add("departureTime", date(departure * 60000L));
		trip.add("arrivalDate", date(arrivalDay));
		trip.add("arrivalTime", date(arrival * 60000L));
		return arrivalDay;
	}

	/** The booking with this id (euronet or internal) where the last name is the booker's or a passenger's. */
	private JsonElement booking(JsonObject request) {
		String id = text(request, "bookingId");
		String lastName = text(request, "lastName");
		JsonObject answer = new JsonObject();
		// The loop does not stop at a match, so a later matching booking replaces "content"; with
		// no match the answer is an empty object.
		for (JsonElement element : bookings) {
			JsonObject booking = element.getAsJsonObject();
			// Both fields are required, the id may be either stored id in any case, and the
			// trimmed last name may be found anywhere in the booking.
			if (id != null && lastName != null && (id.equalsIgnoreCase(text(booking, "euronetId")) || id.equalsIgnoreCase(text(booking, "internalId")))
					&& hasLastName(booking, lastName.trim())) {
				booking = booking.deepCopy();
				// Relative dates are worked out from the server's date on each request.
				dates(booking, LocalDate.now());
				if (!booking.has("date")) {
					// The earliest forward departure among the tickets, read after dates has made
					// the timestamps absolute.
					long first = Long.MAX_VALUE;
					for (JsonElement ticket : booking.getAsJsonArray("tickets")) {
						first = Math.min(first, ticket.getAsJsonObject().getAsJsonObject("forwardPtpProduct").get("departureTimestamp").getAsLong());
					}
					booking.add("date", date(first));
				}
				answer.add("content", booking);
			}
		}
		return answer;
	}

	/** Whether a "lastName" of the booking (the booker's, the passengers') is this one, in any case. */
	private static boolean hasLastName(JsonElement element, String lastName) {
		if (element.isJsonArray()) {
			for (JsonElement item : element.getAsJsonArray()) {
				if (hasLastName(item, lastName)) {
					return true;
				}
			}
		} else if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				// A "lastName" at any depth counts, and its value must be a primitive.
				if (entry.getKey().equals("lastName") ? lastName.equalsIgnoreCase(entry.getValue().getAsString()) : hasLastName(entry.getValue(), lastName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Turns the relative dates of the data into real ones: "departure" and "arrival" give the
	 * date, time and timestamp fields of products and segments, any other key a plain date.
	 */
	private static void dates(JsonObject object, LocalDate today) {
		// Iterates over a copy of the keys because departure and arrival keys are removed and new
		// ones added; changing the live key set while iterating it would throw.
		for (String key : new ArrayList<>(object.keySet())) {
			JsonElement value = object.get(key);
			if (value.isJsonObject()) {
				dates(value.getAsJsonObject(), today);
			} else if (value.isJsonArray()) {
				for (JsonElement item : value.getAsJsonArray()) {
					if (item.isJsonObject()) {
						dates(item.getAsJsonObject(), today);
					}
				}
			} else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
				Matcher when = WHEN.matcher(value.getAsString());
				if (when.matches()) {
					// "14 07:13" gives today plus 14 days at midnight UTC and a time of 433×60000
					// ms. A negative offset gives a past day, and strings that do not match are
					// left unchanged.
					long day = today.plusDays(Long.parseLong(when.group(1))).toEpochDay() * DAY;
					long time = minutes(when.group(2) + when.group(3)) * 60000L;
					if (key.equals("departure") || key.equals("arrival")) {
						object.remove(key);
						object.add(key + "Date", date(day));
						object.add(key + "Time", date(time));
						// The timestamp is a plain number of milliseconds: the day plus the time
						// of day.
						object.addProperty(key + "Timestamp", day + time);
					} else {
						object.add(key, date(day + time));
					}
				}
			}
		}
	}

	/** Accepted with a message, a reply address and a known category code. */
	private JsonElement contact(JsonObject request) {
		// An empty message or reply address fails, but one made only of spaces passes.
		boolean success = text(request, "message") != null && !text(request, "message").isEmpty()
				&& text(request, "replyTo") != null && !text(request, "replyTo").isEmpty()
				&& CATEGORIES.contains(text(request, "categoryCode"));
		if (success) {
			// The whole request is kept as received, in a synchronized list.
			contacts.add(request);
		}
		JsonObject content = new JsonObject();
		content.addProperty("success", success);
		JsonObject answer = new JsonObject();
		answer.add("content", content);
		return answer;
	}

	public static void main(String[] args) throws IOException {
		// Defaults to port 8080; a first argument that is not a number throws.
		int port = new RailwayServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in railway server on port " + port + "; run the app with:");
		// These settings send both the web-service host and plain-HTTP proxy traffic to this
		// server, so handle answers both.
		System.out.println("-Dwebservice.host=http://127.0.0.1:" + port + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}
}
