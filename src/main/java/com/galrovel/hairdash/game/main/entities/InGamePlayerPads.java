/*
 * Draws two background shapes for the in-game HUD, both tinted from one white texture region. One
 * is a translucent black pad at the origin, sized to the group's width at construction, and the
 * other is a 2-wide black bar at x = 478 / 2 = 239. Both are 100 tall.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class InGamePlayerPads extends Group {

    private final TextureActor middleBar;
    private final TextureActor hudPad;

    InGamePlayerPads(Player player, Skin gameskin) {

        TextureRegion pixel = gameskin.getRegion("UI/Transitions/white_background");

        middleBar = new TextureActor(2, 100f,
                478 / 2f, 0, pixel);
        hudPad = new TextureActor(getWidth(), 100f, 0, 0, pixel);

        middleBar.setColor(Color.BLACK);
        middleBar.setColor(Color.BLACK);
        hudPad.setColor(new Color(0, 0, 0, 0.15f));

        // The pad is added first so that the bar is drawn on top of it.
        this.addActor(hudPad);
        this.addActor(middleBar);
    }


}
