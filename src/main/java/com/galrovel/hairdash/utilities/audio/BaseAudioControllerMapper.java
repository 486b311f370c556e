/*
 * Controller driven by a map from event id to event supplier: onEvent looks up the id, uses the
 * processor's no-op event for unknown ids, and plays the result.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class BaseAudioControllerMapper implements AudioController {
    protected final ObjectMap<String, Supplier<AudioEvent>> mapping;
    protected AudioProcessor audioProcessor;

    public BaseAudioControllerMapper(ObjectMap<String, Supplier<AudioEvent>> audioEvents) {
        this.mapping = Utility.requireNonNull(audioEvents);
    }

    @Override
    public void setAudioProcessor(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
    }

    @Override
    public void onEvent(String audioEventID) {
        // setAudioProcessor must have run first, since the fallback event comes from the
        // processor.
        final AudioEvent audioEvent = AudioControllerUtils.getOrNull(audioEventID, mapping, audioProcessor.getNullEvent());
        playEvent(audioEvent);
    }

    protected void playEvent(final AudioEvent event) {
        // Plays the event itself, without the playSFX/playMusic routing of BaseAudioController.
        event.play(this.audioProcessor);
    }
}
