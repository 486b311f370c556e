/*
 * Builds the intro music controller from a single supplier that creates a music event under
 * INTRO_STARTED and hands it to the mapper base. onEvent is overridden with an empty body and does
 * not call the base method.
 */
package com.galrovel.hairdash.game.main.audio_controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.audio.AudioAssets;
import com.galrovel.hairdash.utilities.audio.AudioController;
import com.galrovel.hairdash.utilities.audio.AudioEvent;
import com.galrovel.hairdash.utilities.audio.AudioID;
import com.galrovel.hairdash.utilities.audio.AudioProcessor;
import com.galrovel.hairdash.utilities.audio.BaseAudioControllerMapper;

public class IntroMusicAudioControllers extends BaseAudioControllerMapper {

    /**
     * No supplier is registered under INTRO_OVER.
     */
    public static final String INTRO_STARTED = "INTRO_STARTED";
    public static final String INTRO_OVER = "INTRO_OVER";

    private final ObjectMap<String, AudioEvent> ongoingEvents = new ObjectMap<>(1);

    private IntroMusicAudioControllers(ObjectMap<String, Supplier<AudioEvent>> createFacts) {
        super(createFacts);
    }

    /**
     * The map is given capacity 1 because it holds a single entry.
     */
    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        ObjectMap<String, Supplier<AudioEvent>> eventCreators = new ObjectMap<>(1);
        eventCreators.put(INTRO_STARTED, () -> audioProcessor.createMusicEvent(AudioID.MUSIC_2, 0.7f, assets));

        return new IntroMusicAudioControllers(eventCreators);
    }

    @Override
    public void onEvent(String event) {
    }
}
