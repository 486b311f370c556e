/*
 * Wraps an existing Skin and forwards each overridden Skin call, unchanged, to it, so code that
 * expects this type can share the resources of a skin that is already loaded. Lookups, additions,
 * removals, loading and disposal all land in the delegate, so the delegate holds every resource
 * reached through these overrides. Lombok's @Data adds getDelegate along with equals, hashCode and
 * toString built from the delegate field. Any Skin method not overridden here runs against this
 * object's own inherited state unless it calls one of these overrides.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import lombok.Data;

@Data
public final class HDSkin extends Skin {

    /**
     * The wrapped skin, set once in the constructor; every override below reads it through the
     * Lombok-generated getDelegate().
     */
    private final Skin delegate;

    /**
     * The implicit super() builds a separate empty Skin for this object. The resources in use come
     * from delegate, which is stored without a null check, so a null delegate fails with a
     * NullPointerException on first use.
     */
    public HDSkin(Skin delegate) {
        this.delegate = delegate;
    }

    @Override
    public void add(String name, Object resource) {
        // Resources added here are stored in the delegate, so any other holder of that same Skin
        // can see them.
        getDelegate().add(name, resource);
    }

    @Override
    public void add(String name, Object resource, Class type) {
        getDelegate().add(name, resource, type);
    }

    @Override
    public void addRegions(TextureAtlas atlas) {
        getDelegate().addRegions(atlas);
    }

    @Override
    public void dispose() {
        // Disposing this wrapper disposes the delegate and whatever it owns, so other users of
        // that Skin must not keep using it afterwards.
        getDelegate().dispose();
    }

    @Override
    public String find(Object resource) {
        return getDelegate().find(resource);
    }

    @Override
    public <T> T get(Class<T> type) {
        return getDelegate().get(type);
    }

    @Override
    public <T> T get(String name, Class<T> type) {
        return getDelegate().get(name, type);
    }

    @Override
    public <T> ObjectMap<String, T> getAll(Class<T> type) {
        return getDelegate().getAll(type);
    }

    @Override
    public TextureAtlas getAtlas() {
        return getDelegate().getAtlas();
    }

    @Override
    public Color getColor(String name) {
        return getDelegate().getColor(name);
    }

    @Override
    public Drawable getDrawable(String name) {
        return getDelegate().getDrawable(name);
    }

    @Override
    public BitmapFont getFont(String name) {
        return getDelegate().getFont(name);
    }

    @Override
    public ObjectMap<String, Class> getJsonClassTags() {
        return getDelegate().getJsonClassTags();
    }

    @Override
    public NinePatch getPatch(String name) {
        return getDelegate().getPatch(name);
    }

    @Override
    public TextureRegion getRegion(String name) {
        return getDelegate().getRegion(name);
    }

    @Override
    public Array<TextureRegion> getRegions(String name) {
        return getDelegate().getRegions(name);
    }

    @Override
    public Sprite getSprite(String name) {
        return getDelegate().getSprite(name);
    }

    @Override
    public TiledDrawable getTiledDrawable(String name) {
        return getDelegate().getTiledDrawable(name);
    }

    @Override
    public boolean has(String name, Class type) {
        return getDelegate().has(name, type);
    }

    @Override
    public void load(FileHandle skinFile) {
        // The file's resources go into the delegate rather than into this object's inherited
        // state.
        getDelegate().load(skinFile);
    }

    @Override
    public Drawable newDrawable(Drawable drawable) {
        return getDelegate().newDrawable(drawable);
    }

    @Override
    public Drawable newDrawable(Drawable drawable, float r, float g, float b, float a) {
        return getDelegate().newDrawable(drawable, r, g, b, a);
    }

    @Override
    public Drawable newDrawable(Drawable drawable, Color tint) {
        return getDelegate().newDrawable(drawable, tint);
    }

    @Override
    public Drawable newDrawable(String name) {
        return getDelegate().newDrawable(name);
    }

    @Override
    public Drawable newDrawable(String name, float r, float g, float b, float a) {
        return getDelegate().newDrawable(name, r, g, b, a);
    }

    @Override
    public Drawable newDrawable(String name, Color tint) {
        return getDelegate().newDrawable(name, tint);
    }

    @Override
    public <T> T optional(String name, Class<T> type) {
        return getDelegate().optional(name, type);
    }

    @Override
    public void remove(String name, Class type) {
        getDelegate().remove(name, type);
    }

    @Override
    public void setEnabled(Actor actor, boolean enabled) {
        getDelegate().setEnabled(actor, enabled);
    }
}
