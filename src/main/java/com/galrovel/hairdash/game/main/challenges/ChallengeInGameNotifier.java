/*
 * Overlay layer that plays in-game "challenge completed" popups one at a time, and also hosts the
 * pre-run and pause challenge tables. Completions go into a queue whose head is the animation
 * currently playing. When that animation finishes, it removes itself and starts the next one.
 * While the pre-run table is open, pause tables are refused. A placeholder table stands in
 * whenever no pause table is shown.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ChallengeInGameNotifier extends NonOpaqueResizable {
    /**
     * True from showUncompletedChallenged until that table's close callback runs.
     */
    private boolean introChallengeDisplayed;
    /**
     * The head entry is the animation now playing; each entry removes index 0 when it finishes.
     */
    private final Array<Runnable> pendingChallenges;
    /**
     * Placeholder, so that remove and hideAndRemove can be called on pauseTable without a null
     * check.
     */
    private final ShowableTable nullTable;
    private ShowableTable pauseTable;

    public ChallengeInGameNotifier() {
        setTouchable(Touchable.childrenOnly);
        pendingChallenges = new Array<>();
        nullTable = new ShowableTable(ServiceProvider.get(HDSkin.class));
        pauseTable = nullTable;

        Table root = new Table();
        root.setFillParent(true);
        addActor(root);
    }

    /**
     * Playback starts only when the queue was empty before this add. Otherwise the running head
     * starts this entry when it finishes. For example, two completions in a row make the second
     * wait for the first.
     */
    public void onChallengeCompleted(Challenge challenge, Actor startingPoint, Runnable onCompleted) {
        pendingChallenges.add(() -> challengeCompletedAnimation(challenge, startingPoint, () -> {
            onCompleted.run();
            pendingChallenges.removeIndex(0);
            processCompletedChallengeToShow();
        }));
        if (pendingChallenges.size == 1) {
            processCompletedChallengeToShow();
        }
    }

    private void processCompletedChallengeToShow() {
        if (pendingChallenges.isEmpty()) {
            return;
        }
        pendingChallenges.first().run();
    }

    /**
     * The popup is centred, then offset 200 up and 400 right and made transparent, so the
     * move-and-fade-in starts from there. The whole layer accepts touch while the popup plays.
     * After the fade-out, the layer goes back to children-only touch, onCompleted runs and the
     * popup removes itself.
     */
    private void challengeCompletedAnimation(Challenge challenge, Actor startingPoint, Runnable onCompleted) {
        PopupStack popupStack = new PopupStack();
        ChallengeUIs.ChallengeView view = new ChallengeUIs.ChallengeView(challenge);
        view.canNeverBePaidThenCompact();

        popupStack.add(Layouts.container(view).pad(100));
        popupStack.addFancyHeader("CHALLENGE COMPLETED!");
        addActor(popupStack);
        popupStack.instantShow();
        popupStack.validate();
        Layouts.centerInParent(popupStack, this);

        popupStack.moveBy(0, 200);
        setTouchable(Touchable.enabled);
        popupStack.moveBy(400, 0);
        popupStack.getColor().a = 0;

        popupStack.addAction(Actions.sequence(
                ChallengeUIs.challengesMoveAndFadeInAction(400),
                Actions.delay(.2f),
                CustomActions.waitFor(endAction ->
                    view.completedAction(startingPoint, endAction)
                ),
                Actions.delay(.2f),
                CustomActions.waitFor(endAction ->
                    popupStack.addAction(
                            Actions.sequence(
                                    ChallengeUIs.challengesMoveAndFadeOutAction(400),
                                    endAction
                            ))),
                Actions.delay(.1f),
                Actions.run(() -> setTouchable(Touchable.childrenOnly)),
                Actions.run(onCompleted),
                Actions.removeActor()));
    }

    /**
     * Each pre-run table gets its own Lock. Closing it also clears introChallengeDisplayed, which
     * lets pause tables show again.
     */
    public void showUncompletedChallenged(PlayerStats playerStats, Runnable onClose) {
        introChallengeDisplayed = true;
        Lock lock = new Lock();
        ShowableTable table = ChallengeController.preEventGameChallengeTable(playerStats, Utility.wrap(onClose, () -> introChallengeDisplayed = false), lock);
        addActor(table);
        table.validate();
        table.show();
    }

    public void showPauseChallengeTable(PlayerStats playerStats, Lock tabLock) {
        if (introChallengeDisplayed) {
            return;
        }
        // Any previous pause table, or the placeholder, is removed before the new one is added.
        pauseTable.remove();
        pauseTable = ChallengeController.pauseChallengeTable(playerStats, tabLock);
        addActor(pauseTable);
        pauseTable.validate();
        pauseTable.show();
    }

    /**
     * pauseTable switches to the placeholder at once, while the old table is still animating out,
     * so a second call only hides the placeholder.
     */
    public void hidePauseChallenges(Runnable onRemove) {
        pauseTable.hideAndRemove(onRemove);
        pauseTable = nullTable;
    }
}
