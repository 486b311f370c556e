/*
 * Static helpers that measure angles in radians and rotate a point in place.
 */
package com.galrovel.hairdash.utilities.maths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Trigonometry {

    public static float computeAngle(float x1, float y1, float x2, float y2) {
        return computeAngle(x2 - x1, y2 - y1);
    }

    /**
     * MathUtils.atan2 takes y first and returns radians from -PI to PI; the four-argument overload
     * measures from the first point toward the second.
     */
    public static float computeAngle(float deltaX, float deltaY) {
        return MathUtils.atan2(deltaY, deltaX);
    }

    /**
     * Rotates counter-clockwise about (rotX, rotY) and writes the result back into point: (1, 0)
     * turned 90 degrees about the origin lands near (0, 1).
     */
    public static void rotatePoint(Vector2 point, float rotationDeg, float rotX, float rotY) {
        float rot = MathUtils.degreesToRadians * (rotationDeg);
        double sinTheta = MathUtils.sin(rot);
        double cosTheta = MathUtils.cos(rot);
        float currentX = point.x - rotX;
        float currentY = point.y - rotY;
        float finalX = (float) ((currentX * cosTheta) - (currentY * sinTheta)) + rotX;
        float finalY = (float) ((currentX * sinTheta) + (currentY * cosTheta)) + rotY;
        point.x = finalX;
        point.y = finalY;
    }
}
