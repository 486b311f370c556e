/*
 * Foreground UI drawn above the game: the outer group holds a repeating brick wall overlay in a
 * parallax layer. The nested ForegroundFXs keeps a hidden black background re-centred on the
 * camera each frame and, on demand, adds proxy actors whose draw calls draw other actors, so those
 * actors appear again above the black layer while staying in their own parents. The revive effect
 * shows the background and draws the player this way; addWrapper and removeWrapper do the same for
 * any actor.
 */
package com.galrovel.hairdash.game.main.foreground_actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.HashMap;

/* Add layers that always reside on the foreground of the UI, like fx. */
public class ForegroundLayer extends BaseGroup {

    public ForegroundLayer(final Skin skin) {
        super(0, 0, 480, 320, Touchable.enabled, false);

        // The sunny landscape's wall, as in the stages that use that landscape.
        addActor(createLayer7Overlay("Backgrounds/ForegroundWalls/brick", skin));
    }

    public static Actor createLayer7Overlay(final String texture, final Skin skin) {
        // The skin region has to come from a texture atlas, as the cast needs an AtlasRegion.
        TextureAtlas.AtlasRegion ar = (TextureAtlas.AtlasRegion) skin.getRegion(texture);
        InfiniteParallaxLayerActor ipla = new InfiniteParallaxLayerActor(ar, 1.8f);
        // Offsets the layer by the region's original height; a 40-pixel-high region gives 90 - 40
        // = 50.
        ipla.setRegionY(90 - ar.originalHeight);

        return ipla;
    }

    public static class ForegroundFXs extends BaseGroup {
        private final TextureActor background;

        /**
         * Maps each drawn actor to its proxy so removeWrapper can find and detach it.
         */
        private final HashMap<Actor, Actor> wrappers = new HashMap<>();
        private Actor playerWrapper;

        public ForegroundFXs(final Skin skin) {
            background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));

            // Starts as an empty actor outside any parent, so the first startReviveFX can call
            // remove on it without effect.
            playerWrapper = new Actor();
            addActor(background);
            background.setColor(ColorConstants.BACKGROUND_BLACK);
            background.setVisible(false);
        }

        public void resize(final float width, final float height) {
            background.setSize(width, height);
        }

        @Override
        public void act(final float delta) {
            // Needs the group to be on a stage; the background follows the camera centre so it
            // keeps covering the view as the camera moves.
            Vector3 pos = getStage().getCamera().position;

            background.setPosition(
                    Layouts.getCenterOnX(background, pos.x),
                    Layouts.getCenterOnY(background, pos.y)
            );

            super.act(delta);
        }

        public void startReviveFX(final Player player) {
            playerWrapper.remove();
            // Added after the background, so the player is drawn over the black fill while the
            // real player stays where it is.
            playerWrapper = new Actor() {
                @Override
                public void draw(final Batch batch, final float parentAlpha) {
                    player.draw(batch, parentAlpha);
                }
            };

            addActor(playerWrapper);
            background.setVisible(true);

        }

        public void addWrapper(final Actor actor) {
            Actor wrapper = new Actor() {
                @Override
                public void draw(final Batch batch, final float parentAlpha) {
                    // When the wrapped actor has left its parent, the proxy drops itself on its
                    // next draw instead of drawing a detached actor.
                    if (!actor.hasParent()) {
                        removeWrapper(actor);
                        return;
                    }
                    actor.draw(batch, parentAlpha);
                }
            };
            wrappers.put(actor, wrapper);
            addActor(wrapper);
        }

        public void removeWrapper(final Actor actor) {
            Actor wrapper = wrappers.remove(actor);
            // Unknown or already removed actors are ignored.
            if (wrapper == null) {
                return;
            }
            wrapper.remove();
        }

        public void stopReviveFX() {
            playerWrapper.remove();
            // A fresh unattached actor keeps the next startReviveFX's remove call harmless.
            playerWrapper = new Actor();
            background.setVisible(false);
        }
    }
}
