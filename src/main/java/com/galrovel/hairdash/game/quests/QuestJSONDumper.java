/*
 * Saves and restores quest progress as JSON. toJSON writes a two-element array: a one-element
 * array with the current quest, and a one-element array with the chapter's completed-quests map.
 * loadQuest reads the same shape back, checks it, and hands both parts to the manager before
 * resetting it; any failure while loading ends in an IllegalStateException.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Tool class to create / read Json file used for questManager
 */
public class QuestJSONDumper {

    public static String toJSON(QuestManager manager) {
        Quest currentQuest = manager.getCurrentQuest();

        Json json = new Json(JsonWriter.OutputType.json);
        // Each part is wrapped in a single-element array so that loadQuest can read it back with
        // readValue on an array type and take index 0.
        return json.prettyPrint(json.prettyPrint(new Object[]{new Quest[]{currentQuest}, new LinkedHashMap[]{manager.getChapter().getCompletedQuests()}}));
    }

    public static void loadQuest(QuestManager questManager, String jsonDumpedQuest, AnalyticsManager analyticsManager) {

        try {
            JsonReader jr = new JsonReader();
            JsonValue rootValue = jr.parse(jsonDumpedQuest);
            Json json = new Json(JsonWriter.OutputType.json);
            boolean uncompletedFound = false;

            // The dump holds two arrays: the current quest and the completed quests map
            JsonValue questValue = rootValue.get(0);

            if (questValue == null || questValue.size == 0) {
                String message = "Array Containing the daily quest is null : " + questValue;
                analyticsManager.onExceptionThrown(message);
                throw new IllegalStateException(message);
            }

            Quest quest = json.readValue(Quest[].class, questValue)[0];
            LinkedHashMap<String, Boolean> completedList = json.readValue(LinkedHashMap[].class, rootValue.get(1))[0];

            // The map keeps insertion order, so completed entries must form a prefix: once a false
            // is seen, any later true makes the save invalid; e.g. true, false, true fails while
            // true, true, false passes.
            for (boolean value : completedList.values()) {
                if (!value) {
                    uncompletedFound = true;
                } else if (uncompletedFound) {
                    throw new IllegalStateException("Invalid save : One quest is incomplete but another higher is completed.");
                }
            }

            if (quest instanceof QuestNull) {
                throw new IllegalStateException("Quest null has been loading. Is the file modified ?");
            }

            questManager.loadUncompletedChapter(completedList, quest);
        } catch (Exception e) {
            if (jsonDumpedQuest != null) {
                String message = "When loading quest exception occurs : " + e + " \n" + Arrays.toString(e.getStackTrace()) + "\nmessage : " + e.getMessage();
                analyticsManager.onExceptionThrown(message);
                System.err.println(message);
            }
            throw new IllegalStateException(e);
        }
        // Runs only after a successful load, since every failure path throws.
        questManager.reset();
    }
}
