// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg: runs the system ffmpeg binary with the same arguments.
package com.arthenica.mobileffmpeg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static volatile Process running;
    private static volatile boolean cancelled;

    /** Runs ffmpeg synchronously; returns its exit code, or 255 when cancelled. */
    public static int execute(String[] arguments) {
        // Starts the system's ffmpeg binary as a child process, where mobile-ffmpeg runs its
        // bundled native library inside the app's own process.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        cmd.addAll(Arrays.asList(arguments));
        cancelled = false;
        try {
            Process process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            running = process;
            InputStream err = process.getErrorStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    statistics(line);
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            statistics(line);
            int rc = process.waitFor();
            running = null;
            return cancelled ? RETURN_CODE_CANCEL : rc;
        } catch (Exception e) {
            running = null;
            return cancelled ? RETURN_CODE_CANCEL : 1;
        }
    }

    private static void statistics(CharSequence line) {
        Matcher m = TIME.matcher(line);
        if (m.find()) {
            String frac = (m.group(4) + "00").substring(0, 3);
            long ms = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(frac);
            // Only the processed time is reported, while mobile-ffmpeg's statistics also carry
            // frame, size, bitrate and speed.
            Config.onStatistics(new Statistics((int) ms));
        }
    }

    /** Stops the running execution; execute then returns 255. */
    public static void cancel() {
        cancelled = true;
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }
}
