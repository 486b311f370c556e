package com.galrovel.hairdash.utilities.audio;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Used to group all the audio assets in one place.
 * Encapsulates the logic for how to load and how to access the assets.
 */
public class AudioAssets {
    private final AssetManager assetManager;

    public AudioAssets(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Loads the given array of audio assets.
     * Note that all sounds are always loaded into memory.
     */
    public void loadAssets(AudioID[] ids) {
        loadAssetsInMemory(ids);
    }

    /**
     * Queues every id with the AssetManager. Nothing is usable until the manager has finished
     * loading, so getAsset before then fails.
     */
    private void loadAssetsInMemory(AudioID[] ids) {
        for (AudioID id : ids) {
            // The enum's class decides the loader, so a Music entry streams and a Sound entry is
            // decoded whole.
            assetManager.load(id.path, id.clazz);
        }
    }

    /**
     * Delegates to AssetManager.get, so the path must already be loaded under exactly this class.
     */
    public <T> T getAsset(String path, Class<T> clazz) {
        return assetManager.get(path, clazz);
    }
}
