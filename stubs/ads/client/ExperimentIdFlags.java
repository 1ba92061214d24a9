// Stand-in for a Google Mobile Ads SDK internal: experiment id flags.
package ads.client;

public final class ExperimentIdFlags {
    public static final Flag<String> firstExperimentId = RemoteFlag.ofString("gads:experiment_id:1", "");
    public static final Flag<String> secondExperimentId = RemoteFlag.ofString("gads:experiment_id:2", "");
    public static final Flag<String> thirdExperimentId = RemoteFlag.ofString("gads:experiment_id:3", "");
    public static final Flag<String> fourthExperimentId = RemoteFlag.ofString("gads:experiment_id:4", "");
    public static final Flag<String> fifthExperimentId = RemoteFlag.ofString("gads:experiment_id:5", "");
    public static final Flag<String> sixthExperimentId = RemoteFlag.ofString("gads:experiment_id:6", "");
    public static final Flag<String> seventhExperimentId = RemoteFlag.ofString("gads:experiment_id:7", "");
    public static final Flag<String> eighthExperimentId = RemoteFlag.ofString("gads:experiment_id:8", "");
    public static final Flag<String> ninthExperimentId = RemoteFlag.ofString("gads:experiment_id:9", "");
    public static final Flag<String> tenthExperimentId = RemoteFlag.ofString("gads:experiment_id:10", "");
    public static final Flag<String> eleventhExperimentId = RemoteFlag.ofString("gads:experiment_id:11", "");
}
