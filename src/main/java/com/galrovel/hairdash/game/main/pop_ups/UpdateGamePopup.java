/*
 * Full-screen overlay asking the player to update: a 70% opaque black background under a frame
 * holding a centered, translated message. Touch is enabled after a one-second delay. The first
 * touch then disables touch, runs the close callback, and fades the overlay out over 0.1 seconds
 * before removing it.
 */
package com.galrovel.hairdash.game.main.pop_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class UpdateGamePopup extends Layer.Resizable {

	private final Frame frame;
	private final TextureActor background;

	UpdateGamePopup(final Runnable onDeactivation, Skin skin) {
		background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
		background.setColor(Color.BLACK);
		background.getColor().a = 0.7f;

		frame = new Frame("UI/GameUI/tutorial/frame", skin);
		frame.setSize(250, 151);// TODO SHOULD BE CALCULATED

		BitmapFontWrap questsFont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
		ScalableLabel title = new ScalableLabel(questsFont, 25).setText(TranslationManager.getTranslationBundle().get("updateGame"));
		title.setAlignment(Align.center);
		title.setWrap(frame.getWidth());
		Layouts.centerYInParent(title, frame);
		frame.addActor(title);

		addActor(background);
		addActor(frame);
		addAction(Actions.delay(1, Actions.run(() -> setTouchable(Touchable.enabled))));
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touch is disabled first so a second tap during the fade-out cannot run
				// onDeactivation again.
				setTouchable(Touchable.disabled);
				onDeactivation.run();
				addAction(Actions.sequence(Actions.fadeOut(.1f), Actions.removeActor()));
				return true;
			}
		});
	}

	@Override
	public void resize(float width, float height) {
		setSize(width, height);
		background.setSize(width, height);
		Layouts.center(frame, this);
	}

	@Override
	public void show() {
		// Alpha is set to 0 first so the 0.1-second fade-in starts from fully transparent instead
		// of from the current alpha.
		getColor().a = 0;
		addAction(Actions.fadeIn(.1f));
	}
}
