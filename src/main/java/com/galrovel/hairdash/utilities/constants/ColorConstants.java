/*
 * Holds the game's shared palette as static Color objects, plus one brightening shader and an enum
 * of button texture pairs. Colors are written three ways: channel/255 fractions, ColorUtils
 * hex-string or 0–255 helpers, or aliases of libGDX's built-in Color constants. Everything is
 * created once when the class initializes, including WHITE_SHADER, so the first access to any
 * member also compiles that shader. Each field is a final reference to a mutable Color, so calling
 * set, mul or a similar method on one changes it for every user; copy it with new Color(...) or
 * cpy() before changing it.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;

public class ColorConstants {

	public static final Color SLOWMO_COLOR = ColorUtils.genColor("1d6fd4");
	public static final Color SHIELD_COLOR = ColorUtils.genColor("106d56");
	public static final Color SCORE_COLOR = ColorUtils.genColor("e5bc2f");
	
	/**
	 * Aliases libGDX's Color.RED object itself, so an in-place change to either one changes both;
	 * BOAT_DODGE, SWIFT_SLAP and PARROT_POP below alias built-in colors the same way.
	 */
	public static final Color KILLALL_COLOR = Color.RED;
	
	//BLUE RED Color
	public static final Color PURPLE = new Color(
			96f / 255, 		// r
			34f / 255, 		// g
			135f / 255, 		// b
			1f); 	// a
	
	/**
	 * Each channel is its 0–255 value divided by 255 in float, giving the 0–1 range Color expects;
	 * for example 200f / 255 is about 0.784. The f suffix matters, because integer 200 / 255 would
	 * be 0.
	 */
	public static final Color LEFT_BLUE = new Color(
			26f / 255, 		// r
			76f / 255, 		// g
			200f / 255, 		// b
			1f); 	// a
	
	public static final Color RIGHT_RED = new Color(
			234f / 255, 		// r
			30f / 255, 		// g
			19f / 255, 		// b
			1f); 	// a
	
	public static final Color RANGE_ACTOR_TOP_LEFT_BLUE = new Color(
			130f / 255, 		// r
			178f / 255, 		// g
			1f, 		// b
			1f); 	// a
	
	public static final Color RANGE_ACTOR_TOP_RIGHT_RED = new Color(
			1f, 		// r
			187f / 255, 		// g
			185f / 255, 		// b
			1f); 	// a

	public static final Color SEA_BLUE = new Color(
			30f / 255, 		// r
			175f / 255, 		// g
			252f / 255, 		// b
			1f); 	// a
	
	public static final Color FONT_BROWN_WARM = new Color(
			252f / 255, 		// r
			187f / 255, 		// g
			169f / 255, 		// b
			1f); 	// a
	
	public static final Color FONT_YELLOW_1 = new Color(1f, 0.957f, 0.713f, 1f);
	public static final Color FONT_YELLOW_3 = new Color(1f, 0.957f, 0.813f, 1f);
	public static final Color FONT_YELLOW_2 = new Color(1f, 1f, 0.172f, 1f);
	
	public static final Color GOD_RAY_COLOR = new Color(0.988f, 0.964f, 0.904f, 1f);
	
	/**
	 * LEVEL1 and LEVEL2 hold identical values, as does FONT_YELLOW_2, so these render the same.
	 */
	public static final Color COMBO_COUNTER_LEVEL1 = new Color(1f, 1f, 0.172f, 1f);
	public static final Color COMBO_COUNTER_LEVEL2 = new Color(1f, 1f, 0.172f, 1f);
	public static final Color COMBO_COUNTER_LEVEL3 = new Color(1f, 0.485f, 0f, 1f);
	public static final Color COMBO_COUNTER_LEVEL4 = new Color(1f, 0f, 0, 1f);
	public static final Color COMBO_COUNTER_LEVEL5 = new Color(0.325f, 0.231f, 1f, 1f);
	
	public static final Color BROWN_TEXT1 = new Color(74f / 255, 45f / 255, 39f / 255, 1);
	public static final Color WHITE_TEXT1 = new Color(226f / 255, 212f / 255, 186f / 255, 1);
	public static final Color WHITE_TEXT2 = new Color(226.0549f, 212.0549f, 186.0549f, 1f);
	
	/**
	 * Black at 0.8 alpha, so with blending whatever lies beneath stays 20% visible.
	 */
	public static final Color BACKGROUND_BLACK = new Color(0,0,0, 0.8f);
	public static final Color BACKGROUND_BROWN = new Color(84f / 255, 62f / 255, 58f / 255, 1);
	
	public static final Color ACCOLADE_RED = new Color(1f, 50f / 255, 50f / 255, 1f);
	/**
	 * 1f / 255 * 136 is evaluated left to right and gives the same value as 136f / 255, about
	 * 0.533.
	 */
	public static final Color ACCOLADE_ORANGE = new Color(1f, 1f / 255 * 136, 1f / 255 * 49, 1f);
	public static final Color ACCOLADE_YELLOW = new Color(1f, 1f / 255 * 214, 1f / 255 * 50, 1f);
	public static final Color ACCOLADE_GREEN = new Color(1f / 255 * 185, 1f, 1f / 255 * 64, 1f);
	public static final Color ACCOLADE_PINK = new Color(1f / 255 * 248, 1f / 255 * 60, 1f, 1f);
	public static final Color ACCOLADE_BLUE = ColorUtils.genColor("4988ff");
	
	public static final Color BOAT_DODGE = Color.LIME;
	
	public static final Color SWIFT_SLAP = Color.WHITE;
	
	public static final Color PARROT_POP = Color.ORANGE;
	
	public static final Color SWORD_LEVEL_1 = new Color(1f / 255 * 204, 116f / 255 , 1f, 1f);
	public static final Color SWORD_LEVEL_2 = new Color(1f / 255 * 231 , 100f / 255 , 110f / 255, 1f);
	public static final Color SWORD_LEVEL_3 = new Color(1f / 255 * 247, 1f / 255 * 137, 1f / 255 * 87, 1f);
	public static final Color SWORD_LEVEL_4 = new Color(1f / 255 * 243, 1f / 255 * 208, 1f / 255 * 64, 1f);

	public static final Color SCORE_BANNER_RED = new Color(1f / 255 * 222, 1f / 255 * 53, 1f / 255 * 54, 1f);
	public static final Color GOLD_FX_FOR_SCORE_BANNER = new Color(1f / 255 * 255 , 1f / 255 * 223 , 1f / 255 * 75, 1f);

	//FLAT BOY COLORS!

	public static final Color GROUND = ColorUtils.genColor255(232, 211, 162);
	public static final Color GROUND_DARKER = ColorUtils.genColor255(222, 195, 149);

	/***
	 * PALETTE COLOR PICKER FOR "FLAT BOY":
	 ***/
	public static final Color WHITE_1 = ColorUtils.genColor("#FFFFFF");
	public static final Color WHITE_2 = ColorUtils.genColor("#989898");
	public static final Color WHITE_3 = ColorUtils.genColor("#696969");
	/**
	 * Built from the same hex string as WHITE_1 but kept as a separate field.
	 */
	public static final Color WHITE_4 = ColorUtils.genColor("#FFFFFF");

	public static final Color FOREGROUND_PANEL = ColorUtils.genColor("#2B2B2B");
	public static final Color DISABLED_PANEL = ColorUtils.genColor("#242424");

	public static final Color BACKGROUND = ColorUtils.genColor("#1F1F1F");

	public static final Color TEXT_ORANGE = ColorUtils.genColor("faaf16");

	public static final Color POPUP_TEXT_COLOR =
			ColorUtils.genColor("ddc6ab");

	public static final Color W_BLACK_0 = ColorUtils.genColor("1E1E1E");
	public static final Color W_BLACK_0_5 = ColorUtils.genColor("252525");
	public static final Color W_BLACK_1 = ColorUtils.genColor("292929");
	public static final Color W_BLACK_1_5 = ColorUtils.genColor("3E3E3E");
	public static final Color W_BLACK_2 = ColorUtils.genColor("464646");
	public static final Color W_BLACK_3 = ColorUtils.genColor("535353");
	public static final Color W_BLACK_4 = ColorUtils.genColor("848484");
	public static final Color W_BLACK_5 = ColorUtils.genColor("d3d3d3");

	/**
	 * Built from the same hex string as W_BLACK_1_5 but kept as a separate field.
	 */
	public static final Color W_BLACK_6 = ColorUtils.genColor("3E3E3E");

	public static final Color W_BLACK_7 = ColorUtils.genColor("2A2B2A");

	/**
	 * Built by createWhiteShader during class initialization, which needs a live GL context, so
	 * this class must not be loaded before the libGDX application has created that context.
	 */
	public static final ShaderProgram WHITE_SHADER = createWhiteShader();

	/**
	 * Pairs the normal and pressed texture region names for each button color; callers read them
	 * through getUpTexture and getDownTexture.
	 */
	public enum ButtonColor {
		GREEN("Hd/UI/Common/common_btn_color_green", "Hd/UI/Common/common_btn_color_green_pressed"),
		BROWN("Hd/UI/Common/common_btn_color_brown", "Hd/UI/Common/common_btn_color_brown_pressed"),
		BLUE("Hd/UI/Common/common_btn_color_blue", "Hd/UI/Common/common_btn_color_blue_pressed"),
		PURPLE("Hd/UI/Common/common_btn_color_purple", "Hd/UI/Common/common_btn_color_purple_pressed"),
		/**
		 * TEST uses the same name for both states, so its up and pressed textures are identical.
		 */
		TEST("Hd/UI/Common/header2", "Hd/UI/Common/header2");

		private final String upTexture;
		private final String downTexture;

		ButtonColor(String upTexture, String downTexture) {
			this.upTexture = upTexture;
			this.downTexture = downTexture;
		}

		public String getUpTexture() {
			return upTexture;
		}

		public String getDownTexture() {
			return downTexture;
		}
	}

	/**
	 * Builds a sprite shader whose attribute and uniform names follow libGDX SpriteBatch's
	 * defaults, so it can be passed to SpriteBatch.setShader. The vertex stage only forwards color
	 * and texture coordinates and applies u_projTrans; the fragment stage does the brightening.
	 */
	private static ShaderProgram createWhiteShader() {
		// set the shaders
		String vertexShader = "attribute vec4 a_position;\n" + //
				"attribute vec4 a_color;\n" + //
				"attribute vec2 a_texCoord0;\n" + //
				"uniform mat4 u_projTrans;\n" + //
				"varying vec4 v_color;\n" + //
				"varying vec2 v_texCoords;\n" + //
				" \n" + //
				"void main() {\n" + //
				"  v_color = a_color;\n" + //
				"  v_texCoords = a_texCoord0;\n" + //
				"  gl_Position = u_projTrans * a_position;\n" + //
				"}";
		// Adds u_whiteValue to each RGB channel of the texel, leaves alpha alone, then tints by
		// the vertex color. With u_whiteValue 0 the sprite draws normally; with texel rgb (0.2,
		// 0.5, 0.9) and u_whiteValue 0.5 the sum (0.7, 1.0, 1.4) is clamped to at most 1 when
		// written, and at 1 every channel saturates to white. Nothing here assigns u_whiteValue,
		// so callers must set it themselves.
		String fragmentShader =
				"#ifdef GL_ES\n" + //
						"precision mediump float;\n" + //
						"#endif\n" + //
						" \n" + //
						"varying vec4 v_color;\n" + //
						"varying vec2 v_texCoords;\n" + //
						"uniform sampler2D u_texture;\n" + //
						"uniform float u_whiteValue;\n" + //
						" \n" + //
						"void main() {\n" + //
						" \n" + //
						"  vec4 texColor = texture2D(u_texture, v_texCoords);\n" + //
						"  vec3 white = texColor.rgb + vec3(u_whiteValue, u_whiteValue, u_whiteValue);\n" + //
						"  texColor.rgb = white;\n" + //
						"  gl_FragColor = v_color * texColor;\n" + //
						"}";

		return new ShaderProgram(vertexShader, fragmentShader);
	}

}
