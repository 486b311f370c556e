/*
 * Each time the boss takes damage, spawns a floating "+1" label and a gold icon at the boss's
 * position and hands both to the addFX consumer given at construction. The controller is kept only
 * to find the boss enemy, and the skin only to look up the gold texture region.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class RunningChestBossPassiveController extends EnemyPassiveController {

    private final Skin skin;

    private final Consumer<Actor> addFX;
    private final BossEnemy.BossController controller;

    public RunningChestBossPassiveController(BossEnemy.BossController controller, Skin skin, Consumer<Actor> addFX) {
        this.skin = skin;
        this.addFX = addFX;
        this.controller = controller;
    }


    @Override
    public void onDamage() {
        // The font is fetched through the FontManager singleton on every call rather than being
        // kept in a field.
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style8_complete.fnt");
        ScalableLabel fx = new ScalableLabel("+1", font, 10);
        TextureActor gold = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));
        Enemy enemy = controller.get_this();

        // Each actor moves 10 units right and 10 up over 0.4 seconds at constant speed, then
        // removes itself from its parent.
        gold.addAction(Actions.sequence(
                Actions.moveBy(10,10,0.4f, Interpolation.linear),
                Actions.removeActor()
        ));
        fx.addAction(Actions.sequence(
                Actions.moveBy(10,10,0.4f, Interpolation.linear),
                Actions.removeActor()
        ));
        // Both the icon and the label are positioned at the enemy.
        gold.setPosition(enemy.getViewX(), enemy.getY());
        fx.setPosition(enemy.getViewX(), enemy.getY());
        addFX.accept(fx);
        addFX.accept(gold);
    }
}
