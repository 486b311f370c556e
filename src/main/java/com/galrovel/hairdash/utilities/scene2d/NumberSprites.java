/*
 * Shows a digit string as a row of digit images. It keeps one pool of image actors per digit, so
 * repeated calls to number reuse actors instead of creating new ones.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NumberSprites extends BaseGroup {
	
	private final HashMap<Character, Pool<TextureActor>> pools;
	private final List<TextureActor> currents;
	
	public NumberSprites(TextureRegion... numbers) {
		this(1, numbers);
	}
	
	public NumberSprites(int scale, TextureRegion... numbers) {
		super(0, 0, 0, 0, Touchable.disabled, false);
		if(numbers.length != 10) {
			throw new IllegalArgumentException("Please provide 10 numbers : 0, 1, 2, 3, 4, 5, 6, 7, 8, 9");
		}
		currents = new ArrayList<>();
		pools = new HashMap<>(10);
		int currentNumber = 0;
		for (final TextureRegion number : numbers) {
			// The key is the character '0' to '9' for the loop counter, matching the order of the
			// ten regions. Each new actor stores its own pool as its user object and is scaled
			// only once, when created.
			pools.put((currentNumber + "").charAt(0), new Pool<TextureActor>(){
				@Override
				protected TextureActor newObject() {
					TextureActor actor = new TextureActor(number);
					actor.setUserObject(this);
					actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
					return actor;
				}
			});
			currentNumber++;
		}
	}
	
	public void number(final String number) {
		clearChildren();
		// Each displayed actor goes back to the pool held in its user object, which is the pool
		// for its digit.
		for (TextureActor actor : currents) {
			Pool<TextureActor> pool = (Pool<TextureActor>) actor.getUserObject();
			pool.free(actor);
		}
		currents.clear();
		float currentX = 0, currentY = 0;
		for(int i = 0; i < number.length(); i++) {
			Character character = number.charAt(i);
			// A character other than '0' to '9' has no pool, so pool is null here.
			Pool<TextureActor> pool = pools.get(character);
			Utility.requireNonNull(pool, "Char can not be : " + character + " in number : " + number);
			TextureActor actor = pool.obtain();
			actor.setPosition(currentX, 0);
			addActor(actor);
			currents.add(actor);
			// A gap of 2 follows every digit except the first. With 10-wide digits, "123" places
			// them at 0, 10 and 22, ending at 34. That becomes the width, and the height is that
			// of the tallest digit.
			currentX = actor.getRight() + (i == 0 ? 0 : 2);
			currentY = Math.max(actor.getHeight(), currentY);
		}
		// An empty string leaves the group sized 0 by 0.
		setSize(currentX, currentY);
	}
	
	
}
