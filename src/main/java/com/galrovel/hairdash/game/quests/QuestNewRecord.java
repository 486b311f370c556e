/*
 * Completes as soon as any new record is reported, and ignores the score value. Progress is all or
 * nothing: the amount is 1 or 0 and the percent is 100 or 0. The description is a fixed English
 * string rather than a translated one.
 */
package com.galrovel.hairdash.game.quests;

class QuestNewRecord extends BaseQuest {

    private String name;
    private boolean isCompleted;

    QuestNewRecord() {
    }

    QuestNewRecord(String name, boolean isCompleted) {
        this.name = name;
        this.isCompleted = isCompleted;
    }

    QuestNewRecord(String name) {
        this.name = name;
    }

    @Override
    public boolean onNewRecord(float score) {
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


    @Override
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        // Clears the completion unconditionally, so the record has to be beaten again after every
        // reset.
        isCompleted = false;
    }

    static String computeDescription() {
        return "Beat your best score";
    }

}
