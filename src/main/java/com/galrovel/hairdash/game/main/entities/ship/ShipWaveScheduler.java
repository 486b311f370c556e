package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.utils.IntIntMap;
import com.galrovel.hairdash.game.main.entities.TimersFactory;
import com.galrovel.hairdash.game.main.entities.timers.Timer;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

/**
 * handle timer creation for next wave spawning, and remove this logic from
 * {@link ShipWaveManager}
 */
class ShipWaveScheduler {

  /**
   * Used for any wave that has no entry in waveDelays, once the session limit is reached.
   */
  private static final int DEFAULT_WAVE_DELAY = 20000;
  private static final int MAX_WAVE_SESSION_NUMBER =
      1;// how many wave without delays can be launched

  private static final String NOTIFICATION_MESSAGE =
      "A new wave of gold galleons approaching! Play to beat them.";

  Timer nextWaveTimer;
  private Runnable timerCallBack;
  private final IntIntMap
      waveDelays;// 0 means NO DELAY, -1 means wait default DELAY TIME
  private final Supplier<Boolean> notificationsEnabled;

  private int waveOfTheSession;

  private ShipWaveScheduler(IntIntMap waveDelays,
      Supplier<Boolean> notificationsEnabled) {
    this.waveDelays = waveDelays;
    this.notificationsEnabled = notificationsEnabled;
  }

  /**
   * Delays are keyed by the ID of the wave just completed, so finishing wave 10 waits 1*10*60*1000
   * = 600000 ms before the next.
   */
  static ShipWaveScheduler createShipWaveScheduler(
      Supplier<Boolean> notificationsEnabledSupplier) {
    IntIntMap waveDelays = new IntIntMap();
    waveDelays.put(10, 1 * 10 * 60 * 1000);// 10 min
    waveDelays.put(11, 3 * 10 * 60 * 1000);// 30 min
    waveDelays.put(12, 6 * 10 * 60 * 1000);// 60 min
    waveDelays.put(13, 36 * 10 * 60 * 1000);// 6 hours
    waveDelays.put(14, 36 * 10 * 60 * 1000);// 6 hours

    return new ShipWaveScheduler(waveDelays, notificationsEnabledSupplier);
  }

  /**
   * With null data the callback is still stored, so timers created later also reset the session
   * before running onComplete.
   */
  void load(TimerSerializableData timerData, Runnable onComplete) {
    // we need to perform the reset action right before the possible onComplete
    timerCallBack = Utility.wrap(this::resetSpawnCondition, onComplete);
    if (timerData == null)
      return;

    nextWaveTimer = TimersFactory.restoreTimerFromSerializedData(timerData,
        timerCallBack, NOTIFICATION_MESSAGE, notificationsEnabled);
  }

  /**
   * @return should we launch new wave right away
   */
  boolean onWaveCompletedAndScheduleIfNecessary(int waveID) {
    // decide what's next
    // increase wave number
    waveOfTheSession++;

    // check first if specific delay set for the wave
    int waveDelay = waveDelays.get(waveID, -1);
    // Order matters: an explicit delay for the wave wins over the session count, and only waves
    // without an entry fall back to the default.
    if (waveDelay == 0)// we want next wave NOW
      return true;
    else if (waveDelay != -1) {// we have a custom timer for next WAVE
      nextWaveTimer = createNextWaveTimer(waveDelay);
      return false;
    } else // not delay set for next wave, if we didn't reach the MAX, keep spawning, starting timer
      if (waveOfTheSession >= MAX_WAVE_SESSION_NUMBER) {
        nextWaveTimer = createNextWaveTimer(DEFAULT_WAVE_DELAY);
        return false;
      }

    return true;
  }

  /**
   * @return if {@link ShipWaveManager} can spawn a new wave
   */
  boolean canSpawnNextWave() {
    // Null timer means no wave is waiting, so this is false until a timer has been created or
    // restored.
    return nextWaveTimer != null && nextWaveTimer.remainingMs() <= 0;
  }

  private Timer createNextWaveTimer(int waveDelay) {
    return TimersFactory.createTimer(waveDelay, timerCallBack,
        NOTIFICATION_MESSAGE, notificationsEnabled);
  }

  // resets spawns condition
  private void resetSpawnCondition() {
    // Runs from the timer callback, so a new session starts counting from zero once the delay has
    // passed.
    waveOfTheSession = 0;
    nextWaveTimer = null;
    System.out.println("SCHEDULER: Resetting wave count.");
  }

}
