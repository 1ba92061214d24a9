/*
 * Test helpers that shell out to ffmpeg tools. probe returns ffprobe's stream and format listing
 * as text. duration reads the container length from that text. makeVideo writes a small clip.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: reads an mp4's streams with ffprobe, and makes small test videos with ffmpeg. */
final class VideoProbe {
    static String probe(String path) throws Exception {
        // Stderr is merged in, so error text also ends up in the returned string that tests print
        // on failure.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_streams", "-show_format", path).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    static double duration(String probe) {
        // The lazy match takes the first duration= after [FORMAT], which skips the per-stream
        // durations listed before it. It gives -1 when none is found.
        Matcher m = Pattern.compile("\\[FORMAT\\][\\s\\S]*?duration=([0-9.]+)").matcher(probe);
        return m.find() ? Double.parseDouble(m.group(1)) : -1;
    }

    /** A 160x120 test pattern with a tone, of the given length in seconds. */
    static File makeVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=300:duration=" + seconds, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath())
                .redirectErrorStream(true).start();
        // Draining the output before waitFor keeps ffmpeg from blocking on a full pipe.
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed");
        }
        return file;
    }
}
