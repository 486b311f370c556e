/*
 * Builds the actors shared by the transition and splash screens, either from a Skin's regions or
 * from textures already loaded in an AssetManager. Layout assumes a base world of 480x320. The
 * curtain background is a 980x820 purple group centred on that base world, with curtain tiles and
 * bottom pieces laid in a row along its bottom edge. The large title is also centred on the base
 * world.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class TransitionActors {

    /**
     * The casts require these skin regions to be atlas regions, because the builder reads their
     * originalWidth; a plain region throws ClassCastException.
     */
    static Group createBackgroundActor(Skin skin) {
        return createBackgroundActor(
                (TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/white_background"),
                (TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/transition_curtain_bottom"),
                (TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/transition_curtain_tile"));
    }

    public static Actor createBlackBackground(AssetManager manager) {
        // The texture must already be loaded in the manager. A white texture tinted black gives a
        // solid black rectangle.
        TextureActor background = new TextureActor(TextureActor.asAtlas(new TextureRegion(manager.get("data/UI/Transitions/white_background.png", Texture.class))));
        background.setColor(Color.BLACK);
        return background;
    }

    public static TextureActor createGameLogo(AssetManager manager) {
        TextureActor actor = new TextureActor(TextureActor.asAtlas(new TextureRegion(manager.get("data/UI/Transitions/logo.png", Texture.class))));
        // Halves the drawn size taken from the texture; a 400x200 logo is drawn at 200x100.
        actor.setSize(actor.getWidth() / 2, actor.getHeight() / 2);
        return actor;
    }

    private static Group createBackgroundActor(TextureAtlas.AtlasRegion backgroundRegion,
                                               TextureAtlas.AtlasRegion curtainBottomRegion,
                                               TextureAtlas.AtlasRegion curtainTileRegion) {
        Group actor = new Group();

        TextureActor background = new TextureActor(backgroundRegion);
        background.setColor(ColorConstants.PURPLE);
        background.setWidth(980);
        background.setHeight(820);
        actor.setSize(background.getWidth(), background.getHeight());

        // Centring 980x820 on 480x320 puts the group at (-250, -250), leaving 250 units to spare
        // on each side.
        actor.setX((480.0F - actor.getWidth()) / 2);
        actor.setY((320.0F - actor.getHeight()) / 2);

        actor.addActor(background);
        // The counts are truncated: with an originalWidth of 64 and a width of 980, 15 tiles cover
        // 960 units.
        int numberOfTileUp = (int) (background.getWidth() / curtainTileRegion.originalWidth);
        int numberOfTileBottom = (int) (background.getWidth() / curtainBottomRegion.originalWidth);
        for (int i = 0; i < numberOfTileUp; ++i) {
            TextureActor curtainTile = new TextureActor(curtainTileRegion);
            curtainTile.setPosition(i * curtainTile.getWidth(), 0);
            // Tiles are stretched to the base world height. The bottom pieces keep their own size
            // and are added afterwards, so they are drawn over the tiles.
            curtainTile.setHeight(320.0F);
            actor.addActor(curtainTile);
        }

        for (int i = 0; i < numberOfTileBottom; ++i) {
            TextureActor curtainBottom = new TextureActor(curtainBottomRegion);
            curtainBottom.setPosition(i * curtainBottom.getWidth(), 0);
            actor.addActor(curtainBottom);
        }

        return actor;
    }

    static TextureActor createLargeTitle(Skin skin) {
        // Uses the title region from the skin; the overload below does the sizing and placement.
        return createLargeTitle(skin.getRegion("UI/Transitions/title"));
    }

    public static TextureActor createLargeTitle(AssetManager manager) {
        // The title texture must already be loaded in the manager.
        return createLargeTitle(new TextureRegion(manager.get("data/UI/Transitions/title.png", Texture.class)));
    }

    private static TextureActor createLargeTitle(TextureRegion region) {
        TextureActor actor = new TextureActor(region);

        // Width is used for x and height for y, so the title is centred on the base world.
        actor.setX((480.0F - actor.getWidth()) / 2);
        actor.setY((320.0F - actor.getHeight()) / 2);
        return actor;
    }
}
