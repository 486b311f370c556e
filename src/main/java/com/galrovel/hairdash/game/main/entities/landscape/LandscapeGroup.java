/*
 * Builds one landscape as a stack of layers. Six empty marker actors are added in draw order, and
 * each texture is inserted just before its layer's marker. Layers therefore draw back to front,
 * while entries within one layer keep file order. Entries come from background_data.json in the
 * configured folder, but bridge and foreground-wall regions are skipped there and taken from the
 * configuration instead. A solid colored square sits behind everything unless a bg_sky entry
 * replaces it.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.List;

import lombok.Getter;

/**
 * One 480x320 landscape built from the layer data at the configured landscape folder plus
 * background_data.json.
 */
public class LandscapeGroup extends BaseGroup {
    @Getter
    private final LandscapesManager.Landscape id;

    public LandscapeGroup(LandscapeConfiguration configuration, Skin skin) {
        super(0, 0, 480f, 320f, Touchable.disabled, true);
        this.id = configuration.getLandscape();

        final TextureActor background = Layouts.whiteSquare(skin, 480f, 320f, new Color(0x1EAFFCFF));
        this.addActor(background);

        // Empty actors draw nothing; they only mark insertion points, so addActorBefore puts each
        // texture in its layer's depth slot.
        Actor farSea = new Actor();
        Actor farTowers = new Actor();
        Actor midBridge = new Actor();
        Actor closeTrees = new Actor();
        Actor closeBridge = new Actor();
        Actor foregroundWall = new Actor(); //bridge actor is between closeTrees and closeBridge
        this.addActor(farSea);
        this.addActor(farTowers);
        this.addActor(midBridge);
        this.addActor(closeTrees);
        this.addActor(closeBridge);
        this.addActor(foregroundWall);

        JsonDataReader metaData = ServiceProvider.get(JsonDataReader.class);
        // landscapeFolder is joined directly to the file name and to each region, so it is
        // expected to end with a path separator.
        List<JsonData> layerSet = metaData.getCategory(configuration.getLandscapeFolder() + "background_data.json", "layers");
        for (JsonData background_data : layerSet) {
            String region = background_data.getString("region");
            // The match is a substring test on the region path, so any region under these folders
            // is skipped whatever its layer value.
            if (region.contains("/Bridges/") || region.contains("/ForegroundWalls/")) {
                continue; //this is defined below
            }

            TextureRegion texture = skin.getRegion(configuration.getLandscapeFolder() + region);
            TextureActor textureActor = new TextureActor(texture);
            // Only the vertical offset comes from the data; every layer sits at x 0.
            textureActor.setY(background_data.getInt("yOffset"));

            String layer = background_data.getString("layer");
            switch (layer) {
                case "far_sea":
                    addActorBefore(farSea, textureActor);
                    break;
                case "far_towers":
                    addActorBefore(farTowers, textureActor);
                    break;
                case "mid_bridge":
                    addActorBefore(midBridge, textureActor);
                    break;
                case "close_trees":
                    addActorBefore(closeTrees, textureActor);
                    break;
                case "close_bridge":
                    addActorBefore(closeBridge, textureActor);
                    break;
                case "foreground_wall":
                    // A foreground_wall entry outside /ForegroundWalls/ gets a texture actor that
                    // is never added; the wall drawn always comes from the configuration.
                    break;
                default:
                    // Any other layer name makes construction fail rather than being ignored.
                    throw new IllegalStateException("Unsupported layer : " + layer);
            }

            // region is background color, replace white_square texture by background texture and resize it
            if (region.equals("bg_sky")) {
                // This check runs after placement, so a bg_sky entry must still carry a supported
                // layer name or the switch throws first; the stretched texture stays in its layer
                // slot.
                background.remove();
                textureActor.setSize(480f, 320f);
            }
        }

        TextureActor bridge = new TextureActor(skin.getRegion(configuration.getBridgeAsset()));
        // The bridge is inserted before the closeBridge marker, so it draws above close_bridge
        // entries from the data and below the wall.
        bridge.setY(27);
        addActorBefore(closeBridge, bridge);

        TextureActor wall = new TextureActor(skin.getRegion(configuration.getForegroundWallAsset()));
        // The wall goes before the last marker, making it the topmost drawn layer, with its bottom
        // 150 units below the group's bottom edge.
        wall.setY(-150);
        addActorBefore(foregroundWall, wall);
    }
}
