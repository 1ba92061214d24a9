package com.dravotor.videoeditor.photovideomaker.Activity;

/** Holds the export run whose screen ProgressUpdater updates. */
public final class VideoEditHolder {
    public final PS_VideoEditActivity.ExportRunnable this$1;

    public VideoEditHolder(PS_VideoEditActivity.ExportRunnable exportRunnable) {
        this.this$1 = exportRunnable;
    }
}
