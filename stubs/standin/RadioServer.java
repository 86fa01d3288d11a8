package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the radio stations' servers and the chat server, which can't be had here: one small
 * HTTP server on localhost. `RadioServer PORT [SECONDS]` runs it; it stops by itself after SECONDS
 * (600 unless given).
 * - /NAME.pls, /NAME.m3u: a playlist of http://localhost:PORT/NAME.mp3 and /NAME-2.mp3.
 * - /NAME.mp3, /NAME.aac: an endless ICY stream (audio/mpeg or audio/aacp) of 128 kbit/s, its first
 *   second at once, then in real time. Asked with Icy-MetaData: 1, each 8000 bytes are followed by
 *   StreamTitle='Artist NAME - Song N', N counting the blocks that this server has sent. A NAME
 *   ending in -dead answers 404; a NAME holding nometa sends no metadata.
 * - /chat/load: the messages sent so far, one a line; POST /chat/send keeps the form field message.
 * - /NAME.html: a small page.
 */
public class RadioServer {
    static final int META_INT = 8000;
    private final int port;
    private final long deadline;
    private final AtomicInteger songs = new AtomicInteger();
    private final List<String> messages = new CopyOnWriteArrayList<>();

    private RadioServer(int port, int seconds) {
        this.port = port;
        this.deadline = System.currentTimeMillis() + seconds * 1000L;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 600);
    }

    /** Starts a server on localhost:port that stops after the given seconds, or when stopped. */
    public static HttpServer start(int port, int seconds) throws IOException {
        RadioServer radio = new RadioServer(port, seconds);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "RadioServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", radio::handle);
        server.start();
        Thread stopper = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            server.stop(0);
        });
        stopper.setDaemon(true);
        stopper.start();
        System.out.println("RadioServer on http://localhost:" + port + "/ for " + seconds + " s");
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int dot = path.lastIndexOf('.');
        String name = path.substring(1, dot > 0 ? dot : path.length());
        String base = "http://localhost:" + port + "/" + name;
        if (path.equals("/chat/send")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (field.startsWith("message=")) {
                    messages.add(URLDecoder.decode(field.substring(8), StandardCharsets.UTF_8));
                }
            }
            reply(exchange, "text/plain", "");
        } else if (path.equals("/chat/load")) {
            reply(exchange, "text/plain", String.join("\n", messages));
        } else if (path.endsWith(".pls")) {
            reply(exchange, "audio/x-scpls", "[playlist]\nNumberOfEntries=2\nFile1=" + base + ".mp3\nFile2=" + base + "-2.mp3\n");
        } else if (path.endsWith(".m3u")) {
            reply(exchange, "audio/x-mpegurl", "#EXTM3U\n" + base + ".mp3\n" + base + "-2.mp3\n");
        } else if ((path.endsWith(".mp3") || path.endsWith(".aac")) && !name.endsWith("-dead")) {
            stream(exchange, name, path.endsWith(".aac") ? "audio/aacp" : "audio/mpeg");
        } else if (path.endsWith(".html")) {
            reply(exchange, "text/html", "<html><body><h1>" + name + "</h1></body></html>");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private void stream(HttpExchange exchange, String name, String type) throws IOException {
        boolean meta = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData")) && !name.contains("nometa");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("icy-br", "128");
        if (meta) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INT));
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            // The audio is all zero bytes, not encoded MP3 or AAC as a station sends, so a client
            // that decodes it gets no sound.
            byte[] audio = new byte[META_INT];
            for (int block = 0; System.currentTimeMillis() < deadline; block++) {
                out.write(audio);
                if (meta) {
                    // A title follows every block, each with a new song number, whereas ICY
                    // servers commonly send a zero length byte until the title changes. The
                    // counter is shared by all listeners, so N skips when several streams run.
                    byte[] text = ("StreamTitle='Artist " + name + " - Song " + songs.incrementAndGet() + "';").getBytes(StandardCharsets.UTF_8);
                    int length = (text.length + 15) / 16;
                    out.write(length);
                    out.write(Arrays.copyOf(text, length * 16));
                }
                out.flush();
                if (block > 0) {
                    Thread.sleep(500);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the listener has gone
        }
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
