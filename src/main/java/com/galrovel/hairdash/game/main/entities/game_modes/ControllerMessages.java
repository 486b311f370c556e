/*
 * Mutable record of the last session outcome: result, game mode, id, played stage and completed
 * level. It has fluent setters, preset state methods, and save and load through
 * WorldControllerMessagesData. Saving copies all five fields. On loading, a level-mode entry is
 * reset rather than restored if its stage or level is still -1, or if it records a defeat.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Data;
import lombok.experimental.Accessors;

public class ControllerMessages implements SaveDataIOObserver {
    /**
     * Package-private and not cleared by reset(), so these keep their last values after a reset.
     */
    int completedLevel;
    int playedStage;
    Message result = Message.NONE;
    /**
     * Defaults to the constant's name string, the same default the save data uses.
     */
    String id = Message.NONE.name();
    private Message gameMode = Message.NONE;
    private final Logger log = Utility.debugLog(ControllerMessages.class);

    /**
     * Besides the five message fields, the string includes the logger's own toString.
     */
    @Override
    public String toString() {
        return "ControllerMessages(" +
                "result=" + result() +
                ", id=" + id() +
                ", playedStage=" + playedStage() +
                ", completedLevel=" + completedLevel() +
                ", gameMode=" + gameMode() +
                ", log=" + log + ")";
    }

    /**
     * Each fluent setter returns this so that calls can be chained.
     */
    public ControllerMessages result(Message result) {
        this.result = result;
        return this;
    }

    public Message result() {
        return result;
    }

    public ControllerMessages id(String id) {
        this.id = id;
        return this;
    }

    public String id() {
        return id;
    }

    public ControllerMessages playedStage(int playedStage) {
        this.playedStage = playedStage;
        return this;
    }

    public int playedStage() {
        return playedStage;
    }

    public ControllerMessages completedLevel(int completedLevel) {
        this.completedLevel = completedLevel;
        return this;
    }

    public int completedLevel() {
        return completedLevel;
    }

    public ControllerMessages gameMode(Message gameMode) {
        this.gameMode = gameMode;
        return this;
    }

    public Message gameMode() {
        return gameMode;
    }

    /**
     * Clears result, id and game mode only. playedStage and completedLevel are left as they were.
     */
    public void reset() {
        result = Message.NONE;
        id = Message.NONE.name();
        gameMode = Message.NONE;
    }

    /**
     * Presets with fixed level file ids for a mission or challenge victory.
     */
    public void setMissionVictoryState() {
        result = Message.VICTORY;
        gameMode = Message.MISSION;
        id = "pattern4_p.json";
    }

    public void setChallengeVictoryState() {
        result = Message.VICTORY;
        gameMode = Message.CHALLENGE;
        id = "challenge3.json";
    }

    /**
     * Level-mode states all set an empty id. playedStage and completedLevel are taken from the
     * arguments.
     */
    void setLevelBeatenState(int stageCompleted, int playedStage) {
        this.playedStage = playedStage;
        completedLevel = stageCompleted;
        result = Message.LEVEL_BEATEN;
        gameMode = Message.LEVEL_MODE;
        id = "";
    }

    void setLevelOldLevelBeatenState(int stageCompleted, int playedStage) {
        this.playedStage = playedStage;
        completedLevel = stageCompleted;
        result = Message.OLD_LEVEL_BEATEN;
        gameMode = Message.LEVEL_MODE;
        id = "";
    }

    /**
     * Argument order here is (playedStage, completedLevel), the reverse of the two level-beaten
     * setters.
     */
    void setLevelDefeatState(int playedStage, int completedLevel) {
        this.playedStage = playedStage;
        this.completedLevel = completedLevel;
        result = Message.DEFEAT;
        gameMode = Message.LEVEL_MODE;
        id = "";
    }

    @Override
    public void onLoad(SerializableSaveData dataInput) {
        // Assumes the save system passes a WorldControllerMessagesData. Any other
        // SerializableSaveData subclass makes the cast throw ClassCastException.
        WorldControllerMessagesData saveData = (WorldControllerMessagesData) dataInput;

        // For example, level-mode data saved with playedStage still at its default of -1 is logged
        // as corrupted and reset. Other modes are restored even with -1 values.
        if (saveData.gameMode == Message.LEVEL_MODE && (saveData.playedStage == -1 || saveData.completedLevel == -1)) {
            log.error("Loading corrupted message: " + saveData + " Resetting the message.");
            reset();
        } else if (saveData.gameMode == Message.LEVEL_MODE && saveData.result == Message.DEFEAT) {
            log.error("Loading a level defeat, resetting it.");
            reset();
        } else {
            id = saveData.id;
            result = saveData.result;
            gameMode = saveData.gameMode;
            playedStage = saveData.playedStage;
            completedLevel = saveData.completedLevel;
        }
    }

    @Override
    public void onSave(SerializableSaveData dataOutput) {
        WorldControllerMessagesData saveData = (WorldControllerMessagesData) dataOutput;

        saveData.id = id;
        saveData.result = result;
        saveData.gameMode = gameMode;
        saveData.playedStage = playedStage;
        saveData.completedLevel = completedLevel;
    }

    /**
     * Lombok generates fluent accessors, equals, hashCode and toString. That toString is what
     * appears in the corrupted-message log line.
     */
    @Data @Accessors(fluent = true)
    public static class WorldControllerMessagesData extends SerializableSaveData {
        Message result = Message.NONE;
        String id = Message.NONE.name();
        Message gameMode = Message.NONE;
        /**
         * -1 marks a stage or level that was never set, and onLoad treats it as corrupt for
         * LEVEL_MODE.
         */
        int playedStage = -1;
        int completedLevel = -1;

        @Override
        public void initializeDefaultValues() {
            result = Message.NONE;
            id = Message.NONE.name();
            gameMode = Message.NONE;
            playedStage = -1;
            completedLevel = -1;
        }
    }

    /**
     * One enum serves both fields. In this class, result takes NONE, VICTORY, DEFEAT, LEVEL_BEATEN
     * or OLD_LEVEL_BEATEN, and gameMode takes NONE, MISSION, CHALLENGE or LEVEL_MODE.
     */
    public enum Message {
        NONE, VICTORY, DEFEAT, MISSION, SHIP, CHALLENGE, LEVEL_BEATEN, OLD_LEVEL_BEATEN, LEVEL_MODE
    }
}
