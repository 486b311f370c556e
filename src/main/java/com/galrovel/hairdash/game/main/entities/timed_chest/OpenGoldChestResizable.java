/*
 * Builds a full-screen chest reward layer. The constructor credits the player's gold at once,
 * doubled when the purchased gold multiplier applies, then stacks a background, a title block and
 * an OpenGoldChestGroup. show plays the background fade, then the title stamp, then shakes the
 * layer and shows the chest group 0.15 s later. When the chest group completes, the layer detaches
 * itself and runs onAnimationEnd.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.shake;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stamp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class OpenGoldChestResizable extends Layer.Resizable {
    private final Actor bkg;
    private final Group topLabel;
    private final OpenGoldChestGroup chestReward;

    /**
     * Show chest reward, and handle setting res amount of golds
     */
    public OpenGoldChestResizable(Runnable onAnimationEnd, PlayerStats hs, int chestGoldsReward, boolean goldMultiplierContribution) {
        Skin skin = ServiceProvider.get(Skin.class);
        bkg = RogueModeHUDFactories.createBackground(skin);
        {
            // title logic
            BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
            ScalableLabel titleLabel = new ScalableLabel(font, 50).setText("OPEN YOUR CHEST");
            ScalableLabel subtitleLabel = new ScalableLabel(font, 20).setText("GET A REWARD!");
            TextureActor separatorLine = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");

            // Kept 20 narrower than the title and centred with it, so it leaves 10 on each side.
            separatorLine.setWidth(titleLabel.getWidth() - 20);

            titleLabel.setColor(ColorConstants.FONT_YELLOW_1);
            subtitleLabel.setColor(ColorConstants.FONT_YELLOW_1);
            subtitleLabel.getColor().a = .5f;

            separatorLine.setColor(ColorConstants.FONT_YELLOW_1);
            separatorLine.getColor().a = .8f;

            topLabel = new BaseGroup(0, 0, titleLabel.getWidth(), titleLabel.getHeight() + subtitleLabel.getHeight() + 2, Touchable.disabled, true);

            topLabel.addActor(titleLabel);
            topLabel.addActor(subtitleLabel);
            topLabel.addActor(separatorLine);

            Layouts.centerXInParent(titleLabel, topLabel);
            Layouts.centerXInParent(subtitleLabel, topLabel);
            Layouts.centerXInParent(separatorLine, topLabel);

            // Raises the title so its top sits 4 above the group's top edge; the line then goes 7
            // below the title's base.
            titleLabel.setY(topLabel.getHeight() - titleLabel.getHeight() + 4);
            separatorLine.setY(titleLabel.getY() - 7);

        }

        {
            // chest reward logic

            boolean goldMultiplier = ServiceProvider.get(InAppPurchasesManager.class).isGoldMultiplier() && goldMultiplierContribution;

            if (goldMultiplier) {
                // The doubled amount is both credited and shown, e.g. 50 becomes 100.
                chestGoldsReward *= 2;
            }

            // Gold is credited when the layer is built, not when the animation ends.
            hs.setGolds(hs.getGolds() + chestGoldsReward);

            chestReward = new OpenGoldChestGroup(chestGoldsReward, goldMultiplier, skin);
            chestReward.setOnCompletion(() -> {
                // Removing first means onAnimationEnd runs with this layer already detached.
                OpenGoldChestResizable.this.remove();
                onAnimationEnd.run();
            });
        }

        addActor(bkg);
        addActor(topLabel);
        addActor(chestReward);

        // Uses the current size; resize lays out again once real bounds arrive.
        layout();
    }

    @Override
    public void show() {
        setTouchable(Touchable.enabled);
        float duration = .1f;

        // bkg
        CompletionBarrierAction bkgAppearance = new CompletionBarrierAction(1);
        // Reset to transparent so each show fades in from 0 to 0.982 over 0.1 s.
        bkg.getColor().a = 0;
        bkg.addAction(sequence(alpha(.982f, duration), bkgAppearance));

        // top label
        topLabel.setOrigin(Align.center);
        topLabel.setScale(1.4f);
        topLabel.getColor().a = 0;
        // lock() holds this sequence until bkg's sequence reaches bkgAppearance, so the title
        // starts only after the fade.
        topLabel.addAction(sequence(
                bkgAppearance.lock(),
                stamp(() -> {
                    // The shake runs on the whole layer and needs no completion callback.
                    addAction(shake(Utility.nullRunnable()));
                    addAction(delay(.15f, run(() -> {
                        chestReward.show();
                    })));
                })));
    }

    @Override
    public void resize(float w, float h) {
        setBounds(0, 0, w, h);
        layout();
    }

    private void layout() {
        float height = getHeight();
        float width = getWidth();
        // Sized 100 larger and centred, the background overhangs each edge by 50; an 800 by 480
        // layer gives 900 by 580 at -50, -50.
        bkg.setSize(width + 100, height + 100);
        chestReward.setSize(width, height);
        Layouts.center(bkg, this);
        Layouts.center(topLabel, this);

        // Centring only decides x here; y is then set so the title block sits flush with the top.
        topLabel.setY(height - topLabel.getHeight());
    }
}
