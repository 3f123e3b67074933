package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the school platform's servers, for running and testing the app on this machine:
 * the platform list (port 9998, reached as http://platform-list.example:9998) and the school's
 * service (port 9999, reached as http://service.example:9999). It listens on loopback (127.0.0.1)
 * only. Every answer is computed from the request and the in-memory {@link State} seeded from
 * data.json; JSON keys follow the app's getters (envelope success, bizMsg, data).
 */
public class StubServer {
    public static final int PLATFORM_LIST_PORT = 9998;
    public static final int SERVICE_PORT = 9999;
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    /** The query parameter that carries the session: the logged-in account. */
    static final String SESSION = "_sessionid4pad_";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Answers one request: the object to send as JSON, a {@link Raw} answer, or null when the
     * request is not its own (404 when no route answers it).
     */
    interface Route {
        Object answer(Request request);
    }

    /** An answer sent as it is (a file, a page), not as JSON. */
    static class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** Sends the bytes (an answer that streams them, a download, overrides this). */
        void write(OutputStream out) throws IOException {
            out.write(bytes);
        }
    }

    private final State state;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<ServerSocket> relays = new ArrayList<>();
    /** The service's routes of each area (one class an area), asked in turn after the core ones. */
    private final List<Route> areas = new ArrayList<>();

    private StubServer(State state) {
        this.state = state;
        // each area's routes over the same state, one line an area:
        areas.add(new UpdateRoutes(state));
        areas.add(new UserRoutes(state));
        areas.add(new ClassroomRoutes(state));
        areas.add(new CourseRoutes(state));
        areas.add(new ResourceRoutes(state));
        areas.add(new HomeRoutes(state));
        areas.add(new VideoDownloadRoutes(state));
        areas.add(new HomeworkRoutes(state));
        areas.add(new StatisticsRoutes(state));
    }

    public static StubServer start() throws IOException {
        return start(DEFAULT_DATA_FILE);
    }

    public static StubServer start(String dataFile) throws IOException {
        State state;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(in, State.class);
        }
        StubServer stubServer = new StubServer(state);
        try {
            stubServer.listen(PLATFORM_LIST_PORT, stubServer::answerPlatformList);
            stubServer.listen(SERVICE_PORT, stubServer::answerService);
        } catch (IOException e) {
            stubServer.stop();
            throw e;
        }
        return stubServer;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        for (ServerSocket relay : relays) {
            try {
                relay.close();
            } catch (IOException e) {
                // already closed
            }
        }
        relays.clear();
        executor.shutdownNow();
    }

    /** The state as JSON (the uploaded files left out): what the jobs changed, and the messages sent. */
    public String stateJson() {
        synchronized (state) {
            return GSON.toJson(state);
        }
    }

    /** Starts the stand-in (optional argument: the data file); its threads keep it running. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : DEFAULT_DATA_FILE);
        System.out.println("StubServer: platform list on 127.0.0.1:" + PLATFORM_LIST_PORT
                + ", service on 127.0.0.1:" + SERVICE_PORT);
    }

    private void listen(int port, final Route route) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> handle(exchange, route));
        server.setExecutor(executor);
        server.start();
        servers.add(server);
        relay(port, server.getAddress().getPort());
    }

    /**
     * Takes the connections on port and hands each request to the HTTP server on inner, one
     * request a connection. The app's HTTP client (OkHttp 3.8) leaves characters such as { } | in
     * a query as they are, which the JDK's server refuses (400 Bad Request) while the platform's
     * server takes them: the relay percent-encodes them in the request line.
     */
    private void relay(int port, int inner) throws IOException {
        final ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        relays.add(socket);
        executor.execute(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> forward(client, inner));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    private void forward(Socket client, int inner) {
        try (Socket app = client; Socket server = new Socket("127.0.0.1", inner)) {
            InputStream in = app.getInputStream();
            String head = readHead(in);
            int eol = head.indexOf("\r\n");
            StringBuilder line = new StringBuilder();
            for (char c : head.substring(0, Math.max(eol, 0)).toCharArray()) {
                line.append("{}|\\^`\"<>".indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", (int) c));
            }
            OutputStream out = server.getOutputStream();
            out.write(closing(line + head.substring(Math.max(eol, 0))));
            executor.execute(() -> copy(in, out));
            app.getOutputStream().write(closing(readHead(server.getInputStream())));
            copy(server.getInputStream(), app.getOutputStream());
        } catch (IOException e) {
            // the app or the server closed the connection
        }
    }

    /** The start line and headers of a request or answer, up to the blank line, as ISO-8859-1 text. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.append((char) b);
        }
        return head.toString();
    }

    /** The head with "Connection: close" in place of any Connection header. */
    private static byte[] closing(String head) {
        int eol = head.indexOf("\r\n");
        return (head.substring(0, eol) + "\r\nConnection: close"
                + head.substring(eol).replaceAll("(?i)\r\nConnection:[^\r]*", "")).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void handle(HttpExchange exchange, Route route) throws IOException {
        try {
            // local pages (file://) fetch from here: let any origin read the answers
            exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            if ("OPTIONS".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
                exchange.getResponseHeaders().set("Access-Control-Allow-Headers", "*");
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            // "//" in a path reads as "/", as on a web server (the app joins "/path" to a base that ends
            // in "/"); URI would take the part after a leading "//" for a host, so the target is read as sent
            String path = URI.create(exchange.getRequestURI().toString().replaceFirst("[?#].*", "")
                    .replaceAll("/{2,}", "/")).getPath();
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()));
            Object answer;
            synchronized (state) {
                answer = route.answer(request);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body;
            if (answer instanceof Raw) {
                body = ((Raw) answer).bytes;
                exchange.getResponseHeaders().set("Content-Type", ((Raw) answer).contentType);
            } else {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (answer instanceof Raw) {
                ((Raw) answer).write(exchange.getResponseBody());
            } else {
                exchange.getResponseBody().write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- port 9998: platform list

    private Object answerPlatformList(Request request) {
        switch (request.method + " " + request.path) {
            case "POST /global/platform/service/settings":
                return searchPlatforms(request.params);
            default:
                return null;
        }
    }

    /** SearchPlatformEntity: the platforms whose name contains platformName (all when it is empty). */
    private Object searchPlatforms(Map<String, String> params) {
        String name = params.containsKey("platformName") ? params.get("platformName").trim() : "";
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Platform platform : state.platforms) {
            if (platform.platformName.contains(name)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("flagActivated", platform.flagActivated);
                item.put("platformName", platform.platformName);
                item.put("serviceFileUrl", platform.serviceFileUrl);
                item.put("aphoneUpdateFile4t", platform.aphoneUpdateFile4t);
                item.put("aphonePackage4t", platform.aphonePackage4t);
                item.put("platformCode", platform.platformCode);
                item.put("deployLevel", platform.deployLevel);
                found.add(item);
            }
        }
        return ok(found);
    }

    // ---------------------------------------------------------------- port 9999: the school's service

    private Object answerService(Request request) {
        Map<String, String> params = request.params;
        switch (request.method + " " + request.path) {
            case "POST /public/login":
                return login(params);
            case "GET /login/user":
                return userInfo(params);
            case "GET /teacher/home/allToDo":
                return allToDo(params);
            case "POST /resorg/public/common/shareorglist":
                return schools(params);
            default:
                for (Route area : areas) {
                    Object answer = area.answer(request);
                    if (answer != null) {
                        return answer;
                    }
                }
                // a platform's server config file (its serviceFileUrl)
                State.Platform platform = "GET".equals(request.method) ? state.platformByConfigPath(request.path) : null;
                return platform == null ? null : platform.serviceConfig;
        }
    }

    /** LoginUserMsgEntity: the account's school and profile when account and password match. */
    private Object login(Map<String, String> params) {
        State.Account account = state.account(params.get("loginAccount"));
        if (account == null || !account.password.equals(params.get("password"))) {
            return fail("用户名或密码错误");
        }
        State.School school = state.school(account.orgCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orgCode", account.orgCode);
        data.put("orgName", school == null ? "" : school.orgName);
        data.put("userName", account.userName);
        data.put("avatarsImg", account.avatarsImg);
        data.put("userRole", account.userRole);
        return ok(data);
    }

    /** LoginSearchSchoolEntity: one page of the schools whose name contains orgName. */
    private Object schools(Map<String, String> params) {
        String name = params.containsKey("orgName") ? params.get("orgName").trim() : "";
        int pageNo = Integer.parseInt(params.get("pageNo"));
        int pageSize = Integer.parseInt(params.get("pageSize"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Platform platform : state.platforms) {
            for (State.School school : platform.schools) {
                if (school.orgName.contains(name)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("orgCode", school.orgCode);
                    item.put("orgName", school.orgName);
                    found.add(item);
                }
            }
        }
        int from = Math.min((pageNo - 1) * pageSize, found.size());
        return ok(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    /** UserInfoEntity: the session account's section, grade, subject, study year and term. */
    private Object userInfo(Map<String, String> params) {
        State.Account account = state.account(params.get(SESSION));
        if (account == null) {
            return notLoggedIn();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userSectionCode", account.userSectionCode);
        data.put("userSectionName", account.userSectionName);
        data.put("currentStudyYearCode", account.currentStudyYearCode);
        data.put("currentTermCode", account.currentTermCode);
        data.put("teacherSubjectCode", account.teacherSubjectCode);
        data.put("userGradeCode", account.userGradeCode);
        return ok(data);
    }

    /** UnDoneLessonEntity: the session teacher's to-do counts. */
    private Object allToDo(Map<String, String> params) {
        State.Account account = state.account(params.get(SESSION));
        if (account == null) {
            return notLoggedIn();
        }
        int publishLessons = 0;
        for (State.Lesson lesson : account.lessons) {
            if (lesson.publishStatus == 0) {
                publishLessons++;
            }
        }
        int markExercise = 0;
        int publishExercise = 0;
        for (State.Exercise exercise : account.exercises) {
            if (exercise.status == 0) {
                publishExercise++;
            } else if (exercise.unmarkedCopies > 0) {
                markExercise++;
            }
        }
        int questions = 0;
        for (State.Question question : account.questions) {
            if (!question.answered) {
                questions++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("publishLessonsCount", publishLessons);
        data.put("markExerciseCount", markExercise);
        data.put("publishExerciseCount", publishExercise);
        data.put("questionCount", questions);
        return ok(data);
    }

    // ---------------------------------------------------------------- envelope

    /** The account that the request's session names, or null. */
    static State.Account sessionAccount(State state, Request request) {
        return state.account(request.params.get(SESSION));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", true);
        envelope.put("bizMsg", "");
        envelope.put("data", data);
        return envelope;
    }

    static Map<String, Object> fail(String bizMsg) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", false);
        envelope.put("bizMsg", bizMsg);
        return envelope;
    }

    static Map<String, Object> notLoggedIn() {
        return fail("登录已失效，请重新登录");
    }
}
