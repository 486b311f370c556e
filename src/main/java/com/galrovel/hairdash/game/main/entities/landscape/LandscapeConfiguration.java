/*
 * Immutable Lombok value holding the landscape id, the layer-data folder, and the bridge and wall
 * region names.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import lombok.Value;

@Value
public class LandscapeConfiguration {
    LandscapesManager.Landscape landscape;
    String landscapeFolder;
    String bridgeAsset;
    String foregroundWallAsset;
}
