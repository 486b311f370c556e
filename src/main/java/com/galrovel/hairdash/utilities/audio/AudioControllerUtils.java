/*
 * Lookup helpers for event-id maps: one falls back to a no-op event, the other throws when the id
 * is missing.
 */
package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Supplier;

public class AudioControllerUtils {

    /**
     * This must act as a map accessor.
     * If it is null, then the nullEvent will be returned.
     */
    public static AudioEvent getOrNull(String eventId, ObjectMap<String, Supplier<AudioEvent>> audioEvents, AudioEvent nullEvent) {
        // The supplier runs on each hit, so each call may build a new event; only a missing key
        // yields nullEvent.
        final Supplier<AudioEvent> audioEventSupplier = audioEvents.get(eventId);

        if (audioEventSupplier == null) {
            return nullEvent;
        }

        return audioEventSupplier.get();
    }

    /**
     * Unlike getOrNull, a missing or null-valued mapping throws, and the message names the id.
     */
    public static <T> T getOrFailRunnable(final String audioEventID, final ObjectMap<String, T> audioEvents) {
        final T o = audioEvents.get(audioEventID);
        if (o == null) {
            throw new IllegalStateException("No audio event mapping for event: " + audioEventID + " found.");
        }

        return o;
    }
}
