/*
 * Top-aligned panel with two fixed lines and a countdown label. The wave number is read only once,
 * during construction. The countdown text is rebuilt from shipWaveManager.nextWaveTimer() on every
 * act, so it follows the live timer.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.DynamicScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

class WaveTimerTable extends WaveInfoContent {
  WaveTimerTable(ShipWaveManager shipWaveManager,
      Skin skin) {
    top().pad(5f);
    defaults().top();

    add(Layouts
        .text("Wave " + shipWaveManager.waveID() + " defeated!", 30,
            Color.WHITE)).padBottom(20f).row();

    add(Layouts
        .text("Come back when the next wave starts!", 30,
            Color.WHITE)).padBottom(50f).row();

    DynamicScalableLabel timerLabel =
        Layouts.dynamicText("",
            "data/fonts/rework_awesome_16_style1_complete.fnt", 30, Color.WHITE);
    // Rebuilding the text on each act keeps the countdown current without any separate update
    // call.
    timerLabel
        .changeOnAct(() -> timerLabel
            .setText("Next wave in " + shipWaveManager.nextWaveTimer()));
    add(timerLabel);
  }

  @Override void onShow() {

  }
}
