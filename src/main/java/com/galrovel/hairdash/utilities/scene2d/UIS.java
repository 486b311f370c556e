/*
 * Static factory helpers for libGDX scene2d that build the game's recurring UI pieces: nine-patch
 * backgrounds, text labels, lock-guarded buttons, progress bars, a scroll pane, a bobbing arrow,
 * enemy previews and short "break apart" animations. Most helpers fetch the shared HDSkin from
 * ServiceProvider on each call, so that service has to be registered before any of them runs.
 * Label helpers all funnel into text(), which resolves a font file through the FontManager
 * singleton. Button helpers all end in customButton(ButtonStyle, ...), where one Lock is shared by
 * every button given it. The break animations hand five new actors to a caller-supplied consumer
 * and move them with scene2d Actions.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner.EnemySpawnerEnum;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.ui.NewCustomProgressBar;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.ColorConstants.ButtonColor;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Scene 2D utilities, with all Scene 2D helper functions placed within this class
 */

public final class UIS {

    //common sizes to keep layout consistent
    public static final int BUTTON_PAD = 25;

    // ui colors to keep layout consistent
    public static final Color EXIT_BUTTON_BACKGROUND_COLOR = ColorUtils.genColor("#BDB291");
    /**
     * Each color is parsed once when the class loads and shared by every caller; libGDX Color
     * exposes mutable r, g, b, a fields, so changing a component on one of these changes it
     * everywhere it is used.
     */
    public static final Color DARK_LIGHTER_BACKGROUND_COLOR = ColorUtils.genColor("#413b30");
    public static final Color DARK_LIGHTEST_BACKGROUND_COLOR = ColorUtils.genColor("#57472B");
    public static final Color BROWN_BUTTON_LABEL_COLOR = ColorUtils.genColor("#FEF9CE");
    public static final Color LEVEL_LIGHT_BROWN_LABEL_COLOR = ColorUtils.genColor("#DDC6AB");
    public static final Color BLUE_BUTTON_LABEL_COLOR = ColorUtils.genColor("#DFFFFF");
    public static final Color BLUE_GEM_LABEL_COLOR = ColorUtils.genColor("#4288D7");
    public static final Color PURPLE_BUTTON_LABEL_COLOR = ColorUtils.genColor("#ECBDFF");
    public static final Color GREEN_BUTTON_LABEL_COLOR = ColorUtils.genColor("#FFFCA7");
    public static final Color GREYED_OUT_LABEL_COLOR = ColorUtils.genColor("#877862");
    public static final Color GREYED_OUT_LIGHTER_LABEL_COLOR = ColorUtils.genColor("#8C8579");
    public static final Color HEART_RED_LABEL_COLOR = ColorUtils.genColor("#FF3737");
    public static final Color BONUS_ORANGE_LABEL_COLOR = ColorUtils.genColor("#E36E05");
    public static final Color ORANGE_GOLD_CURRENCIES_LABEL_COLOR = ColorUtils.genColor("#FAAF16");
    public static final Color GREEN_LAUREL_CURRENCIES_LABEL_COLOR = ColorUtils.genColor("#18b273");
    public static final Color BROWN_HEADER_LABEL_COLOR = ColorUtils.genColor("#fef2c3");
    public static final Color BEIGE_LABEL_COLOR = ColorUtils.genColor("fdcc70");
    public static final Color ORANGE_LABEL_COLOR = ColorUtils.genColor("bc8252");
    public static final Color ORANGE_BRIGHT_LABEL_COLOR = ColorUtils.genColor("f8913f");
    public static final Color DARK_BROWN_LABEL_COLOR = ColorUtils.genColor("664020");
    public static final Color DISABLED_REGULAR_LABEL_COLOR = ColorUtils.genColor("#877862");
    public static final Color REGULAR_LABEL_COLOR = ColorUtils.genColor("#DDD3AB");
    public static final Color LIGHT_YELLOW_TEXT_COLOR = ColorUtils.genColor("#F4E2A9");
    public static final Color BACKGROUND_BROWN_COLOR = ColorUtils.genColor("#3E382B");

    // private to ensure utility
    private UIS() {
        // Throwing here, rather than only keeping the constructor private, also stops
        // instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The four ints are the left, right, top and bottom split sizes in pixels of the skin sprite;
     * NinePatch keeps those borders at their size and stretches only the middle, so the result can
     * be resized to any layout size without distorting the edges.
     */
    public static CustomNinePatchDrawable npDrawable(String ninePatch, int left, int right, int top, int bottom) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        NinePatch sub = new NinePatch(skin.getSprite(ninePatch), left, right, top, bottom);
        return new CustomNinePatchDrawable(sub);
    }

    /**
     * Used as the top and left padding by iconShadowPadLeftBot, and as the top padding alone by
     * iconShadowPadBot.
     */
    private static final int COMMON_TOP_LEFT_SHADOW_PAD = 10;

    /**
     * The side splits are 74 and the top and bottom splits are 0, so the region's full height sits
     * in the stretchable middle rows.
     */
    public static NinePatchActor npSubBackground() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/sub_bg"), 74, 74, 0, 0);
    }

    /**
     * Uses the same region and split values as npActorShopEntryBackground, so the Drawable and
     * Actor forms of the shop entry background look the same.
     */
    public static CustomNinePatchDrawable npShopEntryBackground() {
        return npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48);
    }

    public static NinePatchActor npActorShopEntryBackground() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Shop/shop_img_bg"), 66, 68, 100, 48);
    }

    /**
     * blue, green, brown and purple only choose the ButtonColor; the lock and click handling all
     * come from button().
     */
    public static CustomButton blue(Actor actor, Lock lock, Runnable onClick) {
        return button(ButtonColor.BLUE, actor, lock, onClick);
    }

    public static CustomButton green(Actor actor, Lock lock, Runnable onClick) {
        return button(ButtonColor.GREEN, actor, lock, onClick);
    }

    public static CustomButton brown(Actor actor, Lock lock, Runnable onClick) {
        return button(ButtonColor.BROWN, actor, lock, onClick);
    }

    public static CustomButton purple(Actor actor, Lock lock, Runnable onClick) {
        return button(ButtonColor.PURPLE, actor, lock, onClick);
    }

    /**
     * Creates a button using common pieces
     * @param color Content Color of the button
     * @param actor Actor which will be centered in the button
     * @param onClick Click Callback
     * @return Button
     */
    public static CustomButton button(ButtonColor color,
                                      Actor actor,
                                      Lock lock,
                                      Runnable onClick) {
        // Create Generic Button
        ButtonStyle style = new ButtonStyle();
        // Up and down share the 74/86/26/44 splits so the frame does not jump when the texture
        // swaps; the grey disabled art uses a top split of 28.
        style.up = UIS.npDrawable(color.getUpTexture(), 74, 86, 26, 44);
        style.down = UIS.npDrawable(color.getDownTexture(), 74, 86, 26, 44);
        style.disabled = UIS.npDrawable("Hd/UI/Common/common_btn_color_grey", 74, 86, 28, 44);
        // The content sits 2 pixels up while pressed and 6 pixels up otherwise, so a press drops
        // it by 4 pixels; checked matches unpressed, so a checked button shows no offset.
        style.pressedOffsetY = 2;
        style.unpressedOffsetY = 6;
        style.checkedOffsetY = 6;

        // Passing the same Lock to several buttons lets at most one of their presses hold it at a
        // time, because customButton cancels any press whose take() fails.
        return customButton(style, actor, lock, onClick);
    }


    /**
     * Create a button with no content actor
     * @param upRegion - the region to be used for up
     * @param downRegion - the region to be used for down
     * @param onClick - runnable to be run on click
     * @return the button
     */
    public static CustomButton customButton(AtlasRegion upRegion, AtlasRegion downRegion, Lock lock, Runnable onClick) {
        // No disabled drawable and no offsets are set here, so a disabled button of this kind
        // keeps drawing its up sprite.
        ButtonStyle style = new ButtonStyle();
        style.up = new SpriteDrawable(new AtlasSprite(upRegion));
        style.down = new SpriteDrawable(new AtlasSprite(downRegion));

        // An empty Actor fills the content slot, so only the two sprites are shown.
        return customButton(style, new Actor(), lock, onClick);
    }

    public static CustomButton customButton(ButtonStyle style,
                                            Actor actor,
                                            Lock lock,
                                            final Runnable onClick) {
        CustomButton button = new CustomButton(actor, style);
        button.center();
        button.pad(0);

        // onClick runs from the button's ChangeEvent rather than from the ClickListener below; a
        // press cancelled at touchDown never completes a click, so no ChangeEvent fires and
        // onClick is skipped.
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onClick.run();
            }
        });

        // One-element arrays act as mutable boxes the anonymous listener can write to, since
        // captured locals must be effectively final; each button gets its own pair, reused for
        // every press on that button.
        final boolean[] cancelledLastClick = {false};
        final boolean[] exitedButton = {false};

        // This listener only gates the lock; it overrides touchDown without calling the
        // ClickListener superclass, so it does none of its own click tracking, and the button's
        // own ClickListener alone decides whether a click happens.
        button.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
                // Every new press starts as "still over the button", so a previous press that slid
                // off cannot leak into this one.
                exitedButton[0] = false;

                // Example with two buttons sharing one lock: pressing the first takes it, and that
                // click runs onClick while keeping the lock. A later press on the second button
                // gets false from take(), marks itself cancelled and cancels the second button's
                // click listener, so its onClick does not run.
                if (!lock.take()) {
                    cancelledLastClick[0] = true;
                    button.getClickListener().cancel();
                } else
                    cancelledLastClick[0] = false;

                // Returning true claims the touch, which in scene2d is what makes this listener
                // get the matching touchUp, so the unlock check below runs.
                return true;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // exit and enter keep track of whether the pointer is currently over the button;
                // touchUp reads this to tell a drag-off (no click) from a release on the button.
                exitedButton[0] = true;
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                exitedButton[0] = false;
            }

            // This listener releases the lock only when a press that took it produced no click
            // because the pointer moved off the button or its touch was cancelled, as by a scroll
            // pane. A refused press never took the lock, and a press that ends in a click keeps
            // the lock here.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int buttonCode) {
                if (!cancelledLastClick[0] && (exitedButton[0] || event.isTouchFocusCancel()))
                    lock.unlock();
            }
        });

        button.padLeft(30).padRight(30);

        return button;

    }

    public static ScrollPane scrollPane(Actor actor) {
        ScrollPane scrollPane = new ScrollPane(actor);
        // Fling continues for half a second after release; setupOverscroll takes the overscroll
        // distance (20) and the minimum and maximum spring-back speeds (30 and 200).
        scrollPane.setFlingTime(0.5f);
        scrollPane.setupOverscroll(20, 30, 200);

        return scrollPane;
    }

    /**
     * The locked and completed level borders use identical splits, so either can stand in for the
     * other at the same size.
     */
    public static NinePatchActor levelFrameLockedBorder(HDSkin skin) {
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/stage_frame_lock_border"), 67, 69, 71, 85);
    }

    public static NinePatchActor levelFrameCompletedBorder(HDSkin skin) {
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/stage_frame_complete_border"), 67, 69, 71, 85);
    }

    public static <T extends Actor> Container<T> iconShadowPadLeftBot(T actor) {
        return Layouts.container(actor).pad(COMMON_TOP_LEFT_SHADOW_PAD, COMMON_TOP_LEFT_SHADOW_PAD, 0, 0);
    }

    public static <T extends Actor> Container<T> iconShadowPadBot(T actor) {
        return Layouts.container(actor).pad(COMMON_TOP_LEFT_SHADOW_PAD, 0, 0, 0);
    }

    /**
     * Package-private, so only helpers in this package build popup titles this way; it fixes both
     * the 70-size bold font and the popup text color.
     */
    static Label popupTitle(String text) {
        return UIS.boldText70(text, ColorConstants.POPUP_TEXT_COLOR);
    }

    // Fonts
    public static CustomLabel extraBoldOutlineText140(String text, Color fontColor) {
        return text(text, fontColor, "changa_extrabold_outline_140.fnt");
    }

    public static CustomLabel boldText32(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_32.fnt");
    }

    public static CustomLabel boldText40(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_40.fnt");
    }

    public static CustomLabel boldText50(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_50.fnt");
    }

    public static CustomLabel boldText70(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_70.fnt");
    }

    public static CustomLabel boldText140(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_140.fnt");
    }

    public static CustomLabel boldOutlineText40(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_outline_40.fnt");
    }

    public static CustomLabel boldOutlineText70(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_outline_70.fnt");
    }

    public static CustomLabel boldOutlineText140(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_outline_140.fnt");
    }

    public static CustomLabel boldOutlineMonoText70(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_outline_mono_70.fnt");
    }

    public static CustomLabel boldOutlineMonoText140(String text, Color fontColor) {
        return text(text, fontColor, "changa_bold_outline_mono_140.fnt");
    }

    public static CustomLabel semiBoldText20(String text, Color fontColor) {
        return text(text, fontColor, "changa_semibold_20.fnt");
    }

    public static CustomLabel semiBoldText30(String text, Color fontColor) {
        return text(text, fontColor, "changa_semibold_30.fnt");
    }

    public static CustomLabel semiBoldText40(String text, Color fontColor) {
        return text(text, fontColor, "changa_semibold_40.fnt");
    }

    public static CustomLabel semiBoldText60(String text, Color fontColor) {
        return text(text, fontColor, "changa_semibold_60.fnt");
    }

    public static CustomLabel semiBoldText70(String text, Color fontColor) {
        return text(text, fontColor, "changa_semibold_70.fnt");
    }

    public static CustomLabel regularText30(String text, Color fontColor) {
        return text(text, fontColor, "changa_regular_30.fnt");
    }

    public static CustomLabel regularText40(String text, Color fontColor) {
        return text(text, fontColor, "changa_regular_40.fnt");
    }

    public static CustomLabel regularText60(String text, Color fontColor) {
        return text(text, fontColor, "changa_regular_60.fnt");
    }

    public static CustomLabel regularOutlineText30(String text, Color fontColor) {
        return text(text, fontColor, "changa_regular_outline_30.fnt");
    }

    public static CustomLabel text(String text, Color color, String font) {
        // A new LabelStyle is built for every label, so changing one label's style or font color
        // does not affect the others.
        return new CustomLabel(text, new LabelStyle((FontManager.getInstance()).getFont(font), color));
    }


    public static ProgressBar orangeThinBar(int min, int max, float animateDuration, Interpolation interpolation) {
        ProgressBarStyle progressBarStyle = new ProgressBarStyle();
        // Only background and knobBefore are set, with no knob, so the thin bar shows a filled
        // part and no handle; the disabled fill reuses the same grey art for both slots.
        progressBarStyle.background = UIS.npDrawable("Hd/UI/ProgressBar/common_gage_bg", 5,0,10,13);
        progressBarStyle.knobBefore =  UIS.npDrawable("Hd/UI/ProgressBar/common_gage_orange", 5,0,10,13);
        progressBarStyle.disabledKnob = UIS.npDrawable("Hd/UI/ProgressBar/common_gage_disabled", 5,0,10,13);
        progressBarStyle.disabledKnobBefore = UIS.npDrawable("Hd/UI/ProgressBar/common_gage_disabled", 5,0,10,13);

        // All-zero padding lets the orange fill run edge to edge inside the background.
        return bar(min, max, animateDuration, interpolation, progressBarStyle, 0, 0, 0, 0);
    }

    public static ProgressBar greenBar(int min, int max, float animateDuration, Interpolation interpolation) {
        ProgressBarStyle progressBarStyle = new ProgressBarStyle();
        // The background has wider splits (42/48/33/34) than the fill and knob (20/17/16/16)
        // because its frame art is thicker; the padding of 13 on the sides and 18 top and bottom
        // passed to bar() keeps the fill inside that frame.
        progressBarStyle.background = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bg", 42,48,33,34);
        progressBarStyle.knobBefore = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar",20,17,16,16);
        progressBarStyle.knob = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob", 20,17,16,16);
        progressBarStyle.disabledKnob = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20,17,16,16);
        progressBarStyle.disabledKnobBefore = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20,17,16,16);

        return bar(min, max, animateDuration, interpolation, progressBarStyle, 13, 13, 18, 18);
    }

    public static ProgressBar goldBar(int min, int max, float animateDuration, boolean bg2, Interpolation interpolation) {
        ProgressBarStyle progressBarStyle = new ProgressBarStyle();
        // bg2 only swaps the background texture; its splits and the padding passed to bar() match
        // greenBar, so both backgrounds lay out the same.
        String bgName = bg2 ? "Hd/UI/ProgressBar/common_loading_bg_2" : "Hd/UI/ProgressBar/common_loading_bg";
        progressBarStyle.background = UIS.npDrawable(bgName, 42,48,33,34);
        progressBarStyle.knobBefore = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_gold_bar",20,17,16,16);
        progressBarStyle.knob = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_gold_bar_knob", 20,17,16,16);
        progressBarStyle.disabledKnob = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20,17,16,16);
        progressBarStyle.disabledKnobBefore = UIS.npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20,17,16,16);

        return bar(min, max, animateDuration, interpolation, progressBarStyle, 13, 13, 18, 18);
    }

    /**
     * The style is changed in place: the background's reported padding is overwritten, so a style
     * shared between bars gets the padding of the last call. The background must be non-null, as
     * every caller here sets it.
     */
    public static ProgressBar bar(int min, int max, float animateDuration, Interpolation interpolation, ProgressBarStyle progressBarStyle, int leftPad, int rightPad, int topPad, int bottomPad) {
        Drawable background = progressBarStyle.background;
        background.setLeftWidth(leftPad);
        background.setRightWidth(rightPad);
        background.setTopHeight(topPad);
        background.setBottomHeight(bottomPad);
        // The step is 1% of the range: with min 0 and max 500 the step is 5, so values snap to
        // multiples of 5 because libGDX ProgressBar rounds set values to the step size.
        NewCustomProgressBar bar = new NewCustomProgressBar(min, max, (max - min) / 100f, false, progressBarStyle);
        // Value changes are animated over this many seconds with the given interpolation instead
        // of jumping.
        bar.setAnimateDuration(animateDuration);
        bar.setAnimateInterpolation(interpolation);
        return bar;
    }

    public static Actor divider(Color color) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The tint set below is applied to the divider actor, which lets one grey or white divider
        // region serve every color.
        NinePatchActor divider = new NinePatchActor(skin.getRegion("Hd/UI/Common/divider"), 22, 1, 11, 11);
        divider.setColor(color);
        return divider;
    }

    /**
     * Private because only label() uses it; the background is widened there to fit the text.
     */
    private static Actor labelBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/GameOver/label_brown"), 35, 21, 22, 27);
    }

    public static Actor whiteBkg(Color color) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The region is white so the color passed in decides the final shade once set on the
        // actor.
        NinePatchActor actor = new NinePatchActor(skin.getRegion("Hd/UI/Common/white_background"), 12, 39, 13, 13);
        actor.setColor(color);
        return actor;
    }

    public static Actor darkBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/complete_get_bg"), 24, 24, 23, 23);
    }

    public static Actor orangeBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/complete_get_bg_orange"), 24, 24, 23, 23);
    }

    /**
     * orangeLabel, greenLabel and redLabel share the 54/78/32/29 splits, so they can be swapped
     * without re-layout.
     */
    public static Actor orangeLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_orange"), 54, 78, 32, 29);
    }

    public static Actor greenLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_green"), 54, 78, 32, 29);
    }

    public static Actor redLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_red"), 54, 78, 32, 29);
    }

    /**
     * The lock's own x and y are in its parent's coordinates, so add should place the pieces in
     * that same parent for them to appear where the lock was. The lock is hidden right away so
     * only the pieces show.
     */
    public static void breakLock(Consumer<Actor> add,
                                 Actor lock,
                                 Runnable onBreak,
                                 Runnable onComplete,
                                 final float scale,
                                 float delay) {

        breakLock(add, new Vector2(lock.getX(), lock.getY()), onBreak, onComplete, scale, delay);
        lock.setVisible(false);
    }


    /**
     * Same animation as the Vector2 breakLock, but the five regions are found by appending fixed
     * suffixes to filePrefix, so any art set following that naming can be broken. The white flash
     * here fades in with pow2Out.
     */
    public static void breakActor(String filePrefix, Consumer<Actor> add, Vector2 position, Runnable onBreak,
                                  Runnable onComplete, final float scale, float delay) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor broken1 = Layouts.scaleSize(Layouts.actor(skin, filePrefix + "_broken_top"), scale);
        Actor broken2 = Layouts.scaleSize(Layouts.actor(skin, filePrefix + "_broken_bot"), scale);
        Actor blank = Layouts.scaleSize(Layouts.actor(skin, filePrefix + "_blank"), scale);
        Actor broken1blank = Layouts.scaleSize(Layouts.actor(skin, filePrefix + "_broken_top_blank"), scale);
        Actor broken2blank = Layouts.scaleSize(Layouts.actor(skin, filePrefix + "_broken_bot_blank"), scale);

        // All five actors start at the same position, so the two halves and their white overlays
        // line up into the whole image before the break.
        Layouts.copyPosition(broken1, position);
        Layouts.copyPosition(broken2, position);
        Layouts.copyPosition(blank, position);
        Layouts.copyPosition(broken1blank, position);
        Layouts.copyPosition(broken2blank, position);

        add.accept(broken1);
        add.accept(broken2);
        add.accept(blank);
        add.accept(broken1blank);
        add.accept(broken2blank);

        // blank is never shown itself; it is hidden and set to zero alpha and only used to drive a
        // color over time, which the two overlay pieces copy every frame.
        blank.setVisible(false);
        blank.getColor().a = 0;
        // The flash fades in over delay minus 0.1 seconds and then fades out over 0.4: with delay
        // 0.5 it reaches full white at 0.4s, 0.1s before the pieces start to fly, and is gone 0.4s
        // later.
        blank.addAction(Actions.sequence(Actions.fadeIn(delay - 0.1f, Interpolation.pow2Out), Actions.fadeOut(0.4f)));

        // Every frame, this overlay copies blank's color and broken1's position and rotation, so
        // the white flash rides along with the flying half. Actor.setColor copies the values, so
        // the overlay ends transparent once blank has faded out.
        broken1blank.addAction(Actions.forever(Actions.run(() -> {
            broken1blank.setColor(blank.getColor());
            Layouts.copyPosition(broken1blank, broken1);
            broken1blank.setRotation(broken1.getRotation());
        })));

        broken2blank.addAction(Actions.forever(Actions.run(() -> {
            broken2blank.setColor(blank.getColor());
            Layouts.copyPosition(broken2blank, broken2);
            broken2blank.setRotation(broken2.getRotation());
        })));

        // Centered origins make both halves and their overlays spin about their own middle rather
        // than their bottom-left corner.
        broken1.setOrigin(Align.center);
        broken1blank.setOrigin(Align.center);
        broken2.setOrigin(Align.center);
        broken2blank.setOrigin(Align.center);

        // The same barrier instance sits in both pieces' sequences right after their fade-out; its
        // count of 2 matches those two sequences. Only broken1's sequence continues to onComplete
        // after it.
        CompletionBarrierAction barrier = new CompletionBarrierAction(2);

        // After the delay, onBreak fires, then in parallel the half fades over 0.7s while moving
        // up-right by (100, 80) times scale and rotating -200 degrees over 1s. With scale 0.5 the
        // move is (50, 40).
        broken1.addAction(Actions.sequence(
                delay(delay),
                run(onBreak),
                parallel(
                        Actions.sequence(
                                fadeOut(0.7f),
                                barrier,
                                run(onComplete),
                                removeActor()
                        ),
                        moveBy(100 * scale, 80 * scale, 1, Interpolation.exp10Out),
                        rotateBy(-200f, 1, Interpolation.exp10Out))));

        // broken2 mirrors broken1: down-left by (100, 80) times scale and rotating +200 degrees.
        // It runs no callbacks of its own, so onBreak and onComplete each fire only from broken1.
        broken2.addAction(delay(
                delay,
                parallel(
                        sequence(
                                fadeOut(0.7f),
                                barrier,
                                removeActor()
                        ),
                        moveBy(-100 * scale, -80 * scale, 1, Interpolation.exp10Out),
                        rotateBy(200f, 1, Interpolation.exp10Out))));
    }

    /**
     * Same steps as breakActor with the lock art fixed; here the white flash fades in with exp5In,
     * so it stays faint until close to the break.
     */
    public static void breakLock(Consumer<Actor> add,
                                 Vector2 position,
                                 Runnable onBreak,
                                 Runnable onComplete,
                                 final float scale,
                                 float delay) {

        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor broken1 = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_top"), scale);
        Actor broken2 = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_bot"), scale);
        Actor blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_blank"), scale);
        Actor broken1blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_top_blank"), scale);
        Actor broken2blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_bot_blank"), scale);

        Layouts.copyPosition(broken1, position);
        Layouts.copyPosition(broken2, position);
        Layouts.copyPosition(blank, position);
        Layouts.copyPosition(broken1blank, position);
        Layouts.copyPosition(broken2blank, position);

        add.accept(broken1);
        add.accept(broken2);
        add.accept(blank);
        add.accept(broken1blank);
        add.accept(broken2blank);

        // As in breakActor, blank stays hidden and only its fading alpha reaches the screen,
        // through the two overlays.
        blank.setVisible(false);
        blank.getColor().a = 0;
        blank.addAction(sequence(Actions.fadeIn(delay - 0.1f, Interpolation.exp5In), Actions.fadeOut(0.4f)));

        broken1blank.addAction(forever(run(() -> {
            broken1blank.setColor(blank.getColor());
            Layouts.copyPosition(broken1blank, broken1);
            broken1blank.setRotation(broken1.getRotation());
        })));

        broken2blank.addAction(forever(run(() -> {
            broken2blank.setColor(blank.getColor());
            Layouts.copyPosition(broken2blank, broken2);
            broken2blank.setRotation(broken2.getRotation());
        })));

        broken1.setOrigin(Align.center);
        broken1blank.setOrigin(Align.center);
        broken2.setOrigin(Align.center);
        broken2blank.setOrigin(Align.center);

        CompletionBarrierAction barrier = new CompletionBarrierAction(2);

        // onBreak fires when the halves start to fly, and onComplete only after the barrier step
        // that follows the fade-out.
        broken1.addAction(
                sequence(
                        delay(delay),
                        run(onBreak),
                        parallel(
                                sequence(
                                        Actions.fadeOut(0.7f),
                                        barrier,
                                        Actions.run(onComplete),
                                        removeActor()
                                ),
                                Actions.moveBy(100 * scale, 80 * scale, 1, Interpolation.exp10Out),
                                Actions.rotateBy(-200f, 1, Interpolation.exp10Out))));

        broken2.addAction(delay(
                delay,
                parallel(
                        sequence(
                                Actions.fadeOut(0.7f),
                                barrier,
                                removeActor()
                        ),
                        Actions.moveBy(-100 * scale, -80 * scale, 1, Interpolation.exp10Out),
                        Actions.rotateBy(200f, 1, Interpolation.exp10Out))));
    }

    /**
     * Unlike the lock versions there is no onComplete and onBreak does not fire at the start of
     * the break; it runs from the heart's own actions once the pieces have passed the barrier.
     */
    public static void breakHeart(Consumer<Actor> add,
                                  Actor heart,
                                  Runnable onBreak,
                                  final float scale,
                                  float delay) {

        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor broken1 = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_top"), scale);
        Actor broken2 = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_bot"), scale);
        Actor blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_blank"), scale);
        Actor broken1blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_top_blank"), scale);
        Actor broken2blank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_bot_blank"), scale);

        // The pieces take the heart actor's position directly, so they must be added to the
        // heart's parent coordinate space.
        Layouts.copyPosition(broken1, heart);
        Layouts.copyPosition(broken2, heart);
        Layouts.copyPosition(blank, heart);
        Layouts.copyPosition(broken1blank, heart);
        Layouts.copyPosition(broken2blank, heart);

        add.accept(broken1);
        add.accept(broken2);
        add.accept(blank);
        add.accept(broken1blank);
        add.accept(broken2blank);

        // The heart is hidden, not removed: scene2d still acts hidden actors, so the action added
        // to it at the end keeps running and can fire onBreak. Removing the heart from the stage
        // before then stops that action.
        heart.setVisible(false);
        blank.setVisible(false);
        blank.getColor().a = 0;
        // This flash has a fixed 0.4s fade-in that ignores delay, so with a delay longer than 0.4s
        // the white overlay is fully shown before the halves move.
        blank.addAction(Actions.sequence(Actions.fadeIn(0.4f, Interpolation.exp5In), Actions.fadeOut(0.4f)));

        broken1blank.addAction(Actions.forever(Actions.run(() -> {
            broken1blank.setColor(blank.getColor());
            Layouts.copyPosition(broken1blank, broken1);
            broken1blank.setRotation(broken1.getRotation());
        })));

        broken2blank.addAction(Actions.forever(Actions.run(() -> {
            broken2blank.setColor(blank.getColor());
            Layouts.copyPosition(broken2blank, broken2);
            broken2blank.setRotation(broken2.getRotation());
        })));

        broken1.setOrigin(Align.center);
        broken1blank.setOrigin(Align.center);
        broken2.setOrigin(Align.center);
        broken2blank.setOrigin(Align.center);

        CompletionBarrierAction barrier = new CompletionBarrierAction(2);
        // The heart halves move and spin over 1.5s instead of the lock's 1s, while still fading
        // out in 0.7s.
        broken1.addAction(delay(
                delay,
                parallel(
                        sequence(
                                Actions.fadeOut(0.7f),
                                barrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(100 * scale, 80 * scale, 1.5f, Interpolation.exp10Out),
                        Actions.rotateBy(-200f, 1.5f, Interpolation.exp10Out))));

        broken2.addAction(delay(
                delay,
                parallel(
                        sequence(
                                Actions.fadeOut(0.7f),
                                barrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(-100 * scale, -80 * scale, 1.5f, Interpolation.exp10Out),
                        Actions.rotateBy(200f, 1.5f, Interpolation.exp10Out))));

        // The heart waits on the barrier's lock() action, then runs onBreak, tying the callback to
        // the shared barrier that both halves pass after fading.
        heart.addAction(sequence(
                barrier.lock(),
                run(onBreak)
        ));

    }

    public static TextureActor createSelectionActor(Skin skin) {
        // Defaults to the unrotated arrow.
        return createSelectionActor(skin, false);
    }

    public static TextureActor createSelectionActor(Skin skin, boolean isReverted) {
        TextureActor selectionActor = Layouts.actor(skin, "Hd/UI/Icons/btnIconArrowDown");
        // 180 degrees flips the down arrow to point up; rotation is applied around the actor's
        // current origin.
        selectionActor.setRotation(isReverted ? 180 : 0);
        // Each loop moves down 30 over 0.5s, then back up 30 over 0.6s; the two moves cancel out,
        // so the arrow never drifts however long it runs.
        selectionActor.addAction(forever(
                sequence(
                        moveBy(0, -30, 0.5f, Interpolation.exp5In),
                        moveBy(0, 30, 0.6f, Interpolation.exp5Out))));
        return selectionActor;
    }

    public static Actor label(String text) {
        CustomLabel label = boldText40(text, DARK_BROWN_LABEL_COLOR);
        Actor back = labelBkg();

        // The background keeps its own width and grows by the label's current width, so its fixed
        // ends frame the text without squeezing it.
        back.setWidth(back.getWidth() + label.getWidth());

        Stack stack = new Stack();
        stack.add(back);
        // The Stack sizes both children to the same area; the container fixes the text row at 51
        // pixels and lifts it 5 pixels off the bottom to center it on the background art.
        stack.add(Layouts.container(label).height(51).padBottom(5));
        return stack;
    }

    public static NinePatchActor levelUnlockedBackground(Skin skin) {
        // Unlocked and locked level backgrounds share 66-pixel splits on every side, so they
        // resize identically.
        return new NinePatchActor(skin.getRegion("Hd/UI/Levels/stage_frame_complete"), 66, 66, 66, 66);
    }

    public static NinePatchActor levelLockedBackground(Skin skin) {
        return new NinePatchActor(skin.getRegion("Hd/UI/Levels/stage_frame_lock_cleaned"), 66, 66, 66, 66);
    }

    public static NinePatchActor frameBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The large, unequal splits keep the popup frame's decorated corners intact at any size.
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/popup_bg"), 135, 186, 128, 133);
    }

    public static NinePatchActor createGreenRibbon() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // Only the left and right ends (239 and 243) are fixed; the whole height is in the
        // stretchable middle rows.
        return new NinePatchActor(skin.getRegion("Hd/UI/GameOver/common_ribbon_green"), 239, 243, 0, 0);
    }

    public static Actor createEnemyView(EnemySpawnerEnum type, String id) {
        // The animation set is looked up by spawner type from the Animations service; id then
        // picks one entry, and its first animation is played.
        EnemyAnimation animations = ServiceProvider.get(SpawnerScenarii.Animations.class).get(type);
        CustomDurationAnimationActor actor = new CustomDurationAnimationActor(animations.get(id).getAnimation1());
        // The animation is started before the actor is returned, so it plays as soon as the actor
        // is on stage.
        actor.startAnimation();
        return actor;
    }
}
