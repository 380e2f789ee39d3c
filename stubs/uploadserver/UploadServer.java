// Replacement for the game's upload server, which can't be had: an HTTP server on loopback that takes
// UploadImage's multipart/form-data POST, keeps the file part in a folder, and answers with what it
// received. Start it with: java -cp target/classes uploadserver.UploadServer <port> [folder]
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

    /** ISO-8859-1 maps each byte to one char and back, so a file part's bytes survive the text parsing. */
    private static final String BYTES = "ISO-8859-1";

    public static void main(String[] args) throws IOException {
        File folder = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("uploads").toFile();
        HttpServer server = start(Integer.parseInt(args[0]), folder);
        System.out.println("upload server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/, keeping files in " + folder);
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port, final File folder) throws IOException {
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String answer;
                try {
                    answer = receive(exchange.getRequestHeaders().getFirst("Content-Type"),
                            read(exchange.getRequestBody()), folder);
                } catch (IllegalArgumentException e) {
                    status = 400;
                    answer = e.getMessage();
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    /** Keeps the file part and answers with the text fields, the file part's name, file name and byte count. */
    private static String receive(String contentType, byte[] body, File folder) throws IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("not multipart/form-data");
        }
        StringBuilder answer = new StringBuilder();
        boolean file = false;
        for (String part : new String(body, BYTES).split(Pattern.quote("--" + contentType.substring(at + 9)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, Math.max(headersEnd, 0));
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            String content = part.substring(headersEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                answer.append(',').append(quote(name)).append(':').append(quote(content));
                continue;
            }
            File saved = new File(folder, System.currentTimeMillis() + "-" + new File(fileName).getName());
            try (FileOutputStream out = new FileOutputStream(saved)) {
                out.write(content.getBytes(BYTES));
            }
            answer.append(",\"file\":{\"name\":").append(quote(name)).append(",\"filename\":").append(quote(fileName))
                    .append(",\"size\":").append(saved.length()).append('}');
            file = true;
        }
        if (!file) {
            throw new IllegalArgumentException("no file part");
        }
        return "{" + answer.substring(1) + "}";
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
