/*
 * Process-wide registry that maps particle file paths to pools of loaded effects and hands out
 * actors built from them. Callers register each path once with a skin and an atlas folder, then
 * ask for actors by the same path. createParticle gives centred ReworkedParticleActor instances,
 * while createOldParticleV2 gives base ParticleActor instances. When caching is off, or through
 * the on-the-fly methods, a new pool is loaded from file on each call instead of reusing a
 * registered one.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;

public class ParticleManager {

    /**
     * Paths of the effect files, used both as file locations and as keys for register and
     * createParticle.
     */
    public static final String PLAYER_DASH = "data/Particles/player_dash.p";
    public static final String CHEST_PARTICLES = "data/Particles/chest_particles.p";
    public static final String DUST_SMALL_FOOT = "data/Particles/dust_small_foot.p";
    public static final String SHIELD_HIT_RIGHT = "data/Particles/Enemies/shield_hit_right.p";
    public static final String SHIELD_HIT_LEFT = "data/Particles/Enemies/shield_hit.p";
    public static final String FAST_UI_TRAILS_SWORD = "data/Particles/fast_ui_trails_sword.p";
    public static final String BONUS_IMPACT_LIGHTER_INVERTED = "data/Particles/bonus_impact_lighter_inverted.p";
    public static final String BONUS_IMPACT_LIGHTER = "data/Particles/bonus_impact_lighter.p";
    public static final String BONUS_IMPACT = "data/Particles/bonus_impact.p";
    public static final String BONUS_GET_EXPLOSION = "data/Particles/bonus_get_explosion.p";
    public static final String KO_CHARGE_DUST = "data/Particles/Enemies/ko_charge_dust.p";
    public static final String CONFETTIS= "data/Particles/confettis.p";
    public static final String CONFETTIS_DARKER= "data/Particles/confettis_darker.p";
    public static final String CONFETTIS_HD= "data/Particles/confettis_hd.p";
    public static final String CONFETTIS_DARKER_HD= "data/Particles/confettis_hd_darker.p";
    public static final String SPEED_EFFECT= "data/Particles/speed_effect.p";
    public static final String SPEED_EFFECT_REVERSED= "data/Particles/speed_effect_reversed.p";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final ParticleManager INSTANCE = new ParticleManager();

    /**
     * One pool per registered path; registering the same path again replaces its pool.
     */
    private final HashMap<String, PoolParticle> map;
    /**
     * Skin from the most recent register call, used by createParticle when the cache is off; it is
     * null until register has been called.
     */
    private Skin skin;
    private boolean useCache;

    private ParticleManager() {
        this.useCache = true;
        map = new HashMap<>();
    }

    public static ParticleManager getInstance(){
        return INSTANCE;
    }

    /**
     * The effect file is loaded here on each call, not on first use.
     */
    public void register(String particlePath, Skin skin, String atlasFolder){
        Utility.requireNonNull(particlePath);
        this.skin = Utility.requireNonNull(skin);

        PoolParticle poolParticle = new PoolParticle(skin, particlePath, atlasFolder);
        map.put(particlePath, poolParticle);
    }

    /**
     * If cache is not used, the particles are created on the fly
     */
    public void useCache(boolean use){
        useCache = use;
    }

    /**
     * Throws IllegalStateException for unregistered keys; the returned actor places the effect at
     * its own bottom-left position.
     */
    public ParticleActor createOldParticleV2(String particleKey){
        PoolParticle poolParticle = map.get(particleKey);
        if(poolParticle == null){
            throw new IllegalStateException("Not registered : " + particleKey);
        }
        return poolParticle.obtain();
    }

    public ParticleActor createParticle(String particleKey){
        // With the cache off, the key is used as a full file path and loaded again on every call,
        // even if it was never registered, and the atlas folder is fixed to "Particles/".
        if(!useCache){
            return createOnTheFlyParticleCompletePath(particleKey, skin);
        }
        PoolParticle poolParticle = map.get(particleKey);
        if(poolParticle == null){
            throw new IllegalStateException("Not registered : " + particleKey);
        }
        return poolParticle.obtainReworkedParticle();
    }

    /**
     * Example: particleName "confettis.p" loads "data/Particles/confettis.p", the same file as
     * CONFETTIS, but into a new unshared pool.
     */
    public ParticleActor createOnTheFlyParticle(String particleName, Skin skin, String atlasFolder){
        PoolParticle poolParticle = new PoolParticle(skin, "data/Particles/" + particleName,atlasFolder);
        return poolParticle.obtainReworkedParticle();
    }

    /**
     * Same as the overload above, with the atlas folder fixed to "Particles/".
     */
    public ParticleActor createOnTheFlyParticle(String particleName, Skin skin){
        PoolParticle poolParticle = new PoolParticle(skin, "data/Particles/" + particleName,"Particles/");
        return poolParticle.obtainReworkedParticle();
    }

    public ParticleActor createOnTheFlyParticleCompletePath(String particlePath, Skin skin){
        PoolParticle poolParticle = new PoolParticle(skin, particlePath,"Particles/");
        return poolParticle.obtainReworkedParticle();
    }

    public ParticleActor createOnTheFlyParticleCompletePath(String particlePath, Skin skin, String atlasFolder){
        PoolParticle poolParticle = new PoolParticle(skin, particlePath,atlasFolder);
        return poolParticle.obtainReworkedParticle();
    }
}
