/*
 * Gives empty bodies for the four QuestManager.QuestCompletionObserver callbacks shown, so a
 * listener can extend this class and override only the notifications it needs.
 */
package com.galrovel.hairdash.game.quests;

public class BaseQuestCompletionObserver implements QuestManager.QuestCompletionObserver {


    @Override
    public void onChapterCompleted(QuestManager questManager, int chapterID) {
    }

    @Override
    public void onQuestCompleted(String questName, String description, float value) {

    }

    @Override
    public void onQuestStarted(String questName, boolean loadedFromSave) {

    }

    @Override
    public void onQuestUpdated(String questName, float amountCompleted) {

    }
}
