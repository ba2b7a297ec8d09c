// Small working replacement of the app's PHP backend (Constant.BASE_URL) and of its country list
// (Constant.COUNTRY_LIST_URL), which can't be reached here. It serves on 127.0.0.1 the endpoints
// the app calls, reading pages and countries from pages.json and countries.json beside this file
// and keeping what the forms send in memory:
//   page_content.php   page_title, lang -> [{"id","page_title","page_constant"}]
//   check_user.php     android_id, lang -> [{"id","page_title","page_cont","first_name"}]
//   register_android.php, contactus.php, call_us.php -> <root><status>...</status></root>
//   get_country_list.php -> [{"contryname","contrycode"}]
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Backend {

    private static final String HOME = "Home";
    private static final String DEFAULT_LANGUAGE = "English";

    public final List<Map<String, String>> users = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> callRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final Gson gson = new Gson();
    private final Map<String, Map<String, String>> pages;
    private final String countries;
    private final HttpServer server;

    private Backend(File dataDir) throws IOException {
        pages = gson.fromJson(read(new File(dataDir, "pages.json")),
                new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {}.getType());
        countries = gson.toJson(gson.fromJson(read(new File(dataDir, "countries.json")), List.class));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 with the data files in dataDir. */
    public static Backend start(File dataDir) throws IOException {
        return new Backend(dataDir);
    }

    /** Base address ending in '/', as Constant.BASE_URL expects. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        requests.add(endpoint + " " + query);
        String reply;
        switch (endpoint) {
            case "page_content.php":
                reply = pageContent(query.get("page_title"), query.get("lang"));
                break;
            case "check_user.php":
                reply = checkUser(query.get("android_id"), query.get("lang"));
                break;
            case "register_android.php":
                reply = register(query);
                break;
            case "contactus.php":
                messages.add(query);
                reply = status("Your message was sent Successfully");
                break;
            case "call_us.php":
                callRequests.add(query);
                reply = status("Your request was sent Successfully");
                break;
            case "get_country_list.php":
                reply = countries;
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String pageContent(String title, String lang) {
        Map<String, Object> page = page(title, lang);
        page.put("page_constant", page.remove("text"));
        return gson.toJson(Collections.singletonList(page));
    }

    private String checkUser(String androidId, String lang) {
        Map<String, Object> page = page(HOME, lang);
        page.put("page_cont", page.remove("text"));
        String firstName = "";
        synchronized (users) {
            for (Map<String, String> user : users) {
                if (Objects.equals(user.get("android_id"), androidId)) {
                    firstName = user.get("FName");
                }
            }
        }
        page.put("first_name", firstName);
        return gson.toJson(Collections.singletonList(page));
    }

    /** A user is one email and one device: a second registration of either is refused. */
    private String register(Map<String, String> user) {
        synchronized (users) {
            for (Map<String, String> known : users) {
                if (String.valueOf(known.get("Email")).equalsIgnoreCase(user.get("Email"))
                        || Objects.equals(known.get("android_id"), user.get("android_id"))) {
                    return status("User already exists");
                }
            }
            users.add(user);
        }
        return status("User added");
    }

    /** The page of that title (in any case) in that language, else in English. */
    private Map<String, Object> page(String title, String lang) {
        Map<String, String> english = pages.get(DEFAULT_LANGUAGE);
        Map<String, String> language = pages.getOrDefault(lang, english);
        int id = 0;
        for (String key : english.keySet()) {
            id++;
            if (key.equalsIgnoreCase(String.valueOf(title))) {
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("id", id);
                page.put("page_title", key);
                page.put("text", language.getOrDefault(key, english.get(key)));
                return page;
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", 0);
        page.put("page_title", title);
        page.put("text", "");
        return page;
    }

    private static String status(String text) {
        return "<root><status>" + text + "</status></root>";
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
