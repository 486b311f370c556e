/*
 * A versioned migration step: applyCommand runs the consumer on loaded data only when the data's
 * version equals this command's version, else does nothing.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.galrovel.hairdash.utilities.Consumer;

import lombok.Builder;

@Builder class SaveDataCommand {
    private final int version;
    private final Consumer<SerializableSaveData> command;

    public static SaveDataCommandBuilder builder() {
        return new SaveDataCommandBuilder();
    }

    void applyCommand(SerializableSaveData saveData) {
        if (version != saveData.version) {
            return;
        }
        command.accept(saveData);
    }
}
