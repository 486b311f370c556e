/*
 * Countdown timer contract: pause, resume, restart and stop; per-frame update with the current
 * time; callback; remaining-time queries; and state save and restore.
 */
package com.galrovel.hairdash.game.main.entities.timers;

public interface Timer {
    void pause();

    void resume();

    void restart();

    void stop();

    void onExit();
    
    Timer setCallback(Runnable callback);
    
    String getFormattedRemainingTime();
    
    long remainingMs();
    
    void update(long now);
    
    void restoreSerializableData(TimerSerializableData data);
    
    TimerSerializableData getSerializableData();
}
