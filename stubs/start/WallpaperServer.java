import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallpaper server, which can't be had here. On 127.0.0.1, GET images?name=NAME answers
 * {"wallpaper":[{"thumbnail":URL},...]} for the files in the data directory's folder NAME, served by it
 * under files/NAME/FILE; a name with no folder answers 404.
 */
public class WallpaperServer {
    /** Starts serving dataDir at a free port and returns the base URL. */
    public static String start(File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/images", exchange -> {
            String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^name=", ""), StandardCharsets.UTF_8);
            File[] files = new File(dataDir, name).listFiles(File::isFile);
            if (files == null) {
                answer(exchange, 404, new byte[0]);
                return;
            }
            Arrays.sort(files);
            List<Map<String, String>> wallpapers = new ArrayList<>();
            for (File file : files) {
                wallpapers.add(Collections.singletonMap("thumbnail", baseUrl + "files/" + name + "/" + file.getName()));
            }
            answer(exchange, 200, new Gson().toJson(Collections.singletonMap("wallpaper", wallpapers)).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(dataDir, exchange.getRequestURI().getPath().substring("/files/".length()));
            answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return baseUrl;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
