/*
 * Reward that unlocks one random cosmetic when applied and then supplies the view that shows it.
 * apply asks the profile's SkinsManager to pick an element, and whichever of its two callbacks
 * runs fills the shared fields: the unlocked part, a preview actor, the equip action and, in the
 * attack-effect branch, a looping attack animation. createView passes these fields and the
 * duplicate flag to an OpenChestGroup, so it must be called after apply.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.OpenChestGroup;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.experience.Reward;

public class RandomCosmeticChest implements Reward {

    /**
     * Receives the actors that the attack-effect preview passes to its consumer, and is handed on
     * to the chest view.
     */
    private final Group unlockedFXs = new Group();
    private final Skin skin;

    private BaseCustomizationElement unlockedPart;
    private PlayerViewActor unlockedViewActor;

    private Runnable appearActions = Utility.nullRunnable();

    public RandomCosmeticChest(Skin skin) {
        this.skin = skin;
    }

    /**
     * Stays a no-op until a pick callback replaces it, and is reset at the start of apply so that
     * an earlier pick's action is not carried over.
     */
    private Runnable equipUnlockedItem = Utility.nullRunnable();
    private boolean wasADuplicate;

    @Override
    public void restore() {

    }

    @Override
    public void apply(ProfileManager profileManager) {
        SkinsManager skinsManager = profileManager.getSkinsManager();
        equipUnlockedItem = Utility.nullRunnable();
        // The returned flag is stored as wasADuplicate, and the last argument passes how many
        // chests the player has opened.
        wasADuplicate = skinsManager.pickRandomCustomizationElement(e -> {
                    // The element stays unseen until its equip action runs, which marks it seen
                    // again.
                    e.setSeen(false);
                    unlockedViewActor = AccessoriesPane.createCurrentPreviewWithAccessory(skin, skinsManager, e, Utility.nullConsumer());
                    unlockedViewActor.setTransform(true);
                    unlockedViewActor.changeAnimation(Player.State.IDLE);
                    equipUnlockedItem = () -> {
                        // In this branch equipping adds the accessory to the equipped set, while
                        // the other branch replaces the current attack-effect spawner.
                        skinsManager.addEquippedAccessory(e);
                        e.setSeen(true);
                    };
                    this.unlockedPart = e;
                }, e -> {
                    e.setSeen(false);
                    // Unlike the first branch, the actors spawned by the preview go into
                    // unlockedFXs, and any existing actions are cleared before the loop is
                    // attached.
                    unlockedViewActor = AccessoriesPane.createCurrentPreviewWithAccessory(skin, skinsManager, e, unlockedFXs::addActor);
                    unlockedViewActor.clearActions();
                    unlockedViewActor.setTransform(true);
                    unlockedViewActor.changeAnimation(Player.State.IDLE);

                    // Deferred as a Runnable; once run, it restarts the ATTACKING animation every
                    // 0.5 seconds, forever.
                    appearActions = () -> unlockedViewActor.addAction(Actions.forever(Actions.sequence(
                            Actions.run(() -> unlockedViewActor.changeAnimation(Player.State.ATTACKING)),
                            Actions.delay(0.5f)
                    )));
                    equipUnlockedItem = () -> {
                        skinsManager.setCurrentAttackFXSpawner(e);
                        e.setSeen(true);
                    };
                    this.unlockedPart = e;
                },
                profileManager.getPlayerMetadata().getNumberOfChestsOpened()
        );
        // This call needs unlockedViewActor to have been set by one of the callbacks before the
        // pick returns; the tracked position is the preview's own, and it always faces left.
        unlockedViewActor.setTracked(new PlayerViewActor.Tracked() {

            @Override
            public float getX() {
                return unlockedViewActor.getX();
            }

            @Override
            public float getY() {
                return unlockedViewActor.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        });
    }

    @Override
    public LevelUpRewardGroup createView(Skin skin, ProfileManager profileManager) {
        // Passes the state captured by the last apply; before any apply, the part and the preview
        // are still null.
        return new OpenChestGroup(profileManager, unlockedPart, wasADuplicate, unlockedViewActor, unlockedFXs, equipUnlockedItem, appearActions, skin);
    }
}
