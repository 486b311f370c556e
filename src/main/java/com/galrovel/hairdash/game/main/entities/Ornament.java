/*
 * Builds a rarity-tinted name banner and plays its reveal animation. The constructor stacks a
 * background strip, two end caps, a name label and a rarity caption in an inner group, lays them
 * out, and picks the reveal for the rarity, stored in appearAction. appear() runs it. Each reveal
 * adds its own end pieces to this group, starts the group transparent and at 1.4 scale, stamps it
 * back to scale and shakes it. Epic and legendary then slide extra pieces in before
 * makeNameAppearWithBlink shows the name and fades in the caption.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Ornament extends Group {
    /**
     * Stays a no-op for any rarity the constructor's switch does not match, so appear() then does
     * nothing.
     */
    private Runnable appearAction = Utility.nullRunnable();

    public Ornament(String text, CharacterCustomizationData.SetRarity rarity, Skin skin) {
        BitmapFontWrap mainMenuRegularFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        final ScalableLabel textActor = new ScalableLabel(mainMenuRegularFont, 25).setText(text);
        int shakeOffset = 0;
        final ScalableLabel rarityText = Layouts.text(rarity.getJsonKey().toUpperCase(), "data/fonts/awesome_16_style6_complete.fnt", 16);
        final TextureActor leftStart = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_left_start");
        final TextureActor rightStart = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_right_start");
        final TextureActor background = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_background");


        float textPadding = 15;
        rarityText.setColor(rarity.getColor());
        // The caption starts fully transparent; only the blink step at the end of a reveal fades
        // it up.
        rarityText.getColor().a = 0;
        leftStart.setColor(rarity.getColor());
        // The start caps are lightened by 0.1 per channel; writing the fields directly applies no
        // clamp.
        leftStart.getColor().r += 0.1f;
        leftStart.getColor().g += 0.1f;
        leftStart.getColor().b += 0.1f;
        rightStart.setColor(rarity.getColor());
        rightStart.getColor().r += 0.1f;
        rightStart.getColor().g += 0.1f;
        rightStart.getColor().b += 0.1f;
        background.setColor(rarity.getColor());
        // A 20% alpha tint; makeNameAppearWithBlink flashes the strip white and then tweens back
        // to this colour.
        background.getColor().a = 0.2f;
        Group inner = new Group();

        inner.addActor(background);
        inner.addActor(leftStart);
        inner.addActor(rightStart);
        inner.addActor(textActor);
        inner.addActor(rarityText);
        addActor(inner);


        switch (rarity) {
            case NORMAL:
            case RARE:
                appearAction = () -> startRareAnimation(skin, textActor, rarityText, leftStart, rightStart, background, rarity);
                shakeOffset = 59;
                break;
            case EPIC:
                appearAction = () -> startEpicAnimation(skin, textActor, rarityText, leftStart, rightStart, background);
                shakeOffset = 59 + 7;
                break;
            case LEGENDARY:
                appearAction = () -> startLegendaryAnimation(skin, textActor, rarityText, leftStart, rightStart, background);
                shakeOffset = 59 + 33;
                break;
        }

        // For example, a 100-wide label with a 20-wide right cap gives 100 + 30 + 20 + 59 = 209
        // for normal or rare, and 242 for legendary.
        setSize(textActor.getWidth() + textPadding * 2 + rightStart.getWidth() + shakeOffset, rarityText.getHeight() + 2 + rightStart.getHeight());
        // Transform is needed for the scale actions to affect how children are drawn. A centred
        // origin makes the scaling grow and shrink around the middle.
        setTransform(true);
        setOrigin(Align.center);

        // Label width plus padding on both sides plus 10.
        background.setWidth(textActor.getWidth() + textPadding * 2 + 10);
        // Each cap overlaps the strip by 5. For example, a 140-wide strip with 20-wide caps gives
        // 140 + 15 + 15 = 170.
        inner.setSize(background.getWidth() + leftStart.getWidth() - 5 + rightStart.getWidth() - 5, getHeight());
        Layouts.centerXInParent(rarityText, inner);
        // Vertical stack: caption at y 2, caps on the caption's top, strip 3 above that, name 9
        // above the caption's top.
        rarityText.setY(2);
        Layouts.centerXInParent(background, inner);
        background.setY(rarityText.getTop() + 3);
        leftStart.setY(rarityText.getTop());
        rightStart.setPosition(background.getRight() - 5, rarityText.getTop());
        Layouts.centerXInParent(textActor, inner);
        textActor.setY(rarityText.getTop() + 9);
        Layouts.centerXInParent(inner, this);
    }

    private void startRareAnimation(Skin skin, ScalableLabel textActor, ScalableLabel rarityText, TextureActor leftStart, TextureActor rightStart, TextureActor background, CharacterCustomizationData.SetRarity rarity) {
        final TextureActor leftFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_normal");
        final TextureActor rightFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_normal");
        leftFinal.setColor(leftStart.getColor());
        rightFinal.setColor(rightStart.getColor());
        // The final pieces are children of this group, not of inner, so the right cap's origin is
        // converted into this group's coordinates.
        Vector2 right = rightStart.localToAscendantCoordinates(this, new Vector2());
        leftFinal.setPosition(1, leftStart.getY());
        rightFinal.setPosition(right.x, right.y);

        addActor(leftFinal);
        addActor(rightFinal);

        textActor.setVisible(false);
        // The whole banner, and the name separately, stay hidden until the stamp and blink steps
        // bring them in.
        getColor().a = 0;

        final Ornament that = this;
        addAction(Actions.sequence(
            Actions.scaleTo(1.4f, 1.4f, 0),
            ActionBuilders.stampToScale(getScaleX(), () -> {
                that.addAction(ActionBuilders.shake(() -> {
                    that.makeNameAppearWithBlink(
                        textActor, background, rarityText,
                        rarity == CharacterCustomizationData.SetRarity.RARE ? 1f : 0.6f
                    );
                }));
            }
        )));
    }

    private void startEpicAnimation(Skin skin, ScalableLabel textActor, ScalableLabel rarityText, TextureActor leftStart, TextureActor rightStart, TextureActor background) {
        final TextureActor leftFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_normal");
        final TextureActor rightFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_normal");
        leftFinal.setColor(leftStart.getColor());
        rightFinal.setColor(rightStart.getColor());
        Vector2 right = rightStart.localToAscendantCoordinates(this, new Vector2());
        leftFinal.setPosition(0, leftStart.getY());
        rightFinal.setPosition(right.x + 5, right.y);
        leftFinal.moveBy(-90, 0);
        rightFinal.moveBy(90, 0);

        addActor(leftFinal);
        addActor(rightFinal);

        leftFinal.getColor().a = 0;
        rightFinal.getColor().a = 0;

        textActor.setVisible(false);
        getColor().a = 0;

        final Ornament that = this;
        addAction(Actions.sequence(
            Actions.scaleTo(1.4f, 1.4f, 0),
            ActionBuilders.stampToScale(getScaleX(), () -> {
                that.addAction(ActionBuilders.shake(() -> {
                    that.addAction(Actions.delay(0.05f, Actions.run(() -> {
                        // Fade in over 0.05 s while sliding 90 px in over 0.1 s. Both sides run at
                        // once, but only the right piece's sequence continues the chain, to a
                        // second shake and then the blink.
                        leftFinal.addAction(Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(90, 0, 0.1f, Interpolation.pow2In)));
                        rightFinal.addAction(Actions.sequence(
                            Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(-90, 0, 0.1f, Interpolation.pow2In)),
                            Actions.run(() -> that.addAction(ActionBuilders.shake(() -> {
                                that.makeNameAppearWithBlink(
                                    textActor, background, rarityText,
                                    1f
                                );
                            })))
                        ));
                    })));
                }));
            }
        )));
    }

    private void startLegendaryAnimation(Skin skin, ScalableLabel textActor, ScalableLabel rarityText, TextureActor leftStart, TextureActor rightStart, TextureActor background) {
        final TextureActor leftSlice = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_left_slice");
        final TextureActor rightSlice = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_right_slice");
        final TextureActor leftFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_special");
        final TextureActor rightFinal = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_special");

        leftSlice.setColor(leftStart.getColor());
        rightSlice.setColor(rightStart.getColor());
        leftFinal.setColor(leftStart.getColor());
        rightFinal.setColor(rightStart.getColor());
        Vector2 right = rightStart.localToAscendantCoordinates(this, new Vector2());
        // The slices sit just inside the caps. The special final pieces are then placed relative
        // to the slices so they land outside them after the slide.
        leftSlice.setPosition(leftFinal.getWidth() - 1, leftStart.getY());
        rightSlice.setPosition(right.x + 5, right.y);
        Layouts.copyPosition(leftFinal, leftSlice);
        leftFinal.moveBy(-leftFinal.getWidth() + leftSlice.getWidth() - 5, 0);
        Layouts.copyPosition(rightFinal, rightSlice);
        rightFinal.moveBy(5, 0);
        leftSlice.moveBy(-90, 0);
        rightSlice.moveBy(90, 0);
        leftFinal.moveBy(-90, 0);
        rightFinal.moveBy(90, 0);

        addActor(leftSlice);
        addActor(rightSlice);
        addActor(leftFinal);
        addActor(rightFinal);

        leftSlice.getColor().a = 0;
        rightSlice.getColor().a = 0;
        leftFinal.getColor().a = 0;
        rightFinal.getColor().a = 0;

        textActor.setVisible(false);
        getColor().a = 0;

        final Ornament that = this;
        addAction(Actions.sequence(
            Actions.scaleTo(1.4f, 1.4f, 0),
            ActionBuilders.stampToScale(getScaleX(), () -> {
                that.addAction(ActionBuilders.shake(() -> {
                    that.addAction(Actions.delay(0.05f, Actions.run(() -> {
                        // The slices slide in first and are followed by a shake. The special final
                        // pieces then slide in the same way, and a third shake leads to the blink.
                        leftSlice.addAction(Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(90, 0, 0.1f, Interpolation.pow2In)));
                        rightSlice.addAction(Actions.sequence(
                            Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(-90, 0, 0.1f, Interpolation.pow2In)),
                            Actions.run(() -> that.addAction(ActionBuilders.shake(() -> {
                                that.addAction(Actions.delay(0, Actions.run(() -> {
                                    leftFinal.addAction(Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(90, 0, 0.1f, Interpolation.pow2In)));
                                    rightFinal.addAction(Actions.sequence(
                                        Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(-90, 0, 0.1f, Interpolation.pow2In)),
                                        Actions.run(() -> that.addAction(ActionBuilders.shake(() -> {
                                            that.makeNameAppearWithBlink(
                                                textActor, background, rarityText,
                                                1f
                                            );
                                        })))
                                    ));
                                })));
                            })))
                        ));
                    })));
                }));
            }
        )));
    }

    private void makeNameAppearWithBlink(Actor textActor, Actor background, Actor rarity, float toAlpha) {
        // getColor() returns the actor's own Color, which setColor(WHITE) overwrites. The
        // components are therefore copied first to serve as the tween target.
        Color color = background.getColor();
        float r = color.r;
        float g = color.g;
        float b = color.b;
        float a = color.a;
        background.setColor(Color.WHITE);
        textActor.setVisible(true);
        background.addAction(Actions.parallel(
            Actions.color(new Color(r, g, b, a), 0.2f, Interpolation.pow2In)
        ));
        // The caption fades to toAlpha over 0.15 s, starting once the 0.2 s flash has finished.
        rarity.addAction(Actions.delay(0.2f, Actions.alpha(toAlpha, 0.15f)));
    }

    /**
     * Each call runs the stored reveal again, which adds another set of final pieces to the group.
     */
    public void appear() {
        appearAction.run();
    }
}
