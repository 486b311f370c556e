/*
 * Completes when the current accolade equals the target exactly while a trial pattern is running.
 * The trial flag and the last accolade are shared state, updated from three entry points: a proxy
 * sync, the start of a pattern and each new accolade. Each entry point rechecks the condition and
 * returns the completion flag. Ending a pattern or calling reset clears only the trial flag;
 * completion is never cleared.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestReachXAccoladeInTrial extends BaseQuest {

    private int currentAccolade;
    private boolean isCompleted;
    private boolean isTrial;
    private String name;
    private int accoladeTargeted;

    QuestReachXAccoladeInTrial() {
    }

    QuestReachXAccoladeInTrial(String name, int accoladeTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        isTrial = proxy.isTrial();
        currentAccolade = proxy.getCurrentAccolade();

        if (isTrial && currentAccolade == accoladeTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return isCompleted ? 1 : 0;
    }

    @Override
    public boolean notifyPatternStarted(String patternName, boolean isTrial, BiConsumer<RoadObjectManager, Actor> spawner) {
        // The patternName and spawner arguments are ignored. The check reuses the accolade stored
        // by earlier calls, so an accolade already held when a trial begins completes the quest at
        // the start of that trial.
        this.isTrial = isTrial;

        if (isTrial && currentAccolade == accoladeTargeted) {
            isCompleted = true;
        }

        return isCompleted;
    }

    @Override
    public boolean onNewAccolade(int currentAccolade) {
        // The parameter shadows the field, so this check uses the new accolade before the field is
        // updated.
        if (isTrial && currentAccolade == accoladeTargeted) {
            isCompleted = true;
        }
        this.currentAccolade = currentAccolade;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        isTrial = false;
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
        // Progress is all or nothing: the percent stays 0, and the amount changes from 0 to 1 on
        // completion.
        return 0;
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeTargeted);
    }

    public static String computeDescription(int accolade) {
        return TranslationManager.getTranslationBundle().format("quest74", TranslationManager.getFlameLevelName(accolade));
    }

    @Override
    public void reset() {
        isTrial = false;
    }

}
