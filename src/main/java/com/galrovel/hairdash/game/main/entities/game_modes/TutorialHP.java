/*
 * A tutorial health-bar sprite with a same-sized white overlay that flashes to show a hit or a
 * removal. The size setters keep the group and both children the same size. flash gives a short
 * white blink. flashRemove turns fully white, hides the bar, and grows and fades the whole group
 * before removing it.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups.Sticker;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class TutorialHP extends BaseGroup {

    private final TextureActor hp;
    private final TextureActor flash;

    TutorialHP(TextureRegion hp, Skin skin) {
        this(hp, false, skin);
    }

    /**
     * last picks the "complete" white overlay; the public constructor always passes false.
     */
    private TutorialHP(TextureRegion hp, boolean last, Skin skin) {
        this.hp = new TextureActor(hp);

        flash = new TextureActor(skin.getRegion(
                last ? "UI/GameUI/enemy_health_complete_white_slim" : "UI/GameUI/enemy_health_white_slim") );

        // Runs only after both children exist, because the overridden size setters copy the new
        // size into both.
        Layouts.copySize(this, this.hp);

        flash.getColor().a = 0;

        addActor(this.hp);
        addActor(flash);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        copySize();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        copySize();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        copySize();
    }

    private void copySize() {
        Layouts.copySize(hp, this);
        Layouts.copySize(flash, this);
    }


    public void flash() {
        hp.clearActions();
        flash.clearActions();
        flash.getColor().a = 0;
        // Jumps to 0.4 alpha instantly and fades out in 0.04s; clearing first lets a new hit
        // restart the blink.
        flash.addAction(Actions.sequence(Actions.alpha(0.4f, 0), Actions.fadeOut(0.04f)));
    }

    public void flashRemove() {
        hp.clearActions();
        flash.clearActions();
        flash.getColor().a = 0;
        flash.addAction(Actions.sequence(Actions.fadeIn(0.05f), Actions.addAction(Actions.visible(false), hp)));
        Sticker sticker = new Sticker();
        addActor(sticker);
        sticker.stick(getX(), getY());
        // Grows to 120% over 0.2s while fading over 0.26s after a 0.04s wait, so the removal lands
        // at 0.3s.
        addAction(Actions.sequence(Actions.parallel(
                Actions.delay(0.04f, Actions.fadeOut(0.26f, Interpolation.exp5Out)),
                Actions.sizeTo(getWidth() * 1.2f, getHeight() * 1.2f, 0.2f)),
                Actions.removeActor()));
    }


}
