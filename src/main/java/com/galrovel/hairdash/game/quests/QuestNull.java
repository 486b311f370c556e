/*
 * A quest with a fixed name and description that always reports zero amount, zero percent and not
 * completed. It overrides no event handler, so it reacts to events only as the base class does.
 */
package com.galrovel.hairdash.game.quests;

class QuestNull extends BaseQuest {

    @Override
    public float getAmountCompleted() {
        return 0;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public float getPercentCompleted() {
        return 0;
    }

    @Override
    public String getDescription() {
        return "Null pattern.";
    }

    @Override
    public String getName() {
        return "Chapter 0.0 Null pattern.";
    }
}
