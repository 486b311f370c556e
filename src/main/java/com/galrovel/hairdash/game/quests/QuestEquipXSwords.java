package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

/**
 * Counts sword equips; when oneRound is set the count must be reached within one round because
 * reset clears it.
 */
class QuestEquipXSwords extends BaseQuest {

    private String name;
    private int nbSwordsTargeted;
    private boolean oneRound;
    private boolean isCompleted;
    private int nbSwordsEquipped;

    QuestEquipXSwords() {
    }

    QuestEquipXSwords(String name, int nbSwordsTargeted, boolean oneRound, boolean isCompleted, int nbSwordsEquipped) {
        this.name = name;
        this.nbSwordsTargeted = nbSwordsTargeted;
        this.oneRound = oneRound;
        this.isCompleted = isCompleted;
        this.nbSwordsEquipped = nbSwordsEquipped;
    }

    QuestEquipXSwords(String name, int nbSwordsTargeted, boolean oneRound) {
        this.name = name;
        this.nbSwordsTargeted = nbSwordsTargeted;
        this.oneRound = oneRound;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy proxy) {
        // Each proxy update with a weapon equipped adds one, the same as an onSwordEquipped call.
        if (proxy.isWeaponEquipped()) {
            nbSwordsEquipped++;
            if (nbSwordsEquipped >= nbSwordsTargeted) isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbSwordsEquipped;
    }

    @Override
    public boolean onSwordEquipped() {
        nbSwordsEquipped++;
        if (nbSwordsEquipped >= nbSwordsTargeted) isCompleted = true;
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
        // With 3 of 4 swords equipped this gives 75; the result is capped at 100.
        return Math.min(100.0F, (nbSwordsEquipped * 100.0F) / nbSwordsTargeted);
    }

    @Override
    public String getDescription() {
        return TranslationManager.getTranslationBundle().format("quest18",
                nbSwordsTargeted, oneRound ? 1 : 0);
    }

    /**
     * Permit to compute the description for this quest without initializing it.
     *
     * @param swords   the number of swords to equip
     * @param oneRound true if these {@param swords} must be equipped in the same round. else, false
     * @return the description for a quest to equip {@param swords} swords with {@param oneRound} condition
     */
    public static String computeDescription(int swords, boolean oneRound) {
        return TranslationManager.getTranslationBundle().format("quest18",
                swords, oneRound ? 1 : 0);
    }

    @Override
    public void reset() {
        // The counter survives reset unless the quest is limited to one round; completion is never
        // cleared here.
        if (oneRound) nbSwordsEquipped = 0;
    }
}
