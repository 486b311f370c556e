/*
 * Runs the challenge system. At construction it registers challenge factories into an id-keyed map
 * and per-star pools, then keeps a selection of active challenges that receives the forwarded game
 * events. Completions reported by the selection are passed on to the observers.
 * computeCompletedChallenges turns rewards into stars through ChallengeLevelManager and refills
 * the selection from the pool that matches the player's level. onSave and onLoad move the
 * selection and level through ChallengeManagerData, and a load that restores nothing picks a fresh
 * set.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.ToString;
import lombok.Value;

/**
 * Use this class to always get access to events that happens in the game.
 */
@SuppressWarnings("unused")
public class ChallengeManager implements SaveDataIOObserver, Challenge {
    /**
     * Number of challenges held active at once; onLoad picks this many when nothing was restored,
     * and it also sizes the completed list.
     */
    static final int CHALLENGE_NUMBER = 3;

    static final int REWARD_1_STAR = 1;
    static final int REWARD_2_STAR = 2;
    static final int REWARD_3_STAR = 3;

    private final Logger log = Utility.debugLog(ChallengeManager.class);
    private final ChallengeLevelManager challengeLevelManager = new ChallengeLevelManager();
    private final Array<ChallengeObserver> challengeObservers = new Array<>();

    /**
     * Pools of factories grouped by the star reward they were registered with; pickMap chooses
     * among them by player level.
     */
    private final Array<ChallengeFactory> challengeFactoriesLv1 = new Array<>();
    private final Array<ChallengeFactory> challengeFactoriesLv2 = new Array<>();
    private final Array<ChallengeFactory> challengeFactoriesLv3 = new Array<>();
    /**
     * Holds every registered factory keyed by its sequential id. Loading passes this map to the
     * selection so saved entries can be rebuilt, which ties saved ids to registration order.
     */
    private final IntMap<ChallengeFactory> challengeFactories = new IntMap<>();

    private final ChallengeSelection currentSelection;

    /**
     * From here to save(), each Challenge method forwards to the current selection, so callers can
     * report game events to this manager as if it were one challenge.
     */
    @Override
    public void complete() {
        currentSelection.complete();
    }

    @Override
    public int getCostToUnlock() {
        return currentSelection.getCostToUnlock();
    }

    @Override
    public String getDescription() {
        return currentSelection.getDescription();
    }

    @Override
    public String getGoal() {
        return currentSelection.getGoal();
    }

    @Override
    public int getID() {
        return currentSelection.getID();
    }

    @Override
    public String getIconPath() {
        return currentSelection.getIconPath();
    }

    @Override
    public int getReward() {
        return currentSelection.getReward();
    }

    @Override
    public void load(Map<String, String> fields) {
        currentSelection.load(fields);
    }

    @Override
    public boolean onArrowLanded(float distanceToPlayer) {
        return currentSelection.onArrowLanded(distanceToPlayer);
    }

    @Override
    public boolean onBoatDodge(int count) {
        return currentSelection.onBoatDodge(count);
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        return currentSelection.onDistanceTravelled(distance);
    }

    @Override
    public boolean onEnemyDodged() {
        return currentSelection.onEnemyDodged();
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
        return currentSelection.onEnemyKilled(message, distanceToPlayer);
    }

    @Override
    public boolean onLeftPlay() {
        return currentSelection.onLeftPlay();
    }

    @Override
    public boolean onMissedAttack() {
        return currentSelection.onMissedAttack();
    }

    @Override
    public void onMode(MainStage.GameMode mode) {
        currentSelection.onMode(mode);
    }

    @Override
    public boolean onPointsEarned(int points) {
        return currentSelection.onPointsEarned(points);
    }

    @Override
    public boolean onRevive() {
        return currentSelection.onRevive();
    }

    @Override
    public boolean onRightPlay() {
        return currentSelection.onRightPlay();
    }

    @Override
    public boolean onScoreReached(int score) {
        return currentSelection.onScoreReached(score);
    }

    @Override
    public boolean onSlap(int count) {
        return currentSelection.onSlap(count);
    }

    @Override
    public boolean reset() {
        return currentSelection.reset();
    }

    @Override
    public Map<String, String> save() {
        return currentSelection.save();
    }

    /**
     * Registers every challenge factory, then builds the selection with a callback that forwards
     * each completion to the registered observers.
     */
    public ChallengeManager() {
        Challenges.populateChallenges((level, supplier) -> insertChallengeFactory(level, supplier));
        currentSelection = new ChallengeSelection(challenge -> notifyChallengeCompleted(challenge));
    }

    public String getLevelName() {
        return challengeLevelManager.getChallengeLevel().getName();
    }

    /**
     * Maps a star level of 1 to 3 to its unlock cost. Any other value is logged through the
     * instance registered in ServiceProvider and costs the same as a 3-star challenge.
     */
    static int getUnlockCostFor(int level) {
        switch (level) {
            case 1:
                return GameStats.COST_TO_UNLOCK_1_STAR_CHALLENGE;
            case 2:
                return GameStats.COST_TO_UNLOCK_2_STAR_CHALLENGE;
            case 3:
                return GameStats.COST_TO_UNLOCK_3_STAR_CHALLENGE;
            default:
                ServiceProvider.get(ChallengeManager.class).log.error("No cost found for the reward value: " + level + " Lv1: 1 Lv2: 2 Lv3: 3");
                return GameStats.COST_TO_UNLOCK_3_STAR_CHALLENGE;
        }
    }

    /**
     * Duplicates are not checked, so an observer added twice is notified twice. Removal compares
     * by identity and drops only the first match.
     */
    public void addObserver(ChallengeObserver observer) {
        challengeObservers.add(observer);
        log.debug("Observer added size: " + challengeObservers.size);
    }

    public void removeObserver(ChallengeObserver observer) {
        challengeObservers.removeValue(observer, true);
        log.debug("Observer removed size: " + challengeObservers.size);
    }

    /**
     * Logs an error when the selection reports that it could not mark the challenge as complete.
     */
    void completeChallenge(Challenge challenge) {
        if (currentSelection.completeChallenge(challenge))
            return;
        log.error("Can not completed the requested challenge: " + challenge + " selection: " + currentSelection);
    }

    /**
     * The level is restored before the selection so that, when nothing was restored, pickSelection
     * draws from the pool that matches the loaded level.
     */
    @Override
    public void onLoad(SerializableSaveData loadedData) {
        log.debug("Loading data: " + loadedData);
        ChallengeManagerData dataToLoad = (ChallengeManagerData) loadedData;
        challengeLevelManager.onLoad(dataToLoad);
        currentSelection.load(dataToLoad, challengeFactories);
        if (currentSelection.isEmpty()) {
            // first boot, choose random challenges
            log.debug("No challenges loaded, picking some.");
            for (int i = 0; i < CHALLENGE_NUMBER; i++)
                pickSelection();
        }
    }

    @Override
    public void onSave(SerializableSaveData dataToSave) {
        ChallengeManagerData data = (ChallengeManagerData) dataToSave;
        currentSelection.save(data);
        challengeLevelManager.onSave(data);
        log.debug("Saving data: " + data);
    }

    Array<Challenge> getChallenges() {
        return currentSelection.getChallenges();
    }

    boolean isChallengeCompleted(Challenge challenge) {
        return currentSelection.isChallengeCompleted(challenge);
    }

    /**
     * Stars are awarded one completed challenge at a time, in selection order, before the
     * completed ones are replaced, so replacements come from the pool of the level reached.
     * Example: at level 2 with 2 of 3 stars, completing a 1-star and then a 2-star challenge gives
     * level 3 with 0 stars, then level 3 with 2 stars. The new picks then come from the 2-star
     * pool.
     */
    CompletedChallengeMessage computeCompletedChallenges() {
        final Array<Challenge> completedChallenges = getCompletedChallenges();

        final Array<Challenge> challengesBeforeUpdate = getChallenges();

        Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages
                = new Array<>(true, completedChallenges.size);
        for (Challenge completed : completedChallenges) {
            final ChallengeLevelManager.LevelUpMessage levelUpMessage
                    = challengeLevelManager.updateLevel(completed, completed.getReward());
            levelUpMessages.add(levelUpMessage);
        }

        Array<Challenge> newChallenges = currentSelection.replaceCompletedChallenges(() -> pickSelection());

        return new CompletedChallengeMessage(levelUpMessages, challengesBeforeUpdate,
                completedChallenges, newChallenges);
    }

    /**
     * Reward values outside 1 to 3 are logged and fall back to the 3-star pool.
     */
    private Array<ChallengeFactory> getLevelFactory(int reward) {
        switch (reward) {
            case 1:
                return challengeFactoriesLv1;
            case 2:
                return challengeFactoriesLv2;
            case 3:
                return challengeFactoriesLv3;
            default:
                log.error("No map found for the reward value: " + reward + " Lv1: 1 Lv2: 2 Lv3: 3");
                return challengeFactoriesLv3;
        }
    }

    /**
     * Ids are handed out as 0, 1, 2 and so on in registration order, taken from the map's current
     * size. The stored supplier calls the given one with that id and reward each time get() runs.
     */
    private void insertChallengeFactory(int reward, BiFunction<Integer, Integer, Challenge> supplier) {
        // the next free id
        int id = challengeFactories.size;
        ChallengeFactory challengeFactory =
                new ChallengeFactory(id, () -> supplier.apply(id, reward));
        challengeFactories.put(id, challengeFactory);
        // Starts and stops at reward, so the factory joins only its own reward pool.
        for (int level = reward; level >= reward; level--) {
            getLevelFactory(level).add(challengeFactory);
        }
    }

    private void notifyChallengeCompleted(Challenge challenge) {
        for (ChallengeObserver observer : challengeObservers) {
            observer.onChallengeCompleted(challenge);
        }
    }

    private Array<Challenge> getCompletedChallenges() {
        final Array<Challenge> challenges = currentSelection.getChallenges();
        final Array<Challenge> completed = new Array<>(true, CHALLENGE_NUMBER);
        for (Challenge challenge : challenges) {
            if (isChallengeCompleted(challenge))
                completed.add(challenge);
        }
        return completed;
    }

    /**
     * Draws an unselected factory from the pool for the current level, builds a challenge from it
     * and adds that challenge to the selection. It also serves as the replacement supplier in
     * computeCompletedChallenges.
     */
    private Challenge pickSelection() {
        log.debug("Picking challenges for level: " + challengeLevelManager.level);
        final Array<ChallengeFactory> list = pickMap(challengeLevelManager.level);
        final ChallengeFactory selectedChallenge = getUnpickedRandomChallengeFactory(list);
        log.debug("Picking challenge: " + selectedChallenge.id);
        Challenge challenge = selectedChallenge.get();
        currentSelection.addNewChallenge(challenge);
        return challenge;
    }

    /**
     * Keeps drawing uniformly, with both bounds inclusive, until an id not in the selection comes
     * up. The pool must be non-empty and hold at least one unselected id, or the loop does not
     * finish.
     */
    private ChallengeFactory getUnpickedRandomChallengeFactory(Array<ChallengeFactory> list) {
        int index;
        ChallengeFactory challenge;
        do {
            index = MathUtils.random(0, list.size - 1);
            challenge = list.get(index);
        } while (currentSelection.contains(list.get(index).id));
        return challenge;
    }

    /**
     * Levels 1 and 2 use the 1-star pool, 3 to 7 the 2-star pool, and 8 and above the 3-star pool;
     * for example, level 8 draws 3-star challenges.
     */
    private Array<ChallengeFactory> pickMap(int level) {
        final Array<ChallengeFactory> list;
        if (level < 3) {
            list = challengeFactoriesLv1;
        } else if (level < 8) {
            list = challengeFactoriesLv2;
        } else {
            list = challengeFactoriesLv3;
        }
        return list;
    }

    /**
     * Pairs a challenge id with a supplier so the id can be checked against the selection without
     * building the challenge.
     */
    @AllArgsConstructor
    static class ChallengeFactory implements Supplier<Challenge> {
        int id;
        Supplier<Challenge> delegate;

        @Override
        public Challenge get() {
            return delegate.get();
        }
    }

    public interface ChallengeObserver {
        void onChallengeCompleted(Challenge completedChallenge);
    }

    @ToString
    public static class ChallengeManagerData extends SerializableSaveData {

        Map<String, Map<String, String>> selectedChallenges;
        Integer[] incompleteChallenges;
        int challengeLevel;
        int challengeLevelLocalStar;

        @Override
        public void initializeDefaultValues() {
            selectedChallenges = new HashMap<>();
            incompleteChallenges = new Integer[0];
            challengeLevelLocalStar = 0;
            challengeLevel = 1;
        }

        /**
         * Replaces the saved state with a fixed sample at level 11 holding 9 stars. Level 11 needs
         * 11, so two more stars trigger a level up.
         */
        void startDebug() {
            selectedChallenges.clear();
            selectedChallenges.put("3", createFieldMap());
            selectedChallenges.put("77", createFieldMap());
            selectedChallenges.put("4", createFieldMap());
            incompleteChallenges = new Integer[]{3, 4};
            challengeLevel = 11;
            challengeLevelLocalStar = 9;
        }

        private HashMap<String, String> createFieldMap() {
            final HashMap<String, String> map = new HashMap<>();
            map.put("total", "2");
            map.put("reward", "3");
            return map;
        }
    }

    @Value
    static class CompletedChallengeMessage {
        private Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages;
        private Array<Challenge> challengesBeforeUpdate;
        private Array<Challenge> completedChallenges;
        private Array<Challenge> newChallenges;
    }
}
