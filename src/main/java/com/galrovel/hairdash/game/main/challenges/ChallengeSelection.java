/*
 * Tracks a set of selected challenges and the subset still in progress, and forwards gameplay
 * events to the ongoing ones while the mode is ROGUE. Each event callback passes its arguments to
 * every ongoing challenge; one that answers true goes through completeChallenge, which drops it
 * from the ongoing list and notifies the completion observer. replaceCompletedChallenges then
 * prunes finished entries from the selected set and builds as many replacements as were pruned.
 * save and load move ids and per-challenge maps to and from ChallengeManagerData, rebuilding
 * challenges through per-id factories. Every event callback returns false.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Iterator;
import java.util.Map;

class ChallengeSelection implements Challenge {
    /**
     * All selected challenges, completed ones included until removeCompletedChallenges drops them;
     * ordered, with an initial capacity of 3.
     */
    private final Array<Challenge> challenges = new Array<>(true, 3);
    /**
     * The still-running subset of challenges; a SnapshotArray so the event loops can remove
     * completed entries while iterating a snapshot.
     */
    private final SnapshotArray<Challenge> onGoingChallenges = new SnapshotArray<>(true, 3);
    private final ChallengeManager.ChallengeObserver completionObserver;
    /**
     * Until onMode switches this to ROGUE, every event callback ignores its event.
     */
    private MainStage.GameMode mode = MainStage.GameMode.HOME_MENU;
    private final Logger log = Utility.debugLog(ChallengeSelection.class);

    ChallengeSelection(ChallengeManager.ChallengeObserver completionObserver) {
        this.completionObserver = completionObserver;
    }

    @Override
    public String toString() {
        // Goes through getChallenges, so it prints a copy rather than the internal array.
        return "ChallengeSelection(challenges=" + getChallenges() + ", onGoingChallenges=" + onGoingChallenges
                + ", completionObserver=" + completionObserver + ", mode=" + mode + ", log=" + log + ")";
    }

    void clear() {
        this.challenges.clear();
        this.onGoingChallenges.clear();
    }

    boolean isEmpty() {
        return challenges.isEmpty();
    }

    /**
     * Works as an immutable challenge array in terms of adding/removing elements
     */
    Array<Challenge> getChallenges() {
        // Defensive copy to avoid tampering with internal array
        return new Array<>(challenges);
    }

    /**
     * A challenge counts as completed whenever the ongoing list doesn't hold it, compared with
     * equals (false flag), so a challenge never added here also reads as completed.
     */
    boolean isChallengeCompleted(Challenge challenge) {
        final boolean challengeOngoing = onGoingChallenges.contains(challenge, false);
        return !challengeOngoing;
    }

    /**
     * Linear search by ID over the selected challenges, completed ones included.
     */
    boolean contains(int id) {
        return getChallenge(id) != null;
    }

    /**
     * Drops completed challenges and returns freshly built replacements, one per dropped
     * challenge; it doesn't add them to either list.
     */
    Array<Challenge> replaceCompletedChallenges(Supplier<Challenge> challengeFactory) {
        // With three ongoing, returns an empty array at once and drops nothing.
        if (onGoingChallenges.size == 3) {
            return new Array<>(); // no challenges were added
        }
        // Counted before removal because afterwards challenges holds only the ongoing entries and
        // the difference would fall to zero; e.g. 3 selected with 1 ongoing gives 2 replacements.
        final int replacementChallengesNum = challenges.size - onGoingChallenges.size;
        removeCompletedChallenges(); // drops the completed ones
        Array<Challenge> addedChallenges = new Array<>(true, replacementChallengesNum);
        for (int i = 0; i < replacementChallengesNum; i++) {
            addedChallenges.add(challengeFactory.get());
        }
        return addedChallenges;
    }

    @Override
    public void onMode(MainStage.GameMode mode) {
        this.mode = mode;
    }

    /**
     * In ROGUE mode, begin() yields a stable snapshot and size is read before the loop, so
     * completeChallenge removing entries mid-loop neither shifts nor skips items; end() releases
     * the snapshot.
     */
    @Override
    public boolean onRightPlay() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onRightPlay();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onLeftPlay();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }
            onGoingChallenges.end();
        }
        return false;
    }

    /**
     * Same snapshot pattern as onRightPlay; the enemy type and distance reach each ongoing
     * challenge unchanged.
     */
    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage type, float distanceToPlayer) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onEnemyKilled(type, distanceToPlayer);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onPointsEarned(int points) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onPointsEarned(points);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onScoreReached(int score) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onScoreReached(score);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onEnemyDodged() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onEnemyDodged();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onArrowLanded(float distanceToPlayer) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onArrowLanded(distanceToPlayer);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onRevive() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onRevive();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onMissedAttack() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onMissedAttack();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onDistanceTravelled(distance);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onSlap(int streak) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onSlap(streak);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onBoatDodge(int streak) {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.onBoatDodge(streak);
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    /**
     * A challenge whose reset() returns true is treated as completed and removed, just like for
     * any other event.
     */
    @Override
    public boolean reset() {
        if (this.mode == MainStage.GameMode.ROGUE) {
            Object[] items = onGoingChallenges.begin();
            int size = onGoingChallenges.size;
            for (int i = 0; i < size; i++) {
                Challenge challenge = (Challenge) items[i];
                final boolean completed = challenge.reset();
                removeAndNotifyCompletedChallenge(challenge, completed);
            }

            onGoingChallenges.end();
        }
        return false;
    }

    /**
     * Shared by every event callback; a false result leaves the challenge ongoing.
     */
    private void removeAndNotifyCompletedChallenge(Challenge challenge, boolean completed) {
        if (!completed) {
            return;
        }
        completeChallenge(challenge);
    }

    /**
     * @return true if successfully completed the challenge
     */
    boolean completeChallenge(Challenge challenge) {
        // Identity check: an already removed challenge returns false, so the observer is never
        // notified twice for it.
        if (!onGoingChallenges.contains(challenge, true)) {
            return false;
        }
        log.debug("Challenge: " + challenge.getID() + " completed");
        onGoingChallenges.removeValue(challenge, true);
        // Removal happens first, so the observer already sees the challenge gone from the ongoing
        // list; the challenge's own complete() runs last.
        completionObserver.onChallengeCompleted(challenge);
        challenge.complete(); // observer is notified before the challenge itself
        log.debug("Ongoing challenges: " + onGoingChallenges);
        return true;
    }

    /**
     * loadChallenges must run first because loadOnGoingChallenges resolves saved ids against the
     * rebuilt challenges array.
     */
    void load(ChallengeManager.ChallengeManagerData data, IntMap<ChallengeManager.ChallengeFactory> factories) {
        loadChallenges(data, factories);
        log.debug("Loaded challenges: " + challenges);

        loadOnGoingChallenges(data);
        log.debug("Picked challenges: " + onGoingChallenges);
    }

    private void loadOnGoingChallenges(ChallengeManager.ChallengeManagerData data) {
        onGoingChallenges.clear();
        // Ids with no matching challenge are logged and skipped, so the ongoing list only holds
        // members of challenges.
        for (Integer chID : data.incompleteChallenges) {
            final Challenge challenge = getChallenge(chID);
            if (challenge == null) {
                log.error("Trying to load a null challenge: id: " + chID + " challenges: " + challenges);
                continue;
            }
            onGoingChallenges.add(challenge);
        }
    }

    void save(ChallengeManager.ChallengeManagerData data) {
        // Ids of the ongoing challenges, in ongoing-list order.
        data.incompleteChallenges = computeIncompleteChallengesArray();

        data.selectedChallenges.clear();
        for (Challenge challenge : challenges) {
            // The map key is the ID as a string, which loadChallenges turns back into an int with
            // Integer.parseInt.
            data.selectedChallenges.put("" + challenge.getID(), challenge.save());
        }
        log.debug("Saved challenges: " + data);
    }

    private Integer[] computeIncompleteChallengesArray() {
        Integer[] incompleteChallenges = new Integer[onGoingChallenges.size];

        for (int i = 0; i < onGoingChallenges.size; i++) {
            Challenge challenge = onGoingChallenges.get(i);
            incompleteChallenges[i] = challenge.getID();
        }
        return incompleteChallenges;
    }

    /**
     * Returns the first challenge with that ID, or null when none matches.
     */
    private Challenge getChallenge(int id) {
        for (Challenge challenge : challenges) {
            if (challenge.getID() == id) {
                return challenge;
            }
        }
        return null;
    }

    private void loadChallenges(ChallengeManager.ChallengeManagerData data,
            IntMap<ChallengeManager.ChallengeFactory> factories) {
        challenges.clear();
        for (Map.Entry<String, Map<String, String>> challenge : data.selectedChallenges.entrySet()) {
            // A non-numeric key makes Integer.parseInt throw NumberFormatException.
            final int id = Integer.parseInt(challenge.getKey()); // the key is the challenge id
            ChallengeManager.ChallengeFactory factory = factories.get(id);
            if (factory == null) {
                log.error("Cannot find factory: " + id + " in factories: " + factories);
                // Takes whichever factory the IntMap value iterator yields first, so the saved map
                // is then loaded into a challenge of that type.
                factory = factories.values().next(); // just use the first one, it can be buggy but we shouldn't crash
            }
            final Challenge ch = factory.get();
            ch.load(challenge.getValue()); // challenge data is loaded from map
            // The varargs addAll here appends the single rebuilt challenge.
            challenges.addAll(ch);
        }
    }

    /**
     * Goes into both lists, so a new challenge starts out ongoing.
     */
    void addNewChallenge(Challenge challenge) {
        challenges.add(challenge);
        onGoingChallenges.add(challenge);
    }

    private void removeCompletedChallenges() {
        // Removes through the iterator every selected challenge no longer in the ongoing list by
        // identity.
        for (Iterator<Challenge> iterator = challenges.iterator(); iterator.hasNext(); ) {
            Challenge challenge = iterator.next();
            if (!onGoingChallenges.contains(challenge, true)) {
                iterator.remove();
            }
        }
    }

    /**
     * The remaining Challenge members give neutral values (0, -1 or null) or do nothing; only the
     * event callbacks above carry behaviour.
     */
    @Override
    public void complete() {}

    @Override
    public int getCostToUnlock() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getGoal() {
        return null;
    }

    @Override
    public int getID() {
        return -1;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public int getReward() {
        return 0;
    }

    @Override
    public void load(Map<String, String> map) {}

    @Override
    public Map<String, String> save() {
        return null;
    }
}
