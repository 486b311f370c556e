/*
 * Names font files and a few panel text colors, and offers two helpers that build labels from
 * them. Legacy bitmap fonts are full paths made by prefixing DATA_FONT_FOLDER, the Changa fonts
 * are bare file names that a caller must resolve against a folder, and the .ttf entries are full
 * paths. subPanelHeader and subPanelContent both go through Layouts.text with the
 * AWESOME_16_STYLE1 font and one of this class's colors, so changing those fields restyles every
 * sub-panel built this way.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class FontConstants {

	/*
	New Step Font - (Lady Radical)
	*/
	public static final String LADY_RADICAL = "data/fonts/lady_radical.ttf";

	/***********************************************************************************************************
	 ******                                                                                               ******
	 ******                                                                                               ******
	 ******                                                                                               ******
	 ****** 		DATA FONT FOLDER:														    	   ******
	 ******                                                                                               ******
	 ******                                                                                               ******
	 **********************************************************************************************************/
	public static final String DATA_FONT_FOLDER = "data/fonts/";
	private static final String DATA_ASSET_MANAGER_FONT_FOLDER = "";

	/* *************************************** Just to get old font out of the way ************************************ */
	public static final String OLD_AWESOME_16_STYLE1 =
			 DATA_FONT_FOLDER + "awesome_16_style1_complete.fnt";

	/**
	 * Concatenating two constants is still a compile-time constant, so each OLD_ path is fixed at
	 * compile time and inlined into callers like a literal.
	 */
	public static final String OLD_AWESOME_16_STYLE3 =
			 DATA_FONT_FOLDER + "awesome_16_style3_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE2 =
			 DATA_FONT_FOLDER + "awesome_16_style2_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE4 =
			 DATA_FONT_FOLDER + "awesome_16_style4_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE5 =
			 DATA_FONT_FOLDER + "awesome_16_style5_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE6 =
			 DATA_FONT_FOLDER + "awesome_16_style6_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE8 =
			 DATA_FONT_FOLDER + "awesome_16_style8_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE9 =
			 DATA_FONT_FOLDER + "awesome_16_style9_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE10 =
			 DATA_FONT_FOLDER + "awesome_16_style10_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE11 =
			 DATA_FONT_FOLDER + "awesome_16_style11_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE13 =
			 DATA_FONT_FOLDER + "awesome_16_style13_complete.fnt";

	public static final String OLD_AWESOME_16_STYLE1_BLANK =
			 DATA_FONT_FOLDER + "awesome_16_style1_complete_blank.fnt";


	public static final String OLD_AWESOME_32_STYLE1 =
			 DATA_FONT_FOLDER + "awesome_32_style1_complete.fnt";

	public static final String OLD_AWESOME_32_STYLE3 =
			 DATA_FONT_FOLDER + "awesome_32_style3_complete.fnt";

	public static final String AWESOME_16_STYLE1 =
			DATA_FONT_FOLDER + "rework_awesome_16_style1_complete.fnt";

	public static final String CHEVYRAY_SKULLBOY =
			DATA_FONT_FOLDER + "skullboy_16.fnt";
	public static final String CHEVYRAY_CLASSIFIED =
			DATA_FONT_FOLDER + "classified_16.fnt";
	/*=============================================================================================
	================================= NEW FONT STYLE BELOW ========================================
	=============================================================================================*/
	/****
	 * Note: New Naming Convention
	 *
	 * style/format	_	style/format	_		size
	 *
	 *eg. (changa)  -   (extra bold)   -    (size = 60)
	 *
	 *  changa_extrabold_60
	 *
	 *Current font list:
	 * 1. Changa
	 *		Regular
	 *			changa_regular_30.fnt
	 *			changa_regular_40.fnt
	 *			changa_regular_60.fnt
	 *
     *			changa_regular_outline_30.fnt
	 *
	 *		Bold
	 *			changa_bold_32.fnt
	 *			changa_bold_40.fnt
	 *			changa_bold_50.fnt
	 *			changa_bold_70.fnt
	 *			changa_bold_140.fnt
	 *
     *			changa_bold_outline_40.fnt
     *			changa_bold_outline_70.fnt
     *			changa_bold_outline_140.fnt
	 *
     *			changa_bold_outline_mono_70.fnt
     *			changa_bold_outline_mono_140.fnt
	 *
	 *		Semibold
	 *			changa_semibold_20.fnt
	 *			changa_semibold_30.fnt
	 *			changa_semibold_40.fnt
	 *			changa_semibold_60.fnt
	 *			changa_semibold_70.fnt
	 *
	 *		Extrabold
	 *			changa_extrabold_outline_140.fnt
	 **/

	public static final String CHANGA_EXTRABOLD_OUTLINE_140 = "changa_extrabold_outline_140.fnt";

	/**
	 * Changa names carry no folder, unlike the entries above, so whatever loads them must add the
	 * folder; they are not interchangeable with the prefixed paths.
	 */
	public static final String CHANGA_BOLD_32 = "changa_bold_32.fnt";
	public static final String CHANGA_BOLD_40 = "changa_bold_40.fnt";
	public static final String CHANGA_BOLD_50 = "changa_bold_50.fnt";
	public static final String CHANGA_BOLD_70 = "changa_bold_70.fnt";
	public static final String CHANGA_BOLD_140 = "changa_bold_140.fnt";


	public static final String CHANGA_BOLD_OUTLINE_40 = "changa_bold_outline_40.fnt";
	public static final String CHANGA_BOLD_OUTLINE_70 = "changa_bold_outline_70.fnt";
	public static final String CHANGA_BOLD_OUTLINE_140 = "changa_bold_outline_140.fnt";

	public static final String CHANGA_BOLD_OUTLINE_MONO_70 = "changa_bold_outline_mono_70.fnt";
	public static final String CHANGA_BOLD_OUTLINE_MONO_140 = "changa_bold_outline_mono_140.fnt";

	public static final String CHANGA_SEMIBOLD_20 = "changa_semibold_20.fnt";
	public static final String CHANGA_SEMIBOLD_30 = "changa_semibold_30.fnt";
	public static final String CHANGA_SEMIBOLD_40 = "changa_semibold_40.fnt";
	public static final String CHANGA_SEMIBOLD_60 = "changa_semibold_60.fnt";
    public static final String CHANGA_SEMIBOLD_70 = "changa_semibold_70.fnt";

    public static final String CHANGA_REGULAR_30 = "changa_regular_30.fnt";
    public static final String CHANGA_REGULAR_40 = "changa_regular_40.fnt";
    public static final String CHANGA_REGULAR_60 = "changa_regular_60.fnt";

    public static final String CHANGA_REGULAR_OUTLINE_30 = "changa_regular_outline_30.fnt";

	/* And the color chart for each individual screen starts from here: */

	public static final Color PANEL_HEADER = ColorUtils.genColor("#484848");
	/**
	 * PANEL_HEADER_SUB is the color subPanelContent gives its text.
	 */
	public static final Color PANEL_HEADER_SUB = ColorUtils.genColor("#D1D1D1");

	/**
	 * SUB_PANEL_HEADER is the color subPanelHeader passes to Layouts.text.
	 */
	public static final Color SUB_PANEL_HEADER = ColorUtils.genColor("#5F5E5E");
	public static final Color SUB_PANEL_HEADER2 = ColorUtils.genColor("#848484");
	public static final Color SUB_PANEL_DETAILS = ColorUtils.genColor("#727272");

	/**
	 * Unlike the Changa names, these TrueType entries include the data/fonts/ folder, matching
	 * LADY_RADICAL.
	 */
	public static final String YANONE_FONT_PATH = "data/fonts/YanoneKaffeesatz-Bold.ttf";
	public static final String ENDLESS_BOSS_BATTLE = "data/fonts/Endless Boss Battle.ttf";

	/**
	 * Builds a header label in AWESOME_16_STYLE1 with SUB_PANEL_HEADER. Apart from the color, the
	 * only argument that differs from subPanelContent is 88, where subPanelContent passes 100.
	 * Returns the bare label without a container.
	 */
	public static ScalableLabel subPanelHeader(String text) {
		return Layouts.text(
				text,
				FontConstants.AWESOME_16_STYLE1,
				88,
				FontConstants.SUB_PANEL_HEADER);
	}

	/**
	 * Builds the same kind of label as subPanelHeader but with 100 and PANEL_HEADER_SUB, then
	 * wraps it with Layouts.textPad. It returns the Container rather than the label, so callers
	 * that need the label reach it through the container's getActor.
	 */
	public static Container<ScalableLabel> subPanelContent(String text) {
		return Layouts.textPad(
				Layouts.text(
						text,
						FontConstants.AWESOME_16_STYLE1,
						100,
						FontConstants.PANEL_HEADER_SUB
				));
	}

	/**
	 * Private constructor, since the class holds only static members.
	 */
	private FontConstants() {
	}

}
