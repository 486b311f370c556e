/*
 * Loads one particle effect file as a template, hands out pooled copies of it at given positions,
 * and advances and draws every live copy each frame. The width, height and angle setters write to
 * the template and to the first live copy only. Each newly obtained copy is given the stored width
 * and height, so later copies match the actor's size. Finished copies go back to the pool in act,
 * and dispose returns all live copies at once.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Actor that updates and draws pooled particle effects.
 * WARNING : the widget origin is ignored !
 */
public class BasePoolParticle extends Actor {

    /**
     * Last values passed to setHeight and setWidth, kept so newAllocatedParticle can size each new
     * copy; both start at 0.
     */
    private float height;
    private float width;
    /**
     * Live copies in the order they were obtained; act removes each one once it completes.
     */
    private final Array<ParticleEffectPool.PooledEffect> effects;
    private final ParticleEffect hitEffect;
    private final ParticleEffectPool hitEffectPool;


    public BasePoolParticle(Skin skin, String particlePath) {
        effects = new Array<>();
        hitEffect = new ParticleEffect();
        // Image names in the effect file are looked up in the skin's atlas.
        hitEffect.load(Gdx.files.internal(particlePath), skin.getAtlas());
        // Starts with room for 5 copies and keeps at most 15 free ones.
        hitEffectPool = new ParticleEffectPool(hitEffect, 5, 15);
    }

    /**
     * Returns every live copy to the pool and forgets them; the actor can still allocate new
     * copies afterwards.
     */
    public void dispose(){
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.free();
        }
        effects.clear();
    }

    /**
     * Restarts each live copy from its beginning without removing it from the list.
     */
    public void reset(){
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.reset();
        }
    }

    public void setColors(Color color){
        // Every emitter of every live effect gets the given color as its tint.
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            for (ParticleEmitter emitter : effect.getEmitters()) {
                ParticleEmitter.GradientColorValue tint = emitter.getTint();
                // A three-value array makes the tint a single color for the whole lifetime, and
                // the color's alpha is not used. The template is not touched, so copies obtained
                // later keep the file's tint.
                tint.setColors(new float[]{color.r, color.g, color.b});
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch color is changed in place so the effects draw with the parent's alpha, then
        // restored so later actors are unaffected; the actor's own color alpha is not applied.
        Color color = batch.getColor();
        float oldAlpha = color.a;
        color.a = parentAlpha;

        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.draw(batch);
        }
        color.a = oldAlpha;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Iterating from the end lets removeIndex drop a finished copy without skipping the next
        // one.
        for (int i = effects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.update(delta);
            if (effect.isComplete()) {
                effect.free();
                effects.removeIndex(i);
            }
        }
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        this.height = height;

        // Changing the template affects copies the pool creates from it later. Reused copies get
        // the size only through setEffectSizes when obtained, and among live copies only the first
        // is updated here.
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            emitter.getSpawnHeight().setHigh(height);
        }
        if(effects.size > 0){
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                emitter.getSpawnHeight().setHigh(height);
            }
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        this.width = width;

        // Same pattern as setHeight, applied to the spawn width.
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            emitter.getSpawnWidth().setHigh(width);
        }
        if(effects.size > 0){
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                emitter.getSpawnWidth().setHigh(width);
            }
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Only the first live copy follows the actor; other copies keep the position given to
        // newAllocatedParticle, and the template is not moved.
        if(effects.size > 0){
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                emitter.setPosition(x,y);
            }
        }
    }

    /**
     * Example: after setWidth(40) and setHeight(10), each emitter of the copy gets spawn area high
     * values of 40 by 10.
     */
    private void setEffectSizes(ParticleEffectPool.PooledEffect effect) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getSpawnWidth().setHigh(width);
            emitter.getSpawnHeight().setHigh(height);
        }
    }


    @Override
    public String toString() {
        String s = "";
        s += "x : " + getX();
        s += " y : " + getY();
        s += " width : " + getWidth();
        s += " height : " + getHeight();
        return s;
    }

    /**
     * This method adds a particle and set its size to the one of the actor.
     *
     * @param pooledEffectPositionX x position of the particle.
     * @param pooledEffectPositionY y position of the particle.
     * @return the pooledEffect that has been added (if an external modification to the particle is done)
     */
    public ParticleEffectPool.PooledEffect newAllocatedParticle(float pooledEffectPositionX, float pooledEffectPositionY) {
        // obtain may hand back a freed copy, so its size is set again here from the stored width
        // and height.
        final ParticleEffectPool.PooledEffect effect = hitEffectPool.obtain();
        effect.setPosition(pooledEffectPositionX, pooledEffectPositionY);
        setEffectSizes(effect);
        effects.add(effect);
        return effect;
    }

    /**
     * Angle bounds in degrees go to the template and to the first live copy, as with the size
     * setters.
     */
    public void setAngles(int hMin, int hMax, int lMin, int lMax) {
        for (ParticleEmitter emitter : hitEffect.getEmitters()) {
            ParticleEmitter.ScaledNumericValue angles = emitter.getAngle();
            angles.setHighMin(hMin);
            angles.setHighMax(hMax);
            angles.setLowMin(lMin);
            angles.setLowMax(lMax);
        }
        if(effects.size > 0){
            for (ParticleEmitter emitter : effects.first().getEmitters()) {
                ParticleEmitter.ScaledNumericValue angles = emitter.getAngle();
                angles.setHighMin(hMin);
                angles.setHighMax(hMax);
                angles.setLowMin(lMin);
                angles.setLowMax(lMax);
            }
        }
    }
}
