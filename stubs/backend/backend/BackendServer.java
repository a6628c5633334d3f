package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's web backend (the form posts to {@code https://<host>/comm/*.php} and the JSON
 * upstream messages to {@code send_upstream_message.php}), which cannot be had. A loopback HTTP server with
 * in-memory accounts, device roles, tokens, pings, sync lists and messages, routed by the path's file name
 * only. It is also the licence server, and it refuses: the licence expiry {@code l} it reports is the
 * account's creation second, always in the past. {@link #start()} points the app at it through the system
 * property {@code backend.url}; after {@link #stop()} requests to it are refused, as with no network.
 */
public final class BackendServer {

    /** An account with its devices: device id to role ({@code CHILD} or {@code PARENT}). */
    public static final class Account {
        public final String username;
        public String password;
        public String email;
        /** Creation time in ms; its second is the licence expiry, so no licence is ever valid. */
        public final long created = System.currentTimeMillis();
        /** sk.php answers res 5 (blocked) or 4 (conversion); kids_login.php answers 2 (upgrade). */
        public boolean blocked, conversion, upgrade;
        public final Map<String, String> roles = new ConcurrentHashMap<>();

        Account(String username, String password, String email) {
            this.username = username;
            this.password = password;
            this.email = email;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** FCM token by device id (kids_sendtoken.php, and the fcm field of kids_register/kids_login). */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Upstream messages by their sender device {@code d}. */
    public final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    /** Ping times (ms) by device. */
    public final Map<String, List<Long>> pings = new ConcurrentHashMap<>();
    /** Parent devices that asked for their children's status (kids_child_status.php), in order. */
    public final List<String> statusRequests = new CopyOnWriteArrayList<>();
    /** Child devices that asked for a resend, by kind ({@code restriction}, {@code geofence}, {@code apps}). */
    public final Map<String, Set<String>> syncRequests = new ConcurrentHashMap<>();
    /** The password of the last verify.php form. */
    public volatile String verifiedPassword;
    /** Package lists a parent posted, by kind and then child device. */
    public final Map<String, Map<String, List<String>>> syncLists = new ConcurrentHashMap<>();

    private final HttpServer server;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on an ephemeral loopback port and sets {@code backend.url} to it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        System.setProperty("backend.url", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops at once. {@code backend.url} still points here, so later requests fail as with no network. */
    public void stop() {
        server.stop(0);
    }

    /** Seeds an account; add its devices to {@link Account#roles}. */
    public Account addAccount(String username, String password, String email) {
        Account account = new Account(username, password, email);
        accounts.put(username, account);
        return account;
    }

    /** The account holding device {@code id}, or null. */
    public Account accountOf(String id) {
        for (Account account : accounts.values()) {
            if (account.roles.containsKey(id)) return account;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        int status = 200;
        synchronized (this) {
            if (path.endsWith("/send_upstream_message.php")) {
                reply = upstream(body);
                if (reply == null) {
                    status = 400;
                    reply = "KO";
                }
            } else {
                Map<String, String> form = form(body);
                switch (path.substring(path.lastIndexOf('/') + 1)) {
                    case "verify.php": reply = verify(form); break;
                    case "kids_register.php": reply = register(form); break;
                    case "kids_login.php": reply = login(form); break;
                    case "kids_role.php": reply = role(form); break;
                    case "sk.php": reply = status(form); break;
                    case "kids_ping.php": reply = ping(form); break;
                    case "kids_child_status.php": reply = childStatus(form); break;
                    case "kids_sync_restriction.php": reply = sync("restriction", form); break;
                    case "kids_sync_geofence.php": reply = sync("geofence", form); break;
                    case "kids_sync_apps.php": reply = sync("apps", form); break;
                    case "kids_sendtoken.php": reply = sendToken(form); break;
                    default: status = 404; reply = "";
                }
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String field(Map<String, String> form, String name) {
        return form.getOrDefault(name, "");
    }

    /** The account named in the form if its password matches, else null. */
    private Account authenticate(Map<String, String> form) {
        Account account = accounts.get(field(form, "username"));
        return account != null && account.password.equals(field(form, "password")) ? account : null;
    }

    private void keepToken(Map<String, String> form) {
        if (!field(form, "id").isEmpty() && !field(form, "fcm").isEmpty()) {
            tokens.put(field(form, "id"), field(form, "fcm"));
        }
    }

    /** "2" without a device id, "0" when the name is taken, "1" when it is free. */
    private String verify(Map<String, String> form) {
        verifiedPassword = field(form, "password");
        if (field(form, "id").isEmpty()) return "2";
        return accounts.containsKey(field(form, "username")) ? "0" : "1";
    }

    /** "2" without a device id, "0" when the name is taken or a field is empty, "1" after creating it. */
    private String register(Map<String, String> form) {
        String username = field(form, "username");
        if (field(form, "id").isEmpty()) return "2";
        if (username.isEmpty() || field(form, "password").isEmpty() || accounts.containsKey(username)) return "0";
        addAccount(username, field(form, "password"), field(form, "email"));
        keepToken(form);
        return "1";
    }

    /**
     * "0" for a wrong name or password, "4" for an unknown time zone, "2" when the account needs an
     * upgrade, else "1|l" (l: the licence expiry in seconds).
     */
    private String login(Map<String, String> form) {
        Account account = authenticate(form);
        if (account == null) return "0";
        String zone = field(form, "timezone");
        if (!zone.isEmpty() && !Arrays.asList(TimeZone.getAvailableIDs()).contains(zone)) return "4";
        if (account.upgrade) return "2";
        keepToken(form);
        return "1|" + account.created / 1000;
    }

    /**
     * "0" for a wrong name or password, "2" without a device id or with an unknown role, "1" after
     * moving the device to the account with that role.
     */
    private String role(Map<String, String> form) {
        Account account = authenticate(form);
        String id = field(form, "id"), role = field(form, "role");
        if (account == null) return "0";
        if (id.isEmpty() || !(role.equals("CHILD") || role.equals("PARENT"))) return "2";
        for (Account other : accounts.values()) other.roles.remove(id);
        account.roles.put(id, role);
        return "1";
    }

    /**
     * The status JSON: res (0 no account, 1, 4 conversion, 5 blocked), l (licence expiry, seconds), role
     * (of device d), u ("1": wipe, d is another account's) and ids (the account's devices).
     */
    private String status(Map<String, String> form) {
        Account account = accounts.get(field(form, "u"));
        String id = field(form, "d");
        try {
            if (account == null) return new JSONObject().put("res", "0").toString();
            Account holder = accountOf(id);
            return new JSONObject()
                    .put("res", account.blocked ? "5" : account.conversion ? "4" : "1")
                    .put("l", String.valueOf(account.created / 1000))
                    .put("role", account.roles.getOrDefault(id, ""))
                    .put("u", holder != null && holder != account ? "1" : "0")
                    .put("ids", new JSONArray(account.roles.keySet()))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String ping(Map<String, String> form) {
        pings.computeIfAbsent(field(form, "d"), d -> new CopyOnWriteArrayList<>()).add(System.currentTimeMillis());
        return "OK";
    }

    /** "OK" after recording the request of a parent device, else "KO". */
    private String childStatus(Map<String, String> form) {
        Account account = accountOf(field(form, "d"));
        if (account == null || !"PARENT".equals(account.roles.get(field(form, "d")))) return "KO";
        statusRequests.add(field(form, "d"));
        return "OK";
    }

    /**
     * With {@code child} (a parent): stores the "|"-separated package list for that child of the parent's
     * account. Without it (a child): records the child's request for a resend. "OK", or "KO" for a device
     * of the wrong role or account.
     */
    private String sync(String kind, Map<String, String> form) {
        String id = field(form, "d");
        Account account = accountOf(id);
        if (account == null) return "KO";
        if (form.containsKey("child")) {
            String child = field(form, "child"), list = field(form, "list");
            if (!"PARENT".equals(account.roles.get(id)) || !"CHILD".equals(account.roles.get(child))) return "KO";
            syncLists.computeIfAbsent(kind, k -> new ConcurrentHashMap<>())
                    .put(child, list.isEmpty() ? List.of() : List.of(list.split("\\|")));
        } else {
            if (!"CHILD".equals(account.roles.get(id))) return "KO";
            syncRequests.computeIfAbsent(kind, k -> ConcurrentHashMap.newKeySet()).add(id);
        }
        return "OK";
    }

    private String sendToken(Map<String, String> form) {
        if (field(form, "id").isEmpty() || field(form, "token").isEmpty()) return "KO";
        tokens.put(field(form, "id"), field(form, "token"));
        return "OK";
    }

    /** Stores a JSON object by its sender {@code d}; null (status 400) for no JSON object or no {@code d}. */
    private String upstream(String body) {
        try {
            JSONObject message = new JSONObject(body);
            String sender = message.optString("d", "");
            if (sender.isEmpty()) return null;
            messages.computeIfAbsent(sender, d -> new CopyOnWriteArrayList<>()).add(message);
            return "OK";
        } catch (JSONException e) {
            return null;
        }
    }
}
