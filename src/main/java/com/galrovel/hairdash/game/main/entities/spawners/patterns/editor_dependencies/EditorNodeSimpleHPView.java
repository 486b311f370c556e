/*
 * Editor widget for an enemy with a single HP side: one square, red for RIGHT and blue otherwise,
 * sized like the game's slim enemy health bar. The view itself is not touchable. It reports one HP
 * string of type SIMPLE, and has no selection or boss behaviour.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import lombok.Getter;

public class EditorNodeSimpleHPView extends EditorNodeHPView {

    @Getter private Direction direction = Direction.LEFT;
    private final TextureActor hp;

    public EditorNodeSimpleHPView(Skin skin) {
        super(Touchable.disabled);
        // Starts blue to match the default LEFT direction; switchSide updates the colour.
        this.hp = Layouts.whiteSquare(skin, Color.BLUE);
        TextureAtlas.AtlasRegion enemyHPRegion = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/enemy_health_blue_slim");
        // originalWidth and originalHeight give the region's size before atlas whitespace
        // stripping, so the square matches the full bar art. The cast requires the skin region to
        // come from a texture atlas.
        hp.setSize(enemyHPRegion.originalWidth, enemyHPRegion.originalHeight);
        // The node then takes the square's size, so layout helpers such as centering see the bar's
        // bounds.
        Layouts.copySize(this, hp);
        addActor(hp);
    }

    @Override public void switchSide(Direction direction) {
        this.direction = direction;
        // RIGHT is red; every other direction, including LEFT, is blue.
        hp.setColor(direction == Direction.RIGHT ? Color.RED : Color.BLUE);
    }

    @Override public String[] getHPs() {
        return new String[] {direction.name()};
    }

    @Override public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.SIMPLE;
    }

    /**
     * Only the direction is carried over; the copy's level and relativeLevel start at 1 and 0.
     */
    @Override public EditorNodeHPView copy(Skin skin) {
        EditorNodeSimpleHPView node = new EditorNodeSimpleHPView(skin);
        node.switchSide(this.direction);
        return node;
    }

    @Override public void select() {

    }

    @Override public void unSelect() {

    }

    @Override public HPBossBehavior asHPBossBehavior() {
        return null;
    }

    @Override public boolean isHPBossBehavior() {
        return false;
    }
}
