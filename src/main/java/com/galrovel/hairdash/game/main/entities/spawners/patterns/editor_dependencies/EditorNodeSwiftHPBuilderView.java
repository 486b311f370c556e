/*
 * An editor widget for a stack of hit points whose sides alternate. It always shows topHP, and
 * below it a list of extra entries that grows and shrinks. A green square appends an entry and a
 * black square removes the last one. Each new entry faces the opposite way from the entry before
 * it. The addHP lambda, built in the constructor, links hpList to the vertical group that displays
 * it. getHPs exports one direction name per entry, with topHP first, and copy rebuilds an equal
 * view from the count and the top direction.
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

public class EditorNodeSwiftHPBuilderView extends EditorNodeHPView{

    /**
     * Extra views below topHP, in display order. topHP is not in this list, so the total count
     * used by getHPs and copy is size()+1.
     */
    private List<EditorNodeSimpleHPView> hpList = new ArrayList<>();
    private final EditorNodeSimpleHPView topHP;

    /**
     * Sets the total including topHP: it clears the list, then adds newNumber-1 views. For
     * example, 3 gives topHP plus two added views, while 1, 0 or a negative number leave only
     * topHP.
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
        // The iterator's own remove lets the list shrink during the loop without a
        // ConcurrentModificationException. Each view is also detached from its parent group.
        for(Iterator<EditorNodeSimpleHPView> it = hpList.iterator(); it.hasNext();){
            EditorNodeSimpleHPView pattern = it.next();
            pattern.remove();
            it.remove();
        }
    }

    @Override
    public void switchSide(Direction newSide) {
        topHP.switchSide(newSide);
        // Starting from topHP, each list entry takes the opposite of the one before it. With three
        // views, top gets newSide, the next its opposite, and the third newSide again.
        for(EditorNodeSimpleHPView hpView : hpList){
            newSide = newSide.opposite();
            hpView.switchSide(newSide);
        }
    }

    @Override
    public Direction getDirection() {
        return topHP.getDirection();
    }

    @Override
    public String[] getHPs() {
        // Slot 0 holds topHP's direction name, followed by the list entries in order, so the
        // length is the list size plus one.
        String[] hpsArray = new String[1+hpList.size()];
        hpsArray[0] = topHP.getDirection().name();
        for(int i=0;i<hpList.size();++i){
            hpsArray[i+1] = hpList.get(i).getDirection().name();
        }
        return hpsArray;
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.ALTERNATE;
    }

    @Override
    public HPBossBehavior asHPBossBehavior() {
        // Returns null, and isHPBossBehavior reports false, so this view offers no boss behavior.
        return null;
    }

    @Override
    public boolean isHPBossBehavior() {
        return false;
    }

    @Override
    public EditorNodeHPView copy(Skin skin) {
        // Sets the same total count first, then switchSide re-derives every direction from this
        // view's top. This is needed because setHPNumber alternated from the new view's own
        // starting direction.
        EditorNodeSwiftHPBuilderView hp = new EditorNodeSwiftHPBuilderView(skin);
        hp.setHPNumber(hpList.size() + 1);
        hp.switchSide(getDirection());
        return hp;
    }

    /**
     * Appends one view to both hpList and the vertical group, facing opposite the last list entry,
     * or opposite topHP when the list is empty. It captures the constructor's skin and
     * verticalGroup, which is why it is assigned there.
     */
    private final Runnable addHP;

    public EditorNodeSwiftHPBuilderView(Skin skin) {
        super(Touchable.enabled);
        topHP = new EditorNodeSimpleHPView(skin);
        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.setTouchable(Touchable.enabled);
        // Two half-width squares, with green placed at red's right edge, together span topHP's
        // width. Green adds a view, and the black one named red removes the last.
        TextureActor green = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.GREEN);
        TextureActor red = Layouts.whiteSquare(skin, topHP.getWidth() / 2f, topHP.getHeight(), Color.BLACK);
        addHP = () -> {
            EditorNodeSimpleHPView viewToAdd = new EditorNodeSimpleHPView(skin);
            if(hpList.size() > 0) viewToAdd.switchSide(hpList.get(hpList.size() -1).getDirection().opposite());
            else viewToAdd.switchSide(topHP.getDirection().opposite());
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
                // On an empty list the touch is still consumed but nothing is removed, so topHP
                // can never be taken away.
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
               // Stops the touch from bubbling past the button group to its ancestors, so add and
               // remove presses do not also reach listeners higher up.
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

        // The button group becomes the vertical group's first child, so every view added later by
        // addHP follows it.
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

}
