/*
 * Default base for challenges. It keeps an id, a description and a reward, and persists only the
 * reward. Every event hook returns false and complete and onMode do nothing, so subclasses
 * override just the events they count. getGoal is not implemented here, so each subclass must
 * supply it.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseChallenge implements Challenge {

    /**
     * Icon paths for subclasses. This class itself only returns the kill icon.
     */
    static final String KILL_X_MOB_ICON = "Hd/UI/Challenge/mission_img_kill";
    static final String MECHANIC_ICON = "Hd/UI/Challenge/mission_img_key";
    static final String BEST_ICON = "Hd/UI/Challenge/mission_img_crown";
    static final String GOAL_ICON = "Hd/UI/Challenge/mission_img_goal";


    private final String description;
    /**
     * Not final because load replaces it with the saved value; id and description come only from
     * the constructor.
     */
    private int reward;
    private int id;

    @Override
    public String toString() {
        return "BaseChallenge(id=" + this.getID() + ", reward=" + this.getReward() + ", description=" + this.getDescription() + ")";
    }

    public BaseChallenge(int id, int reward, String description) {
        this.id = id;
        this.reward = reward;
        this.description = description;
    }

    @Override
    public int getReward() {
        return reward;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getCostToUnlock() {
        // The unlock cost is derived from the current reward, so it follows any value restored by
        // load.
        return ChallengeManager.getUnlockCostFor(reward);
    }

    @Override
    public void load(Map<String, String> data) {
        // If the "reward" key is missing, parseInt gets null and throws NumberFormatException.
        reward = Integer.parseInt(data.get("reward"));
    }

    @Override
    public Map<String, String> save() {
        // A new map on each call, holding only "reward" as a decimal string, which load parses
        // back.
        Map<String, String> data = new HashMap<>();
        data.put("reward", reward + "");
        return data;
    }

    @Override
    public void complete() {

    }

    @Override
    public String getIconPath() {
        // Default icon when a subclass does not override this method.
        return KILL_X_MOB_ICON;
    }

    @Override
    public boolean onArrowLanded(float distance) {
        // False from every hook here means the base challenge reacts to no event.
        return false;
    }

    @Override
    public boolean onBoatDodge(int dodge) {
        return false;
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        return false;
    }

    @Override
    public boolean onEnemyDodged() {
        return false;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer) {
        return false;
    }

    @Override
    public boolean onMissedAttack() {
        return false;
    }

    @Override
    public boolean onPointsEarned(int points) {
        return false;
    }

    @Override
    public boolean onRevive() {
        return false;
    }

    @Override
    public boolean onScoreReached(int score) {
        return false;
    }

    @Override
    public void onMode(MainStage.GameMode mode) {

    }

    @Override
    public boolean reset() {
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        return false;
    }

    @Override
    public boolean onRightPlay() {
        return false;
    }

    @Override
    public boolean onSlap(int slapMessageId) {
        return false;
    }

}
