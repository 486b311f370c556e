/*
 * Holds one ship's id, pattern file path, completion flag, gold amount, parsed enemy pattern and
 * position, as built by ShipWave.createShip. Lombok adds setters, equals and toString, but skips
 * the getters already written here, so those stay package-private.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class Ship {
    String id;
    String localPath;
    boolean completed;
    int gold;

    EnemyPattern pattern;
    Vector2 position;

    String getId() {
        return id;
    }

    String getLocalPath() {
        return localPath;
    }

    boolean isCompleted() {
        return completed;
    }

    int getGold() {
        return gold;
    }

    EnemyPattern getPattern() {
        return pattern;
    }

    Vector2 getPosition() {
        return position;
    }
}
