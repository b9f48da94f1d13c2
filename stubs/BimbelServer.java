// Stand-in for the tutoring centre's PHP back end and its push service, which can't be had here.
// Run: java stubs/BimbelServer.java <port>; the app reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) and it answers by the last part of the path,
// from its state in memory, seeded from stubs/data.txt. The push is recorded, not sent.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BimbelServer {

    public record User(String email, String name, String photo, String pushId) {}
    public record Student(String name, String payment, List<String> agenda) {}
    public record Book(String jenis, String id, String title, String author, String year) {}
    public record Answer(String email, String text, String picture) {}
    public record Question(String email, String text, List<Answer> answers, int[] reports) {}

    public final Map<String, String> tutors = new HashMap<>();
    public final Map<String, Student> students = new HashMap<>();
    public final List<Book> books = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<String> attendance = new ArrayList<>();
    public final List<Map<String, String>> pushes = new ArrayList<>();
    private final HttpServer server;

    public BimbelServer(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/data.txt"))) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "tutor" -> tutors.put(f[1], f[2]);
                case "siswa" -> students.put(f[1], new Student(f[2], f[3], new ArrayList<>()));
                case "buku" -> books.add(new Book(f[1], f[2], f[3], f[4], f[5]));
                case "user" -> users.put(f[1], new User(f[1], f[2], f[3], f[4]));
                case "tanya" -> questions.add(new Question(f[1], f[2], new ArrayList<>(), new int[1]));
                case "jawab" -> question(f[1]).answers().add(new Answer(f[2], f[3], f[4]));
                default -> { }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Question question(String id) {
        return questions.get(Integer.parseInt(id) - 1);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Path.of("stubs/foto.png")));
            return;
        }
        String body = switch (name) {
            case "comjsonautoreg.php" -> {
                String status = users.containsKey(q.get("email")) ? "1" : "2";
                users.putIfAbsent(q.get("email"), new User(q.get("email"), q.get("nama"), "profil.png", ""));
                yield result(Map.of("status", status));
            }
            case "jsonvalidtutor.php" -> result(Map.of("hasil", tutors.containsKey(q.get("email")) ? "benar" : "salah"));
            case "jsonabsenkodebartutor.php" -> {
                Student s = students.get(q.get("kodebar"));
                if (s == null) {
                    yield result();
                }
                attendance.add(q.get("kodebar") + "|" + q.get("namatutor"));
                yield result(Map.of("namasiswa", s.name(), "ketbayar", s.payment()));
            }
            case "jsontambahagenda.php" -> {
                students.values().stream().filter(s -> s.name().equals(q.get("namasiswa")))
                        .forEach(s -> s.agenda().add(q.get("agenda")));
                yield "OK";
            }
            case "jsonnbukuappbimbel.php" -> songs(books.stream().filter(b -> b.jenis().equals(q.get("jenis")))
                    .map(b -> song(b.id(), b.title(), b.author(), b.year(), "")).toList());
            case "jsontanya.php" -> {
                List<String> songs = new ArrayList<>();
                for (int i = 0; i < questions.size(); i++) {
                    Question t = questions.get(i);
                    User u = user(t.email());
                    songs.add(song(String.valueOf(i + 1), t.text(), u.name(), t.answers().size() + " jawaban", u.photo()));
                }
                yield songs(songs);
            }
            case "comjsontambahtanya.php" -> {
                questions.add(new Question(q.get("email"), q.get("isi"), new ArrayList<>(), new int[1]));
                yield "OK";
            }
            case "jsonlaportanya.php" -> {
                question(q.get("idtanya")).reports()[0]++;
                yield "OK";
            }
            case "jsonjawaban.php" -> songs(question(q.get("cari")).answers().stream()
                    .map(a -> song("", a.text(), user(a.email()).name(), "", a.picture())).toList());
            case "comjsondetiltanya.php" -> {
                Question t = question(q.get("idtanya"));
                User u = user(t.email());
                yield result(Map.of("id", q.get("idtanya"), "nama", u.name(), "isi", t.text(), "foto", u.photo(),
                        "idbase", u.pushId(), "jjawab", String.valueOf(t.answers().size())));
            }
            case "comjsontambahjawaban.php" -> {
                question(q.get("idartikel")).answers().add(new Answer(q.get("email"), q.get("isi"), "profil.png"));
                yield "OK";
            }
            case "api.php" -> {
                pushes.add(q);
                yield "{\"success\":1}";
            }
            default -> null;
        };
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, body.startsWith("<") ? "text/xml" : "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private User user(String email) {
        return users.getOrDefault(email, new User(email, email, "profil.png", ""));
    }

    @SafeVarargs
    private static String result(Map<String, String>... rows) {
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (int i = 0; i < rows.length; i++) {
            json.append(i > 0 ? "," : "").append("{");
            int k = 0;
            for (Map.Entry<String, String> e : rows[i].entrySet()) {
                json.append(k++ > 0 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            }
            json.append("}");
        }
        return json.append("]}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String song(String id, String title, String artist, String duration, String thumb) {
        return "<song><id>" + xml(id) + "</id><title>" + xml(title) + "</title><artist>" + xml(artist)
                + "</artist><duration>" + xml(duration) + "</duration><thumb_url>" + xml(thumb) + "</thumb_url></song>";
    }

    private static String songs(List<String> songs) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><music>" + String.join("", songs) + "</music>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BimbelServer server = new BimbelServer(Integer.parseInt(args[0]));
        System.out.println("Back-end stand-in on 127.0.0.1:" + server.port());
    }
}
