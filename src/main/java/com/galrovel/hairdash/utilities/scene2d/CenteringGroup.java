package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * A group that will center all his children while setting their width.
 */
public class CenteringGroup extends Group {

    /**
     * Each child takes the group's new width and is then re-centred, so centring uses the width
     * just set.
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        SnapshotArray<Actor> children = getChildren();
        for (Actor child : children) {
            child.setWidth(width);
            Layouts.centerXInParent(child, this);
        }
    }
}
