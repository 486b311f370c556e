package com.galrovel.hairdash.utilities.audio;

import com.galrovel.hairdash.utilities.Supplier;

/**
 * This is the OS compatible audio processor.
 * Its sole purpose it to contain audio logic that (from experience) can be used across multiple OSs.
 *
 * I.e. logic that uses LibGDX assets, AssetManager, Music and Sound.
 */
public class CoreGDXAudioProcessor implements AudioProcessor {
    /**
     * A shared no-op event. Its tag and path are null, so code that keys on tag or path must
     * handle null.
     */
    private AudioEvent nullEvent = new AudioEvent() {
        @Override
        public String getTag() {
            return null;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public float getPitch() {
            return 0;
        }

        // Reporting false routes this event through playMusic, where play does nothing anyway.
        @Override
        public boolean isSFX() {
            return false;
        }

        @Override
        public void play(AudioProcessor audioProcessor) {

        }

        @Override
        public void pause(AudioProcessor audioProcessor) {

        }
    };

    /**
     * These are read on every play, so toggling a setting affects the next event without
     * rebuilding anything.
     */
    private final Supplier<Boolean> musicEnabled;
    private final Supplier<Boolean> soundsEnabled;

    /**
     * The suppliers are stored as given; playSFX and playMusic call them unchecked.
     */
    public CoreGDXAudioProcessor(Supplier<Boolean> musicEnabledSupplier, Supplier<Boolean> soundEnabledSupplier) {
        this.musicEnabled = musicEnabledSupplier;
        this.soundsEnabled = soundEnabledSupplier;
    }

    @Override
    public AudioEvent getNullEvent() {
        return nullEvent;
    }

    @Override
    public AudioEvent createMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        return new GDXMusicEvent(audioID, volume, audioAssets);
    }

    @Override
    public AudioEvent createSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets) {
        return new GDXSoundEvent(audioID, volume, audioAssets);
    }

    @Override
    public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets) {
        return GDXPitchedSoundEvent.createGDXPitchedSoundEvent(audioID, volume, additionalPitchMin, additionalPitchMax, audioAssets);
    }

    @Override
    public AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float pitchRange, AudioAssets audioAssets) {
        return GDXPitchedSoundEvent.createGDXPitchedSoundEvent(audioID, volume, pitchRange, audioAssets);
    }

    /**
     * This and the later empty overrides are left to platform-specific processors, so here they do
     * nothing.
     */
    @Override
    public void initializeAudio() {
        //Platform dependent, no need for core
    }

    @Override
    public void update(float deltaTime) {
        //Platform dependent, no need for core
    }

    @Override
    public void setPitch(int pitch) {
        //Platform dependent, no need for core
    }

    @Override
    public void setTempo(double tempo) {
        //Platform dependent, no need for core
    }

    @Override
    public void setFilter(AudioFilter filter) {
        //Platform dependent, no need for core
    }

    /**
     * When sounds are disabled, the event is dropped rather than queued.
     */
    @Override
    public void playSFX(final AudioEvent event) {
        if (!soundsEnabled.get()) {
            return;
        }

        event.play(this);
    }

    //TODO: Handle music pitch
    @Override
    public void playMusic(final AudioEvent event) {
        if (!musicEnabled.get()) {
            return;
        }

        event.play(this);
    }

    @Override
    public void resumeMusic() {
        //Platform dependent, no need for core
    }

    @Override
    public void pauseMusic() {
        //Platform dependent, no need for core
    }

    @Override
    public void pauseSFXs(String eventTag) {
        //Platform dependent, no need for core
    }

    @Override
    public void resumeSFXs(String eventTag) {
        //Platform dependent, no need for core
    }

    @Override
    public void startPitchBend(float bendValue, String eventTag, boolean isSequenced) {
        //Platform dependent, no need for core
    }

    @Override
    public void endPitchBend(String eventTag, boolean bend) {
        //Platform dependent, no need for core
    }
}
