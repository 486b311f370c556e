/*
 * Contract for controllers that turn event ids into audio through an injected processor.
 */
package com.galrovel.hairdash.utilities.audio;

public interface AudioController {
    void onEvent(String eventId);
    void setAudioProcessor(AudioProcessor audioProcessor);
}
