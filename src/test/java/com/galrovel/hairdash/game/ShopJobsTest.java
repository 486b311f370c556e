/*
 * Each test boots the game on the desktop from a fresh save and drives it through GameHarness by
 * clicking labels, regions and actors. It then checks what is shown, the live gold count in
 * PlayerStats and the saved JSON. The purchase manager given to boot decides how the store
 * answers. UnpaidPurchaseManager cancels every purchase, while PayingStore completes it at once,
 * so the same shop flows are checked unpaid and paid. Every read of the save comes after
 * listener.pause().
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.GameHarness;
import com.galrovel.hairdash.desktop.DesktopLauncher;
import com.galrovel.hairdash.desktop.UnpaidPurchaseManager;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.RandomCosmeticButton;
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

    /**
     * freshSave runs before the game is created, so no test sees another's progress; three seconds
     * of game time pass before the caller clicks.
     */
    static GameHarness boot(UnpaidPurchaseManager store) {
        GameHarness.freshSave();
        return new GameHarness(DesktopLauncher.createGame(false, store)).start().seconds(3);
    }

    /**
     * findText gives the label, so the loop climbs parents until the HomeButton that takes the
     * click; if no ancestor is one, getParent reaches null and the loop throws a
     * NullPointerException.
     */
    static GameHarness clickHome(GameHarness harness, String text) {
        Actor button = harness.findText(text);
        while (!(button instanceof HomeButton)) button = button.getParent();
        return harness.click(button).seconds(1);
    }

    /** The close cross of the topmost popup. */
    static Actor closeButton(GameHarness harness) {
        return harness.findRegion("Hd/UI/Shop/popup_btn_close");
    }

    /**
     * Reads the live value from the service, not the saved one, so it reflects a purchase before
     * any pause.
     */
    static int golds() {
        return ServiceProvider.get(PlayerStats.class).getGolds();
    }

    @Test
    public void shopButtonOpensBonusAndTheUnpaidStoreGrantsNothing() {
        GameHarness harness = clickHome(boot(new UnpaidPurchaseManager()), "SHOP");
        assertNotNull(harness.findText("NO ADS"));
        assertNotNull(harness.findText("GEMS x2"));
        assertEquals(1, harness.findText("Remove interstitial ads").getGlyphLayout().runs.size); // wrapped to its icon's width
        // A cancelled purchase and an empty restore both leave the shop usable: the GEMS tab opens.
        harness.click("$2.99").click("Restore purch.").click("GEMS").click("$0.99");
        // The save is only read after pause, as in every test here.
        harness.listener.pause();
        assertTrue(harness.save().contains("\"interstitialsDisabled\": false"));
        // The fresh save starts at 0 and the cancelled GEMS pack added nothing.
        assertEquals(0, golds());
    }

    @Test
    public void gemCounterOpensGemsAndAPaidPackIsAddedThroughTheGoldChest() {
        // PayingStore makes the $2.99 click below an immediate completed purchase.
        GameHarness harness = boot(new PayingStore());
        harness.click(harness.find(actor -> actor instanceof CurrencyButtonController)).seconds(1);
        for (String price : new String[]{"$0.99", "$5.99", "$9.99"}) assertNotNull(harness.findText(price));
        harness.click("$2.99");
        assertNotNull(harness.findText("OPEN YOUR CHEST"));
        harness.tap(480, 320).seconds(3).listener.pause();
        // From the fresh 0, 290 is the whole pack, credited only once the chest is tapped open.
        assertTrue(harness.save().contains("\"golds\": 290"));
    }

    @Test
    public void restoredAndBoughtPermanentsAreSavedAndLeaveTheShop() {
        PayingStore store = new PayingStore();
        GameHarness harness = boot(store);
        // The restore arrives before the shop opens, so its GEMS x2 offer is already gone.
        store.restoreForTest("gems_x2"); // the store answers the restore the game asked for at boot
        clickHome(harness, "SHOP");
        assertNull(harness.findText("GEMS x2"));
        // With GEMS x2 owned, this $2.99 buys NO ADS, which the save shows as
        // interstitialsDisabled true.
        harness.click("$2.99").seconds(1);
        assertNotNull(harness.findText("ITEM BOUGHT"));
        harness.tap(480, 320);
        // Both permanents are owned now, so the shop has no offer left.
        assertNotNull(clickHome(harness, "SHOP").findText("You have everything!"));
        harness.listener.pause();
        assertTrue(harness.save().contains("\"interstitialsDisabled\": true"));
        // The restored gems_x2 is stored as goldMultiplier.
        assertTrue(harness.save().contains("\"goldMultiplier\": true"));
    }

    @Test
    public void randomCosmeticTakesGemsUnlocksAPartAndItsSetIsBoughtAndEquipped() {
        GameHarness harness = clickHome(boot(new UnpaidPurchaseManager()), "ARMORY");
        Actor random = harness.find(actor -> actor instanceof RandomCosmeticButton);
        harness.click(random).seconds(1);
        // The count is still 0 from the fresh save.
        assertNotNull(harness.findText("$0.99")); // not enough gems: the shop opens instead
        harness.click(closeButton(harness)).seconds(1);
        ServiceProvider.get(PlayerStats.class).setGolds(300);
        harness.click(random).seconds(3);
        // 300 - 280 = 20 is the price of one random cosmetic.
        assertEquals(280, golds());
        harness.tap(480, 320).seconds(2).tap(480, 320).seconds(2); // the chest opens, the roulette spins
        assertNotNull(harness.findText("EQUIPMENT UNLOCKED"));
        harness.click("270").seconds(2).click("EQUIP SET").seconds(2); // the whole rare set
        // 280 - 270 = 10 left after the set.
        assertEquals(10, golds());
        harness.click(closeButton(harness)).seconds(1).listener.pause();
        // (?s) lets .* cross the save's line breaks; the group keeps the currentAccessories array
        // with its brackets.
        String current = harness.save().replaceAll("(?s).*\"currentAccessories\": (\\[[^]]*]).*", "$1");
        // split(...).length - 1 counts occurrences of "neon_"; the capture ends with "]", so no
        // trailing match is lost to split dropping empty strings.
        assertEquals(current, 2, current.split("neon_").length - 1); // its hair and fx are worn
    }

    @Test
    public void theChestRewardsExitCrossEndsItWithThePartKept() {
        GameHarness harness = clickHome(boot(new UnpaidPurchaseManager()), "ARMORY");
        // Exactly the price of one random cosmetic, so the chest can be opened but nothing else
        // bought.
        ServiceProvider.get(PlayerStats.class).setGolds(20);
        harness.click(harness.find(actor -> actor instanceof RandomCosmeticButton)).seconds(3);
        harness.tap(480, 320).seconds(2).tap(480, 320).seconds(2).click("CONTINUE").seconds(3);
        assertNotNull(harness.findText("LATER"));
        harness.click(harness.findRegion("UI/GameOver/Resizables/cross")).seconds(2);
        assertNull(harness.findText("LATER"));
        harness.listener.pause();
        // Captures the availableAccessories entries without brackets.
        String parts = harness.save().replaceAll("(?s).*\"availableAccessories\": \\[([^]]*)].*", "$1");
        // Twelve pieces means eleven commas; an empty array would still give one piece, since
        // split of "" returns [""].
        assertEquals(parts, 12, parts.split(",").length); // a new part beside the 11 first ones
    }

    @Test
    public void armoryMarkShowsFromTwentyGemsAndTheBoughtAndWornLookGoesToTheHero() {
        GameHarness harness = boot(new UnpaidPurchaseManager());
        // The fresh save has 0 gold, below the mark's threshold.
        assertNull(harness.findRegion("Hd/UI/Icons/notification_alert"));
        ServiceProvider.get(PlayerStats.class).setGolds(300);
        // One frame lets the home screen redraw with the new count.
        assertNotNull(harness.frames(1).findRegion("Hd/UI/Icons/notification_alert"));
        clickHome(harness, "ARMORY");
        Array<Actor> hairs = new Array<>(); // the frames of the first tab: charming, neon blue, neon green
        // The predicate always returns false, so find visits the whole tree and serves as a
        // visitor; the class is matched by simple name and must sit two levels under a ScrollPane.
        harness.find(actor -> {
            if (actor.getClass().getSimpleName().equals("SetPartFrame") && actor.getParent().getParent() instanceof ScrollPane) hairs.add(actor);
            return false;
        });
        // Index 1 is the neon blue hair; its set is bought for 270 and equipped.
        harness.click(hairs.get(1)).seconds(2).click("270").seconds(2).click("EQUIP SET").seconds(2);
        harness.click(hairs.get(0)).click(closeButton(harness)).seconds(1); // the charming hair again
        // 300 - 270 = 30.
        assertEquals(30, golds());
        PlayerViewActor hero = (PlayerViewActor) harness.find(actor -> actor instanceof PlayerViewActor);
        String look = "";
        for (BaseCustomizationElement part : hero.getSkinCompositeCopy().getPartsCopy()) look += part.getID() + " ";
        // Equipping the set put on the neon_blue fx, and selecting charming afterwards replaced
        // only the hair.
        assertTrue(look, look.contains("neon_blue.fx") && look.contains("charming.hair"));
        harness.listener.pause();
        String worn = harness.save().replaceAll("(?s).*\"currentAccessories\": (\\[[^]]*]).*", "$1");
        assertTrue(worn, worn.contains("neon_blue.fx") && worn.contains("charming.hair"));
    }
}
