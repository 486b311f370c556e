/*
 * Builds the small HUD widget for each active power-up: an icon over a background, a gauge drawn
 * behind them, a pulse effect and a red quantity label. The four public factories differ only in
 * the icon region and all delegate to createView. That method wires the anonymous
 * ActivePowerUpView callbacks to shared static helpers that work on the same gauge, effect and
 * label actors. Each widget starts hidden and becomes visible once onPowerUpCreate or
 * onPowerUpEmpty is called.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class ActivePowerUpViews {
  /**
   * Starting tint of the gauge, black at 20% opacity; resetPowerUp replaces it with a translucent
   * yellow.
   */
  private static final Color LOADING_GAUGE_COLOR = new Color(0, 0, 0, 0.2f);

  private ActivePowerUpViews() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  public static ActivePowerUpView knifeKillerView(Skin skin) {
    return createView(
        new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/knife_killer")), skin);
  }

  public static ActivePowerUpView slowMotion(Skin skin) {
    return createView(new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/slowmotion")), skin);
  }

  public static ActivePowerUpView lightningRod(Skin skin) {
    return createView(
        new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/lightning_rod")), skin);
  }

  public static ActivePowerUpView megaJump(Skin skin) {
    return createView(new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/mega_jump")), skin);
  }

  /**
   * The children are created here and captured by the anonymous view's callbacks, so each view
   * owns its own gauge, effect and label. The gauge's full height is taken from the icon's height.
   */
  private static ActivePowerUpView createView(TextureActor icon, Skin skin) {
    TextureActor background = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/background"));
    TextureActor gauge = gauge(skin);
    float maxHeight = icon.getHeight();
    TextureActor loadedEffect = loadedEffect(maxHeight, skin);
    ScalableLabel quantityText =
        new ScalableLabel("",
            FontManager.getInstance().get("data/fonts/awesome_16_style8_complete.fnt"), 20);
    quantityText.setColor(Color.RED);

    ActivePowerUpView view;

    ActivePowerUpView result = view = new ActivePowerUpView() {
      @Override
      public void onGaugeIncreased(float ratio) {
        fillGauge(ratio, gauge, maxHeight);
      }

      @Override
      public void onPowerUpCreate() {
        powerUpCreate(this);
      }

      @Override
      public void onPowerUpAvailable(int quantity) {
        quantityText.setText(quantity + "");
        quantityText.setVisible(true);
        gaugeFullyLoaded(gauge, loadedEffect, maxHeight);
      }

      @Override
      public void onPowerUpEmpty() {
        resetPowerUp(this, gauge);
        quantityText.setVisible(false);
      }
    };

    configureView(icon, gauge, background, loadedEffect, quantityText, view);

    return result;
  }

  private static void fillGauge(
      float ratio, TextureActor gauge, float maxHeight) {
    // The gauge height is proportional to the load ratio; for an icon 40 high, a ratio of 0.25
    // gives a gauge 10 high and 1 gives the full 40.
    gauge.setHeight(ratio * maxHeight);
  }

  private static void powerUpCreate(ActivePowerUpView view) {
    // Scene2d passes a group's alpha down to its children, so this dims the icon, gauge and label
    // together to 40%.
    view.getColor().a = 0.4f;
    view.setVisible(true);
  }

  private static void gaugeFullyLoaded(
      TextureActor gauge, TextureActor loadedEffect, float maxHeight) {
    // The barrier is built with a count of 1. The gauge's sequence starts with its lock(), and the
    // same barrier is the action run after the effect's 0.1 s delay, which ties the gauge fade-in
    // to the effect's timing.
    CompletionBarrierAction action = new CompletionBarrierAction(1);

    gauge.setHeight(maxHeight);
    gauge.setColor(Color.WHITE);
    // Alpha is set to 0 so that fadeIn starts from invisible; the tint then moves from white to
    // green over one second.
    gauge.getColor().a = 0;
    gauge.clearActions();
    gauge.addAction(Actions.sequence(action.lock(), Actions.fadeIn(0.3f), Actions.color(Color.GREEN, 1f)));

    // Clearing first drops any forever re-centering action left from an earlier load, so those
    // actions do not pile up when the power-up is loaded again.
    loadedEffect.clearActions();
    loadedEffect.setVisible(true);
    Layouts.copySize(loadedEffect, gauge);
    loadedEffect.setScale(1);
    loadedEffect.setColor(Color.WHITE);
    loadedEffect.getColor().a = 0;
    Layouts.center(loadedEffect, gauge);
    // A centre origin makes the scale animation grow around the effect's middle rather than its
    // corner.
    loadedEffect.setOrigin(Align.center);
    DelayAction delayAction = Actions.delay(0.1f, action);
    SequenceAction pulseAction = Actions.sequence(Actions.alpha(0.7f, 0.1f), Actions.fadeOut(0.1f));

    // Scale factor for the pulse: the flash grows to 7 times the gauge size over 0.2 s while it
    // flashes to 0.7 alpha and fades out in two 0.1 s steps.
    float val = 7;
    // Keeps the effect centered on the gauge while it scales up
    loadedEffect.addAction(
        Actions.parallel(
            delayAction,
            pulseAction,
            Actions.scaleTo(val, val, 0.2f),
            Actions.forever(Actions.run(() -> Layouts.center(loadedEffect, gauge)))));
  }

  private static void resetPowerUp(
      ActivePowerUpView view, TextureActor gauge) {
    // Restores the full opacity that powerUpCreate lowered to 0.4, and makes the widget visible
    // even if it was never created.
    view.getColor().a = 1;
    view.setVisible(true);
    gauge.setColor(Color.YELLOW);
    gauge.getColor().a = 0.4f;
    gauge.setVisible(true);
    // A zero height empties the gauge, so the next onGaugeIncreased call sets its height from zero
    // again.
    gauge.setHeight(0);
  }

  private static TextureActor gauge(Skin skin) {
    TextureActor gauge = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
    gauge.setColor(LOADING_GAUGE_COLOR);
    return gauge;
  }

  private static TextureActor loadedEffect(float maxHeight, Skin skin) {
    TextureActor effect = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
    effect.setHeight(maxHeight);
    return effect;
  }

  private static void configureView(
      TextureActor icon,
      TextureActor gauge,
      TextureActor background,
      TextureActor loadedEffect,
      ScalableLabel label,
      ActivePowerUpView view) {
    // The order in which children are added sets the drawing order: the gauge sits beneath the
    // background and icon, and the effect and label are drawn on top.
    view.addActor(gauge);
    view.addActor(background);
    view.addActor(icon);
    view.addActor(loadedEffect);
    view.addActor(label);
    // Every layer is sized to the icon and centred, so the gauge and effect line up with it
    // exactly; the label is centred only horizontally.
    Layouts.copySize(view, icon);
    Layouts.copySize(gauge, icon);
    Layouts.copySize(loadedEffect, icon);
    Layouts.centerInParent(icon, view);
    Layouts.centerInParent(gauge, view);
    Layouts.centerInParent(loadedEffect, view);
    Layouts.centerXInParent(label, view);
    loadedEffect.setVisible(false);
    view.setVisible(false);
  }

  public static abstract class ActivePowerUpView extends BaseGroup {
    public abstract void onGaugeIncreased(float ratio);

    public abstract void onPowerUpCreate();

    public abstract void onPowerUpAvailable(int quantity);

    public abstract void onPowerUpEmpty();

    /**
     * Only hides the widget; the power-up's state and quantity are left as they are.
     */
    public void deActivate() {
      setVisible(false);
    }
  }
}
