/*
 * Stand-in for the chat-bot server that the SDK talks to, which can't be reached from here: its HTTP
 * calls (loginSdk, getFirstWelCome, uploadStream and the file host) and its long link, bound to
 * 127.0.0.1 only. The SDK's URLs stay as they are: this JVM's http and https connections to the
 * server's three hosts are routed here, other hosts go their own way. The bots come from
 * stubs/server/bots.json. The long link speaks the Mars stand-in's frame (LongLinkFrame) with
 * IMProtocol packets, read and built from IMProtocol's descriptor.
 */
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mars.stn.LongLinkFrame;
import com.zalnera.IMProtocol;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatBotServer implements Closeable {
    public static final Path DATA = Paths.get("stubs/server/bots.json");
    private static final List<String> HOSTS = Arrays.asList("api.chatbot.example", "robot.service.example", "file.service.example");
    /** The HTTP port the routed hosts go to; a system property, so that every class loader sees it. */
    private static final String PORT_PROPERTY = "chatbot.standin.port";
    private static final int PUSH_CMD_ID = 10001;
    private static final Descriptors.FileDescriptor PROTOCOL = IMProtocol.getDescriptor();
    private static boolean routed;

    private final Bots bots;
    private final InetAddress loopback = InetAddress.getByName("127.0.0.1");
    private final HttpServer http;
    private final ServerSocket longLink;
    private final Path files = Files.createTempDirectory("chatbot-files");
    /** login name → the token loginSdk issued */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<Socket> links = ConcurrentHashMap.newKeySet();

    public static ChatBotServer start() throws IOException {
        return new ChatBotServer(DATA);
    }

    public ChatBotServer(Path data) throws IOException {
        bots = Bots.load(data);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/robot-cag/loginSdk", this::loginSdk);
        http.createContext("/robot-cag/getFirstWelCome", this::welcome);
        http.createContext("/robot-cag/uploadStream", this::upload);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newCachedThreadPool(ChatBotServer::daemon));
        http.start();
        longLink = new ServerSocket(0, 50, loopback);
        daemon(this::acceptLinks).start();
        route(http.getAddress().getPort());
    }

    /** Closes every long link, as a dropped connection would; new ones are still taken. */
    public void dropLinks() {
        for (Socket socket : links) {
            closeQuietly(socket);
        }
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        longLink.close();
        dropLinks();
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "chatbot-server");
        thread.setDaemon(true);
        return thread;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // ---- routing the server's hosts here ----

    private static synchronized void route(int port) throws IOException {
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        if (routed) {
            return;
        }
        routed = true;
        // made before the factory is set, so they keep the JVM's own handlers
        URL http = new URL("http://localhost/");
        URL https = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new Router(http, http)
                    : "https".equals(protocol) ? new Router(https, http) : null);
        } catch (Error alreadySet) {
            // set by this class in another class loader of this JVM: it reads the same property
        }
    }

    private static final class Router extends URLStreamHandler {
        private final URL own;
        private final URL plainHttp;

        Router(URL own, URL plainHttp) {
            this.own = own;
            this.plainHttp = plainHttp;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (HOSTS.contains(url.getHost())) {
                // Requests for these three hosts go as plain HTTP to this JVM's loopback port, so
                // an https URL for them gets no TLS here, unlike the real hosts it names.
                return new URL(plainHttp, "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + url.getFile()).openConnection();
            }
            return new URL(own, url.toExternalForm()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return own.getDefaultPort();
        }
    }

    // ---- HTTP ----

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("response_code", "000000");
        result.add("response_data", data);
        send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void refuse(HttpExchange exchange, String code, String desc) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("response_code", code);
        result.addProperty("response_code_desc", desc);
        send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void loginSdk(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String userId = params.get("userId");
        String botIds = params.get("botIds");
        if (userId == null || userId.isEmpty() || botIds == null || botIds.isEmpty() || params.get("corpId") == null) {
            refuse(exchange, "100002", "参数为空");
            return;
        }
        for (String botId : botIds.split(",")) {
            if (bots.find(botId) == null) {
                refuse(exchange, "100001", "机器人不存在: " + botId);
                return;
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        JsonObject data = new JsonObject();
        data.addProperty("serverAddress", "127.0.0.1:" + longLink.getLocalPort());
        data.addProperty("token", token);
        answer(exchange, data);
    }

    private void welcome(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Bots.Bot bot = request == null || !request.has("botId") ? null : bots.find(request.get("botId").getAsString());
        if (bot == null) {
            refuse(exchange, "100001", "机器人不存在");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("welcome", bot.welcome);
        JsonArray maybeHits = new JsonArray();
        bot.questionTexts().forEach(maybeHits::add);
        data.add("maybeHits", maybeHits);
        data.addProperty("advice", bot.advice);
        answer(exchange, data);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One file in a multipart/form-data body: stored, and its url handed back. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!boundary.find()) {
            refuse(exchange, "100003", "不是 multipart/form-data");
            return;
        }
        byte[] start = ("--" + boundary.group(1) + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
        int headers = indexOf(body, start, 0);
        int data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers) + 4;
        int end = indexOf(body, ("\r\n--" + boundary.group(1) + "--").getBytes(StandardCharsets.ISO_8859_1), data);
        Matcher filename = Pattern.compile("filename=\"([^\"/\\\\]+)\"")
                .matcher(headers < 0 || data < 4 ? "" : new String(body, headers, data - headers, StandardCharsets.UTF_8));
        if (end < 0 || !filename.find()) {
            refuse(exchange, "100003", "没有文件");
            return;
        }
        String name = UUID.randomUUID() + "-" + filename.group(1);
        Files.write(files.resolve(name), Arrays.copyOfRange(body, data, end));
        JsonObject result = new JsonObject();
        result.addProperty("url", "files/" + name);
        answer(exchange, result);
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!path.startsWith(files) || !Files.isRegularFile(path)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(path));
    }

    // ---- long link ----

    private void acceptLinks() {
        while (!longLink.isClosed()) {
            try {
                Socket socket = longLink.accept();
                links.add(socket);
                daemon(() -> serve(socket)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static DynamicMessage.Builder message(String type) {
        return DynamicMessage.newBuilder(PROTOCOL.findMessageTypeByName(type));
    }

    private static DynamicMessage parse(String type, ByteString data) throws IOException {
        return DynamicMessage.parseFrom(PROTOCOL.findMessageTypeByName(type), data);
    }

    private static Object field(DynamicMessage message, String name) {
        return message.getField(message.getDescriptorForType().findFieldByName(name));
    }

    private static DynamicMessage.Builder set(DynamicMessage.Builder builder, String name, Object value) {
        Descriptors.FieldDescriptor field = builder.getDescriptorForType().findFieldByName(name);
        return builder.setField(field, field.getType() == Descriptors.FieldDescriptor.Type.ENUM
                ? field.getEnumType().findValueByName((String) value) : value);
    }

    private static byte[] packet(String messageType, DynamicMessage body) {
        DynamicMessage.Builder packet = message("Packet");
        set(packet, "request_id", UUID.randomUUID().toString());
        set(packet, "messageType", messageType);
        set(packet, "body", body.toByteString());
        set(packet, "version", "1.0");
        return packet.build().toByteArray();
    }

    private static byte[] response(int code, String msg) {
        JsonObject content = new JsonObject();
        content.addProperty("msg", msg);
        DynamicMessage.Builder response = message("Response");
        set(response, "response_code", code);
        set(response, "response_content", ByteString.copyFromUtf8(content.toString()));
        set(response, "server_time", System.currentTimeMillis());
        return packet("RESPONSE", response.build());
    }

    private void serve(Socket socket) {
        String user = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                LongLinkFrame frame = LongLinkFrame.read(in);
                DynamicMessage packet = DynamicMessage.parseFrom(PROTOCOL.findMessageTypeByName("Packet"), frame.body);
                ByteString body = (ByteString) field(packet, "body");
                if (frame.seq == 0) {
                    DynamicMessage login = parse("Login", body);
                    String name = (String) field(login, "login_name");
                    boolean valid = field(login, "token").equals(tokens.get(name));
                    user = valid ? name : null;
                    byte[] answer = valid ? response(0, "登录成功") : response(401, "token 无效");
                    new LongLinkFrame(frame.cmdId, 0, answer).write(out);
                } else if (user == null) {
                    new LongLinkFrame(frame.cmdId, frame.seq, response(401, "未登录")).write(out);
                } else {
                    byte[] reply = reply(parse("SeekBot", body));
                    new LongLinkFrame(frame.cmdId, frame.seq, reply == null ? response(404, "机器人不存在") : response(0, "ok")).write(out);
                    if (reply != null) {
                        new LongLinkFrame(PUSH_CMD_ID, 0, reply).write(out);
                    }
                }
            }
        } catch (IOException closed) {
            links.remove(socket);
            closeQuietly(socket);
        }
    }

    /** The bot's reply to a SeekBot request, as a pushed packet; null for an unknown bot. */
    private byte[] reply(DynamicMessage request) {
        Bots.Bot bot = bots.find((String) field(request, "botId"));
        if (bot == null) {
            return null;
        }
        int type = (Integer) field(request, "type");
        String content = (String) field(request, "content");
        DynamicMessage.Builder reply = message("SeekBot");
        set(reply, "userId", field(request, "userId"));
        set(reply, "botId", bot.id);
        set(reply, "type", type);
        set(reply, "capacity", field(request, "capacity"));
        if (type == 3) {
            set(reply, "content", content);
        } else {
            Bots.Reply answer = Bots.answer(bot, content);
            set(reply, "content", answer.content);
            set(reply, "maybeHits", questions(answer.maybeHits));
            set(reply, "relatedKnowledge", questions(answer.relatedKnowledge));
        }
        return packet("REQUEST", reply.build());
    }

    /** Each as the JSON object string {"question": ...} that ChatAdapter reads. */
    private static List<String> questions(List<String> texts) {
        List<String> objects = new ArrayList<>();
        for (String text : texts) {
            JsonObject question = new JsonObject();
            question.addProperty("question", text);
            objects.add(question.toString());
        }
        return objects;
    }
}
