/*
 * Pairs an observer with its save data, whose reference load replaces through setData.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Setter;

@Data
@AllArgsConstructor
class SaveDataObserverCouple {
    private final SaveDataIOObserver observer;
    @Setter private SerializableSaveData data;
}
