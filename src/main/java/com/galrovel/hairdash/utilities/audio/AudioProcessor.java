package com.galrovel.hairdash.utilities.audio;

/**
 * Adds event creation and the nop event on top of the OS-level playback operations.
 */
public interface AudioProcessor extends OSAudioProcessor {

	/**
	 * Called each frame; implementations may do nothing.
	 */
	void update(float deltaTime);

	/**
	 * @return The audio event that, if used, this will not produce any sound (nop).
	 */
	AudioEvent getNullEvent();

	/**
	 * Volume is checked against 0 to 1 by the GDX music event.
	 */
	AudioEvent createMusicEvent(AudioID audioID, float volume, AudioAssets audioAssets);
	AudioEvent createSoundEvent(AudioID audioID, float volume, AudioAssets audioAssets);
	/**
	 * The pitch offset is drawn from minus pitchRange to plus pitchRange; for example, 0.1 gives a
	 * pitch between 0.9 and 1.1.
	 */
	AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float pitchRange, AudioAssets audioAssets);
	/**
	 * An explicit offset range. The sum with 1 is clamped to between 0.5 and 2.
	 */
	AudioEvent createOldPitchedSoundEvent(AudioID audioID, float volume, float additionalPitchMin, float additionalPitchMax, AudioAssets audioAssets);
}
