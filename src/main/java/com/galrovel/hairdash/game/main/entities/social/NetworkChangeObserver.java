package com.galrovel.hairdash.game.main.entities.social;

/**
 * Used by clients wishing to receive notification of events concerning network availability.
 *
 */
public interface NetworkChangeObserver {

  /**
   * Invoked when the connection is restored.
   */
  void onConnectionRestored();

}
