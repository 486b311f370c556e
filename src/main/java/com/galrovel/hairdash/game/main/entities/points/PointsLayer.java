/*
 * Contract for a scene2d layer that shows points spawned at a position and facing direction.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;

interface PointsLayer {

    Actor asActor();

    void spawnPoint(int points, float x, float y, Direction faceDirection);
}
