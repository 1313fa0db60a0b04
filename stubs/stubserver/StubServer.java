/*
 * Stand-in for the app's servers (the branded-app server, the engage API, the MINDBODY SOAP API and the identity
 * service), which can't be had here. One small HTTP server (the JDK's com.sun.net.httpserver) answers every request
 * the app makes, computed from the request and from the studio data it loads (studio.json beside this file).
 * The app reaches it through the addresses in res/values/strings.xml. Tests start it in-process; so does the start
 * command (README).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {
	public static final int PORT = 8089;
	private static final String MBO_NAMESPACE = "http://clients.mindbodyonline.com/api/0_5_1";
	private static HttpServer server;
	private static JsonObject data;
	/** Issued tokens and the user each belongs to; an anonymous token's user is empty. */
	private static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
	/** The OpenID provider's authorization codes and the migrations a sign-in started, each with its user. */
	private static final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
	private static final Map<String, JsonObject> migrations = new ConcurrentHashMap<>();

	private StubServer() {
	}

	/** Starts the server on this machine's loopback, once; the data is loaded afresh. */
	public static synchronized void start() throws IOException {
		reset();
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	/** Loads the studio data again, forgetting what requests changed. */
	public static synchronized void reset() {
		try (InputStream in = StubServer.class.getResourceAsStream("studio.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		tokens.clear();
		codes.clear();
		migrations.clear();
	}

	/** The loaded studio data; what is changed here is what the server answers from. */
	public static JsonObject data() {
		return data;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (path.equals("/bma/devices")) {
				device(exchange, form(new String(body, StandardCharsets.UTF_8)));
				return;
			}
			if (path.startsWith("/bma/")) {
				bma(exchange, path.substring(5), query);
			} else if (path.startsWith("/engage/gyms/") && path.endsWith("/contact")) {
				contact(exchange, path.substring(13, path.length() - 8));
			} else if (path.startsWith("/sales/sites/")) {
				JsonElement answer = SalesService.call(path.substring(13).split("/"), query);
				send(exchange, answer == null ? 404 : 200, answer == null ? error("Not found") : answer);
			} else if (path.startsWith("/mbo/visits/") && path.endsWith("/cancel")) {
				send(exchange, 200, ClassService.cancelVisit(Long.parseLong(path.substring(12, path.length() - 7)), query));
			} else if (path.startsWith("/mbo/reviews")) {
				send(exchange, 200, ReviewService.call(exchange.getRequestMethod(), path.substring(12), query));
			} else if (path.startsWith("/mbo/")) {
				mbo(exchange, body);
			} else if (path.startsWith("/home/images/") && HomeService.staffImage(path.substring(13))) {
				png(exchange, path.substring(13));
			} else if (path.startsWith("/home/")) {
				try {
					send(exchange, 200, HomeService.call(exchange, path.substring(6).split("/"), query));
				} catch (ClassService.Failed e) {
					send(exchange, 400, error(e.getMessage()));
				}
			} else if (path.startsWith("/video/")) {
				video(exchange, path.substring(7), query);
			} else if (path.startsWith("/identity/") && ProfileService.list(path.substring(10)) != null) {
				send(exchange, 200, ProfileService.list(path.substring(10)));
			} else if (path.startsWith("/identity/") && signIn(exchange, path.substring(10), query, body)) {
				return;
			} else if (path.startsWith("/identity/")) {
				identity(exchange, exchange.getRequestMethod(), path.substring(10), query, form(new String(body, StandardCharsets.UTF_8)));
			} else {
				send(exchange, 404, error("Not found"));
			}
		} catch (Exception e) {
			send(exchange, 500, error(String.valueOf(e)));
		}
	}

	// ---- branded-app server

	private static void bma(HttpExchange exchange, String call, Map<String, String> query) throws IOException {
		JsonObject owner = object(data.getAsJsonObject("owners"), query.get("ownerId"));
		if (owner == null) {
			send(exchange, 404, error("Unknown owner"));
			return;
		}
		JsonObject result = new JsonObject();
		if (call.equals("checkuser")) {
			int build = Integer.parseInt(query.getOrDefault("build", "0"));
			result.addProperty("enabled", owner.get("enabled").getAsBoolean());
			result.addProperty("studio_name", owner.get("studio_name").getAsString());
			result.addProperty("version_state", build < owner.get("obsolete_below_build").getAsInt() ? "obsolete"
					: build < owner.get("deprecated_below_build").getAsInt() ? "deprecated" : "active");
			result.add("settings", owner.get("settings"));
		} else if (call.equals("init")) {
			JsonArray gyms = new JsonArray();
			for (JsonElement id : owner.getAsJsonArray("gyms")) {
				JsonObject gym = data.getAsJsonObject("gyms").getAsJsonObject(id.getAsString());
				JsonObject summary = new JsonObject();
				summary.addProperty("id", id.getAsString());
				for (String key : new String[]{"name", "country", "state"}) {
					summary.add(key, gym.get(key));
				}
				gyms.add(summary);
			}
			result.addProperty("status", !owner.get("enabled").getAsBoolean() ? "API_USER_DISABLED"
					: gyms.size() == 0 ? "NO_GYMS_AVAILABLE" : gyms.size() == 1 ? "HAS_EXACTLY_A_GYM" : "HAS_MANY_GYMS");
			result.add("gyms", gyms);
		} else {
			send(exchange, 404, error("Unknown call"));
			return;
		}
		send(exchange, 200, result);
	}

	/** Registers a device's push token for a gym and user: the data keeps each registration under "devices", by token. */
	private static void device(HttpExchange exchange, Map<String, String> form) throws IOException {
		String token = form.get("token");
		if (object(data.getAsJsonObject("gyms"), form.get("gym_id")) == null || token == null || token.isEmpty()) {
			send(exchange, 400, error("Unknown gym or no token"));
			return;
		}
		if (!data.has("devices")) {
			data.add("devices", new JsonObject());
		}
		JsonObject device = new JsonObject();
		device.addProperty("gym_id", form.get("gym_id"));
		device.addProperty("user_id", form.get("user_id"));
		device.addProperty("token", token);
		data.getAsJsonObject("devices").add(token, device);
		send(exchange, 200, device);
	}

	// ---- engage API

	private static void contact(HttpExchange exchange, String gymId) throws IOException {
		JsonObject gym = object(data.getAsJsonObject("gyms"), URLDecoder.decode(gymId, "UTF-8"));
		if (gym == null) {
			send(exchange, 404, error("Unknown gym"));
			return;
		}
		JsonObject contact = gym.getAsJsonObject("contact").deepCopy();
		contact.addProperty("siteid", gym.get("site_id").getAsString());
		contact.addProperty("locationid", gym.get("location_id").getAsString());
		JsonObject id = new JsonObject();
		id.addProperty("id", gymId);
		JsonObject profile = new JsonObject();
		profile.add("mbo_enabled", gym.get("mbo_enabled"));
		profile.add("map_disabled", gym.get("map_disabled"));
		JsonObject result = new JsonObject();
		result.add("data", id);
		result.add("contact", contact);
		result.add("user_profile", profile);
		send(exchange, 200, result);
	}

	// ---- MINDBODY SOAP API

	private static void mbo(HttpExchange exchange, byte[] body) throws Exception {
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		String method = action == null ? "" : action.replace("\"", "").substring(action.replace("\"", "").lastIndexOf('/') + 1);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		String siteId = text(request, "int");
		JsonObject site = object(data.getAsJsonObject("sites"), siteId);
		StringBuilder result = new StringBuilder();
		int count = 0;
		if (site == null) {
			result.append("<Status>InvalidParameters</Status><ErrorCode>102</ErrorCode><Message>Invalid site ").append(siteId).append("</Message>");
		} else {
			StringBuilder rows = new StringBuilder();
			switch (method) {
				case "GetLocations":
					for (JsonElement location : site.getAsJsonArray("locations")) {
						xml(rows, "Location", location);
						count++;
					}
					rows.insert(0, "<Locations>").append("</Locations>");
					break;
				case "FunctionDataXml":
					xml(rows, "Row", site.get("settings"));
					count = 1;
					rows.insert(0, "<Results>").append("</Results>");
					break;
				case "GetClients":
					String search = text(request, "SearchText");
					for (JsonElement client : site.getAsJsonArray("clients")) {
						if (search != null && search.equalsIgnoreCase(client.getAsJsonObject().get("Email").getAsString())) {
							xml(rows, "Client", client);
							count++;
						}
					}
					rows.insert(0, "<Clients>").append("</Clients>");
					break;
				case "GetStaff":
					count = StaffService.getStaff(request, site, rows);
					break;
				case "AddOrUpdateClients":
					count = ProfileService.addOrUpdateClients(request, site, rows, result);
					break;
				default:
					try {
						count = ClassService.call(method, request, site, rows);
					} catch (ClassService.Failed e) {
						result.append("<Status>FailedAction</Status><ErrorCode>600</ErrorCode><Message>").append(e.getMessage()).append("</Message>");
						break;
					}
					if (count < 0) {
						send(exchange, 500, "text/xml", "<Fault>Unknown method " + method + "</Fault>");
						return;
					}
			}
			if (result.length() == 0) {
				result.append("<Status>Success</Status><ErrorCode>200</ErrorCode><XMLDetail>Full</XMLDetail><ResultCount>").append(count)
						.append("</ResultCount><CurrentPageIndex>0</CurrentPageIndex><TotalPageCount>1</TotalPageCount>").append(rows);
			}
		}
		send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"" + MBO_NAMESPACE + "\"><" + method + "Result>" + result
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	static String text(Document document, String tag) {
		return document.getElementsByTagName(tag).getLength() == 0 ? null : document.getElementsByTagName(tag).item(0).getTextContent();
	}

	/** Writes a JSON value as the API's XML: an object's members become child elements. */
	static void xml(StringBuilder out, String tag, JsonElement value) {
		out.append('<').append(tag).append('>');
		if (value.isJsonArray()) {
			// a list's items are named in the singular: Classes holds Class, Visits holds Visit
			for (JsonElement item : value.getAsJsonArray()) {
				xml(out, tag.substring(0, tag.length() - (tag.endsWith("ses") ? 2 : 1)), item);
			}
		} else if (value.isJsonObject()) {
			for (Map.Entry<String, JsonElement> member : value.getAsJsonObject().entrySet()) {
				xml(out, member.getKey(), member.getValue());
			}
		} else if (!value.isJsonNull()) {
			out.append(value.getAsString().replace("&", "&amp;").replace("<", "&lt;"));
		}
		out.append("</").append(tag).append('>');
	}

	// ---- identity service

	private static void identity(HttpExchange exchange, String method, String call, Map<String, String> query,
			Map<String, String> form) throws IOException {
		if (call.equals("connect/token") && method.equals("POST")) {
			token(exchange, form);
			return;
		}
		if (call.equals("accounts")) {
			send(exchange, userNamed(query.get("email")) != null ? 200 : 404, new JsonObject());
			return;
		}
		if (call.startsWith("sites/") && call.endsWith("/locations")) {
			JsonObject site = object(data.getAsJsonObject("sites"), call.substring(6, call.length() - 10));
			JsonArray locations = new JsonArray();
			if (site != null) {
				for (JsonElement element : site.getAsJsonArray("locations")) {
					JsonObject location = new JsonObject();
					location.add("id", element.getAsJsonObject().get("ID"));
					location.addProperty("site_id", Integer.parseInt(call.substring(6, call.length() - 10)));
					location.add("name", element.getAsJsonObject().get("Name"));
					locations.add(location);
				}
			}
			send(exchange, site == null ? 404 : 200, locations);
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		JsonObject user = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
		if (user == null || user.size() == 0) {
			send(exchange, 401, error("Not signed in"));
			return;
		}
		switch (call) {
			case "me":
				JsonObject me = user.deepCopy();
				me.remove("password");
				me.remove("sites");
				send(exchange, 200, me);
				return;
			case "me/sites":
				if (method.equals("POST")) {
					user.getAsJsonArray("sites").add(Integer.parseInt(form.get("site_id")));
				}
				JsonArray sites = new JsonArray();
				for (JsonElement site : user.getAsJsonArray("sites")) {
					JsonObject userSite = new JsonObject();
					userSite.add("site_id", site);
					sites.add(userSite);
				}
				send(exchange, 200, sites);
				return;
			case "me/sync":
				send(exchange, 200, new JsonObject());
				return;
			default:
				send(exchange, 404, error("Not found"));
		}
	}

	private static void token(HttpExchange exchange, Map<String, String> form) throws IOException {
		// Any grant_type other than password and authorization_code, including a missing one, is
		// answered here with a token whose user is empty. An OAuth 2.0 server instead refuses a
		// grant type it does not support, with the error unsupported_grant_type.
		JsonObject user = new JsonObject();
		if ("password".equals(form.get("grant_type"))) {
			user = userNamed(form.get("username"));
			boolean atSite = user != null && (form.get("site_id") == null
					|| user.getAsJsonArray("sites").contains(new JsonPrimitive(Integer.parseInt(form.get("site_id")))));
			if (user == null || !user.get("password").getAsString().equals(form.get("password")) || !atSite) {
				send(exchange, 400, loginError("invalid_grant"));
				return;
			}
			if (user.has("status")) {
				send(exchange, 400, refusal(user));
				return;
			}
		} else if ("authorization_code".equals(form.get("grant_type"))) {
			// This stub checks only that the code was issued and lets each code be used once. It
			// does not check the redirect_uri or client of the request against those the code was
			// issued for, which an OAuth 2.0 server must do.
			user = codes.remove(form.getOrDefault("code", ""));
			if (user == null) {
				send(exchange, 400, loginError("invalid_grant"));
				return;
			}
		}
		String accessToken = UUID.randomUUID().toString();
		tokens.put(accessToken, user);
		JsonObject token = new JsonObject();
		token.addProperty("access_token", accessToken);
		token.addProperty("token_type", "Bearer");
		// The stub never drops a token once these seconds have passed; only reset() forgets it.
		// Under OAuth 2.0, expires_in is the token's lifetime, after which a server stops
		// accepting it.
		token.addProperty("expires_in", 3600);
		token.addProperty("issued_at", Instant.now().toString());
		send(exchange, 200, token);
	}

	private static JsonObject userNamed(String username) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	// ---- identity service: accounts and the OpenID provider (sign-in)

	/** Answers the account calls and the OpenID provider's authorization; false for the other identity calls. */
	private static boolean signIn(HttpExchange exchange, String call, Map<String, String> query, byte[] body) throws IOException {
		if (call.equals("connect/authorize")) {
			authorize(exchange, query);
			return true;
		}
		boolean post = exchange.getRequestMethod().equals("POST");
		if (!(post && (call.equals("users") || call.equals("verification-email"))) && !call.startsWith("migrations/")) {
			return false;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !tokens.containsKey(authorization.replace("Bearer ", ""))) {
			send(exchange, 401, error("No token supplied"));
			return true;
		}
		JsonObject request = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		if (call.equals("users")) {
			createUser(exchange, request);
		} else if (call.equals("verification-email")) {
			JsonObject user = userNamed(request.has("email") ? request.get("email").getAsString() : "");
			boolean pending = user != null && user.has("status") && user.get("status").getAsString().equals("email_unverified");
			send(exchange, pending ? 200 : 400, pending ? new JsonObject() : problem("Email", "not_pending"));
		} else {
			JsonObject user = migrations.get(query.getOrDefault("auth_key", ""));
			if (user == null || !user.get("id").getAsString().equals(call.substring(11))) {
				send(exchange, 404, error("Unknown migration"));
				return true;
			}
			JsonObject account = loginError("migration_required");
			account.add("Username", user.get("username"));
			account.add("FirstName", user.get("firstname"));
			account.add("LastName", user.get("lastname"));
			account.add("CountryCode", user.get("country"));
			send(exchange, 200, account);
		}
		return true;
	}

	/** A new account; the account of a migration gets its new password and is migrated. */
	private static void createUser(HttpExchange exchange, JsonObject request) throws IOException {
		JsonObject problem = null;
		for (String field : new String[]{"Email", "Password", "FirstName", "LastName", "CountryCode", "SubscriberId"}) {
			if (!request.has(field) || request.get(field).getAsString().isBlank()) {
				problem = problem(field, "missing");
			}
		}
		JsonObject user = problem == null ? userNamed(request.get("Email").getAsString()) : null;
		boolean migrating = user != null && user.has("status") && user.get("status").getAsString().equals("migration_required");
		if (user != null && !migrating) {
			problem = problem("Email", "taken");
		}
		if (problem != null) {
			send(exchange, 400, problem);
			return;
		}
		if (user == null) {
			user = new JsonObject();
			user.addProperty("id", 880100 + data.getAsJsonArray("users").size());
			user.add("sites", new JsonArray());
			user.getAsJsonArray("sites").add(request.get("SubscriberId").getAsInt());
			data.getAsJsonArray("users").add(user);
		}
		user.remove("status");
		String[] fields = {"username", "Email", "password", "Password", "firstname", "FirstName", "lastname", "LastName", "country", "CountryCode"};
		for (int i = 0; i < fields.length; i += 2) {
			user.add(fields[i], request.get(fields[i + 1]));
		}
		JsonObject created = request.deepCopy();
		created.remove("Password");
		send(exchange, 201, created);
	}

	/** The OpenID provider signs in the user linked to the provider asked for, and redirects with a code for the user. */
	private static void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
		JsonPrimitive provider = new JsonPrimitive(query.getOrDefault("idp", ""));
		JsonObject user = null;
		for (JsonElement element : data.getAsJsonArray("users")) {
			JsonObject candidate = element.getAsJsonObject();
			if (candidate.has("providers") && candidate.getAsJsonArray("providers").contains(provider)) {
				user = candidate;
			}
		}
		String redirect = query.get("redirect_uri") + "?state=" + URLEncoder.encode(query.getOrDefault("state", ""), "UTF-8");
		if (user == null) {
			redirect += "&error=access_denied&error_description=" + URLEncoder.encode("No account is linked to " + provider.getAsString(), "UTF-8");
		} else {
			String code = UUID.randomUUID().toString();
			codes.put(code, user);
			redirect += "&code=" + code;
		}
		exchange.getResponseHeaders().set("Location", redirect);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	/** Why a sign-in with the right password is refused: the account's status, with the keys of a migration. */
	private static JsonObject refusal(JsonObject user) {
		String status = user.get("status").getAsString();
		JsonObject error = loginError(status);
		if (status.equals("migration_required")) {
			String authKey = UUID.randomUUID().toString();
			migrations.put(authKey, user);
			error.addProperty("SubscriberTokenId", user.getAsJsonArray("sites").get(0).getAsString());
			error.add("ClientId", user.get("client_id"));
			error.addProperty("AuthKey", authKey);
			error.addProperty("Key", user.get("id").getAsString());
		}
		return error;
	}

	/** A refused token request: its type, also in the form of the OAuth error the older clients read. */
	private static JsonObject loginError(String type) {
		JsonObject error = error("{\"error\":\"" + type + "\"}");
		error.addProperty("Type", type);
		return error;
	}

	/** An account call's invalid field. */
	private static JsonObject problem(String field, String reason) {
		return JsonParser.parseString("{\"Type\":\"invalid_parameters\",\"Code\":400,\"InvalidParameters\":[{\"Name\":\""
				+ field + "\",\"Reason\":\"" + reason + "\"}]}").getAsJsonObject();
	}

	// ---- helpers

	private static JsonObject object(JsonObject map, String key) {
		return key != null && map.has(key) ? map.getAsJsonObject(key) : null;
	}

	private static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("Message", message);
		return error;
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> values = new LinkedHashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return values;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", json.toString());
	}

	private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- video library

	/** Categories, a category's videos page by page, one video, and the media and image files the videos name. */
	private static void video(HttpExchange exchange, String call, Map<String, String> query) throws IOException {
		JsonObject library = data.getAsJsonObject("videos");
		JsonArray categories = library.getAsJsonArray("categories");
		JsonArray items = library.getAsJsonArray("items");
		String[] parts = call.split("/");
		String name = parts.length == 2 ? parts[1] : "";
		if (call.equals("categories")) {
			send(exchange, 200, page(categories, 0, Math.max(1, categories.size())));
		} else if (parts.length == 3 && parts[0].equals("categories") && parts[2].equals("videos") && find(categories, "id", parts[1]) != null) {
			JsonArray videos = new JsonArray();
			for (JsonElement item : items) {
				if (item.getAsJsonObject().get("category").getAsString().equals(parts[1])) {
					videos.add(video(exchange, categories, item.getAsJsonObject()));
				}
			}
			send(exchange, 200, page(videos, Integer.parseInt(query.getOrDefault("page", "0")), Integer.parseInt(query.getOrDefault("pageSize", "10"))));
		} else if (parts[0].equals("videos") && find(items, "videoId", name) != null) {
			send(exchange, 200, video(exchange, categories, find(items, "videoId", name)));
		} else if (parts[0].equals("media") && find(items, "media", name) != null) {
			// half a second of silence, 8 kHz 16-bit mono WAV
			ByteBuffer wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
			wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
					.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
					.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
			send(exchange, "audio/wav", wav.array());
		} else if (parts[0].equals("images") && find(items, "thumbnail", name) != null) {
			png(exchange, name);
		} else {
			send(exchange, 404, error("Not found"));
		}
	}

	/** An image of one colour, its own for each name. */
	private static void png(HttpExchange exchange, String name) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[16 * 9];
		Arrays.fill(pixels, Color.getHSBColor((name.hashCode() & 0xFF) / 256f, 0.5f, 0.8f).getRGB());
		image.setRGB(0, 0, 16, 9, pixels, 0, 16);
		ImageIO.write(image, "png", png);
		send(exchange, "image/png", png.toByteArray());
	}

	/** A video as the app reads it: its media and image as addresses on this server, its category by name. */
	static JsonObject video(HttpExchange exchange, JsonArray categories, JsonObject item) {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video/";
		JsonObject video = item.deepCopy();
		video.addProperty("videoUrl", base + "media/" + video.remove("media").getAsString());
		if (video.has("thumbnail")) {
			video.addProperty("imageUrl", base + "images/" + video.remove("thumbnail").getAsString());
		}
		video.add("categoryName", find(categories, "id", video.remove("category").getAsString()).get("name"));
		return video;
	}

	private static JsonObject page(JsonArray all, int page, int size) {
		JsonArray results = new JsonArray();
		for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
			results.add(all.get(i));
		}
		JsonObject result = new JsonObject();
		result.addProperty("resultCount", all.size());
		result.addProperty("pageCount", (all.size() + size - 1) / size);
		result.addProperty("pageSize", size);
		result.addProperty("currentPage", page);
		result.add("results", results);
		return result;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			JsonElement field = element.getAsJsonObject().get(key);
			if (field != null && field.getAsString().equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
