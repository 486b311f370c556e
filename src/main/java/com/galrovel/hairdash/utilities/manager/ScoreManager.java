/*
 * Keeps the player's best score, loads and stores it through the save-data callbacks, and notifies
 * registered listeners when a submitted score beats it. setNewScore compares before updating,
 * while setBestScore and onLoad overwrite silently.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.ScoreData;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.GamesparksAccountChangeObserver;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ScoreManager implements GamesparksAccountChangeObserver, SaveDataIOObserver {
    /**
     * Notification follows registration order; a listener added twice is called twice.
     */
    private final List<BestScoreObserver> observers = new ArrayList<>(1);
    private int bestScore;
    private int bestScoreLeague;

    @Override
    public void onGSAccountChanged(GameSparksService gsService) {
    }

    /**
     * No comparison and no notification, so this can also lower the best score.
     */
    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    @Override
    public void onLoad(SerializableSaveData mainData) {
        // The save object must be a ScoreData, otherwise the cast throws ClassCastException;
        // onSave has the same rule.
        bestScore = ((ScoreData) mainData).getBest();
    }

    @Override
    public void onSave(SerializableSaveData mainData) {
        ((ScoreData) mainData).setBest(bestScore);
    }

    public int getBestScore() {
        return bestScore;
    }

    /**
     * Only a strictly higher score counts: with best 100, a new 100 changes nothing, while 120
     * sets best to 120 and sends 120 to each observer. bestScoreLeague rises the same way but
     * notifies no one.
     */
    public void setNewScore(int newScore) {
        if (newScore > getBestScore())
            setNewBestScore(newScore);
        if (newScore > bestScoreLeague)
            bestScoreLeague = newScore;
    }

    public void addNewBestScoreObserver(BestScoreObserver newBestScoreObserver) {
        observers.add(Utility.requireNonNull(newBestScoreObserver));
    }

    public void removeNewBestScoreObserver(BestScoreObserver newBestScoreObserver) {
        observers.remove(Utility.requireNonNull(newBestScoreObserver));
    }

    /**
     * The field is set before the loop, so an observer calling getBestScore already sees the new
     * value.
     */
    private void setNewBestScore(int newBestScore) {
        this.bestScore = newBestScore;
        for (BestScoreObserver observer : observers)
            observer.onNewBestScore(newBestScore);
    }

    public interface BestScoreObserver {
        void onNewBestScore(int bestScore);
    }
}
