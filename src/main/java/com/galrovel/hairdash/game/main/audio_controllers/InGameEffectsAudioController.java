/*
 * Builds the audio controller for in-game effect sounds by mapping each event-name constant to a
 * supplier that asks the AudioProcessor for a sound event. The map goes to
 * BaseAudioControllerMapper, and no event is created until its supplier is called.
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

@SuppressWarnings("WeakerAccess")
public class InGameEffectsAudioController extends BaseAudioControllerMapper {

    /**
     * These strings are the map keys, so an event name must match one of them exactly to find a
     * supplier.
     */
    public static final String GETTING_SWORD_BEGIN = "GETTING_SWORD_BEGIN";
    public static final String GETTING_SWORD_END = "GETTING_SWORD_END";
    public static final String GETTING_ARCANE = "GETTING_ARCANE";
    public static final String SPAWNING_ARCANE = "SPAWNING_ARCANE";

    /**
     * Private, so instances come only from create with a filled supplier map.
     */
    private InGameEffectsAudioController(ObjectMap<String, Supplier<AudioEvent>> eventCreators) {
        super(eventCreators);
    }

    /**
     * Each lambda captures assets and audioProcessor, so both have to stay usable for as long as
     * the controller can call its suppliers.
     */
    public static AudioController create(AudioAssets assets, AudioProcessor audioProcessor) {
        ObjectMap<String, Supplier<AudioEvent>> suppliers = new ObjectMap<>();

        // The sword begin and end sounds are separate entries, each built with its own float
        // argument.
        suppliers.put(GETTING_SWORD_BEGIN, () -> audioProcessor.createSoundEvent(AudioID.GETTING_SWORD_BEGIN, 0.8f, assets));
        suppliers.put(GETTING_SWORD_END, () -> audioProcessor.createSoundEvent(AudioID.GETTING_SWORD_END, 0.7f, assets));

        suppliers.put(SPAWNING_ARCANE, () -> audioProcessor.createSoundEvent(AudioID.SPAWNING_ARCANE, 0.8f, assets));
        suppliers.put(GETTING_ARCANE, () -> audioProcessor.createSoundEvent(AudioID.GETTING_ARCANE, 0.7f, assets));
        return new InGameEffectsAudioController(suppliers);
    }
}
