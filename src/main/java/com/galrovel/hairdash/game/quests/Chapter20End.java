/*
 * Provides a closing chapter with ID 24 that holds one quest, "Quest 24.1.", built from
 * QuestNewRecord. It never reports itself as completed, does nothing in completeQuest and
 * setCompleted, and uses a fixed untranslated title.
 */
package com.galrovel.hairdash.game.quests;

import java.util.LinkedHashMap;

class Chapter20End extends QuestChapters.BaseQuestChapter {
    public static final int ID = 24;

    private final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>(1);
    private final LinkedHashMap<String, QuestChapters.QuestCreator> creators;
    private final LinkedHashMap<String, Boolean> completedQuests;


    public Chapter20End(LinkedHashMap<String, Boolean> loadedQuests) {
        // Delegates to the no-argument constructor, so saved flags are not read and the quest
        // starts as false.
        this();
    }

    //Generating a new version of the chapter
    public Chapter20End() {
        // Must be assigned before fillCreators runs, because fillCreators puts into it.
        creators = new LinkedHashMap<>(1);
        String id = fillCreators();
        completedQuests = new LinkedHashMap<>(1);
        completedQuests.put(id, false);
    }

    private String fillCreators() {
        // fillCreators returns the same key it stores, so the constructor can seed completedQuests
        // with it.
        descriptions.put("Quest 24.1.", QuestNewRecord.computeDescription());

        creators.put("Quest 24.1.", () -> new QuestNewRecord("Quest 24.1.", false));
        return "Quest 24.1.";
    }


    @Override
    public LinkedHashMap<String, String> getDescriptions() {
        return descriptions;
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    void completeQuest(Quest quest, LinkedHashMap<String, Boolean> completedQuests) {

    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    public String getTitle() {
        return "End.";
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    void setCompleted(boolean completed) {

    }
}
