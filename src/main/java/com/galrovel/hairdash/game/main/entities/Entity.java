/*
 * Declares the minimal view of a game object: its vertical position, facing direction and
 * on-screen x.
 */
package com.galrovel.hairdash.game.main.entities;

public interface Entity {
    float getY();

    Direction getDir();

    float getViewX();
}
