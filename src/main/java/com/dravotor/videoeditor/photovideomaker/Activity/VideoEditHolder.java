package com.dravotor.videoeditor.photovideomaker.Activity;

/** Holds the export run whose screen ProgressUpdater updates. */
public final class VideoEditHolder {
    public final PS_VideoEditActivity.ExportRunnable exportRunnable;

    public VideoEditHolder(PS_VideoEditActivity.ExportRunnable exportRunnable) {
        this.exportRunnable = exportRunnable;
    }
}
