package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.NonNull;

/**
 * Keeps track of the levels game mode player current energy. Has the power to refill the energy,
 * along with activating and ending infinite energy periods.
 */
public class LevelsEnergyManager {

  /** Max number of energy available. */
  static final int MAX_ENERGY = 3;

  private final Logger log = Utility.debugLog(LevelsEnergyManager.class);
  private final EnergyObserver noObserver = createNewEnergyNoObserver();
  /**
   * Every manager starts with full energy (3).
   */
  private int energy = MAX_ENERGY;
  private final Array<EnergyObserver> observers = new Array<>();
  private final LevelsEnergyScheduler levelsEnergyScheduler;

  public int energy() {
    return energy;
  }

  Array<EnergyObserver> observers() {
    return observers;
  }

  LevelsEnergyScheduler levelsEnergyScheduler() {
    return levelsEnergyScheduler;
  }

  /**
   * Instantiates a new levels energy manager.
   *
   * @param placePurchaseSupplier place purchase supplier
   * @param currentTimeInMillisSupplier the current time in millis supplier
   */
  LevelsEnergyManager(
          Supplier<Boolean> placePurchaseSupplier, Supplier<Integer> currentTimeInMillisSupplier) {
    // The scheduler calls back into onNewEnergy for each refill timer and into
    // onInfiniteEnergyEnded when the infinite period finishes.
    levelsEnergyScheduler = new LevelsEnergyScheduler(placePurchaseSupplier,
            this::onNewEnergy, this::onInfiniteEnergyEnded,
            currentTimeInMillisSupplier);
  }

  Logger log() {
    return log;
  }

  /**
   * Passive no urgency listener, that does not react to any change in energy. Used as the default
   * new energy observer.
   *
   * @return the on new energy no urgency observer
   */
  EnergyObserver noObserver() {
    return noObserver;
  }

  /**
   * Triggers the reservation of the next time energy will be refilled.
   *
   * @return the energy before the decrease
   */
  public int decreaseEnergy() {
    // The value before the loss is returned; for example, energy 3 returns 3 and leaves 2.
    int previousEnergy = energy;
    energy--;
    log.debug("On energy lost: " + energy);
    // Observers are notified before the refill timer is scheduled.
    notifyEnergyToObservers();
    // Every loss that leaves energy below the maximum schedules another timer, so the very first
    // loss from 3 already schedules one.
    if (energy < MAX_ENERGY) {
      log.debug("Scheduling timers for energy count: " + energy);
      levelsEnergyScheduler.scheduleNewEnergyTimer();
    }
    return previousEnergy;
  }

  /** Refill energy by 1 and notify the observers. */
  private void onNewEnergy() {
    // Each timer callback adds exactly one energy.
    energy++;
    ServiceProvider.get(AnalyticsManager.class).onHeartEarnedThroughTimer();
    log.debug("On new energy: " + energy);
    notifyEnergyToObservers();
    // After the final timer has completed, any remaining shortfall is filled straight to the
    // maximum.
    handleDeadlockSituation();
  }

  private void onInfiniteEnergyEnded() {
    log.debug("On infinite energy ended.");
    notifyInfiniteEndedEnergyToObservers();
  }

  /**
   * Checks if max energy is reached.
   *
   * @return true if max energy else false
   */
  boolean maxEnergy() {
    return energy >= MAX_ENERGY;
  }

  /** Start infinite energy if not already activated. */
  void startInfiniteEnergy() {
    if (levelsEnergyScheduler.isInfinite()) {
      log.error("Cannot create a new infinite timer while another one is running.");
      return;
    }
    // Energy is refilled to the maximum before the infinite period starts. Observers are told only
    // after the scheduler has started it.
    refillEnergy();
    levelsEnergyScheduler.startInfiniteEnergy();
    notifyInfiniteEnergyStartedToObservers();
  }

  /**
   * Is infinite energy activated.
   *
   * @return true if infinite energy is active
   */
  public boolean infinite() {
    return levelsEnergyScheduler.isInfinite();
  }

  /** @return true if no energy is left */
  boolean noEnergy() {
    return energy <= 0;
  }

  /**
   * Adds a new energy observer. This call to this method should be paired with a successive
   * unsubscription.
   *
   * @param newEnergyObserver the on new energy urgency observer
   */
  void subscribeNewEnergy(@NonNull EnergyObserver newEnergyObserver) {
    // There is no duplicate check, so an observer added twice is notified twice.
    observers.add(newEnergyObserver);
    log.debug("Energy count observer added. Size: " + observers.size);
  }

  /**
   * Removes the passed energy observer, if present.
   *
   * @param energyObserver observer to remove
   */
  void unsubscribeNewEnergyObserver(@NonNull EnergyObserver energyObserver) {
    // Removal compares by identity, so an equal but different instance stays registered.
    observers.removeValue(energyObserver, true);
    log.debug("Energy count observer removed. Size: " + observers.size);
  }

  /**
   * Gets next energy timer.
   *
   * @return the remaining infinite energy time if infinite energy is active, otherwise the time for
   *     the next energy to be added.
   */
  String getNextEnergyTimer() {
    return (levelsEnergyScheduler.isInfinite())
            ? levelsEnergyScheduler.getInfiniteRemainingTimer()
            : levelsEnergyScheduler.getNextEnergyTimer();
  }

  /** Refills the energy up to 2 points and notifies any observer awaiting for energy. */
  void refill2Energy() {
    // Starting from 0 this gives 2, and from 1 or 2 it gives 3; the refill timers for the energy
    // given are stopped. Observers are notified even when energy was already full.
    if (!maxEnergy()) {
      log.debug("Refilling 2 energies: " + energy);
      energy = Math.min(energy + 2, MAX_ENERGY);
      levelsEnergyScheduler.keepTimers(MAX_ENERGY - energy);
    }
    notifyEnergyToObservers();
  }

  /** Refills the player energy to MAX_ENERGY. */
  private void refillEnergy() {
    // This does not notify observers; startInfiniteEnergy sends the notification itself.
    if (!maxEnergy()) {
      log.debug("Refilling energy: " + energy);
      energy = MAX_ENERGY;
    }
  }

  /**
   * Creates new {@link EnergyObserver} that only logs when notified about energy amount changes.
   *
   * @return new energy no observer
   */
  private EnergyObserver createNewEnergyNoObserver() {
    return new EnergyObserver() {
      @Override
      public void onEnergy(int newEnergyAmount) {
        log.debug("No observer:Energy count updated: " + newEnergyAmount);
      }

      @Override
      public void onInfiniteEnergyEnded() {
        log.debug("No observer:Infinite energy ended: " + energy);
      }

      @Override
      public void onInfiniteEnergyStarted() {
        log.debug("No observer:Infinite energy started + refill to: " + energy);
      }
    };
  }

  /**
   * Loads the energy state.
   *
   * @param load data to load from
   */
  void onLoad(@NonNull LevelsManager.LevelsManagerData load) {
    log.debug("Loading data");
    energy = load.energy;
    // Energy is restored first and the timers second, so the deadlock check sees both.
    levelsEnergyScheduler.load(load.timers, load.finalTimer, load.infiniteEnergyTimer);
    handleDeadlockSituation();
  }

  /**
   * Saves the energy state.
   *
   * @param save data to save into
   */
  void onSave(@NonNull LevelsManager.LevelsManagerData save) {
    log.debug("Saving data");
    save.saveTimers(levelsEnergyScheduler.getTimers());
    save.saveFinalTimer(levelsEnergyScheduler.getFinalTimer());
    save.saveInfiniteEnergyTimer(levelsEnergyScheduler.getInfiniteEnergyTimer());
    save.energy = energy;
  }

  /**
   * This will happen in case no timer is left but the energy is still less than the max. The energy
   * is then reset to the max and the timers are cleared.
   */
  private void handleDeadlockSituation() {
    // For example, energy 1 with the final timer done becomes 3, and all timers are cleared.
    if (levelsEnergyScheduler.finalTimerCompleted() && energy < MAX_ENERGY) {
      log.error("No more timer but the energy is less than max: " + energy + "<" + MAX_ENERGY);
      energy = MAX_ENERGY;
      levelsEnergyScheduler.clearTimers();
    }
  }

  /**
   * Notifies the registered observers that the energy amounts have been updated. Even when there is
   * no more lives and so no pending timers.
   */
  private void notifyEnergyToObservers() {
    // With no observers, the no-op observer logs the change, so every update is still recorded.
    if (observers.isEmpty()) {
      noObserver.onEnergy(energy);
    } else {
      for (EnergyObserver energyObserver : observers) {
        energyObserver.onEnergy(energy);
      }
    }
  }

  /** Notifies the registered observers that infinity timer has ended. */
  private void notifyInfiniteEndedEnergyToObservers() {
    if (observers.isEmpty()) {
      noObserver.onInfiniteEnergyEnded();
    } else {
      for (EnergyObserver observer : observers) {
        observer.onInfiniteEnergyEnded();
      }
    }
  }

  /** Notifies the registered observers that infinity timer has started. */
  private void notifyInfiniteEnergyStartedToObservers() {
    if (observers.isEmpty()) {
      noObserver.onInfiniteEnergyStarted();
    } else {
      for (EnergyObserver observer : observers) {
        observer.onInfiniteEnergyStarted();
      }
    }
  }

  /** The interface Observer. */
  interface EnergyObserver {

    /**
     * On energy.
     *
     * @param energy the new energy amount
     */
    void onEnergy(int energy);

    /** On infinite energy ended. */
    void onInfiniteEnergyEnded();

    /** On infinite energy started. */
    void onInfiniteEnergyStarted();
  }
}
