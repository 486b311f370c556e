package com.galrovel.hairdash.game.main.audio_controllers;

/**
 * What an enemy's body sounds like when hit, so the lord can pick its punch sound.
 */
public enum AudioTextureType {
    /**
     * The order of these values is not used by any code shown here.
     */
    NOT_IMPORTANT, BIG_FLESH, SLAMMING_HEAD
}
