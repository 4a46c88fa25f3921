// Stand-in for the unserved video SDK: loads one caption document (WebVTT/SRT or TTML) off the main thread
// and hands its cues to a callback on the main looper.
package com.brightcove.player.captioning.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import unnamed.CaptionStreamListener;

public class LoadCaptionsTask {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /** Receives the opened caption document. */
    public interface ResponseStreamListener {
        void onStreamReady(InputStream in);
    }

    /** One caption: shown from startMs until endMs. */
    public static final class Cue {
        public final long startMs;
        public final long endMs;
        public final String text;

        public Cue(long startMs, long endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }

    private final Context context;
    private final Uri uri;
    private final String type;
    private final Consumer<List<Cue>> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadCaptionsTask(Context context, Uri uri, String type, Consumer<List<Cue>> callback) {
        this.context = context;
        this.uri = uri;
        this.type = type;
        this.callback = callback;
    }

    public void execute() {
        // Kind 1 reads TTML, kind 0 the "start --> end" formats (WebVTT, SRT).
        ResponseStreamListener listener = new CaptionStreamListener(this, BrightcoveCaptionFormat.TYPE_TTML.equals(type) ? 1 : 0);
        EXECUTOR.execute(() -> {
            try {
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    try {
                        listener.onStreamReady(connection.getInputStream());
                    } finally {
                        connection.disconnect();
                    }
                } else {
                    listener.onStreamReady(context.getContentResolver().openInputStream(uri));
                }
            } catch (Exception e) {
                Log.w("LoadCaptionsTask", "Captions could not be loaded from " + uri, e);
            }
        });
    }

    private void deliver(List<Cue> cues) {
        mainHandler.post(() -> callback.accept(cues));
    }

    /** Reads TTML: each {@code <p begin end>} is a cue, {@code <br/>} a line break. */
    public static void a(LoadCaptionsTask task, InputStream in) {
        List<Cue> cues = new ArrayList<>();
        try (InputStream input = in) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, null);
            StringBuilder text = null;
            long begin = 0;
            long end = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "p".equals(parser.getName())) {
                    begin = ttmlTime(parser.getAttributeValue(null, "begin"));
                    end = ttmlTime(parser.getAttributeValue(null, "end"));
                    text = new StringBuilder();
                } else if (event == XmlPullParser.START_TAG && "br".equals(parser.getName()) && text != null) {
                    text.append('\n');
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text.append(parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG && "p".equals(parser.getName()) && text != null) {
                    cues.add(new Cue(begin, end, text.toString()));
                    text = null;
                }
            }
        } catch (Exception e) {
            Log.w("LoadCaptionsTask", "TTML captions could not be read", e);
        }
        task.deliver(cues);
    }

    /** Reads WebVTT or SRT: a "start --> end" line, then the cue's text lines up to a blank line. */
    public static void b(LoadCaptionsTask task, InputStream in) {
        List<Cue> cues = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int arrow = line.indexOf("-->");
                if (arrow < 0) {
                    continue;
                }
                long start = clockTime(line.substring(0, arrow).trim());
                long end = clockTime(line.substring(arrow + 3).trim().split("\\s+")[0]);
                StringBuilder text = new StringBuilder();
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.replaceAll("<[^>]*>", ""));
                }
                cues.add(new Cue(start, end, text.toString()));
                if (line == null) {
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("LoadCaptionsTask", "Captions could not be read", e);
        }
        task.deliver(cues);
    }

    /** "[hh:]mm:ss.mmm" (or with a comma, as SRT writes it) in milliseconds. */
    static long clockTime(String value) {
        String[] parts = value.replace(',', '.').split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }

    /** A TTML time: a clock time, or an offset such as "12.5s" or "800ms". */
    static long ttmlTime(String value) {
        if (value == null) {
            return 0;
        }
        if (value.endsWith("ms")) {
            return Math.round(Double.parseDouble(value.substring(0, value.length() - 2)));
        }
        if (value.endsWith("s")) {
            return Math.round(Double.parseDouble(value.substring(0, value.length() - 1)) * 1000);
        }
        return clockTime(value);
    }
}
