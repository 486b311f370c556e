/*
 * The save record for gifts: the last gift index and the serialized timer, with Lombok value
 * equality.
 */
package com.galrovel.hairdash.game.main.entities.gifts;

import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GiftData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;
    private TimerSerializableData timerData;
    private int lastGiftID;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
        // The value -1 marks a mechanism that was never started; timerData stays null.
        lastGiftID = -1;
    }

}
