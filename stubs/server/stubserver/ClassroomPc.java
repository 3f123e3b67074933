package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the classroom PC's assistant (互动课堂助手), a host program that drives a PC's
 * screen, mouse and keyboard and is not rebuilt here. It listens on loopback only, on one port
 * (3000, the port that MobileWebSocketClient names) for both its HTTP commands and its WebSocket,
 * records each command it receives, keeps uploaded files in a folder, and answers from what it
 * received with {success, code, message, data} (code 0 done, 1 refused). Its "#bzt" code
 * ({@link #bztCode()}) names the probe path, the port and the address, as the PC shows it for the
 * phone to scan. {@link #push(String)} sends {"action": ...} to the connected phones; run on its
 * own (README), each line typed on its input is pushed.
 */
public class ClassroomPc {
    public static final int PORT = 3000;
    /** The probe path that its "#bzt" code names. */
    public static final String PROBE = "bztcheck";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Each command received, in order: "path name=value ..." over HTTP, "ws TEXT" over the WebSocket. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    /** Where the uploaded files are kept. */
    public final File folder;
    /** What the PC shows: the resource it opened, the PPT it plays, the phone's cast (its size). */
    public volatile String playing;
    public volatile String pptPlaying;
    public volatile String casting;
    /** The files that the image window shows (the last upload), until closeImageWindow. */
    public final List<String> imageWindow = Collections.synchronizedList(new ArrayList<String>());

    private final ServerSocket server;
    private final List<Socket> webSockets = new CopyOnWriteArrayList<>();

    private ClassroomPc(ServerSocket server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    public static ClassroomPc start(int port, File folder) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        folder.mkdirs();
        final ClassroomPc pc = new ClassroomPc(server, folder);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> pc.serve(socket));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return pc;
    }

    public void stop() throws IOException {
        closeWebSockets();
        server.close();
    }

    /** The text of the QR code that the PC shows: "#bzt,probe,port,address". */
    public String bztCode() {
        return "#bzt," + PROBE + "," + server.getLocalPort() + ",127.0.0.1";
    }

    /** Sends {"action": action} to every connected phone. */
    public void push(String action) {
        byte[] text = GSON.toJson(Collections.singletonMap("action", action)).getBytes(StandardCharsets.UTF_8);
        for (Socket socket : webSockets) {
            send(socket, 1, text);
        }
    }

    /** Closes every phone's WebSocket (a normal close, 1000). */
    public void closeWebSockets() {
        for (Socket socket : webSockets) {
            webSockets.remove(socket);
            send(socket, 8, new byte[]{0x03, (byte) 0xE8});
        }
    }

    /** Starts the stand-in (optional arguments: port, folder); each input line is pushed as an action. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File folder = new File(args.length > 1 ? args[1] : "target/classroom-pc");
        ClassroomPc pc = start(port, folder);
        System.out.println("ClassroomPc: 127.0.0.1:" + port + ", files in " + folder.getAbsolutePath()
                + ", QR code text: " + pc.bztCode() + " (type an action to push it to the phone)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                pc.push(line.trim());
            }
        }
        // no input (started in the background): keep serving
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            pc.stop();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String[] parts = requestLine.split(" ");
            int query = parts[1].indexOf('?');
            String path = query < 0 ? parts[1] : parts[1].substring(0, query);
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(socket, in, headers.get("sec-websocket-key"));
                return;
            }
            String length = headers.get("content-length");
            // Only a Content-Length body is read, unlike an HTTP/1.1 server, which must also
            // accept Transfer-Encoding: chunked; here a chunked request body counts as empty and
            // its bytes stay unread.
            byte[] body = readFully(in, length == null ? 0 : Integer.parseInt(length));
            Object answer = answer(new Request(parts[0], path, headers.get("content-type"),
                    query < 0 ? null : parts[1].substring(query + 1), body));
            byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            // Each connection serves one request and is then closed, announced by Connection:
            // close, instead of being kept open as HTTP/1.1 connections are by default.
            out.write(("HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
            socket.close();
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
        }
    }

    private synchronized Object answer(Request request) throws IOException {
        String name = request.path.substring(1);
        StringBuilder record = new StringBuilder(name);
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            record.append(' ').append(param.getKey()).append('=').append(param.getValue());
        }
        for (Request.Upload file : request.fileParts) {
            record.append(' ').append(file.fileName);
        }
        commands.add(record.toString());
        System.out.println("ClassroomPc: " + record);
        Map<String, String> params = request.params;
        switch (name) {
            case PROBE:
                return reply(0, "课堂助手在线，端口 " + server.getLocalPort(), null);
            case "qr2url":
                return openUrl(params.get("username"), params.get("url"));
            case "showRealtimeVideo":
                return showRealtimeVideo(params.get("operate"), number(params.get("rw")), number(params.get("rh")));
            case "mouse":
            case "mouseclick":
            case "mousemove":
            case "keyspress":
                return params.isEmpty() ? reply(1, "缺少参数", null) : reply(0, "已执行 " + record, null);
            case "playppt":
                return playPpt(params.get("playType"), params.get("path"));
            case "mobileAction":
                return mobileAction(params.get("action"));
            case "upload":
                return upload(request.fileParts);
            default:
                return null;
        }
    }

    private Object openUrl(String username, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return reply(1, "无法打开：" + url, null);
        }
        playing = url;
        return reply(0, "正在为 " + username + " 打开 " + url, url);
    }

    private Object showRealtimeVideo(String operate, int width, int height) {
        if ("stop".equals(operate)) {
            casting = null;
            return reply(0, "实时画面已关闭", null);
        }
        if (width <= 0 || height <= 0) {
            return reply(1, "缺少手机屏幕的宽高", null);
        }
        casting = width + "x" + height;
        return reply(0, "实时画面已打开：" + casting, casting);
    }

    /** playType 0 stops the PPT at path; any other starts path, or the newest stored PPT without one. */
    private Object playPpt(String playType, String path) {
        if ("0".equals(playType)) {
            if (path == null || !path.equals(pptPlaying)) {
                return reply(1, "没有在播放：" + path, null);
            }
            pptPlaying = null;
            return reply(0, "已停止播放", path);
        }
        String file = path;
        if (file == null) {
            File newest = null;
            File[] stored = folder.listFiles();
            for (File f : stored == null ? new File[0] : stored) {
                String lower = f.getName().toLowerCase();
                if ((lower.endsWith(".ppt") || lower.endsWith(".pptx"))
                        && (newest == null || f.lastModified() >= newest.lastModified())) {
                    newest = f;
                }
            }
            if (newest == null) {
                return reply(1, "没有可播放的PPT", null);
            }
            file = newest.getAbsolutePath();
        }
        pptPlaying = file;
        return reply(0, "正在播放：" + file, file);
    }

    private Object mobileAction(String action) {
        if ("disconnectLink".equals(action)) {
            closeWebSockets();
            return reply(0, "已断开手机", null);
        }
        if ("closeImageWindow".equals(action)) {
            String shown = imageWindow.toString();
            imageWindow.clear();
            return reply(0, "已关闭图片窗口：" + shown, null);
        }
        return reply(1, "未知指令：" + action, null);
    }

    private Object upload(List<Request.Upload> files) throws IOException {
        if (files.isEmpty()) {
            return reply(1, "没有收到文件", null);
        }
        List<String> names = new ArrayList<>();
        for (Request.Upload file : files) {
            String name = new File(file.fileName).getName();
            Files.write(new File(folder, name).toPath(), file.bytes);
            names.add(name);
        }
        // the PC shows what it received in its image window
        imageWindow.clear();
        imageWindow.addAll(names);
        return reply(0, "已保存：" + names, names);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", code == 0);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- WebSocket (RFC 6455)

    private void webSocket(Socket socket, InputStream in, String key) throws IOException {
        String accept;
        try {
            // Unlike the handshake RFC 6455 sets out, neither Sec-WebSocket-Version nor the
            // Connection header is checked, so any request carrying Upgrade: websocket is
            // accepted.
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        webSockets.add(socket);
        try {
            while (true) {
                int first = in.read();
                if (first < 0) {
                    return;
                }
                int second = in.read();
                long length = second & 0x7F;
                if (length >= 126) {
                    byte[] extended = readFully(in, length == 126 ? 2 : 8);
                    length = 0;
                    for (byte b : extended) {
                        length = (length << 8) | (b & 0xFF);
                    }
                }
                // RFC 6455 has a server fail the connection when a client frame arrives unmasked;
                // this stub takes such a frame's payload as it is.
                byte[] mask = (second & 0x80) != 0 ? readFully(in, 4) : new byte[4];
                byte[] payload = readFully(in, (int) length);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Fragmented messages are not joined as RFC 6455 requires: a continuation frame
                // (opcode 0) is read and dropped, so only a text message sent in a single frame is
                // recorded.
                int opcode = first & 0x0F;
                if (opcode == 1) {
                    String text = new String(payload, StandardCharsets.UTF_8);
                    commands.add("ws " + text);
                    System.out.println("ClassroomPc: ws " + text);
                } else if (opcode == 8) {
                    // the phone closes: answer unless the PC started the close
                    if (webSockets.remove(socket)) {
                        send(socket, 8, payload);
                    }
                    return;
                } else if (opcode == 9) {
                    send(socket, 10, payload);
                }
            }
        } finally {
            webSockets.remove(socket);
            closeQuietly(socket);
        }
    }

    private static void send(Socket socket, int opcode, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        // Only the 7-bit and 16-bit length forms are written; RFC 6455 needs the 127 form with an
        // 8-byte length for payloads over 65535 bytes, which this stub never produces.
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        }
        frame.write(payload, 0, payload.length);
        try {
            synchronized (socket) {
                socket.getOutputStream().write(frame.toByteArray());
                socket.getOutputStream().flush();
            }
        } catch (IOException e) {
            closeQuietly(socket);
        }
    }

    // ---------------------------------------------------------------- bytes

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new EOFException();
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int done = 0;
        while (done < length) {
            int n = in.read(bytes, done, length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
        return bytes;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
