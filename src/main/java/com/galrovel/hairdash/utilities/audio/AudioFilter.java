/*
 * Holds the settings for one audio filter: the type is fixed at construction, and each parameter
 * setter enables the filter, overwrites only its own fields and returns this for chaining.
 */
package com.galrovel.hairdash.utilities.audio;

/**
 * Used to apply a filter to the current audio.
 */
public class AudioFilter {
	public enum FilterType {
		/**
		 * Each value equals the constant's declaration position, 0 through 7.
		 */
		RESONANT_LOWPASS(0), RESONANT_HIGHPASS(1), BANDLIMITED_BANDPASS(2), BANDLIMITED_NOTCH(3), LOWSHELF(4), HIGHSHELF(5), PARAMETRIC(6), CUSTOM_COEFFICIENTS(7);
		
		private int value;
		
		public int getValue() {
			return value;
		}
		
		private FilterType(int v) {
			value = v;
		}
	}
	
	/**
	 * False until any setter runs; no method here turns it back off.
	 */
	private boolean enabled;
	private final FilterType type;
	
	private float frequency;
	private float decibel;
	private float resonance;
	private float octave;
	private float slope;
	
	public float getFrequency() {
		return frequency;
	}
	
	public float getDecibel() {
		return decibel;
	}
	
	public float getResonance() {
		return resonance;
	}
	
	public float getOctave() {
		return octave;
	}
	
	public float getSlope() {
		return slope;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
		
	public FilterType getType() {
		return type;
	}
	
	/**
	 * Defaults to RESONANT_LOWPASS with every parameter at zero.
	 */
	public AudioFilter() {
		type = FilterType.RESONANT_LOWPASS;
	}
	
	public AudioFilter(FilterType filterType) {
		type = filterType;
	}
	
	/**
	 * Fields not named here keep earlier values; e.g. setShelfParameters(200, 1, -6) then
	 * setResonantParameters(500, 2) leaves frequency 500, resonance 2, slope 1 and decibel -6.
	 */
	public AudioFilter setResonantParameters(float frequency, float resonance) {
		this.enabled = true;
		this.frequency = frequency;
		this.resonance = resonance;
		return this;
	}
	
	public AudioFilter setShelfParameters(float frequency, float slope, float decibel) {
		this.enabled = true;
		this.frequency = frequency;
		this.slope = slope;
		this.decibel = decibel;
		return this;
	}
	
	
	public AudioFilter setBandlimitedParameters(float frequency, float octave) {
		this.enabled = true;
		this.frequency = frequency;
		this.octave = octave;
		return this;
	}
	
	public AudioFilter setParametricParameters(float frequency, float octave, float decibel) {
		this.enabled = true;
		this.frequency = frequency;
		this.octave = octave;
		this.decibel = decibel;
		return this;
	}

	/**
	 * Sets all five parameters; like the other setters it does not check the filter type, so any
	 * parameter set can be stored on any filter.
	 */
	public AudioFilter setCustomCoefficients(float frequency, float decibel, float resonance, float octave, float slope) {
		this.enabled = true;
		this.frequency = frequency;
		this.decibel = decibel;
		this.resonance = resonance;
		this.octave = octave;
		this.slope = slope;
		return this;
	}
}
