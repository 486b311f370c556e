package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.Utility;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Contains the quest chapter interfaces and their base implementation.
 */
class QuestChapters {

    // Rewards of each quest chapters.
    private static final int LOW_REWARD = 5;
    private static final int MEDIUM_REWARD = 8;
    private static final int HIGH_REWARD = 12;

    interface QuestCreator {
        Quest create();
    }

    interface QuestChapter {

        /**
         * The unique ID of this chapter.
         * @return the ID of this chapter.
         */
        int getID();

        /**
         * The title of this chapter.
         * @return the given title.
         */
        String getTitle();

        /**
         * The reward of completing this chapter.
         * @return the integer of the reward.
         */
        int getReward();

        /**
         * If true, this chapter is fully completed.
         */
        boolean isCompleted();

        /**
         * Sets this chapter to finished.
         */
        void setCompleted();

        /**
         * Called to server the given quest, and check if the complete chapter is completed after doing that.
         * @param quest the given quest.
         * @return true if the complete chapter is completed by doing that, false otherwise.
         * @throws IllegalStateException if the given quest was not scheduled to be served by this chapter
         * @throws NullPointerException if the given pattern was null.
         */
        boolean questCompleted(Quest quest);

        /**
         * This method complete this chapter and its corresponding quests.
         */
        void completeQuests();

        /**
         * Called to instantiate the next uncompleted quest in this chapter.
         * @return an instance of the next uncompleted quest in this chapter.
         * @exception IllegalStateException if this chapter is already completed.
         */
        Quest instantiateNextQuestUncompleted();

        /**
         * Called to get the map of this complete chapter. The key hold the quest name, and the value is true if it is completed.
         * @return the map of this completed chapter.
         */
        LinkedHashMap<String, Boolean> getCompletedQuests();

        /**
         * Returns true if the specified quest is contained in this chapter.
         * @param quest the quest to query for.
         * @return true if this chapter contains the specified quest.
         */
        boolean contains(Quest quest);

        /**
         * Returns an unmodifiable map of this chapter quests names and their description.
         * @return an unmodifiable representation of the quest names and their description of this chapter.
         */
        Map<String, String> getDescriptions();
    }

    /**
     * Shared chapter logic. Subclasses own the completed-quests map and the creators map, and both
     * must list the same quest names in the same order.
     */
    abstract static class BaseQuestChapter implements QuestChapter {

        /**
         * Casts toward zero, so a fractional amount such as 2.7 reads as 2.
         */
        static int getIntAmountCompleted(Quest quest) {
            return (int) quest.getAmountCompleted();
        }

        static float getFloatAmountCompleted(Quest quest) {
            return quest.getAmountCompleted();
        }

        /**
         * For quests whose progress is 0 or 1, only an exact 1f counts as done.
         */
        static boolean getBooleanAmountCompleted(Quest quest) {
            return quest.getAmountCompleted() == 1f;
        }

        /**
         * An empty map counts as completed, because no quest is unfinished.
         */
        boolean computeCompletion(LinkedHashMap<String, Boolean> completedQuests) {
            // Check that every quest is completed.
            for (Boolean questCompleted : completedQuests.values()) {
                if (!questCompleted) {
                    return false;
                }
            }
            return true;
        }

        /**
         * A method called to check if the loaded completed quests in this chapter match to the ones in this class.
         */
        static void checkLoadedCompletedQuests(int chapterID, LinkedHashMap<String, Boolean> completedQuests, LinkedHashMap<String, QuestCreator> creators) {
            // Loaded data must hold exactly the creator names. A size mismatch, or any unknown
            // name, fails the load with both maps in the message.
            if (completedQuests.size() != creators.size()) {
                throw new IllegalStateException("Chapter " + chapterID + " : invalid completed quests loaded : completedQuests : " + completedQuests + "\n creators : " + creators);
            }

            for (String questName : completedQuests.keySet()) {
                if (!creators.containsKey(questName)) {
                    throw new IllegalStateException("Chapter " + chapterID + " : invalid completed quests loaded : completedQuests : " + completedQuests + "\n creators : " + creators);
                }
            }
        }

        /**
         * A method used to configure all completed quests of this chapter by setting them to the specified boolean.
         * @param chapterCreators the quests we want to complete.
         * @param completed the boolean representing when we want to complete / uncomplete them.
         * @return the modified completed quests.
         */
        LinkedHashMap<String, Boolean> configureCompletions(LinkedHashMap<String, QuestCreator> chapterCreators, boolean completed) {
            LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
            for (String questName : chapterCreators.keySet()) {
                result.put(questName, completed);
            }

            return result;
        }

        /**
         * A method used to configure all completed quests of this chapter by setting them to the specified boolean.
         * Note : The ordered array of booleans must be ordered in the same chapter than the creators, and of the size of creators.
         * @param chapterCreators the quests we want to complete.
         * @param completed the boolean representing when we want to complete / uncomplete them.
         * @return the modified completed quests.
         */
        LinkedHashMap<String, Boolean> configureCompletions(LinkedHashMap<String, QuestCreator> chapterCreators, boolean... completed) {
            // completed must have at least as many entries as there are creators, given in creator
            // order. A shorter array throws ArrayIndexOutOfBoundsException, and extra entries are
            // ignored.
            LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();

            int index = 0;
            for (String questName : chapterCreators.keySet()) {
                result.put(questName, completed[index]);
                index++;
            }

            return result;
        }

        /**
         * Check if the complete chapter is completed after serving the given quest.
         * @param quest the quest served.
         * @return {@link #computeCompletion(LinkedHashMap)}
         */
        @Override
        public boolean questCompleted(Quest quest) {
            // The quest must belong to this chapter by name; otherwise IllegalStateException is
            // thrown before any state changes.
            Utility.requireNonNull(quest);

            // Mutates the map getCompletedQuests returns, so subclasses must return their live map
            // for the change to stick.
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            if (!completedQuests.containsKey(quest.getName())) {
                throw new IllegalStateException("The current chapter : " + getID() + " does not contain the quest : " + quest);
            }

            completeQuest(quest, completedQuests);

            // Check if the complete chapter is completed after this modification.
            boolean chapterCompleted = computeCompletion(completedQuests);
            // The chapter flag is recomputed from all quests after each completion, not just set
            // to true.
            setCompleted(chapterCompleted);

            return chapterCompleted;
        }

        /**
         * Called to complete the given quest, after the quest name was checked to be in the chapter.
         * This can be overriden by child chapters in order to track something.
         */
        void completeQuest(Quest quest, LinkedHashMap<String, Boolean> chapterCompletedQuests) {
            chapterCompletedQuests.put(quest.getName(), true);
        }

        @Override
        public Quest instantiateNextQuestUncompleted() {
            if (isCompleted()) {
                throw new IllegalStateException("The current chapter : " + getID() + " is already completed and has no more pattern uncompleted to launch : " + getCompletedQuests());
            }

            // Get the first pattern uncompleted
            for (Map.Entry<String, Boolean> questCompletion : getCompletedQuests().entrySet()) {
                if (!questCompletion.getValue()) { // uncompleted pattern
                    // Throws NullPointerException if a completed-quests name has no creator.
                    return getCreators().get(questCompletion.getKey()).create();
                }
            }

            // Reached when the flag says uncompleted but every quest is marked done, meaning the
            // flag and the map disagree.
            throw new IllegalStateException("The current chapter : " + getID() + " has no more pattern uncompleted to launch. Completed : " + isCompleted());        }

        abstract void setCompleted(boolean completed);

        @Override
        public void setCompleted() {
            setCompleted(true);
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            // put on an existing key while iterating keySet does not change the structure, so no
            // ConcurrentModificationException.
            for (String questName : completedQuests.keySet()) {
                completedQuests.put(questName, true);
            }
        }

        @Override
        public boolean contains(Quest quest) {
            // Matches by name only, so different instances with the same name count as contained.
            return getCreators().containsKey(quest.getName());
        }

        @Override
        public String toString() {
            return "Chapter : " + getID() + "\ncompleted : " + isCompleted() + "\ncompletedQuests : " + getCompletedQuests()
                    + "\ncreators : " + getCreators();
        }

        /**
         * This method complete this chapter and its corresponding quests.
         */
        @Override
        public void completeQuests() {
            // Flag first, then every quest entry, so the chapter and its quests agree.
            setCompleted(true);

            // Complete every completedQuests
            LinkedHashMap<String, Boolean> completedQuests = getCompletedQuests();
            for (String questName : completedQuests.keySet()) {
                completedQuests.put(questName, true);
            }
        }

        /**
         * Returns every {@link QuestCreator} used by this chapter, keyed by quest name.
         * @return the map of {@link QuestCreator} of this chapter.
         */
        public abstract LinkedHashMap<String, QuestCreator> getCreators();

        @Override
        public int getReward() {
            return LOW_REWARD;
        }
    }
}
