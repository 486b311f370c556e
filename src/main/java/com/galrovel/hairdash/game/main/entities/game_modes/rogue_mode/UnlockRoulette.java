/*
 * Builds a horizontal reward strip of player previews and animates it to a stop. The constructor
 * lays out three runs of the given entries as equal-width cells in one inner group: the originals
 * first, then two rounds of copies. It tints each cell by the rarity of the customization element
 * cycled onto it and frames the strip with two gold bars. spin slides that inner group left on an
 * easing curve and runs the caller's callback when the motion ends, while the setWidth override
 * keeps both bars as wide as the widget.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.SetPartUtility;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.List;

public class UnlockRoulette extends Group {

    /**
     * Width of one cell, four times the first entry's width; spin measures its travel in these
     * units.
     */
    private final float singleCellWidth;
    private final BaseGroup roulette;
    private final TextureActor topHorizontalBar, bottomHorizontalBar;


    /**
     * Resizes the top and bottom bars together with the widget so they keep spanning its full
     * width.
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        topHorizontalBar.setWidth(width);
        bottomHorizontalBar.setWidth(width);
    }

    UnlockRoulette(List<PlayerViewActor> entries, List<BaseCustomizationElement> relativeElements, Skin skin, SkinsManager skinsManager) {
        // The first entry fixes the cell size for every cell, so the entry list must not be empty.
        singleCellWidth = 4f * entries.get(0).getWidth();
        // Tripling the entries gives the strip a long run to travel through; 4 entries make 12
        // cells.
        int entriesCount = 3 * entries.size();
        roulette = new BaseGroup(0, 0, entriesCount * singleCellWidth, 2f * entries.get(0).getHeight() + 10 , Touchable.disabled, true);
        setSize(roulette.getWidth(), roulette.getHeight());
        // The index keeps counting across all three loops, so cell i takes relativeElements[i %
        // size]; with 4 entries and 3 elements, cell 4 uses element 1. An empty element list makes
        // the modulo throw.
        int i = 0;
        for (PlayerViewActor entry : entries){
            addViewActorToRoulette(entry, roulette, relativeElements.get(i % relativeElements.size()), i, skin, skinsManager);
            i++;
        }
        // The second and third runs use copies because a scene2d actor belongs to only one parent,
        // and adding it again would pull it out of its first cell.
        for (PlayerViewActor entry : entries){
            PlayerViewActor copy = PlayerViewActor.copy(entry);
            addViewActorToRoulette(copy, roulette, relativeElements.get(i % relativeElements.size()), i, skin, skinsManager);
            i++;
        }
        for (PlayerViewActor entry : entries){
            PlayerViewActor copy = PlayerViewActor.copy(entry);
            addViewActorToRoulette(copy, roulette, relativeElements.get(i % relativeElements.size()), i, skin, skinsManager);
            i++;
        }

        topHorizontalBar = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        bottomHorizontalBar = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        topHorizontalBar.setWidth(getWidth());
        bottomHorizontalBar.setWidth(getWidth());
        // The bottom bar stays at y 0, so the two bars frame the strip's lower and upper edges.
        topHorizontalBar.setY(getHeight());
        topHorizontalBar.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        bottomHorizontalBar.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        addActor(roulette);
        addActor(topHorizontalBar);
        addActor(bottomHorizontalBar);

        // Goes through the override so the bars get their width the same way any later resize sets
        // it.
        setWidth(getWidth());
    }

    void spin(Runnable onCompletion){
        // Picks a random offset within one cell, centered on zero, then pulls it halfway toward
        // the nearer cell edge, so it ends at least a quarter cell from zero. With a cell width of
        // 80, a draw of 10 gives -30, which lerps to -35.
        float initialX = MathUtils.random(1, singleCellWidth - 1) - singleCellWidth / 2f;
        if (initialX <= 0){
            initialX = MathUtils.lerp(initialX, -singleCellWidth / 2f, .5f);
        } else {
            initialX = MathUtils.lerp(initialX, singleCellWidth / 2f, .5f);
        }
        // Travel is the strip's width minus five cells and the offset. With 4 entries, cells 80
        // wide and an offset of -35: 960 - (400 - 35) = 595. A 960-wide widget then adds (960 -
        // 480) / 2 = 240, so the strip moves by -355 over two seconds.
        float l = roulette.getWidth() - (singleCellWidth * 5 + initialX);
        roulette.addAction(Actions.sequence(
                Actions.moveBy(-l + (getWidth() - 480) / 2f, 0, 2f, Interpolation.circleOut),
                Actions.run(onCompletion)
        ));
    }

    /**
     * Builds one cell from a rarity-tinted frame, vertical band and thin bar, plus a clipped 146
     * by 102 window. In that window a base preview at 30% alpha sits behind the entry, and both
     * are scaled and shifted into place. When preview data exists for the part type, it replaces
     * the scale of 2 and adds its offsets on top of the default shift. The cell lands at i times
     * four entry widths, which equals singleCellWidth only when this entry is as wide as the
     * first.
     */
    private static void addViewActorToRoulette(PlayerViewActor viewEntry, BaseGroup roulette,
                                               BaseCustomizationElement element, int i, Skin skin, SkinsManager skinsManager){
        BaseGroup constraintsGroup = new BaseGroup(0, 0, 4f * viewEntry.getWidth(), 2f * viewEntry.getHeight() + 10 , Touchable.disabled, true);
        TextureActor whitePixel = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        TextureActor whiteFrame = TextureActor.of(skin, "UI/Rogue/GameOver/white_frame");
        TextureActor whiteVerticalBand = TextureActor.of(skin, "UI/Rogue/GameOver/white_vertical_band");
        BaseGroup constraintsOverlaps = new BaseGroup(0, 0, 4f * viewEntry.getWidth(), 2f * viewEntry.getHeight() + 10 , Touchable.disabled, true);
        PlayerViewActor basePreview = AccessoriesPane.createBasePreview(skin, skinsManager);
        basePreview.getColor().a = .3f;
        constraintsOverlaps.addActor(basePreview);
        constraintsOverlaps.addActor(viewEntry);
        Container<Group> overlappingGroups = new Container<>(constraintsOverlaps);
        overlappingGroups.setSize(146,102);
        constraintsGroup.addActor(whiteFrame);
        constraintsGroup.addActor(whiteVerticalBand);
        constraintsGroup.addActor(whitePixel);
        constraintsGroup.addActor(overlappingGroups);
        whiteFrame.setColor(element.getRarity().getColor());
        whitePixel.setColor(element.getRarity().getColor());
        whiteVerticalBand.setColor(element.getRarity().getColor());
        viewEntry.setScale(2f);
        basePreview.setScale(2f);
        whitePixel.setSize(constraintsGroup.getWidth() - 10, 5);
        whiteVerticalBand.setWidth(constraintsGroup.getWidth() - 10);
        Layouts.centerXInParent(whiteFrame, constraintsGroup);
        Layouts.centerXInParent(whitePixel, constraintsGroup);
        Layouts.centerXInParent(whiteVerticalBand, constraintsGroup);
        whiteVerticalBand.moveBy(0,+1);
        Layouts.centerYInParent(viewEntry, overlappingGroups);
        Layouts.centerYInParent(basePreview, overlappingGroups);
        // getWidth ignores scale, so this shift is three unscaled widths minus 8 whatever scale
        // was set above.
        viewEntry.moveBy(viewEntry.getWidth() * 3 - 8, -5);
        basePreview.moveBy(basePreview.getWidth() * 3 - 8, -5);
        overlappingGroups.moveBy(7,6);
        SetPartUtility.PreviewData data = SetPartUtility.getDataFor(element.getPartType());
        if (data != null) {
            viewEntry.setScale(data.getScale());
            basePreview.setScale(data.getScale());
            viewEntry.moveBy(data.getXOffset(), data.getYOffset());
            basePreview.moveBy(data.getXOffset(), data.getYOffset());
        }

        roulette.addActor(constraintsGroup);
        constraintsGroup.setX(i * viewEntry.getWidth() * 4);

        // Clipping keeps the enlarged previews from drawing outside the 146 by 102 window.
        overlappingGroups.setClip(true);
    }
}
