/*
 * Base for controllers that route events through the processor rather than playing them directly.
 */
package com.galrovel.hairdash.utilities.audio;

import com.galrovel.hairdash.utilities.Utility;

public abstract class BaseAudioController implements AudioController {
    private AudioProcessor audioProcessor;

    @Override
    public void setAudioProcessor(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
    }

    /**
     * Requires setAudioProcessor first; SFX go to playSFX and everything else to playMusic, where
     * the processor can apply its enable checks.
     */
    protected void playEvent(final AudioEvent event) {
        if (event.isSFX()) {
            this.audioProcessor.playSFX(event);
        } else {
            this.audioProcessor.playMusic(event);
        }
    }

    protected void pauseEvent(AudioEvent event) {
        event.pause(audioProcessor);
    }
}
