/*
 * Prepared callback of a throwaway MediaPlayer that copies the track length in milliseconds into
 * the given MusicData, then stops and releases the player.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Model.MusicData;

public class SongDurationListener implements MediaPlayer.OnPreparedListener {
    public final MusicData musicData;

    public SongDurationListener(PS_SinglePhotoVideoActivity activity, MusicData musicData) {
        this.musicData = musicData;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // getDuration() returns -1 when the length is unavailable, and that value is stored
        // unchanged.
        this.musicData.duration = mediaPlayer.getDuration();
        // This probe player has done its job once the length is read.
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
