/*
 * Builds a chapter at run time from any supplied map of quest factories instead of fixed targets.
 * Both constructors instantiate each quest once through its creator to read its description into
 * an unordered HashMap. The first constructor starts every key as not completed. The second adopts
 * a saved completion map and marks the chapter completed only if that map is non-null, non-empty
 * and holds no false. Its ID is 0 and its title is a fixed, untranslated string.
 */
package com.galrovel.hairdash.game.quests;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generic daily quest chapter
 */
public class GenericDailyQuestChapter extends QuestChapters.BaseQuestChapter {

    private boolean completed;
    private Map<String, String> descriptions;
    private LinkedHashMap<String, Boolean> completedQuests;
    private LinkedHashMap<String, QuestChapters.QuestCreator> creators;


    public GenericDailyQuestChapter(LinkedHashMap<String, QuestChapters.QuestCreator> creators) {
        this.creators = creators;
        // creators must be non-null here; a null map fails at size() before descriptions or
        // completions are built.
        descriptions = new HashMap<>(creators.size());
        completedQuests = new LinkedHashMap<>(creators.size());

        for (Map.Entry<String, QuestChapters.QuestCreator> entry : creators.entrySet()) {
            String key = entry.getKey();
            descriptions.put(key, entry.getValue().create().getDescription());

            completedQuests.put(key, false);
        }
    }

    public GenericDailyQuestChapter(LinkedHashMap<String, Boolean> completedQuests, LinkedHashMap<String, QuestChapters.QuestCreator> creators) {
        this.creators = creators;
        this.completedQuests = completedQuests;
        // Worked cases: null gives false, an empty map gives false, {a=true, b=false} gives false,
        // and {a=true, b=true} gives true.
        completed = completedQuests != null && !completedQuests.isEmpty() && !completedQuests.containsValue(false);
        descriptions = new HashMap<>(creators.size());
        for (Map.Entry<String, QuestChapters.QuestCreator> entry : creators.entrySet()) {
            descriptions.put(entry.getKey(), entry.getValue().create().getDescription());
        }
    }

    @Override
    public LinkedHashMap<String, Boolean> getCompletedQuests() {
        return completedQuests;
    }

    @Override
    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    /**
     * Starts false for a new day, is taken from the saved completions when loading, and otherwise
     * changes only through setCompleted.
     */
    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public LinkedHashMap<String, QuestChapters.QuestCreator> getCreators() {
        return creators;
    }

    @Override
    public int getID() {
        return 0;
    }


    @Override
    public String getTitle() {
        return "Daily Quest";
    }

}
