/*
 * Stacks two player views in one group: a faint base character at 0.3 alpha and a view showing
 * only the accessory. For ATTACK_FX it uses an FX preview instead and hides the base. Actors
 * created by the accessory view go to addToCenter, or to this group when it is null. FX actors are
 * first scaled to this group's current scale. Animation changes and tracked sources are forwarded
 * to both views.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class CharacterAccessoryPreview extends BaseGroup  {
    private final PlayerViewActor transparentBase;
    private final PlayerViewActor accessory;

    public CharacterAccessoryPreview(Skin uiSkin, SkinsManager skinsManager,
                                     BaseCustomizationElement accessory,
                                     Consumer<Actor> addToCenter) {

        transparentBase = AccessoriesPane.createBasePreview(uiSkin, skinsManager);
        transparentBase.getColor().a = 0.3f;

        if (accessory.getPartType() != CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            this.accessory = AccessoriesPane.createPreviewWithAccessoryOnly(uiSkin, accessory,
                    addToCenter == null ? this::addActor : addToCenter);
        } else {
            this.accessory = AccessoriesPane.createPreviewWithFX(uiSkin, skinsManager, accessory,
                    addToCenter == null ? this::addActor : (actor -> {
                        // getScaleX is read each time an actor arrives, not at construction, so a
                        // later scale change on this group applies to later actors.
                        actor.setScale(getScaleX());
                        addToCenter.accept(actor);
                    }));
            // The base is still added and still receives animation and tracked updates below. It
            // is only not drawn.
            transparentBase.setVisible(false);
        }

        addActor(transparentBase);
        addActor(this.accessory);
        // The group's size is set with Layouts.copySize against the accessory view, not the base.
        Layouts.copySize(this, this.accessory);
    }

    /**
     * Both views get the same state, keeping the faint base and the accessory in step.
     */
    public void changeAnimation(Player.State animation) {
        transparentBase.changeAnimation(animation);
        accessory.changeAnimation(animation);
    }

    public void setTracked(PlayerViewActor.Tracked tracked) {
        transparentBase.setTracked(tracked);
        accessory.setTracked(tracked);
    }
}
