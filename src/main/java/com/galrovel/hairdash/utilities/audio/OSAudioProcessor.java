/*
 * Declares the platform-side audio operations: setup, filter, tempo and pitch, music play, pause
 * and resume, and tag-keyed sound-effect playback, pausing, resuming and pitch bends.
 */
package com.galrovel.hairdash.utilities.audio;

public interface OSAudioProcessor {


    void initializeAudio();

    void setFilter(AudioFilter filter);

    void setTempo(double tempo);

    void setPitch(int pitch);

    void pauseSFXs(String tag);

    void pauseMusic();

    void startPitchBend(float bendAmount, String tag, boolean reset);

    void endPitchBend(String tag, boolean restartSFX);

    void resumeSFXs(String tag);

    void resumeMusic();

    void playMusic(AudioEvent event);

    void playSFX(AudioEvent event);
}
