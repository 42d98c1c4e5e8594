// Stand-in for the game's photo upload host (AppConfig.uploadUrl, the "upload" setting), which cannot be had: a small
// HTTP receiver beside the stand-in game server. ImageUploadScreen posts a photo to /upload?from=&to=&msg=; the
// receiver keeps it, and the game server offers it to the recipient (311), who loads it from /photo/<id> (314).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class PhotoReceiver implements HttpHandler {
    private final HttpServer http;
    private final Social social;
    private final Vector<byte[]> photos = new Vector<byte[]>();

    public PhotoReceiver(GameServer server, int port) throws IOException {
        Social found = null;
        for (Handler handler : server.handlers) {
            if (handler instanceof Social) {
                found = (Social) handler;
            }
        }
        social = found;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 10);
        http.createContext("/", this);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void close() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = new byte[0];
        int status = 404;
        if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] photo = readAll(exchange.getRequestBody());
            int id;
            synchronized (photos) {
                id = photos.size();
                photos.addElement(photo);
            }
            String address = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photo/" + id;
            if (photo.length > 0 && social.photoArrived(query.get("from"), query.get("to"),
                    query.containsKey("msg") ? query.get("msg") : "", address)) {
                status = 200;
            }
        } else if (path.startsWith("/photo/")) {
            try {
                answer = photos.elementAt(Integer.parseInt(path.substring(7)));
                status = 200;
            } catch (RuntimeException e) {
                // no such photo
            }
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
