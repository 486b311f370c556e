/*
 * Contract for one challenge. It restores and saves state as a string map, and it reports reward,
 * unlock cost, description, goal and icon. It also receives gameplay events through hooks that
 * each return a boolean to the caller.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;

import java.util.Map;

public interface Challenge {

    /**
     * Takes the same key-value map that save produces.
     */
    void load(Map<String, String> data);

    Map<String, String> save();

    /**
     * The reward for the challenge
     *
     * @return int value of the reward
     */
    int getReward();

    String getDescription();

    String getGoal();

    int getID();

    int getCostToUnlock();

    void complete();

    boolean onScoreReached(int score);

    boolean onPointsEarned(int points);

    boolean onDistanceTravelled(float distance);

    boolean onEnemyKilled(Quest.EnemyMessage message, float distanceToPlayer);

    boolean onEnemyDodged();

    boolean onArrowLanded(float distance);

    boolean onMissedAttack();

    boolean reset();

    boolean onRevive();

    void onMode(MainStage.GameMode mode);

    String getIconPath();

    boolean onBoatDodge(int dodge);

    boolean onLeftPlay();

    boolean onRightPlay();

    boolean onSlap(int slapMessage);
}
