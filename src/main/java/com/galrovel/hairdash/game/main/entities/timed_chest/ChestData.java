/*
 * Save record for the chest timers: ChestsManager.onSave writes lastChestID here, plus the timer's
 * serialized state when a timer exists, and onLoad reads both back; Lombok generates accessors and
 * an equals/hashCode that includes superclass fields.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ChestData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;

    private TimerSerializableData timerData;

    @Override
    public void initializeDefaultValues() {
        this.version = CURRENT_VERSION;
        // -1 means the chest mechanism has never started, the same start value ChestsManager uses.
        this.lastChestID = -1;
    }

    private int lastChestID;
}
