/*
 * Shows a full-screen congratulation overlay for a bought item and closes it on the first touch.
 * The constructor builds four parts through static helpers: a ribbon title, an "ITEM BOUGHT" line
 * between laurels, the item picture over a glow with spinning rays and particles, and a pulsing
 * "TAP TO CONTINUE" label. It layers them in one Stack over a background that fills the parent. A
 * touch-down listener on the overlay removes it from its parent and then runs the caller's onDone
 * callback, so the caller regains control only after the overlay has left the stage.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CongratulationsResizable extends NonOpaqueResizable {

    public CongratulationsResizable(String listerItemImageName, Runnable onDone) {
        // Makes the overlay itself hit-testable, so the touch-down listener added at the end can
        // fire.
        setTouchable(Touchable.enabled);

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Drawable bg = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));

        Actor header = createHeader();
        Actor subHeader = createSubHeader(hdSkin);
        Actor tapToContinue = createTapToContinue();
        Actor itemSection = createItemSection(listerItemImageName, hdSkin);

        VerticalGroup headers = Layouts.verticalGroup(50, header, subHeader);

        // The empty table is the first Stack child, so it sits at the bottom of the layer order.
        Table table = new Table();
        // Stack children draw in the order they are added and each fills the stack. So the item
        // section is centred, the headers are pinned 50 from the top, the tap label is 150 above
        // the bottom, and later children draw over earlier ones.
        Stack stack = new Stack();
        stack.add(table);
        stack.add(Layouts.container(itemSection));
        stack.add(Layouts.container(headers).top().padTop(50));
        stack.add(Layouts.container(tapToContinue).bottom().padBottom(150));

        Table root = new Table(hdSkin);
        root.setFillParent(true);
        root.background(bg);

        root.add(stack).grow();

        addActor(root);

        // The overlay is removed before onDone runs, so anything the callback shows is not covered
        // by this overlay.
        Layouts.addTouchdownListener(this, () -> {
            this.remove();
            onDone.run();
        });
    }

    private static Actor createTapToContinue() {
        CustomLabel label = UIS.semiBoldText70("TAP TO CONTINUE", UIS.BEIGE_LABEL_COLOR);
        // Each cycle jumps to alpha 0.8 with no duration, holds for 0.5 s, then fades to 0 over 1
        // s with an accelerating curve. It then repeats, giving a 1.5 s pulse.
        label.addAction(forever(sequence(alpha(.8f), delay(.5f), fadeOut(1, Interpolation.pow2In))));
        return label;
    }

    private static Actor createItemSection(String listerItemImageName, HDSkin hdSkin) {
        TextureActor lister = Layouts.actor(hdSkin, listerItemImageName);

        // The glow is tinted gold at 30% opacity and drawn at twice its region size behind the
        // rays.
        Actor light = Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow").color(Color.GOLD).alphaChannel(.3f);
        light = Layouts.scaleSize(light, 2f);

        TextureActor rays = Layouts.actor(hdSkin, "Hd/UI/Chest/godray").color(ColorConstants.FONT_YELLOW_1);
        // The rays rotate about their centre rather than their corner, turning 180 degrees every
        // 20 seconds, which is 9 degrees per second, for as long as they are on stage.
        rays.setOrigin(Align.center);
        rays.addAction(forever(Actions.rotateBy(180, 20)));

        Group light_rays = new Group();
        light_rays.addActor(light);
        light_rays.addActor(rays);
        // Both layers are centred in the same group so the glow and the rays share one midpoint.
        Layouts.centerInParent(light, light_rays);
        Layouts.centerInParent(rays, light_rays);

        // The particle effect is added last, so it draws over the glow and rays.
        light_rays.addActor(ParticleManager.getInstance().createOldParticleV2("data/Particles/chest_particles.p"));

        // The glow group goes in first, so the item picture draws on top of it.
        Stack res = new Stack();
        res.add(Layouts.container(light_rays));
        res.add(Layouts.container(lister));
        return res;
    }

    private static Actor createHeader() {
        NinePatchActor ribbonBackground = UIS.createGreenRibbon();
        CustomLabel title = UIS.boldText70("Congratulations!", UIS.GREEN_BUTTON_LABEL_COLOR);

        Stack res = new Stack();
        res.add(ribbonBackground);
        // The padding sets the title's inset within the green ribbon: 120 on each side and 50 at
        // the bottom, so the text sits above the ribbon's centre.
        res.add(Layouts.container(title).padBottom(50).padLeft(120).padRight(120));
        return res;
    }

    private static Actor createSubHeader(HDSkin hdSkin) {
        CustomLabel subHeaderText = UIS.boldText70("ITEM BOUGHT", UIS.BEIGE_LABEL_COLOR);
        TextureActor leftLaurel = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_l");
        TextureActor rightLaurel = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_r");
        // Laurels are placed left and right of the text with a gap of 60 between each.
        HorizontalGroup subHeader = new HorizontalGroup().space(60);
        subHeader.addActor(leftLaurel);
        subHeader.addActor(subHeaderText);
        subHeader.addActor(rightLaurel);
        return subHeader;
    }

}
