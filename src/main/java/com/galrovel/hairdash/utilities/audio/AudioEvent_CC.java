package com.galrovel.hairdash.utilities.audio;

/**
 * Static copies of AudioEvent's default methods, with the same results.
 */
public final class AudioEvent_CC {
  public static float $default$getVolume(AudioEvent audioEvent)
  {
    return 1f;
  }
  
  public static void $default$setVolume(AudioEvent audioEvent, float volume)
  {
    // TODO: This should also support Sounds but on first glance that was not easy to plug in. Investigate later.
  }
}
