/*
 * An editor widget for a stack of hit points in which every entry faces the same side as the top
 * one. A green square appends an entry and a black square removes the last. topHP holds the shared
 * direction, and hpList holds the extra entries. The addHP lambda, built in the constructor, ties
 * both to the vertical group that displays them. getHPs exports one direction name per entry,
 * getHPType reports COUNT, and copy rebuilds an equal view from the count and the direction.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditorNodeTankHPBuilderView extends EditorNodeHPView{

    /**
     * Extra views after topHP, which is not in this list, so the exported count is size()+1.
     */
    private List<EditorNodeSimpleHPView> hpList = new ArrayList<>();
    private final EditorNodeSimpleHPView topHP;

    /**
     * Sets the total including topHP. For example, 4 clears the list and runs addHP three times,
     * while any value of 1 or less leaves only topHP.
     */
    public void setHPNumber(int newNumber){
        clearHPs();
        addRemainingHPs(newNumber);
    }

    private void addRemainingHPs(int number) {
        for(int i=1;i<number;++i){
            addHP.run();
        }
    }

    private void clearHPs(){
        // Iterator removal lets the list empty in place without a ConcurrentModificationException.
        // Each view is also detached from the vertical group.
        for(Iterator<EditorNodeSimpleHPView> it = hpList.iterator(); it.hasNext();){
            EditorNodeSimpleHPView pattern = it.next();
            pattern.remove();
            it.remove();
        }
    }

    @Override
    public void switchSide(Direction newSide) {
        // Every view, top and list alike, gets the same side.
        topHP.switchSide(newSide);
        for(EditorNodeSimpleHPView hpView : hpList){
            hpView.switchSide(newSide);
        }
    }

    @Override
    public Direction getDirection() {
        return topHP.getDirection();
    }

    @Override
    public String[] getHPs() {
        // Every slot uses topHP's direction name, and the length is the list size plus one. For
        // example, two added views give three copies of the top name.
        String[] hpsArray = new String[1+hpList.size()];
        hpsArray[0] = topHP.getDirection().name();
        for(int i=0;i<hpList.size();++i){
            hpsArray[i+1] = topHP.getDirection().name();
        }
        return hpsArray;
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.COUNT;
    }

    /**
     * Appends a view matching topHP's current direction to hpList and the vertical group. It is
     * assigned in the constructor because it captures skin and verticalGroup.
     */
    private final Runnable addHP;

    public EditorNodeTankHPBuilderView(Skin skin) {
        super(Touchable.enabled);
        topHP = new EditorNodeSimpleHPView(skin);
        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.setTouchable(Touchable.enabled);
        // Half-width squares placed side by side span topHP's width. Green adds a view, and the
        // black one named red removes the last.
        TextureActor green = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.GREEN);
        TextureActor red = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.BLACK);
        addHP = () -> {
            EditorNodeSimpleHPView viewToAdd = new EditorNodeSimpleHPView(skin);
            viewToAdd.switchSide(topHP.getDirection());
            hpList.add(viewToAdd);
            verticalGroup.addActor(viewToAdd);
        };

        verticalGroup.space(1);

        green.setTouchable(Touchable.enabled);
        green.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addHP.run();
                return true;
            }
        });

        red.setTouchable(Touchable.enabled);
        red.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // On an empty list the touch is consumed and nothing is removed, so topHP always
                // stays.
                if(hpList.size() == 0) return true;
                // hpList.remove returns the removed view, whose own remove detaches it from the
                // vertical group.
                hpList.remove(hpList.size() -1).remove();
                return true;
            }
        });

        BaseGroup greenReg = new BaseGroup(Touchable.enabled);
        greenReg.addListener(new InputListener() {
           @Override
           public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               // Keeps touches on the buttons from bubbling past this group to its ancestors.
               event.setBubbles(false);
               return true;
           }
        });
        greenReg.addActor(red);
        greenReg.addActor(green);


        Layouts.centerXInParent(topHP, this);
        Layouts.centerXInParent(verticalGroup, this);

        Layouts.copySize(greenReg, topHP);
        green.setX(red.getRight());
        greenReg.setHeight(green.getHeight());
        verticalGroup.setY(topHP.getY());

        // As the first child, the button group precedes every view added later by addHP.
        verticalGroup.addActor(greenReg);

        addActor(topHP);
        addActor(verticalGroup);
    }

    @Override
    public void select() {
    }

    @Override
    public void unSelect() {
    }

    @Override
    public HPBossBehavior asHPBossBehavior() {
        return null;
    }

    @Override
    public boolean isHPBossBehavior() {
        return false;
    }

    @Override
    public EditorNodeHPView copy(Skin skin) {
        System.out.println("COPYING TANK HP");
        // Creates a new view with the same total, then switchSide aligns every entry to this
        // view's direction.
        EditorNodeTankHPBuilderView hp = new EditorNodeTankHPBuilderView(skin);
        hp.setHPNumber(hpList.size() + 1);
        System.out.println("SETTING TO " + (hpList.size() + 1));
        hp.switchSide(getDirection());
        return hp;
    }
}
