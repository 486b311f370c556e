/*
 * Abstract scene2d Table base class whose subclasses must each supply an onShow hook.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

abstract class WaveInfoContent extends Table {
  abstract void onShow();
}
