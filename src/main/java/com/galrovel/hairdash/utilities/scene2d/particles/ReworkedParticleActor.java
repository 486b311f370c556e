/*
 * ParticleActor variant that sizes itself to the largest spawn area among its effect's emitters
 * and draws the effect centred on the actor.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

/**
 * This particle pivot is the center, not the bottom left of the particle.
 */
public class ReworkedParticleActor extends ParticleActor{

    /**
     * Point emitters count as 1 by 1. Example: emitters with spawn width high values of 20 and 50
     * plus one point emitter give a width of 50.
     */
    ReworkedParticleActor(PoolParticle poolParticle, ParticleEffectPool.PooledEffect effect) {
        super(effect, poolParticle);
        float width = 0;
        float height = 0;
        for (ParticleEmitter particleEmitter : effect.getEmitters()) {
            ParticleEmitter.SpawnShapeValue shape = particleEmitter.getSpawnShape();
            if(shape.getShape() == ParticleEmitter.SpawnShape.point){
                width = Math.max(width, 1);
                height = Math.max(height, 1);
            }
            else{
                ParticleEmitter.ScaledNumericValue spawnWidth = particleEmitter.getSpawnWidth();
                ParticleEmitter.ScaledNumericValue spawnHeight = particleEmitter.getSpawnHeight();
                final float max = Math.max(spawnWidth.getHighMax(), spawnWidth.getHighMin());
                final float max2 = Math.max(spawnHeight.getHighMax(), spawnHeight.getHighMin());
                width = Math.max(width,max);
                height =Math.max(height,max2);
            }
        }
        setSize(width, height);
    }

    @Override
    void updateActorToParticle() {
        super.updateActorToParticle();
        // Overrides the position the parent method just set by shifting it half the actor's size.
        // Example: an actor at (100, 40) sized 50 by 20 puts the effect at (125, 50).
        effect.setPosition(coords.x + getWidth()/2, coords.y + getHeight()/2);
    }
}
