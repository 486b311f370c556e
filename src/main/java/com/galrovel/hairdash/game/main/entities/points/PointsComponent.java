/*
 * Holds the current points layer and forwards each hit's position, facing and point amount to it
 * for display.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;

public class PointsComponent {

    private PointsLayer pointsLayer = new PointsLayerCumulate();


    public Actor getPointsLayer() {
        return pointsLayer.asActor();
    }

    public void onHit(float x, float y, Direction faceDirection, int points) {
        pointsLayer.spawnPoint(points, x, y, faceDirection);
    }

    /**
     * Swaps in a fresh layer and so drops the running total; an actor fetched earlier from
     * getPointsLayer is still the old layer, so callers must fetch it again to show the new one.
     */
    public void reset() {
        pointsLayer = new PointsLayerCumulate();
    }
}
