// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config: statistics callback registry.
package com.arthenica.mobileffmpeg;

public class Config {
    private static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Nothing is kept between executions here: each execute() reports its own statistics afresh. */
    public static void resetStatistics() {
    }

    static void onStatistics(Statistics statistics) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(statistics);
        }
    }
}
