/*
 * Static factories that build PlayerViewActor through its package-private constructor: one takes a
 * ready skin composite and attack spawner, the other assembles the CHARMING character's parts from
 * a SkinsManager.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Consumer;

public class PlayerViewActorBuilder {


    /**
     * Arguments are passed straight through; goodFxSpawner must be an AttackFXSpawner since the
     * constructor casts it, and a null tracked makes the view follow its own position.
     */
    public static PlayerViewActor createPlayerViewActor(Skin skin,
                                                        PlayerViewActor.Tracked tracked,
                                                        Consumer<Actor> fxConsumer,
                                                        SkinComposite goodSkinComposite,
                                                        BaseCustomizationElement goodFxSpawner,
                                                        Actor shadow) {
        return new PlayerViewActor(skin, tracked, shadow, fxConsumer, goodSkinComposite,
                goodFxSpawner);
    }

    public static PlayerViewActor createTestPlayerViewActor(Skin skin,
                                                            PlayerViewActor.Tracked tracked,
                                                            Consumer<Actor> fxConsumer,
                                                            SkinsManager adapter,
                                                            Actor shadow) {
        // Eight CHARMING parts under the "charming" key are fetched in chest, gloves, boots,
        // cloth, elbows, shoulders, weapon, belt order, and the composite gets the same tracked
        // source as the view.
        SkinComposite skinComposite = SkinComposite.of(tracked,
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.GLOVES),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BOOTS),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CLOTH),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ELBOWS),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.SHOULDERS),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON),
                adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.BELT));

        // The same character's ATTACK_FX part becomes spawner index 0 of the new view.
        BaseCustomizationElement attackAnim = adapter.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.ATTACK_FX);

        return new PlayerViewActor(skin, tracked, shadow, fxConsumer, skinComposite, attackAnim);
    }
}
