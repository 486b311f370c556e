/*
 * Base for the reward shown after a level-up: the host sets three callbacks and later calls
 * show().
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

public abstract class LevelUpRewardGroup extends Group {

    /**
     * Each callback defaults to a no-op from Utility, so a subclass can invoke any of them even
     * when the host never set it.
     */
    protected Runnable hideLevelHeader = Utility.nullRunnable();
    protected Runnable onCompletion = Utility.nullRunnable();
    protected Consumer<BaseCustomizationElement> onEquipmentEquipped = Utility.nullConsumer();

    public void setHideLevelHeader(Runnable hideLevelHeader) {
        this.hideLevelHeader = hideLevelHeader;
    }

    public void setOnCompletion(Runnable onCompletion) {
        this.onCompletion = onCompletion;
    }

    public void setOnEquipmentEquipped(Consumer<BaseCustomizationElement> onEquipmentEquipped) {
        this.onEquipmentEquipped = onEquipmentEquipped;
    }

    public abstract void show();

}
