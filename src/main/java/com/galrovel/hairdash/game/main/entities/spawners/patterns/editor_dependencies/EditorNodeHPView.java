/*
 * Base class for the editor's HP widgets on a pattern node. It stores a level that never drops
 * below 1 and a relative level with no bounds. It also declares what each HP view must provide:
 * side switching, its HP strings and type, copying, selection hooks and an optional boss-behaviour
 * view.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;

import lombok.Getter;
import lombok.Setter;

public abstract class EditorNodeHPView extends BaseGroup {

    @Getter private int level = 1;
    @Getter @Setter private int relativeLevel = 0;

    EditorNodeHPView(Touchable touchable) {
        super(touchable);
    }

    /**
     * Values below 1 are ignored, so setLevel(0) keeps the previous level; relativeLevel has no
     * such check.
     */
    public void setLevel(int level) {
        if (level < 1) return;
        this.level = level;
    }

    public abstract void switchSide(Direction direction);
    public abstract Direction getDirection();
    public abstract String[] getHPs();
    public abstract EnemyBuilderHPType getHPType();
    public abstract EditorNodeHPView copy(Skin skin);
    public abstract void select();
    public abstract void unSelect();
    public abstract HPBossBehavior asHPBossBehavior();
    public abstract boolean isHPBossBehavior();
}
