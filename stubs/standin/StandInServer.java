// Stand-in for the app's content server (store catalogue, effect/sticker packs, online songs), served from stubs/data.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves a data folder over HTTP on 127.0.0.1. "v1/get_app.php" answers with app_config.json (the
 * splash's app config); "v1/get_assets.php" answers with the
 * {data, flag, code, message} envelope around assets.json; a ".zip" path whose folder exists is
 * zipped on request; any other path is the file itself. In JSON files "{base}" becomes this
 * server's address and "{size:path}" the byte size of what that path serves.
 */
public class StandInServer {
    private static final Pattern SIZE = Pattern.compile("\"?\\{size:([^}]+)\\}\"?");
    public final File dataDir;
    private final HttpServer server;

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in the app's server setting, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = serve(exchange.getRequestURI().getPath().substring(1));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    byte[] serve(String path) throws IOException {
        if (path.equals("v1/get_app.php")) {
            return serve("app_config.json");
        }
        if (path.equals("v1/get_assets.php")) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("flag", true);
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "success");
            envelope.addProperty("data", new String(serve("assets.json"), StandardCharsets.UTF_8));
            return envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        File file = new File(dataDir, path);
        if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            return null;
        }
        if (path.endsWith(".zip") && !file.exists()) {
            File folder = new File(dataDir, path.substring(0, path.length() - 4));
            return folder.isDirectory() ? zip(folder) : null;
        }
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!path.endsWith(".json")) {
            return bytes;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", baseUrl());
        Matcher m = SIZE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            byte[] sized = serve(m.group(1));
            m.appendReplacement(sb, String.valueOf(sized == null ? 0 : sized.length));
        }
        m.appendTail(sb);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInServer s = new StandInServer(port, new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Stand-in server at " + s.baseUrl());
    }
}
