// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics: the processed time in ms.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
