package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CustomButton extends com.badlogic.gdx.scenes.scene2d.ui.Button {
	private final Drawable up, down;
	private final Drawable disabledUp, disabledDown;

	CustomButton(Actor content, ButtonStyle buttonStyle) {
		super(content, new ButtonStyle(buttonStyle));
		// The normal up and down drawables are kept here because setVisualDisabled overwrites them
		// in this button's own copy of the style.
		this.up = buttonStyle.up;
		this.down = buttonStyle.down;
		disabledUp = UIS.npDrawable("Hd/UI/Common/common_btn_color_grey", 74, 86, 28, 44);
		disabledDown = UIS.npDrawable("Hd/UI/Common/common_btn_color_grey_pressed", 74, 86, 28, 44);
	}

	public void setVisualDisabled(boolean disabled) {
		// This changes this button's own style copy in place, so other buttons built from the
		// same style are unaffected; the button stays clickable.
		getStyle().up = disabled ? disabledUp : up;
		getStyle().down = disabled ? disabledDown : down;
	}

}
