/*
 * Stand-in for the SDK operator's sign-in and billing server, which is not here. Orders stay unpaid
 * unless a test calls markPaid. Run: java stubs/com/solravio/sdk/stubs/SdkServer.java [port]
 */
package com.solravio.sdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer
{
	private final HttpServer server;
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** Each order's fields as sent, with its "status": unpaid, or paid through markPaid. */
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
	private final AtomicLong orderCount = new AtomicLong();
	/** Every role report, as sent. */
	public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();

	public SdkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
	}

	public void stop() {
		server.stop(0);
	}

	public void markPaid(String no) {
		orders.get(no).put("status", "paid");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
		String answer;
		switch (exchange.getRequestURI().getPath()) {
			case "/login":
				answer = login(p);
				break;
			case "/order":
				if (!tokens.containsKey(p.getOrDefault("token", ""))) {
					answer = json(5014, "登录已失效，请重新登录");
					break;
				}
				String no = "S" + System.currentTimeMillis() + "-" + orderCount.incrementAndGet();
				p.put("status", "unpaid");
				orders.put(no, p);
				answer = json(0, "", "no", no, "ext", p.getOrDefault("order_ext", ""), "url", "");
				break;
			case "/pay/status":
				Map<String, String> order = orders.get(p.getOrDefault("no", ""));
				answer = order == null ? json(4004, "订单不存在") : json(0, "", "status", order.get("status"));
				break;
			case "/role":
				roles.add(p);
				answer = json(0, "");
				break;
			case "/pay":
				Map<String, String> shown = orders.getOrDefault(p.getOrDefault("no", ""), Map.of());
				answer = "<html><body>" + p.get("no") + " " + p.get("name") + " ￥" + p.get("amount") + " " + shown.get("status") + "</body></html>";
				break;
			case "/service":
				answer = "<html><body>客服中心</body></html>";
				break;
			default:
				answer = json(404, "not found");
		}
		byte[] bytes = answer.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("{") ? "application/json" : "text/html") + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String login(Map<String, String> p) {
		String username = p.getOrDefault("username", "");
		String password = p.getOrDefault("password", "");
		if (username.isEmpty() || password.isEmpty() || p.getOrDefault("game_key", "").isEmpty())
			return json(1001, "帐号、密码和游戏参数不能为空");
		if (!password.equals(passwords.computeIfAbsent(username, name -> password)))
			return json(1002, "密码错误");
		String token = UUID.randomUUID().toString();
		tokens.put(token, username);
		return json(0, "", "username", username, "token", token);
	}

	private static Map<String, String> params(String form) {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty())
			return params;
		for (String pair : form.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
		}
		return params;
	}

	/** {"code":…,"msg":…,"data":{…}} with the data given as key, value pairs. */
	private static String json(int code, String msg, String... data) {
		StringBuilder out = new StringBuilder("{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":{");
		for (int i = 0; i < data.length; i += 2)
			out.append(i > 0 ? "," : "").append(quote(data[i])).append(':').append(quote(data[i + 1]));
		return out.append("}}").toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
