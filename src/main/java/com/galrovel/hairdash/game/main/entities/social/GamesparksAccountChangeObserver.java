package com.galrovel.hairdash.game.main.entities.social;

/**
 * Notifies the observer of changes in the player's GameSparks account.
 */
public interface GamesparksAccountChangeObserver {

  /**
   * Notifies the observer that the identity used to authenticate with GameSparks is now different.
   *
   * @param newService the new {@link GameSparksService}.
   */
  void onGSAccountChanged(GameSparksService newService);

}
