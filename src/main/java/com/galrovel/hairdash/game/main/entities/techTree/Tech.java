package com.galrovel.hairdash.game.main.entities.techTree;

/**
 * A tech pushes its effect into whatever the visitor updates.
 */
public interface Tech {
    void update(TechVisitor techVisitor);
}
