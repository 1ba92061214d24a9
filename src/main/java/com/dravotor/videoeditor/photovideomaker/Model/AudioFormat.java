/*
 * Names six audio formats as plain constants carrying no data.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public enum AudioFormat {
    AAC,
    MP3,
    M4A,
    WMA,
    WAV,
    FLAC
}
