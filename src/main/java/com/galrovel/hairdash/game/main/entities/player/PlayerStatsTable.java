/*
 * Builds a full-screen overlay table, anchored top-left with 24 pixels of padding, that shows the
 * level multiplier gauge for the profile's player stats. Because touch is disabled, it doesn't
 * catch input meant for the actors beneath it.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.ProfileManager;

public class PlayerStatsTable extends Table {
	public PlayerStatsTable(ProfileManager manager, Skin skin) {
		super(skin);
		setTouchable(Touchable.disabled);

		final PlayerStats
				playerStats = manager.getPlayerStats();
		final PlayerLevelMultiplierHUD multiplierGauge = new PlayerLevelMultiplierHUD(playerStats.getScoreMultiplier(), skin);

		setFillParent(true);
		top().left();
		pad(24);
		defaults().padBottom(16f);
		add(multiplierGauge);
	}
}
