/*
 * Keeps per-player state: social and rating flags, play, video-reward and chest counts, a rating
 * countdown, victory-based ad pacing, and music, sfx and notification toggles. onLoad copies a
 * PlayerMetaDataData record into these fields and onSave writes them back. numberOfVictories is
 * neither loaded nor saved, so it lives only in memory. Game code drives two countdowns:
 * rogueVictoryHUDShown reports every fifth victory, and onGameOver reports when an armed rating
 * countdown reaches zero.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu;

import com.galrovel.hairdash.game.main.entities.OSManager;
import com.galrovel.hairdash.game.main.entities.saves.PlayerMetaDataData;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

public class PlayerMetadata implements SaveDataIOObserver {

    /**
     * This is the threshold that rogueVictoryHUDShown compares against; reaching it resets the
     * counter to 0.
     */
    private static final int NB_OF_VICTORIES_BEFORE_AD = 5;

    private boolean facebookLiked;
    private boolean appRated;
    /**
     * A value of -1 means the rating countdown is off. triggerRatingCounter and delayRatingCounter
     * both arm it at 3.
     */
    private int nbGameOverBeforeRating = -1;
    private int numberOfPlays;
    private int numberOfVideoRewarded;
    /**
     * Starts at 3 on each new instance, so the second victory already reaches 5 and returns true;
     * after that it takes five victories each time.
     */
    private int numberOfVictories = 3;
    private int numberOfChestsOpened = 0;
    private final OSManager osManager;
    //Settings stuff
    private boolean musicEnabled;
    private boolean sfxEnabled;
    private boolean notificationsEnabled;

    public PlayerMetadata(OSManager osManager) {
        this.osManager = osManager;
    }

    public int getNumberOfChestsOpened() {
        return numberOfChestsOpened;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        final PlayerMetaDataData castedData = (PlayerMetaDataData) data;
        this.facebookLiked = castedData.isFacebookLiked();
        this.appRated = castedData.isAppRated();
        this.nbGameOverBeforeRating = castedData.getNbGameOverBeforeRating();
        this.numberOfPlays = castedData.getNumberOfPlays();
        this.numberOfVideoRewarded = castedData.getNumberOfVideoRewarded();
        this.numberOfChestsOpened = castedData.getNumberOfChestsOpened();
        this.musicEnabled = castedData.isMusicEnabled();
        this.sfxEnabled = castedData.isSfxEnabled();
        // Notifications go through the toggle method, while music and sfx are assigned directly;
        // both paths only set the field.
        this.toggleNotifications(castedData.isNotificationsEnabled());
    }

    public int numberOfPlays() {
        return numberOfPlays;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        final PlayerMetaDataData castedData = (PlayerMetaDataData) data;
        castedData.setFacebookLiked(this.facebookLiked);
        castedData.setAppRated(this.appRated);
        castedData.setNbGameOverBeforeRating(this.nbGameOverBeforeRating);
        castedData.setNumberOfPlays(this.numberOfPlays);
        castedData.setNumberOfChestsOpened(this.numberOfChestsOpened);
        castedData.setNumberOfVideoRewarded(this.numberOfVideoRewarded);
        castedData.setMusicEnabled(this.musicEnabled);
        castedData.setSfxEnabled(this.sfxEnabled);
        castedData.setNotificationsEnabled(this.notificationsEnabled);
    }

    public boolean rogueVictoryHUDShown() {
        // Trace from 3: the first call gives 4 and returns false, the second gives 5, resets to 0
        // and returns true.
        numberOfVictories++;
        if (numberOfVictories >= NB_OF_VICTORIES_BEFORE_AD) {
            numberOfVictories = 0;
            return true;
        } else
            return false;
    }

    public void triggerRatingCounter() {
        nbGameOverBeforeRating = 3;
    }

    public void disableRatingCounter() {
        nbGameOverBeforeRating = -1;
    }

    public void delayRatingCounter() {
        nbGameOverBeforeRating = 3;
    }

    public boolean onGameOver(boolean isVaultEmpty) {
        // Counts only while the countdown is armed, the app is unrated and the vault is empty.
        // Armed at 3, qualifying game overs give 2, 1 and then 0, and only the third returns true.
        // A fourth takes it to -1, which switches counting off.
        if (nbGameOverBeforeRating != -1 && !appRated && isVaultEmpty) {
            nbGameOverBeforeRating--;
            return nbGameOverBeforeRating == 0;
        } else
            return false;
    }

    public void increaseNbChestsOpened() {
        numberOfChestsOpened++;
    }

    public void toggleMusic(boolean value) {
        musicEnabled = value;
    }

    public void toggleSfx(boolean value) {
        sfxEnabled = value;
    }

    public void toggleNotifications(boolean enabled) {
        this.notificationsEnabled = enabled;
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public boolean isSfxEnabled() {
        return sfxEnabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }
}
