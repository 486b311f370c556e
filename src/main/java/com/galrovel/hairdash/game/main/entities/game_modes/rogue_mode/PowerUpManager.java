package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent.KnifeProjectile;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp.ActivePowerUp;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@FieldDefaults(level = AccessLevel.PRIVATE)
public final class PowerUpManager implements PowerUp.PowerUpDataObserver {

    /**
     * Passive and consumable power ups keyed by type id; adding a second of the same type replaces
     * the first.
     */
    final ObjectMap<String, PowerUp> powerUps = new ObjectMap<>();
    final ObjectMap<String, ActivePowerUp> referenceActivePowerUps = new ObjectMap<>();
    /**
     * Running total of collected instances per type id; entries are only ever increased.
     */
    final ObjectIntMap<String> powerUpsGetCount = new ObjectIntMap<>();
    @Setter
    Consumer<ActivePowerUp> onActivePowerUpCreated;
    @Setter
    Consumer<ActivePowerUp> onActivePowerUpRemoved;
    Runnable onPowerUpLoaded = Utility.nullRunnable();
    Consumer<ActivePowerUp> onPowerUpActivated =  Utility.nullConsumer();
    @Setter Player player;
    @Getter
    final Logger log = Utility.debugLog(PowerUpManager.class);

    public static PowerUpManager of(){
        return new PowerUpManager();
    }

    /** Registers an active power up that later added power ups of the same type are merged into.
     *
     */
    public void registerActive(ActivePowerUp powerUp){
        referenceActivePowerUps.put(powerUp.getTypeID(), powerUp);
    }

    /**
     * Passive power ups are stored as given; an active one counts only if its type id was
     * registered, otherwise it is logged and dropped.
     */
    @NonNull
    public void add(PowerUp powerUp) {
        log.debug("ADDING POWER UP: " + powerUp);
        String typeID = powerUp.getTypeID();

        if(powerUp.isPassive()) {
            log.debug("POWER UP IS A PASSIVE");
            powerUps.put(typeID, powerUp);
            return;
        }

        log.debug("POWER UP IS AN ACTIVE");
        if(!referenceActivePowerUps.containsKey(typeID)) {
            log.error("POWER IS NOT FOUND IN THE REGISTERED MAP! " + powerUp + "\nMAP: " + referenceActivePowerUps);
            return;
        }

        log.debug("POWER UP INSTANCE ADDED");

        final ActivePowerUp registered = referenceActivePowerUps.get(typeID);
        // Adds the quantity of the added power up, so with 2 held and 1 added the counter grows
        // by 1.
        addOnePowerUpInstance(typeID, ((ActivePowerUp)powerUp).getQuantity());
        registered.addQuantity(((ActivePowerUp)powerUp).getQuantity());


        log.debug("POWER UP ACTIVE INSTANCES: " + registered.getQuantity());
        log.debug("POWER UP TOTAL INSTANCES: " + getPowerUpInstanceCount(typeID));

        // The callbacks go onto the registered instance that received the added quantity, before
        // its view is created and charged.
        registered.setOnPowerUpLoaded(onPowerUpLoaded);
        registered.setOnPowerUpActivated(onPowerUpActivated);
        // Must be set through the setter before any active power up is added, since it is called
        // without a null check.
        onActivePowerUpCreated.accept(registered);
    }

    /** Increments the counter for a given power up id of how much instances of this power up where collected.
     * @param typeID The power up id to increase
     * @param count The count to increase
     */
    private void addOnePowerUpInstance(String typeID, int count) {
        powerUpsGetCount.put(typeID, powerUpsGetCount.get(typeID, 0) + count);
    }

    /**
     *
     * @param typeID The power up id to get instances count.
     * @return The collected instances count of the given power up id, zero if none instances where collected.
     */
    int getPowerUpInstanceCount(String typeID) {
        return powerUpsGetCount.get(typeID, 0);
    }

    /**
     * Call to do any pre stage setup before the stage begins.
     */
    public void onBeforeStageStart(Runnable onFinishLoading) {
        // One extra slot, released here once every power up was asked to apply itself.
        final RunnableBarrier barrier = new RunnableBarrier(powerUps.size + 1, onFinishLoading);

        for (ObjectMap.Entry<String, PowerUp> powerUpEntry : powerUps) {
            powerUpEntry.value.applyBeforeStage(barrier, player);
        }
        // Releases the extra barrier slot, so onFinishLoading can only run after every power up
        // was asked to apply itself, even when the map is empty.
        barrier.completed();

        // Runs after applyBeforeStage, so a consumable still applies for the stage in which it is
        // consumed.
        cleanConsumedConsumables();
    }

    /**
     * Call to be able to perform any post stage effect when a stage finishes.
     */
    public void onBeforeStageEnds(Player player) {
        for(ActivePowerUp powerUp : referenceActivePowerUps.values())
            powerUp.onBeforeStageEnds(player);
    }

    /**
     * Stops at the first active power up that handles the death; later ones are not asked, and
     * false means none did.
     */
    @Override public boolean onPlayerDyingNextFrame(Player player, Actor attacker, Direction hitFromDirection, BiConsumer<Direction, Actor> directDeathAlternative, BiConsumer<Direction, Actor> bounceAttackAlternative){
        for(ActivePowerUp powerUp : referenceActivePowerUps.values())
            if(powerUp.onPlayerDyingNextFrame(player, attacker, hitFromDirection, directDeathAlternative, bounceAttackAlternative))
                return true;

        return false;
    }

    @Override public void onKnifeLastChance(KnifeProjectile projectile) {
        for(ActivePowerUp powerUp : referenceActivePowerUps.values())
            powerUp.onKnifeLastChance(projectile);
    }

    private void cleanConsumedConsumables(){
        ObjectMap.Entries<String, PowerUp> iterator = powerUps.iterator();
        for(;iterator.hasNext;){
            Entry<String, PowerUp> entry = iterator.next();
            if(entry.value.isConsumedConsumable()){
                // Removing through the iterator keeps the walk over the map valid while entries
                // are dropped.
                iterator.remove();

                // remove it from the logic
                if(!entry.value.isPassive())
                    onActivePowerUpRemoved.accept((ActivePowerUp) entry.value);
            }
        }
    }
}
