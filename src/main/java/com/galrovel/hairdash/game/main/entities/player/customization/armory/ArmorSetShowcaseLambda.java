/*
 * A Runnable that holds fourteen references and, each time it runs, passes them unchanged to the
 * static ArmorSetShowcase.runShowcaseAction. This lets that call be handed to anything that
 * accepts a Runnable and be made later, with the arguments fixed when the object is built.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class ArmorSetShowcaseLambda implements Runnable {

    private final ArmorSetShowcase armorSetShowcase;
    private final PlayerStats playerStats;
    /**
     * The value is a boxed Integer and is passed on as it is, so a null here reaches
     * runShowcaseAction as null.
     */
    private final Integer startingVal;
    private final TextureActor armorSetPieceActor;
    private final Color gaugeColor;
    private final CharacterSet characterSet;
    private final SkinsManager skinsManager;
    private final Gauge gauge;
    private final ScalableLabel statLabel;
    private final Runnable onProgressFinished;
    private final Cell statusIconCell;
    private final Group pieceContainer;
    private final Cell piecePanelCell;
    private final Stack statContainer;

    /**
     * Only stores the references: nothing is checked, copied or wrapped. Because every field is
     * final, each run uses the same objects that were given here.
     */
    public ArmorSetShowcaseLambda(ArmorSetShowcase armorSetShowcase, PlayerStats playerStats,
            Integer startingVal, TextureActor armorSetPieceActor, Color gaugeColor, CharacterSet characterSet,
            SkinsManager skinsManager, Gauge gauge, ScalableLabel statLabel, Runnable onProgressFinished, Cell statusIconCell,
            Group pieceContainer, Cell piecePanelCell, Stack statContainer) {
        this.armorSetShowcase = armorSetShowcase;
        this.playerStats = playerStats;
        this.startingVal = startingVal;
        this.armorSetPieceActor = armorSetPieceActor;
        this.gaugeColor = gaugeColor;
        this.characterSet = characterSet;
        this.skinsManager = skinsManager;
        this.gauge = gauge;
        this.statLabel = statLabel;
        this.onProgressFinished = onProgressFinished;
        this.statusIconCell = statusIconCell;
        this.pieceContainer = pieceContainer;
        this.piecePanelCell = piecePanelCell;
        this.statContainer = statContainer;
    }

    @Override
    public final void run() {
        // The argument order must match the parameter order of runShowcaseAction. The two raw Cell
        // arguments, statusIconCell and piecePanelCell, would still compile if swapped. Calling
        // run more than once repeats the whole call with the same arguments.
        ArmorSetShowcase.runShowcaseAction(this.armorSetShowcase, this.playerStats, this.startingVal,
                this.armorSetPieceActor, this.gaugeColor, this.characterSet, this.skinsManager, this.gauge,
                this.statLabel, this.onProgressFinished, this.statusIconCell, this.pieceContainer,
                this.piecePanelCell, this.statContainer);
    }
}
