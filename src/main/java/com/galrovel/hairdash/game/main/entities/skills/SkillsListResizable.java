/*
 * Builds a full-screen overlay showing the player's level and experience and each skill in the
 * skills manager, on a dimmed backdrop inside a framed panel. The constructor stacks labels
 * bottom-up in the frame and sizes the frame to fit them. Layout stretches the backdrop and a
 * touch layer over the whole overlay and recentres the frame, both at construction and on every
 * resize. Any touch removes the overlay and runs the completion callback.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Collections;
import java.util.List;

public class SkillsListResizable extends NonOpaqueResizable {

	private final Actor bkg;
	private final Frame frame;
	private final Group touchZone;

	public SkillsListResizable(Runnable onCompletion,
	                           SkillsManager skillsManager,
	                           ExperienceManager experienceManager, Skin skin) {
		setTouchable(Touchable.enabled);
		this.bkg = Layouts.whiteSquare(skin, Color.BLACK);
		// Half alpha on black lets the screen behind show through.
		bkg.getColor().a = .5f;

		this.frame = new Frame("UI/GameUI/tutorial/frame", skin);
		frame.setTouchable(Touchable.enabled);
		this.touchZone = new Group();
		touchZone.setTouchable(Touchable.enabled);
		touchZone.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				remove();
				onCompletion.run();
				return true;
			}
		});
		addActor(bkg);
		addActor(frame);

		FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
		BitmapFontWrap titleFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
		BitmapFontWrap skillFont = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");

		int level = experienceManager.getCurrentLevel();
		int xp = experienceManager.getCurrentXPPastPreviousLevel();
		int neededXP = experienceManager.getNeededXPForLevelBasedOnPrevious();

		float frameW = 400;
		// The width is fixed before any label is centred horizontally; the height of 1 is
		// temporary until all rows are stacked.
		frame.setSize(frameW, 1);

		//current level
		ScalableLabel levelLabel = new ScalableLabel(titleFont, 20).setText("Level " + level + " (" + xp + "/" + neededXP + " XP)");
		frame.addActor(levelLabel);
		Layouts.centerXInParent(levelLabel, frame);
		levelLabel.moveBy(0, 10);

		levelLabel.setColor(Color.GRAY);

		int currentY = 0;
		// The first row starts at the level label's height plus 35, which leaves room for that
		// label after it is shifted up by 10.
		currentY += levelLabel.getHeight() + 10 + 25;

		// skills, unlearned ones greyed out
		List<Skill> skills = skillsManager.getSkills();
		// getSkills returns a fresh list, so reversing it leaves the manager untouched; because y
		// grows upward, the reversal puts the first registered skill at the top, just under the
		// title.
		List<Skill> toDraw = skills.subList(0, skills.size());
		Collections.reverse(toDraw);
		for (Skill skill : toDraw) {
			ScalableLabel nameLabel = new ScalableLabel(skillFont, 25).setText(skill.getId().getName());
			ScalableLabel descLabel = new ScalableLabel(titleFont, 20).setText(skill.getDescription());

			// Level 0 means the skill is not learned yet.
			if (skill.getLevel() == 0) {
				nameLabel.setColor(Color.GRAY);
				descLabel.setColor(Color.GRAY);
			}

			frame.addActor(nameLabel);
			frame.addActor(descLabel);
			Layouts.centerXInParent(nameLabel, frame);
			Layouts.centerXInParent(descLabel, frame);
			// Each row puts the description below its name, then leaves a 10-unit gap before the
			// next row.
			descLabel.setY(currentY);
			currentY += descLabel.getHeight();
			nameLabel.setY(currentY);
			currentY += nameLabel.getHeight() + 10;

		}

		// title
		currentY += 15;
		ScalableLabel titleLabel = new ScalableLabel(titleFont, 40).setText("SKILLS");
		frame.addActor(titleLabel);
		Layouts.centerXInParent(titleLabel, frame);
		titleLabel.setY(currentY);
		currentY += titleLabel.getHeight();
		currentY += 5;

		// The frame's height is the total stacked height, so it grows with the number of skills.
		float frameH = currentY;
		frame.setSize(frameW, frameH);

		// Added last so it sits above the frame and catches every touch on the overlay.
		addActor(touchZone);

		layout();

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void resize(float width, float height) {
		setBounds(0, 0, width, height);
		layout();
	}


	private void layout() {
		bkg.setSize(getWidth(), getHeight());
		Layouts.center(frame, this);

		touchZone.setSize(getWidth(), getHeight());
	}
}
