package com.galrovel.hairdash.utilities.audio;

public interface AudioEvent {
    /**
     * Tag that should be used for behavior such as pausing/stopping sounds.
     * The path for example might not be enough for such behavior because there can
     * be different sound events that are supposed to be temporal for example but
     * their recordings are the same, so we may end up having some paused sound
     * because another one started.
     */
    String getTag();
    /**
     * A music event and a sound event can report the same path. Use the tag, not the path, to
     * group playback.
     */
    String getPath();
    float getPitch();

    /**
     * Optional getter.
     * @return 1f constant
     */
    default float getVolume() {
        return 1f;
    }

    /**
     * Optional setter.
     */
    default void setVolume(float volume) {
        // TODO: This should also support Sounds but on first glance that was not easy to plug in. Investigate later.
    }

    /**
     * Decides the route in BaseAudioController.playEvent: true goes through playSFX, false through
     * playMusic.
     */
    boolean isSFX();

    void play(AudioProcessor audioProcessor);
    void pause(AudioProcessor audioProcessor);
}
