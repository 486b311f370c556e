/*
 * Plays a start sound and an end sound for trials. Unlike the mapper-based controllers, both
 * events are built once in the constructor and reused on every play.
 */
package com.galrovel.hairdash.game.main.audio_controllers;

import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioController;

public class TrialAudioController extends BaseAudioController {
    public static final String START = "START";
    public static final String END = "END";
    private final AudioEvent start, end;

    private TrialAudioController(AudioAssets assets, AudioProcessor audioProcessor) {
        start = audioProcessor.createSoundEvent(AudioID.TRIAL_START, 0.7f, assets);
        end = audioProcessor.createSoundEvent(AudioID.TRIAL_END, 0.7f, assets);
    }

    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        return new TrialAudioController(assets, audioProcessor);
    }

    /**
     * Pauses both events, whichever of them is playing.
     */
    public void pause() {
        pauseEvent(start);
        pauseEvent(end);
    }

    @Override
    public void onEvent(String event) {
        // Two separate checks: a string matching neither constant plays nothing, and a null event
        // throws, since equals is called on it.
        if (event.equals(START)) {
            playEvent(start);
        }
        if (event.equals(END)) {
            playEvent(end);
        }
    }
}
