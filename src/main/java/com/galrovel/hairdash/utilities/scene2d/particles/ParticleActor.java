package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.utilities.Utility;

public class ParticleActor extends Actor {

    final ParticleEffectPool.PooledEffect effect;
    final Vector2 coords;

    private PoolParticle poolParticle;
    private boolean start;
    private boolean isAllowCompletion;
    private boolean pause;
    private boolean dead;

    /**
     * Does not set a size; subclasses or the other constructor do that.
     */
    ParticleActor(ParticleEffectPool.PooledEffect effect, PoolParticle poolParticle) {
        this.poolParticle = poolParticle;
        this.effect = Utility.requireNonNull(effect);
        this.coords = new Vector2();
    }

    /**
     * Size is the largest spawn area among emitters; any point emitter forces a 1 by 1 size, and a
     * later area emitter may then raise it.
     */
    ParticleActor(PoolParticle poolParticle, ParticleEffectPool.PooledEffect effect) {
        this(effect, poolParticle);
        float width = 0;
        float height = 0;
        for (ParticleEmitter particleEmitter : effect.getEmitters()) {
            ParticleEmitter.SpawnShapeValue shape = particleEmitter.getSpawnShape();
            if(shape.getShape() == ParticleEmitter.SpawnShape.point){
                width = 1;
                height = 1;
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

    // API
    public void flipY() {
        effect.flipY();
    }

    /**
     * The particle is flipped until this method is called again with different parameters.
     */
    public void setFlip(boolean flipX, boolean flipY){
        effect.setFlip(flipX, flipY);
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Restarts the effect and places it at the actor's position.
     */
    public void startEmitting() {
        this.start = true;
        effect.reset();
        updateActorToParticle();
    }

    /**
     * Resets the effect and starts it paused, so it is not removed when it completes.
     */
    public void startEmittingWithPossibleRestart() {
        // The effect still updates while paused, but act never removes the actor, so it can be
        // started again.
        reset();
        start = true;
        pause = true;
    }

    public void reset(){
        start = false;
        pause = false;
        dead = false;
        isAllowCompletion = false;
        effect.reset();
    }

    public void pauseWithCompletion() {
        effect.allowCompletion();
        isAllowCompletion = true;
        pause = true;
    }

    public void stopWithCompletion() {
        effect.allowCompletion();
        isAllowCompletion = true;
    }

    /**
     * Free the particle and return its effect to the pool.
     */
    public void free() {
        // Marked dead before the effect goes back to the pool so callers can tell the effect is no
        // longer theirs.
        dead = true;
        poolParticle.free(effect);
        clearActions();
    }

    //override the default draw method.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        final float oldAlpha = batch.getColor().a;
        batch.getColor().a = parentAlpha * getColor().a;
        effect.draw(batch);
        batch.getColor().a = oldAlpha;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!start) return;

        updateActorToParticle();
        effect.update(delta);
        // After stopWithCompletion, completion ignores continuous mode so a looping effect can
        // still end once its particles are gone.
        if (!pause && isAllowCompletion && isEffectCompleted()) {
            isAllowCompletion = false;
            remove();
        }else if(!pause && effect.isComplete()){
            remove();
        }
    }

    private boolean isEffectCompleted(){
        for (ParticleEmitter emitter : effect.getEmitters()) {
            if (!emitterIsCompletedIgnoringContinuous(emitter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method calculates the completion of an emitter without taking into account
     * the continuous mode of the particle.
     * An emitter is considered complete once its duration has elapsed
     * and its active count reaches 0.
     */
    private boolean emitterIsCompletedIgnoringContinuous(ParticleEmitter emitter) {
        float percentComplete = emitter.getPercentComplete();
        // Checked first so an emitter that has not run its whole duration is never treated as
        // complete.
        if (percentComplete < 1) return false;
        return emitter.durationTimer >= emitter.duration && emitter.getActiveCount() == 0;
    }

    @Override
    public boolean remove() {
        // Removing frees the effect unless it is already freed, so a removed actor must not be
        // added back without a new effect.
        if (!dead) free();
        return super.remove();
    }

    void updateActorToParticle() {
        final Group parent = getParent();
        if (parent == null) return;

        // Without a transform the actor's coordinates are local, so they are converted to stage
        // space; a transforming parent already applies its matrix when drawing.
        if (!parent.isTransform()) {
            parent.localToStageCoordinates(computeCoords());
        } else {
            computeCoords();
        }

        effect.setPosition(coords.x, coords.y);
    }

    Vector2 computeCoords() {
        return coords.set(getX(), getY());
    }
}
