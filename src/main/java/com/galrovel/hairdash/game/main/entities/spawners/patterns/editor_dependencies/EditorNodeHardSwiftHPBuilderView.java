/*
 * Editor widget for an enemy whose HP is an ordered list of sides rather than a single one. A
 * simple HP view on top holds the first side. Further sides are kept in hpList and drawn as red
 * (RIGHT) or blue (any other side) bars inside a vertical group, whose first child is a panel of
 * three tap buttons: add red, add blue, and remove the last. getHPs reports the top side followed
 * by the list, and setHPs rebuilds that same state from such a sequence, which copy uses to
 * duplicate a node.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class EditorNodeHardSwiftHPBuilderView extends EditorNodeHPView {

    @Getter private int hpCount = 1;
    /**
     * Holds the extra sides after the top one. Entry i is drawn by child i + 1 of hps, because
     * child 0 is always the quick-button panel.
     */
    private final List<Direction> hpList = new ArrayList<Direction>();
    private final EditorNodeSimpleHPView topHP;
    private final VerticalGroup hps;
    /**
     * Each added side goes both into hpList and, as a bar, into hps, which keeps the two in step
     * for removeHP.
     */
    private final Consumer<Direction> addHP;


    public EditorNodeHardSwiftHPBuilderView(final Skin skin) {
        super(Touchable.enabled);
        this.topHP = new EditorNodeSimpleHPView(skin);
        this.hps = new VerticalGroup();
        hps.setTouchable(Touchable.enabled);

        // The suppliers create a new bar for each add, since a scene2d actor can sit in only one
        // parent at a time.
        final Supplier<TextureActor> redHpSupplier
                = () -> new TextureActor(skin.getRegion("UI/GameUI/enemy_health_red_slim"));
        final Supplier<TextureActor> blueHpSupplier
                = () -> new TextureActor(skin.getRegion("UI/GameUI/enemy_health_blue_slim"));

        TextureActor redHpButton = Layouts.whiteSquare(skin, topHP.getWidth() / 2, topHP.getHeight(), Color.RED);
        TextureActor blueHpButton = Layouts.whiteSquare(skin, topHP.getWidth() / 2, topHP.getHeight(), Color.BLUE);
        TextureActor backSpaceHpButton = Layouts.whiteSquare(skin, topHP.getWidth(), topHP.getHeight(), Color.BLACK);

        addHP = hpDir -> {
            hpList.add(hpDir);
            hps.addActor(hpDir == Direction.RIGHT ? redHpSupplier.get() : blueHpSupplier.get());
        };
        redHpButton.setTouchable(Touchable.enabled);
        redHpButton.addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addHP.accept(Direction.RIGHT);
                return true;
            }
        });
        blueHpButton.setTouchable(Touchable.enabled);
        blueHpButton.addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addHP.accept(Direction.LEFT);
                return true;
            }
        });
        backSpaceHpButton.setTouchable(Touchable.enabled);
        backSpaceHpButton.addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // removeHP returns true only when there was nothing to remove; either way the
                // touch is claimed.
                if (removeHP()) {
                    return true;
                }
                return true;
            }
        });

        BaseGroup quickButtons = new BaseGroup(Touchable.enabled);
        // Stopping bubbling keeps taps on the buttons from reaching listeners on the panel's
        // ancestors, including this node.
        quickButtons.addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.setBubbles(false);
                return true;
            }
        });
        quickButtons.addActor(backSpaceHpButton);
        quickButtons.addActor(redHpButton);
        quickButtons.addActor(blueHpButton);

        Layouts.centerXInParent(topHP, this);
        Layouts.centerXInParent(hps, this);

        // Worked layout with a 40×10 top bar: red and blue are each 20×10 with blue at x = 20. The
        // panel becomes 40×20, and the black remove button (40×10) sits at y = 10, above the two
        // colour buttons.
        Layouts.copySize(quickButtons, topHP);
        blueHpButton.setX(redHpButton.getRight());
        quickButtons.setHeight(redHpButton.getHeight() + backSpaceHpButton.getHeight());
        backSpaceHpButton.setY(quickButtons.getHeight() - backSpaceHpButton.getHeight());
        hps.setY(topHP.getY());

        // The panel is added first so it stays child 0. removeHP never reaches it, because
        // removeHP stops when hpList is empty.
        hps.addActor(quickButtons);
        addActor(topHP);
        addActor(hps);
    }

    @Override public void switchSide(Direction direction) {
        topHP.switchSide(direction);
    }

    @Override public Direction getDirection() {
        return topHP.getDirection();
    }

    /**
     * The first entry sets the top side and the rest are appended in order, after the previous
     * extras are cleared. Example: [LEFT, RIGHT, RIGHT] gives a blue top and two red extras. An
     * empty array fails on hps[0].
     */
    public void setHPs(Direction[] hps) {
        clearHPs();
        switchSide(hps[0]);
        for (int i = 1; i < hps.length; i++) {
            addHP.accept(hps[i]);
        }
    }

    private void clearHPs() {
        // The count is taken up front because each removeHP call shrinks hpList.
        int count = this.hpList.size();
        for (int i = 0; i < count; i++) { removeHP(); }
    }

    /**
     * Returns true when the list is already empty and nothing changes, and false after dropping
     * the last side together with its bar.
     */
    private boolean removeHP() {
        if (this.hpList.size() == 0) {
            return true;
        }
        this.hpList.remove(this.hpList.size() - 1);
        this.hps.removeActor(this.hps.getChildren().get(this.hps.getChildren().size - 1));
        return false;
    }

    /**
     * Example: a LEFT top with extras [RIGHT, LEFT] gives ["LEFT", "RIGHT", "LEFT"]. The length is
     * always one more than the number of extras.
     */
    @Override public String[] getHPs() {
        String[] hpStringList = new String[1 + hpList.size()];
        hpStringList[0] = topHP.getDirection().name();
        for (int i = 0; i < hpList.size(); i++) {
            hpStringList[i + 1] = hpList.get(i).name();
        }
        return hpStringList;
    }

    @Override public EnemyBuilderHPType getHPType() {
        // LIST marks the multi-entry HP format, as opposed to the single-side SIMPLE format.
        return EnemyBuilderHPType.LIST;
    }

    @Override public EditorNodeHPView copy(Skin skin) {
        EditorNodeHardSwiftHPBuilderView node = new EditorNodeHardSwiftHPBuilderView(skin);
        // setHPs expects the top direction first, followed by the extra HPs
        List<Direction> hpsCopy = new ArrayList<Direction>();
        hpsCopy.add(getDirection());
        hpsCopy.addAll(hpList);
        node.setHPs(hpsCopy.toArray(new Direction[hpsCopy.size()]));
        node.switchSide(this.getDirection());
        return node;
    }

    /**
     * This view has no boss behaviour, and isHPBossBehavior reports false to match.
     */
    @Override public HPBossBehavior asHPBossBehavior() {
        return null;
    }

    @Override public boolean isHPBossBehavior() {
        return false;
    }

    @Override public void select() {

    }

    @Override public void unSelect() {

    }
}
