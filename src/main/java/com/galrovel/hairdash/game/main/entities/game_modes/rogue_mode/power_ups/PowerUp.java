/*
 * Models rogue-mode power-ups. Plain PowerUp instances are passive by default, and ActivePowerUp
 * adds a quantity, an EMPTY/CHARGED/ACTIVE state and a view it reports to. The static factories
 * build anonymous subclasses: skyCleaner acts once before a stage, while the others react to a
 * lethal hit or a knife's last chance through PowerUpDataObserver. For an ActivePowerUp, setView
 * must run before any charge is used, because charged and decreaseCount call the view directly.
 * Callbacks stored in onPowerUpLoaded and onPowerUpActivated are no-ops until set.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.free_projectiles.ArcherKnife;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
public abstract class PowerUp {
  private final int xpValue;
  private final String typeID;
  private final Actor icon;
  public Runnable onPowerUpLoaded = Utility.nullRunnable();
  public Consumer<ActivePowerUp> onPowerUpActivated = Utility.nullConsumer();

  PowerUp(int xpValue, String typeID, Actor icon) {
    this.xpValue = xpValue;
    this.typeID = typeID;
    this.icon = icon;
  }

  public void setOnPowerUpLoaded(Runnable onPowerUpLoaded) {
    this.onPowerUpLoaded = onPowerUpLoaded;
  }

  public void setOnPowerUpActivated(Consumer<ActivePowerUp> onPowerUpActivated) {
    this.onPowerUpActivated = onPowerUpActivated;
  }

  /**
   * The default does no pre-stage work and completes the barrier at once; skyCleaner likewise
   * calls completed() after queuing its work.
   */
  public void applyBeforeStage(RunnableBarrier barrier, Player player) {
    barrier.completed();
  }

  public boolean isPassive() {
    return true;
  }

  public void onBeforeStageEnds(Player player) {}

  public Actor computeIcon() {
    return icon;
  }

  @Override
  public String toString() {
    return typeID;
  }

  public static PowerUp skyCleaner(
      int xpValue,
      String typeID,
      RogueModeController.RogueData rogueData,
      EntitiesLayer layer,
      Runnable onSkyCleanerUsed,
      BiConsumer<Integer, BoundsUtils.Bounds> goldSpawner,
      Actor icon) {
    return new PowerUp(xpValue, typeID, icon) {
      // Set after the one pre-stage use, so isConsumedConsumable reports true from then on.
      private boolean isConsumedConsumable;

      @Override
      public boolean isConsumedConsumable() {
        return isConsumedConsumable;
      }

      @Override
      public void applyBeforeStage(RunnableBarrier barrier, Player player) {
        onSkyCleanerUsed.run();

        layer.skyCleaner(
            new Consumer<FlyingProjectile>() {
              // Running total shared across every projectile cleared in this use: projectiles
              // worth 2, 3 and 5 credit 2, then 5, then 10 to stage gold and spawn those amounts,
              // for 17 in all.
              private int goldChain;

              @Override
              public void accept(FlyingProjectile projectile) {
                goldChain += projectile.getGoldValue();
                rogueData.addStageGold(goldChain);
                goldSpawner.accept(goldChain, BoundsUtils.bounds(projectile.asActor()));
              }
            });

        barrier.completed();
        isConsumedConsumable = true;
      }
    };
  }

  public static PowerUp.ActivePowerUp arrowKiller(String typeID, Actor icon, int quantity) {
    return new ActivePowerUp(typeID, icon, 1, quantity) {
      @Override
      public boolean activateChargedPowerUp(Player player, Actor actor) {
        // Returning false tells the caller that this actor was not handled, and no charge is
        // spent.
        if (!(actor instanceof ProjectileLauncherEnemyComponent.KnifeProjectile)) return false;
        ((ArcherKnife) actor).killByPlayer(Utility.nullBiConsumer());
        onPowerUpActivated.accept(this);
        decreaseCount();
        return true;
      }

      @Override
      public void activateChargedPowerUpOnKnifeLastChance(
          ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
        // The player argument is not read by arrowKiller's activation, so passing null here is
        // harmless.
        this.activateChargedPowerUp(null, projectile);
      }
    };
  }

  public static PowerUp.ActivePowerUp slowMotion(String typeID, Actor icon) {
    return new ActivePowerUp(typeID, icon, 1) {
      @Override
      public boolean activateChargedPowerUp(Player player, Actor actor) {
        // Activation only switches to ACTIVE and refreshes the view with the unchanged quantity;
        // the charge is spent in onBeforeStageEnds. While ACTIVE, the CHARGED checks in the
        // observer methods skip this power-up.
        state = State.ACTIVE;
        player.startSlowMotion();
        onPowerUpActivated.accept(this);
        view.onPowerUpAvailable(quantity);
        return true;
      }

      @Override
      public void onBeforeStageEnds(Player player) {
        if (state != State.ACTIVE) return;
        // The state returns to CHARGED before decreaseCount, which then moves it to EMPTY if this
        // was the last charge; with quantity 1 it ends at 0 and EMPTY.
        state = State.CHARGED;
        player.stopSlowMotion();
        decreaseCount();
      }
    };
  }

  public static ActivePowerUp megaJump(String typeID, Actor icon) {
    return new ActivePowerUp(typeID, icon, 1) {
      @Override
      public boolean activateChargedPowerUp(Player player, Actor actor) {
        // Fires whatever actor caused the hit, so a charge is always spent and true is always
        // returned.
        decreaseCount();
        player.megaJump();
        return true;
      }
    };
  }

  public static ActivePowerUp lightningRod(String typeID, Actor icon) {
    return new ActivePowerUp(typeID, icon, 1) {
      @Override
      public boolean activateChargedPowerUp(Player player, Actor actor) {
        // Only an AngryCloud is handled; for any other actor, nothing is consumed.
        if (!(actor instanceof AngryCloud)) return false;

        AngryCloud cloud = (AngryCloud) actor;
        decreaseCount();
        cloud.stagger();
        player.lightningRod();

        return true;
      }
    };
  }

  public boolean isConsumedConsumable() {
    return false;
  }

  /**
   * State starts as EMPTY and only becomes CHARGED through setView. A view must be set before any
   * charge is used.
   */
  public static abstract class ActivePowerUp extends PowerUp implements PowerUpDataObserver {
    ActivePowerUpViews.ActivePowerUpView view;
    ActivePowerUp.State state = ActivePowerUp.State.EMPTY;
    int quantity;

    ActivePowerUp(String typeID, Actor icon, int xpValue) {
      this(typeID, icon, xpValue, 1);
    }

    ActivePowerUp(String typeID, Actor icon, int xpValue, int quantity) {
      super(xpValue, typeID, icon);
      this.quantity = quantity;
    }

    public ActivePowerUpViews.ActivePowerUpView getView() {
      return view;
    }

    public ActivePowerUp.State getState() {
      return state;
    }

    public void setState(ActivePowerUp.State state) {
      this.state = state;
    }

    public int getQuantity() {
      return quantity;
    }

    public void setQuantity(int quantity) {
      this.quantity = quantity;
    }

    @Override
    protected boolean canEqual(Object o) {
      return o instanceof PowerUp.ActivePowerUp;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof PowerUp.ActivePowerUp)) return false;
      PowerUp.ActivePowerUp other = (PowerUp.ActivePowerUp) o;
      if (!other.canEqual(this)) return false;
      // Besides the PowerUp fields that Lombok compares, state, view and quantity are checked too,
      // so equality and the hash code change as charges are used.
      if (!super.equals(o)) return false;
      ActivePowerUp.State thisState = getState();
      ActivePowerUp.State otherState = other.getState();
      if (thisState == null ? otherState != null : !thisState.equals(otherState)) return false;
      ActivePowerUpViews.ActivePowerUpView thisView = getView();
      ActivePowerUpViews.ActivePowerUpView otherView = other.getView();
      if (thisView == null ? otherView != null : !thisView.equals(otherView)) return false;
      return getQuantity() == other.getQuantity();
    }

    @Override
    public int hashCode() {
      int result = super.hashCode();
      ActivePowerUp.State thisState = getState();
      result = result * 59 + (thisState == null ? 43 : thisState.hashCode());
      ActivePowerUpViews.ActivePowerUpView thisView = getView();
      result = result * 59 + (thisView == null ? 43 : thisView.hashCode());
      return result * 59 + getQuantity();
    }

    public void setView(@NonNull com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews.ActivePowerUpView view) {
      this.view = view;
      this.view.onPowerUpEmpty();

      charged();
    }

    @Override
    public String toString() {
      return super.toString() + " quantity: " + quantity;
    }

    private void charged() {
      this.state = ActivePowerUp.State.CHARGED;
      // onPowerUpLoaded is run before the view shows the quantity, so listeners see the power-up
      // already CHARGED.
      onPowerUpLoaded.run();
      view.onPowerUpAvailable(quantity);
    }

    @Override
    public boolean onPlayerDyingNextFrame(
        Player player,
        Actor killingActor,
        Direction direction,
        BiConsumer<Direction, Actor> consumer,
        BiConsumer<Direction, Actor> secondConsumer) {
      // Only a CHARGED power-up can save the player. The result tells the caller whether this hit
      // was handled.
      if (state != ActivePowerUp.State.CHARGED) return false;
      return activateChargedPowerUp(player, killingActor);
    }

    public void addQuantity(int amount) {
      quantity += amount;
      // The view may still be null before setView, so the count is stored and shown only once a
      // view exists.
      if (view != null) view.onPowerUpAvailable(quantity);
    }

    abstract boolean activateChargedPowerUp(Player player, Actor killingActor);

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {
      if (state != ActivePowerUp.State.CHARGED) return;
      activateChargedPowerUpOnKnifeLastChance(projectile);
    }

    /**
     * By default a knife's last chance does nothing; only arrowKiller overrides this.
     */
    void activateChargedPowerUpOnKnifeLastChance(
        ProjectileLauncherEnemyComponent.KnifeProjectile projectile) {

    }

    /**
     * With quantity 2 the label shows 1. With quantity 1 it drops to 0, the state becomes EMPTY
     * and the view hides the label.
     */
    void decreaseCount() {
      quantity--;
      if (quantity > 0) {
        view.onPowerUpAvailable(quantity);
      } else {
        state = ActivePowerUp.State.EMPTY;
        view.onPowerUpEmpty();
      }
    }

    @Override
    public boolean isPassive() {
      return false;
    }

    enum State {
      EMPTY,
      CHARGED,
      ACTIVE
    }
  }

  public interface PowerUpDataObserver {
    boolean onPlayerDyingNextFrame(
        Player player,
        Actor killingActor,
        Direction hitDirection,
        BiConsumer<Direction, Actor> consumer,
        BiConsumer<Direction, Actor> secondConsumer);

    void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile projectile);
  }
}
