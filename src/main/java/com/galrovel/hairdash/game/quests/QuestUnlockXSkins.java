/*
 * Tracks a quest to own a target number of skins. Each update replaces the stored count with the
 * total the caller reports, rather than adding to it. Updates arrive either directly or through a
 * QuestDataProxy, and once the quest is completed, the completion flag is never cleared.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestUnlockXSkins extends BaseQuest{

    private String name;
    private int skinsTargeted;
    private boolean isCompleted;
    private int skins;

    QuestUnlockXSkins(){}

    /**
     * Restores saved state as given, without checking the count against the target.
     */
    QuestUnlockXSkins(String name, int skinsTargeted, boolean isCompleted, int skins) {
        this.name = name;
        this.skinsTargeted = skinsTargeted;
        this.isCompleted = isCompleted;
        this.skins = skins;
    }

    QuestUnlockXSkins(String name, int skinsTargeted) {
        this.name = name;
        this.skinsTargeted = skinsTargeted;
    }

    @Override
    public float getAmountCompleted() {
        return skins;
    }

    @Override
    public boolean onNumberOfSkinsUnlocked(int skins) {
        // After completion, direct updates are ignored and the method keeps returning true.
        if (isCompleted) {
            return true;
        }

        this.skins = skins;
        if (this.skins >= skinsTargeted) {
            isCompleted = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy){
        skins = proxy.getNumberOfSkinsUnlocked();
        if (skins >= skinsTargeted){
            isCompleted = true;
            return true;
        }
        return false;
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
        // Float arithmetic makes 3 of 8 skins give 37.5 rather than a truncated 37; 10 of 8 is
        // clamped to 100.
        return Math.min(100.0F, skins * 100.0F / skinsTargeted);
    }

    @Override
    public void reset() {
        // do nothing - keep accumulating statistics.
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest53", skinsTargeted);
    }

    public static String computeDescription(int skinsTargeted) {
        return TranslationManager.getTranslationBundle().format("quest53", skinsTargeted);
    }
}
