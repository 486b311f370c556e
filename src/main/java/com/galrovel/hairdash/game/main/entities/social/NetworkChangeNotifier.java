package com.galrovel.hairdash.game.main.entities.social;

/**
 * Interface for notifying components when the availability of the network changes.
 *
 */
public interface NetworkChangeNotifier {

  /**
   * Adds the given [observer] to the group of components which will be notified when a network change is detected.
   */
  void addObserver(NetworkChangeObserver observer);

  /**
   * Removes the given [observer] from the group of components which will be notified when a network change is detected.
   */
  void removeObserver(NetworkChangeObserver observer);

}
