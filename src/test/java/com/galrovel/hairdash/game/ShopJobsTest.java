package com.galrovel.hairdash.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.desktop.UnpaidPurchaseManager;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.home.HomeButton;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.Test;

import static org.junit.Assert.*;

/** Shop, purchases, the random cosmetic chest and the armory, from the home screen. */
public class ShopJobsTest {
    /** A store that completes each purchase through the stand-in's test-only call. */
    static class PayingStore extends UnpaidPurchaseManager {
        @Override public void purchase(String identifier) { completePurchaseForTest(identifier); }
    }

    static GameHarness boot(UnpaidPurchaseManager store) {
        GameHarness.freshSave();
        return new GameHarness(DesktopLauncher.createGame(false, store)).start().seconds(3);
    }

    static GameHarness clickHome(GameHarness harness, String text) {
        Actor button = harness.findText(text);
        while (!(button instanceof HomeButton)) button = button.getParent();
        return harness.click(button).seconds(1);
    }

    static int golds() {
        return ServiceProvider.get(PlayerStats.class).getGolds();
    }

    @Test
    public void shopButtonOpensBonusAndTheUnpaidStoreGrantsNothing() {
        GameHarness harness = clickHome(boot(new UnpaidPurchaseManager()), "SHOP");
        assertNotNull(harness.findText("NO ADS"));
        assertNotNull(harness.findText("GEMS x2"));
        // A cancelled purchase and an empty restore both leave the shop usable: the GEMS tab opens.
        harness.click("$2.99").click("Restore purch.").click("GEMS").click("$0.99");
        harness.listener.pause();
        assertTrue(harness.save().contains("\"interstitialsDisabled\": false"));
        assertEquals(0, golds());
    }

    @Test
    public void gemCounterOpensGemsAndAPaidPackIsAddedThroughTheGoldChest() {
        GameHarness harness = boot(new PayingStore());
        harness.click(harness.find(actor -> actor instanceof CurrencyButtonController)).seconds(1);
        for (String price : new String[]{"$0.99", "$5.99", "$9.99"}) assertNotNull(harness.findText(price));
        harness.click("$2.99");
        assertNotNull(harness.findText("OPEN YOUR CHEST"));
        harness.tap(480, 320).seconds(3).listener.pause();
        assertTrue(harness.save().contains("\"golds\": 290"));
    }

    @Test
    public void restoredAndBoughtPermanentsAreSavedAndLeaveTheShop() {
        PayingStore store = new PayingStore();
        GameHarness harness = boot(store);
        store.restoreForTest("gems_x2"); // the store answers the restore the game asked for at boot
        clickHome(harness, "SHOP");
        assertNull(harness.findText("GEMS x2"));
        harness.click("$2.99").seconds(1);
        assertNotNull(harness.findText("ITEM BOUGHT"));
        harness.tap(480, 320);
        assertNotNull(clickHome(harness, "SHOP").findText("You have everything!"));
        harness.listener.pause();
        assertTrue(harness.save().contains("\"interstitialsDisabled\": true"));
        assertTrue(harness.save().contains("\"goldMultiplier\": true"));
    }
}
