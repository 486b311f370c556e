package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data @EqualsAndHashCode(callSuper = true)
public class ScoreData extends SerializableSaveData {

    /**
     * Raising this means older files keep their stored version, so a SaveDataCommand for that
     * version can upgrade them.
     */
    public static final int CURRENT_VERSION = 1;

    private int best = 0;

    public ScoreData() {
        super();
    }

    /**
     * if additions to save, increment version before (usually when releasing a new update)
     * and implement what MUST be changed for savefiles of the previous version (register a SaveDataCommand)
     */
    @Override public void initializeDefaultValues() {
        version = CURRENT_VERSION;
    }

}
