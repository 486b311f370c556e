/*
 * Completes when a trial pattern starts while the held accolade equals the target, and that
 * pattern ends with no new accolade in between. notifyPatternStarted arms the check, onNewAccolade
 * disarms it and records the new level, and onPatternEnded turns an armed check into completion.
 * The proxy supplies the trial state and the current accolade. Nothing here clears completion, and
 * reset only clears the trial flag.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestStayXAccoladeInTrial extends BaseQuest {

    private String name;
    private int accoladeTargeted;
    private boolean isCompleted;
    private boolean isTrial;
    /**
     * Armed when a trial starts at the target accolade; cleared by any new accolade.
     */
    private boolean awaitingValidation;
    private int currentAccolade;

    QuestStayXAccoladeInTrial() {
    }

    QuestStayXAccoladeInTrial(String name, int accoladeTargeted) {
        this.name = name;
        this.accoladeTargeted = accoladeTargeted;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy q) {
        isTrial = q.isTrial();
        currentAccolade = q.getCurrentAccolade();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        // Progress is binary: 1 once completed, 0 before.
        return isCompleted? 1 : 0;
    }

    @Override
    public boolean notifyPatternStarted(String patternType, boolean isTrial, BiConsumer<RoadObjectManager, Actor> addIconToRoadAdder) {
        this.isTrial = isTrial;
        // Example: with a target of 3, a trial starting at accolade 3 arms the check. A non-trial
        // pattern or accolade 2 leaves the flag as it was.
        if(isTrial && currentAccolade == accoladeTargeted){
            awaitingValidation = true;
        }
        return isCompleted;
    }

    @Override
    public boolean onNewAccolade(int number) {
        // Any new accolade, whatever its value, cancels a pending check.
        awaitingValidation = false;
        currentAccolade = number;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        isTrial = false;
        // Completion needs the check to be armed when the pattern ends.
        if(awaitingValidation){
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
        // Reports 50 while the check is armed and the accolade still equals the target, and 0
        // otherwise.
        if(accoladeTargeted == currentAccolade && awaitingValidation)return 50;
        return 0;
    }

    @Override
    public String getDescription() {
        return computeDescription(accoladeTargeted);
    }

    public static String computeDescription(int accolade) {
        // The accolade number is turned into a level name before formatting.
        return TranslationManager.getTranslationBundle().format("quest76", TranslationManager.getFlameLevelName(accolade));
    }

    @Override
    public void reset() {
        isTrial = false;
    }

}
