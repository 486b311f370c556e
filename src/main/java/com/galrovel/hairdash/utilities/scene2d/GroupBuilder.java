/*
 * Lays actors out in rows and returns them as a group. add appends to the current row, and newRow
 * starts another. build places each row's actors side by side from x 0, stacks the row groups
 * upward from y 0, sizes the group to the widest row and total height, and centres every row
 * horizontally.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.graphics.BaseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * use to build group (of groups) of actors
 */
public class GroupBuilder {
    private final List<List<Actor>> rows;
    /**
     * Index of the row that add appends to. It is always the last row in the list.
     */
    private int currentRow = 0;

    private GroupBuilder() {
        this.rows = new ArrayList<>();
        this.rows.add(new ArrayList<>());
    }

    public static GroupBuilder builder() {
        return new GroupBuilder();
    }

    public Group build() {
        BaseGroup group = new BaseGroup();

        float width = 0;
        float height = 0;
        for (List<Actor> row : this.rows) {
            float rowWidth = 0;
            float rowHeight = 0;
            BaseGroup rowGroup = new BaseGroup();
            for (Actor actor : row) {
                rowGroup.addActor(actor);
                // The actor's y is left unchanged, so shorter actors sit wherever their own y puts
                // them inside the row.
                actor.setX(rowWidth);
                rowWidth += actor.getWidth();
                if (actor.getHeight() > rowHeight) rowHeight = actor.getHeight();
            }

            rowGroup.setSize(rowWidth, rowHeight);
            if (rowWidth > width) width = rowWidth;
            group.addActor(rowGroup);
            // The first row added is at the bottom: row heights 20 and 30 put the rows at y 0 and
            // y 20, making the group 50 tall.
            rowGroup.setY(height);
            height += rowGroup.getHeight();
        }
        group.setSize(width, height);

        for (Actor actor : group.getChildren()) {
            // Each row is centred within the widest row's width.
            Layouts.centerXInParent(actor, group);
        }

        return group;
    }

    public GroupBuilder newRow() {
        this.rows.add(new ArrayList<>());
        this.currentRow++;
        return this;
    }

    public GroupBuilder add(Actor actor) {
        this.rows.get(this.currentRow).add(actor);
        return this;
    }
}
