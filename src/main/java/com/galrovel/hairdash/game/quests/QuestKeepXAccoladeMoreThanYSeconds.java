/*
 * Times how long the player holds one specific accolade level without interruption. The accolade
 * flag is set by onNewAccolade during play and by onQuestUpdatedByProxy from the current accolade
 * the proxy reports. update then adds each frame's delta while the flag holds and zeroes the timer
 * whenever it does not. Completion sticks once the timer reaches the target, and reset always
 * clears the timer, the flag and completion.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Quest where the player has to keep the accolade x for more than y seconds.
 */

public class QuestKeepXAccoladeMoreThanYSeconds extends BaseQuest {

    // Attributes
    // ____________________________________________________________________________________________________________________________________
    private String name;

    // amount of time elapsed
    private float timeElapsed;

    // amount to be elapsed to complete the quest
    private float secondsTargeted;

    /**
     * True only while the current accolade equals the targeted level exactly; a higher level
     * counts as wrong too.
     */
    private boolean hasRightAccolade;

    private int accoladeLevelTargeted;

    private boolean isCompleted;

    // Constructors
    // ____________________________________________________________________________________________________________________________________
    QuestKeepXAccoladeMoreThanYSeconds() {

    }

    QuestKeepXAccoladeMoreThanYSeconds(String name, int accoladeLevelTargeted, float secondsTargeted, boolean isCompleted, boolean hasRightAccolade) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.secondsTargeted = secondsTargeted;
        this.isCompleted = isCompleted;
        this.hasRightAccolade = hasRightAccolade;
    }

    QuestKeepXAccoladeMoreThanYSeconds(String name, int accoladeLevelTargeted, float secondsTargeted) {
        this.name = name;
        this.accoladeLevelTargeted = accoladeLevelTargeted;
        this.secondsTargeted = secondsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return timeElapsed;
    }

    @Override
    public boolean onNewAccolade(int accolade) {
        // Any change away from the target level drops the flag, and the next update restarts the
        // timer.
        hasRightAccolade = accolade == accoladeLevelTargeted;
        return false;
    }


    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy questDataProxy) {
        int currentAccolade = questDataProxy.getCurrentAccolade();
        hasRightAccolade = currentAccolade == accoladeLevelTargeted;
        return false;
    }

    @Override
    public boolean update(float deltaTime) {
        // The base-class update work runs before this quest's own timing.
        super.update(deltaTime);
        // Holding must be continuous: with a 10 s target, holding for 6 s, losing the accolade for
        // one frame and then regaining it starts again from 0. Returns false here even if the
        // quest was already completed.
        if (!hasRightAccolade) {
            timeElapsed = 0;
            return false;
        }
        timeElapsed += deltaTime;
        if (timeElapsed >= secondsTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return Math.min(100f, timeElapsed * 100 / secondsTargeted);
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeLevelTargeted, secondsTargeted);
    }

    public static String computeDescription(int accoladeLevel, float seconds) {
        return TranslationManager.getTranslationBundle().format("quest26", TranslationManager.getFlameLevelName(accoladeLevel), (int) seconds);
    }

    @Override
    public void reset() {
        hasRightAccolade = false;
        timeElapsed = 0;
        isCompleted = false;
    }
}
