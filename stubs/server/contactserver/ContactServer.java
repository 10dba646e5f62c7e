/*
 * Stand-in for the contact server behind Constants.CONTACT_DETAILS_URL, which can't be had here: a small
 * working server on this machine. It takes the JSON that EmailActivity posts, keeps and prints each
 * message it accepts, and answers {"ErrorId": 0 or the reason's number, "ErrorDescription": "..."}.
 * Start: java stubs/server/contactserver/ContactServer.java [port]   (see README)
 */
package contactserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactServer {
    // The port of Constants.CONTACT_DETAILS_URL.
    public static final int PORT = 8086;
    static final String[] REQUIRED = {"Name", "Email", "Comments"};
    // A "key": value pair of a flat JSON object; group 2 is a string's contents, group 3 any other value.
    static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    // Each accepted message, field by field.
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ContactServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/contact", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int errorId = 0;
        String description = "Message received";
        Map<String, String> fields = parse(body);
        for (String name : REQUIRED) {
            if (fields.getOrDefault(name, "").trim().isEmpty()) {
                errorId = 1;
                description = name + " is missing";
                break;
            }
        }
        if (errorId == 0 && !fields.get("Email").contains("@")) {
            errorId = 2;
            description = "Email is not valid";
        }
        if (errorId == 0) {
            messages.add(fields);
            System.out.println("Message: " + fields);
        }
        byte[] reply = ("{\"ErrorId\":" + errorId + ",\"ErrorDescription\":\"" + description + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static Map<String, String> parse(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher pair = PAIR.matcher(json);
        while (pair.find()) {
            fields.put(unescape(pair.group(1)), pair.group(2) != null ? unescape(pair.group(2)) : pair.group(3));
        }
        return fields;
    }

    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = text.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new ContactServer(port);
        System.out.println("Contact server on http://localhost:" + port + "/contact");
    }
}
