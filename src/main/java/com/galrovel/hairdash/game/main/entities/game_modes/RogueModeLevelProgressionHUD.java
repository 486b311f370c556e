/*
 * HUD for timed rogue levels: "LEVEL n" at the upper left and, centred at the top, a timer split
 * into a large whole-seconds part and a smaller two-digit fraction. Each time the wholes label
 * acts, it polls secondProvider, formats the value with two decimals in the default locale and
 * splits it at that locale's decimal separator. The timer table stays transparent until the
 * barrier's lock action completes and then fades in. updateScore ignores scores.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

class RogueModeLevelProgressionHUD extends BaseRogueModeProgressionHUD {
    RogueModeLevelProgressionHUD(int level, Supplier<Float> secondProvider,
            CompletionBarrierAction barrierAction, Skin skin) {
        super(skin);

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        CustomLabel levelLabel = UIS.boldOutlineText70("LEVEL " + level, ColorConstants.FONT_YELLOW_1);

        CustomLabel wholes = UIS.boldOutlineText140("00", Color.WHITE);
        CustomLabel commas = UIS.boldOutlineText70(":00", Color.WHITE);
        // Example: 12.345 seconds formats to "12.35" and splits into "12" and "35", so the
        // fraction label no longer shows the initial colon.
        wholes.setOnAct((l) -> {
            String timerText = timeToFormattedString(secondProvider.get());
            char separator = new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
            // split takes a regex, so a '.' separator must be escaped; other separators such as
            // ',' are used as written.
            String[] values = timerText.split(separator == '.' ? "\\." : "" + separator);
            // A result with no separator leaves both labels showing their previous text.
            if (values.length < 2) {
                return;
            }
            wholes.setText(values[0]);
            commas.setText(values[1]);
        });
        // The container is fixed at the initial ":00" size, so the timer cell keeps its width as
        // the digits change.
        BaseGroup commasContainer = new BaseGroup(0, 0,
                commas.getWidth(), commas.getHeight(), Touchable.disabled, false);
        commasContainer.addActor(commas);

        Table timeTable = new Table();
        timeTable.add(wholes).right();
        // The fraction cell is anchored to the bottom and raised 15 units beside the large digits.
        timeTable.add(commasContainer).left().bottom().padBottom(15);

        Table mainTable = new Table();
        mainTable.setFillParent(true);
        mainTable.left().top()
                .padLeft(4)
                .padTop(0);
        mainTable.defaults().left().top();
        mainTable.add(levelLabel).row();

        Table tableTop = new Table();
        tableTop.setFillParent(true);
        tableTop.top().padTop(10);
        tableTop.defaults().top();
        tableTop.add(timeTable);

        addActor(mainTable);
        addActor(tableTop);

        // animation
        timeTable.getColor().a = 0;
        // Same gate as the score HUD: fadeIn waits until the action from barrierAction.lock()
        // completes.
        timeTable.addAction(Actions.sequence(
                barrierAction.lock(),
                Actions.run(() -> {
                }), // empty step placed right after the lock
                Actions.fadeIn(.1f)));
    }

    private String timeToFormattedString(float seconds) {
        // "0.00" always gives at least one integer digit and exactly two fraction digits, e.g. 0.5
        // → "0.50" and 3.456 → "3.46", using the default locale's symbols.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance()).format(seconds);
    }

    @Override
    public void updateScore(int newScore) {
    }
}
