// Stand-in for the unserved video SDK: the catalog asks the playback server for a video by id.
//   GET https://playback.video.example/playback/v1/accounts/<accountId>/videos/<videoId>
//   Accept: application/json
//   Authorization: Bearer <token from HttpRequestConfig>            (left out when there is no token)
// 200 reply: {"id", "name", "duration" (ms), "poster" (optional), "sources": [{"src", "type"}],
//             "text_tracks": [{"src", "srclang", "kind", "label", "mime_type" (optional)}]}
// other replies: {"error_code", "message"} or a list of such objects.
// The reply becomes a Video (the first source the media player can open, captions and subtitles as caption
// sources) handed to the VideoListener on the main looper; a failure goes to VideoListener.onError and is
// emitted as an "error" event with errorCode (the HTTP status or "-1") and errorMessage.
package com.brightcove.player.edge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Catalog {
    public static final String BASE_URL = "https://playback.video.example/playback/v1";
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected final EventEmitter eventEmitter;
    protected final String accountId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Catalog(Builder builder) {
        this.eventEmitter = builder.eventEmitter;
        this.accountId = builder.accountId;
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        String url = BASE_URL + "/accounts/" + Uri.encode(accountId) + "/videos/" + Uri.encode(videoId);
        String token = config == null ? null : config.getBrightcoveAuthorizationToken();
        EXECUTOR.execute(() -> {
            try {
                Video video = parseVideo(new JSONObject(get(url, token)));
                mainHandler.post(() -> listener.onVideo(video));
            } catch (RequestException e) {
                fail(listener, String.valueOf(e.status), e.getMessage());
            } catch (Exception e) {
                fail(listener, "-1", String.valueOf(e));
            }
        });
    }

    private void fail(VideoListener listener, String code, String message) {
        mainHandler.post(() -> {
            listener.onError(message);
            Map<String, Object> properties = new HashMap<>();
            properties.put("errorCode", code);
            properties.put("errorMessage", message);
            eventEmitter.emit("error", properties);
        });
    }

    static String get(String url, String token) throws IOException, RequestException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status / 100 != 2) {
                throw new RequestException(status, errorMessage(body, connection.getResponseMessage()));
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static String errorMessage(String body, String fallback) {
        try {
            String text = body.trim();
            JSONObject error = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
            return error.optString("error_code") + ": " + error.optString("message");
        } catch (Exception e) {
            return body.isEmpty() ? fallback : body;
        }
    }

    static Video parseVideo(JSONObject json) {
        String source = null;
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length() && source == null; i++) {
            JSONObject s = sources.optJSONObject(i);
            // The media player opens progressive and HLS sources, not DASH manifests.
            if (s != null && !s.optString("src").isEmpty() && !"application/dash+xml".equals(s.optString("type"))) {
                source = s.optString("src");
            }
        }
        Video video = new Video(json.optString("id"), json.optString("name"), json.optLong("duration"), source,
                json.optString("poster", null));
        JSONArray tracks = json.optJSONArray("text_tracks");
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            JSONObject t = tracks.optJSONObject(i);
            String kind = t == null ? "" : t.optString("kind", "captions");
            if (t == null || t.optString("src").isEmpty() || !(kind.equals("captions") || kind.equals("subtitles"))) {
                continue;
            }
            String src = t.optString("src");
            String type = t.optString("mime_type", null);
            if (type == null) {
                String path = src.toLowerCase(Locale.ROOT);
                type = path.endsWith(".ttml") || path.endsWith(".dfxp") || path.endsWith(".xml")
                        ? BrightcoveCaptionFormat.TYPE_TTML : BrightcoveCaptionFormat.TYPE_WEBVTT;
            }
            String language = t.optString("srclang");
            video.getCaptionSources().add(Pair.create(Uri.parse(src),
                    new BrightcoveCaptionFormat(type, language, t.optString("label", language))));
        }
        return video;
    }

    static final class RequestException extends Exception {
        final int status;

        RequestException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Builder {
        final EventEmitter eventEmitter;
        final String accountId;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Catalog build() {
            return new Catalog(this);
        }
    }
}
