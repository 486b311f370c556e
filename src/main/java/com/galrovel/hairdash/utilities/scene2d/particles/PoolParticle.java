/*
 * Holds a pool of copies of one particle effect loaded from a file, and wraps each obtained copy
 * in an actor that hands it back through free when it is done.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class PoolParticle {
    private final ParticleEffectPool pool;

    PoolParticle(Skin skin, String particlePath, String atlasFolderPath) {
        ParticleEffect originalEffect = new ParticleEffect();
        originalEffect.load(Gdx.files.internal(particlePath), skin.getAtlas(), atlasFolderPath);
        // Starts with room for 10 copies and keeps at most 10 free ones; copies freed beyond that
        // are not kept.
        pool = new ParticleEffectPool(originalEffect, 10, 10);
    }

    public void free(ParticleEffectPool.PooledEffect effect) {
        pool.free(effect);
    }

    public ParticleActor obtain() {
        return new ParticleActor(this, pool.obtain());
    }

    public ParticleActor obtainReworkedParticle() {
        return new ReworkedParticleActor(this, pool.obtain());
    }
}
