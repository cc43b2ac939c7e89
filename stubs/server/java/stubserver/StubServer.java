/*
 * Answers the app's collection API, get_video_info and channels requests from three JSON files, on
 * a loopback port that the system picks, with every body sent as UTF-8 under status 200. The
 * constructor reads all three files and starts listening before it returns, so each instance holds
 * a live port until stop is called. startForApp writes this server's base address into the serotv
 * system properties, so the app's later requests reach it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the three servers the app calls, which can't be reached here: its collection API,
 * YouTube's get_video_info and the YouTube Data API's channels endpoint. It listens on 127.0.0.1
 * and answers from its own data files (videos.json, playlists.json, channels.json), with the bodies
 * that the app's parsers read.
 */
public class StubServer {

    private static final Gson gson = new Gson();
    private static final Map<Integer, String> SIZES = new HashMap<>();

    static {
        SIZES.put(37, "1920x1080");
        SIZES.put(22, "1280x720");
        SIZES.put(18, "640x360");
        SIZES.put(17, "176x144");
        SIZES.put(13, "176x144");
        SIZES.put(43, "640x360");
        SIZES.put(5, "400x240");
    }

    static class StoredVideo {
        String _id, youtubeId, title, description, author, channelId;
        int length, viewCount;
        float rating;
        List<Integer> formats;
    }

    static class StoredPlaylist {
        String _id, title;
        List<String> list;
    }

    static class StoredChannel {
        String id, title, description;
    }

    private final List<StoredVideo> videos;
    private final List<StoredPlaylist> playlists;
    private final List<StoredChannel> channels;
    private final HttpServer server;
    private final String base;

    public StubServer(File dataDir) throws IOException {
        videos = read(new File(dataDir, "videos.json"), new TypeToken<List<StoredVideo>>() {}.getType());
        playlists = read(new File(dataDir, "playlists.json"), new TypeToken<List<StoredPlaylist>>() {}.getType());
        channels = read(new File(dataDir, "channels.json"), new TypeToken<List<StoredChannel>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/collectionapi/videos", exchange -> send(exchange, videoList()));
        server.createContext("/collectionapi/playlists", exchange -> send(exchange, gson.toJson(playlists)));
        server.createContext("/get_video_info", exchange ->
                send(exchange, videoInfo(query(exchange).get("video_id"))));
        // Only the id query parameter is read; part and any other parameters are ignored, whereas
        // the YouTube Data API's channels endpoint requires part.
        server.createContext("/youtube/v3/channels", exchange ->
                send(exchange, channelInfo(query(exchange).get("id"))));
        server.start();
    }

    /**
     * Starts a server on the data files in stubs/server/data and points the app's settings at it.
     */
    public static StubServer startForApp() throws IOException {
        StubServer stub = new StubServer(new File("stubs/server/data"));
        System.setProperty("serotv.collectionApi", stub.base + "/collectionapi");
        System.setProperty("serotv.videoInfoUrl", stub.base + "/get_video_info?&video_id=");
        System.setProperty("serotv.youtubeDataApi", stub.base + "/youtube/v3");
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private String videoList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StoredVideo video : videos) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", video.title);
            info.put("description", video.description);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("_id", video._id);
            json.put("youtubeId", video.youtubeId);
            json.put("info", info);
            list.add(json);
        }
        return gson.toJson(list);
    }

    /**
     * A form-encoded body for one video, with a stream URL on this server for each of its formats,
     * in fmt_list's order. An unknown id gets YouTube's failure body.
     */
    private String videoInfo(String youtubeId) {
        StoredVideo video = find(youtubeId);
        if (video == null) {
            return "status=fail&errorcode=100&reason=" + encode("This video does not exist.");
        }
        List<String> fmts = new ArrayList<>();
        List<String> streams = new ArrayList<>();
        for (int itag : video.formats) {
            fmts.add(itag + "/" + SIZES.getOrDefault(itag, "0x0"));
            streams.add("itag=" + itag + "&url="
                    + encode(base + "/stream/" + video.youtubeId + "/" + itag + ".mp4"));
        }
        return "status=ok&title=" + encode(video.title)
                + "&author=" + encode(video.author)
                + "&ucid=" + encode(video.channelId)
                + "&length_seconds=" + video.length
                + "&view_count=" + video.viewCount
                + "&avg_rating=" + video.rating
                + "&fmt_list=" + encode(String.join(",", fmts))
                + "&url_encoded_fmt_stream_map=" + encode(String.join(",", streams));
    }

    /**
     * The channels response for one id; an unknown id gets an empty item list. Thumbnails are not
     * served.
     */
    private String channelInfo(String id) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (StoredChannel channel : channels) {
            if (channel.id.equals(id)) {
                Map<String, Object> medium = new LinkedHashMap<>();
                medium.put("url", base + "/thumbnails/" + channel.id + ".jpg");
                Map<String, Object> thumbnails = new LinkedHashMap<>();
                thumbnails.put("medium", medium);
                Map<String, Object> snippet = new LinkedHashMap<>();
                snippet.put("title", channel.title);
                snippet.put("description", channel.description);
                snippet.put("thumbnails", thumbnails);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("kind", "youtube#channel");
                item.put("id", channel.id);
                item.put("snippet", snippet);
                items.add(item);
            }
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("totalResults", items.size());
        pageInfo.put("resultsPerPage", items.size());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("kind", "youtube#channelListResponse");
        json.put("pageInfo", pageInfo);
        json.put("items", items);
        return gson.toJson(json);
    }

    private StoredVideo find(String youtubeId) {
        for (StoredVideo video : videos) {
            if (video.youtubeId.equals(youtubeId)) {
                return video;
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static <T> T read(File file, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
