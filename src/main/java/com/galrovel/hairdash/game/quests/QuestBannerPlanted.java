/*
 * One-shot quest that completes the first time a banner is planted. Progress is binary, so the
 * amount reads 0 or 1 and the percent 0 or 100, and the description is the plain "quest6"
 * translation with no arguments.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

class QuestBannerPlanted extends BaseQuest {

    private String name;
    private boolean isCompleted;

    QuestBannerPlanted(){
    }

    QuestBannerPlanted(String name, boolean isCompleted) {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestBannerPlanted(String name) {
        this.name = name;
    }


    @Override
    public boolean onBannerPlanted() {
        // Always reports completion, whatever the previous state; repeated calls change nothing.
        isCompleted = true;
        return true;
    }

    @Override
    public float getAmountCompleted() {
        return isCompleted ? 1 : 0;
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        return isCompleted ? 100 : 0;
    }

    @Override
    public String getDescription() {
        return computeDescription();
    }

    static String computeDescription() {
        // Uses get rather than format, since the text takes no target value.
        return TranslationManager.getTranslationBundle().get("quest6");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        // Unlike the counting quests, reset clears completion, so the quest must be achieved
        // again.
        isCompleted = false;
    }

    @Override
    public String toString() {
        return name + " : isCompleted : " + isCompleted;
    }

}
