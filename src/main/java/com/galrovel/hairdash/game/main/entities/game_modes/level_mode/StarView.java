/*
 * Stacks one star badge from four layers: a background, the goal text, a coloured star and a white
 * highlight. The star and highlight start transparent. stampAppear fades the text out and stamps
 * the star in after a delay. flash briefly shows the highlight and bobs the whole badge.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class StarView extends Stack {
    private final CustomLabel goalText;
    private final TextureActor star;
    private final TextureActor starWhite;

    StarView(String goalDescription) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);


        TextureActor starBg = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star_bg");
        goalText = UIS.semiBoldText40(goalDescription, ColorUtils.genColor("bc8252"));
        star = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star");
        starWhite = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star_bg_white");
        add(starBg);
        add(Layouts.container(goalText));
        add(star);
        add(starWhite);
        // Only the background and goal text are visible until stampAppear or flash changes these
        // alphas.
        star.setAlpha(0);
        starWhite.setAlpha(0);
    }

    void stampAppear(Runnable onComplete, float delay) {
        goalText.addAction(Actions.delay(delay, Actions.fadeOut(0.1f)));
        // The star is prepared immediately, and only the stamp action itself waits for the delay.
        // The text fade-out starts at the same delayed moment.
        ActionBuilders.prepareStamp(star, 1.5f);
        star.addAction(Actions.sequence(Actions.delay(delay), ActionBuilders.stamp(onComplete)));
    }

    public void flash() {
        // Clearing the highlight's actions lets repeated flashes restart the fade from 0.65 rather
        // than stacking fades.
        starWhite.clearActions();
        starWhite.setAlpha(0.65f);
        starWhite.addAction(Actions.fadeOut(0.15f, Interpolation.exp5In));
        // Moves down 10 and back up 10 over 0.15s, so the net displacement is zero.
        addAction(Actions.sequence(Actions.moveBy(0, -10, 0.075f, Interpolation.exp5Out),
                Actions.moveBy(0, 10, 0.075f, Interpolation.exp5In)));

    }
}
