/*
 * Holds one AudioController per runtime class behind a static instance; init must run before
 * getINSTANCE returns non-null, register injects the shared processor into each controller, and
 * get retrieves a controller by its class.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Utility to register {@link AudioController} instances so that each one
 * can be queried and communicated with using only their class.
 *
 * TODO: Write documentation!
 * TODO: How to init and destroy it?
 */
public class AudioControllers {
    private static AudioControllers INSTANCE;

    private final ObjectMap<Class<? extends AudioController>, AudioController> controllers;
    private final AudioProcessor audioProcessor;

    public static AudioControllers init(AudioProcessor audioProcessor) {
        // Each init call replaces the previous instance, discarding the controllers registered on
        // it.
        INSTANCE = new AudioControllers(audioProcessor);
        return getINSTANCE();
    }

    public static AudioControllers getINSTANCE() {
        return INSTANCE;
    }

    private AudioControllers(AudioProcessor audioProcessor) {
        this.audioProcessor = Utility.requireNonNull(audioProcessor);
        this.controllers = new ObjectMap<>();
    }

    public void register(AudioController audioController) {
        final Class<? extends AudioController> clazz = audioController.getClass();
        // The duplicate check runs before the processor is injected, so a rejected controller is
        // left untouched.
        if (this.controllers.containsKey(clazz)) {
            throw new IllegalStateException("Audio controller already registered: " + clazz);
        }

        audioController.setAudioProcessor(this.audioProcessor);
        controllers.put(clazz, audioController);
    }

    public <T extends AudioController> T get(Class<T> controllerClass) {
        // Lookup uses the exact class, so asking for an interface or superclass of a registered
        // controller throws.
        final AudioController ctrl = controllers.get(controllerClass);
        if (ctrl == null) {
            throw new IllegalStateException("No AudioController instance registered for the class: " + controllerClass);
        }

        return (T) ctrl;
    }
}
