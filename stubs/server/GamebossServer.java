/*
 * Stand-in for the Gameboss account and payment backend, a game's server that can't be had here.
 * It runs on this machine (HttpConstant's hosts point at it through the gameboss.host setting) and
 * answers the endpoints the SDK calls: client and login tokens, standard login, registration,
 * guest and Facebook login, account binding, forgotten and changed passwords, the user's profile,
 * the notice and news checks, and Google Play orders with their verification. Accounts live in
 * memory; a wrong password is refused.
 * Run alone: java server.GamebossServer [port] [clientId] [clientSecret] (18094 by default).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GamebossServer {
	public static final int PORT = 18094;
	private static final String SUCCESS = "1000";
	private static final String REFUSED = "1001";
	private static final String EXISTS = "1002";

	/** One player's account; fields are the profile the SDK shows. */
	public static class Account {
		public final String uid;
		public String accId;
		public String pwd;
		public String email;
		public String name = "";
		public String birthday = "";
		public String idNo = "";
		public String phone = "";

		Account(String uid, String accId, String pwd, String email) {
			this.uid = uid;
			this.accId = accId;
			this.pwd = pwd;
			this.email = email;
		}
	}

	private final HttpServer server;
	private final String clientId;
	private final String clientSecret;
	/**
	 * Accounts, tokens and orders live only in these in-memory maps and are lost when the process
	 * ends, unlike a real account backend. No token here ever expires, whatever expires_in says.
	 */
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Boolean> clientTokens = new HashMap<String, Boolean>();
	private final Map<String, Account> authCodes = new HashMap<String, Account>();
	private final Map<String, Account> loginTokens = new HashMap<String, Account>();
	private final Map<String, String[]> orders = new HashMap<String, String[]>();
	private int uids = 10000;
	private int news = 0;
	private String notice = "<html><body>notice</body></html>";

	public GamebossServer(int port, String clientId, String clientSecret) throws IOException {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String answer;
			try {
				answer = answer(exchange.getRequestURI().getPath(), params(exchange));
			} catch (Exception e) {
				answer = "{\"code\":\"500\",\"message\":\"" + e + "\"}";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", answer.startsWith("<") ? "text/html" : "application/json");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new GamebossServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? args[1] : "client",
				args.length > 2 ? args[2] : "secret");
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized Account account(String accId) {
		return accounts.get(accId);
	}

	/** 1 shows the notice after each login. */
	public synchronized void setNews(int code) {
		news = code;
	}

	public synchronized void setNotice(String html) {
		notice = html;
	}

	/** An order's { userId, sku, state }, state "created" or "paid". */
	public synchronized String[] order(String orderId) {
		return orders.get(orderId);
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String text : new String[] { query, body }) {
			if (text == null || text.isEmpty()) {
				continue;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String json(Object... keysAndValues) throws JSONException {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return object.toString();
	}

	private static String digest(String algorithm, String text, boolean base64) throws Exception {
		byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		if (base64) {
			return Base64.getEncoder().encodeToString(hash);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private String loggedIn(Account account) throws Exception {
		String code = UUID.randomUUID().toString();
		authCodes.put(code, account);
		String timestamp = String.valueOf(System.currentTimeMillis());
		return json("code", SUCCESS, "authCode", code, "message", "ok", "userId", account.uid, "timestamp", timestamp,
				"sign", digest("MD5", account.uid + timestamp + clientSecret, false));
	}

	private Account newAccount(String accId, String pwd, String email) {
		Account account = new Account(String.valueOf(++uids), accId, pwd, email);
		accounts.put(accId, account);
		return account;
	}

	private synchronized String answer(String path, Map<String, String> p) throws Exception {
		if (path.equals("/access_token")) {
			if (!clientId.equals(p.get("client_id")) || !clientSecret.equals(p.get("client_secret"))) {
				return json("status", "Failure", "error", "invalid_client", "error_message", "unknown client");
			}
			if ("authorization_code".equals(p.get("grant_type"))) {
				Account account = authCodes.remove(p.get("code"));
				if (account == null) {
					return json("message", "invalid authorization code");
				}
				String token = UUID.randomUUID().toString();
				loginTokens.put(token, account);
				return json("access_token", token, "refresh_token", UUID.randomUUID().toString(), "token_type", "Bearer", "expires_in", 3600);
			}
			String token = UUID.randomUUID().toString();
			clientTokens.put(token, true);
			return json("access_token", token, "token_type", "Bearer", "expires", 3600, "expires_in", 3600);
		}
		if (path.startsWith("/mobile/game/checkActivityIsOpen")) {
			return json("announcementUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/notice/" + p.get("gameCode") + ".html");
		}
		if (path.startsWith("/mobile/game/checkNews/")) {
			return json("code", news);
		}
		if (path.startsWith("/notice/")) {
			return notice;
		}
		String token = p.get("access_token");
		Account user = loginTokens.get(token);
		if (path.equals("/o/user/me")) {
			return user == null ? json("code", REFUSED, "message", "not logged in")
					: json("Uid", user.uid, "AccID", user.accId, "AccName", user.name, "AccBirthday", user.birthday,
							"AccEmail", user.email, "AccIDNo", user.idNo, "AccPhone", user.phone);
		}
		if (!clientTokens.containsKey(token) && user == null) {
			return json("code", REFUSED, "message", "invalid access_token");
		}
		String accId = p.get("AccID");
		Account account = accId == null ? null : accounts.get(accId);
		switch (path) {
		case "/o/mobile/login/standard":
			return account != null && account.pwd.equals(p.get("AccPWD")) ? loggedIn(account)
					: json("code", REFUSED, "message", "account or password error");
		case "/o/mobile/login/registeAccount":
			return account != null ? json("code", EXISTS, "message", "account exists")
					: loggedIn(newAccount(accId, p.get("AccPWD"), accId));
		case "/o/mobile/login/Taomee":
			String thirdId = p.get("thirdPlate") + ":" + p.get("AuthUid");
			Account third = accounts.get(thirdId);
			return loggedIn(third != null ? third : newAccount(thirdId, "", p.get("AccEmail")));
		case "/o/mobile/login/ExpUser/bindAccount":
			if (user == null || account != null) {
				return json("code", user == null ? REFUSED : EXISTS, "message", "can't bind");
			}
			accounts.remove(user.accId);
			user.accId = accId;
			user.email = accId;
			user.pwd = p.get("AccPWD");
			accounts.put(accId, user);
			return loggedIn(user);
		case "/o/mobile/login/forgotPwd":
			return account == null ? json("status", "fail", "message", "no such account")
					: json("status", "success", "message", "password sent to " + account.email);
		case "/o/mobile/login/changePwd":
			if (user == null || user != account || !user.pwd.equals(p.get("AccPWD"))) {
				return json("status", "fail", "message", "old password error");
			}
			user.pwd = p.get("newPwd");
			return json("status", "success", "message", "password changed");
		case "/o/mobile/pay/googlePurchase":
			if (user == null || !user.uid.equals(p.get("userId"))) {
				return json("code", REFUSED, "message", "not logged in");
			}
			String orderId = "GB" + (orders.size() + 1);
			orders.put(orderId, new String[] { user.uid, p.get("goodsId"), "created" });
			return json("orderId", orderId);
		default:
			if (path.startsWith("/o/mobile/pay/googlePurchase/")) {
				String[] order = orders.get(path.substring("/o/mobile/pay/googlePurchase/".length()));
				String data = p.get("purchaseData");
				if (order == null || data == null || !"created".equals(order[2])
						|| !digest("SHA-256", data, true).equals(p.get("dataSignature"))) {
					return json("code", REFUSED, "message", "purchase not verified");
				}
				JSONObject purchase = new JSONObject(data);
				JSONObject payload = new JSONObject(purchase.getString("developerPayload"));
				if (!order[1].equals(purchase.getString("productId")) || !path.endsWith("/" + payload.getString("orderId"))) {
					return json("code", REFUSED, "message", "purchase does not match the order");
				}
				order[2] = "paid";
				return json("code", SUCCESS, "message", "verified");
			}
			return json("code", "404", "message", "no such endpoint " + path);
		}
	}
}
