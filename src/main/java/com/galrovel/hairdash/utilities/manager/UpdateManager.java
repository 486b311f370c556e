/*
 * Holds formatted patch-note texts built in the constructor, remembers through the save callbacks
 * how many the player has seen, and shows the unseen ones as a chain of popups. onShow takes the
 * main lock, opens each unread note only after the previous popup is closed, and releases the lock
 * once every popup is closed, or at once when nothing is unread. lastRead indexes into patchNotes,
 * so notes may only be appended, never reordered, or saved progress would point at the wrong
 * entries.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class UpdateManager implements SaveDataIOObserver {
    private final Array<String> patchNotes = new Array<>();
    private int lastRead = 0;

    public UpdateManager() {
        patchNotes.add(UpdateBuilder.of()
                .date(13, 5, 2019)
                .change("Tutorials", "Tutorials are now active in Adventure mode. Stage 1 acts as the [GOLD]tutorial area[] and will teach you about the basics of Hair Dash. A tutorial has also been added to the Horde shop.")
                .change("Adventure", "First stage has been overhauled to reflect the new tutorial.")
                .change("Misc", "Various fixes following feedback from testers, such as descriptions added to the Horde shop's items, passives layout in shop, etc.")
                .build());
        patchNotes.add(UpdateBuilder.of()
                .date(15, 5, 2019)
                .change("Test", "Test text")
                .change("Works", "It does work")
                .build());
    }

    /**
     * Everything returned is marked read at once, so a second call returns an empty array. With
     * lastRead 1 and two notes it returns the second note and sets lastRead to 2; a loaded
     * lastRead above the size adds nothing and drops back to the size.
     */
    private Array<String> getUnread() {
        if (lastRead == patchNotes.size)
            return new Array<>();

        Array<String> ret = new Array<>();
        for (int i = lastRead; i < patchNotes.size; ++i) {
            ret.add(patchNotes.get(i));
        }
        lastRead = patchNotes.size;
        return ret;
    }

    public void onShow(Lock mainLock) {
        Array<String> unres = getUnread();
        mainLock.lock();
        // The count reserves one hit for the call just below and one for each popup's close
        // button; with two unread notes it is 3.
        CompletionBarrierAction finishOnAllPopupFinished = new CompletionBarrierAction(unres.size + 1, mainLock::unlock);
        finishOnAllPopupFinished.hit();

        // With nothing unread, the immediate hit above is the only one the barrier gets, matching
        // its count of 1.
        if (unres.size == 0)
            return;

        // The first popup waits on this barrier, which is hit only after the whole chain is built,
        // so every popup is queued before the first appears.
        CompletionBarrierAction startFirstOnFinish = new CompletionBarrierAction(1);
        // removeIndex takes the first note out so the loop covers only the rest; each call returns
        // the barrier its popup hits on close, and that barrier gates the next popup.
        CompletionBarrierAction nextOnFinish = showResizable(unres.removeIndex(0), startFirstOnFinish, finishOnAllPopupFinished);
        for (String change : unres) {
            nextOnFinish = showResizable(change, nextOnFinish, finishOnAllPopupFinished);
        }
        startFirstOnFinish.hit();
    }

    private CompletionBarrierAction showResizable(String change, CompletionBarrierAction startOnFinish, CompletionBarrierAction finishOnAllPopupFinished) {
        PopupResizable r = new PopupResizable();
        CompletionBarrierAction ret = new CompletionBarrierAction(1);

        CustomLabel text = UIS.semiBoldText60(change, UIS.BEIGE_LABEL_COLOR);
        text.setLineHeight(65f).setWrap(true);
        // Turns on libGDX colour markup in the label's font so tags such as [GOLD] from change()
        // render as colour rather than literal text.
        text.getStyle().font.getData().markupEnabled = true;
        ScrollPane textContainer = UIS.scrollPane(text);
        Table table = new Table();
        table.pad(100f, 100f, 65f, 65f).setFillParent(true);
        table.add(textContainer).grow();

        r.addFancyHeader("Update");
        r.layoutSize(1400f, 1000f);
        r.add(table);
        // Hits ret first so the next popup can start, counts this popup toward the final unlock,
        // then takes it off the stage.
        r.addCloseButton(new Lock(), () -> {
            ret.hit();
            finishOnAllPopupFinished.hit();
            r.remove();
        });
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(r);
        // It stays hidden until its action sequence passes startOnFinish.lock(), which keeps each
        // popup behind the previous one.
        r.setVisible(false);
        r.addAction(Actions.sequence(
                startOnFinish.lock(),
                Actions.run(() -> {
                    r.setVisible(true);
                    r.show();
                })));

        return ret;
    }

    @Override
    public void onLoad(SerializableSaveData saveData) {
        this.lastRead = ((UpdateData) saveData).lastRead;
    }

    @Override
    public void onSave(SerializableSaveData mainData) {
        ((UpdateData) mainData).lastRead = lastRead;
    }

    private static class UpdateBuilder {
        /**
         * Static, so numbering runs across builders: build() stamps the current value then
         * increments it, giving 1 and 2 to the two notes here and leaving 3.
         */
        private static int updateNb = 1;
        private String date;
        private Array<String> changes = new Array<>();

        private UpdateBuilder() {
        }

        private UpdateBuilder date(int day, int month, int year) {
            // SHORT style in the default locale, so the shown date format varies with device
            // settings.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            GregorianCalendar cal = new GregorianCalendar();
            // Calendar months are zero-based
            cal.set(year, month - 1, day);
            date = df.format(cal.getTime());
            return this;
        }

        private UpdateBuilder change(String cat, String change) {
            // [GOLD] opens a colour and [] closes it, so only the category name is tinted.
            changes.add("[GOLD]" + cat + "[]: " + change);
            return this;
        }

        private String build() {
            StringBuilder res = new StringBuilder();
            res.append("Hair Dash update n°");
            res.append(updateNb);
            res.append("\n");
            res.append(date);
            res.append("\n\n");
            res.append("Greetings warrior! Here's the rundown of what's new:");
            res.append("\n\n");
            for (String change : changes) {
                res.append("- ")
                        .append(change)
                        .append("\n\n");
            }
            res.append("See you on the battlefield, warrior!");
            ++updateNb;
            return res.toString();
        }

        private static UpdateBuilder of() {
            return new UpdateBuilder();
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class UpdateData extends SerializableSaveData {
        public static final int CURRENT_VERSION = 1;

        private int lastRead;

        @Override
        public void initializeDefaultValues() {
            // Relies on the constructor's builds having run: with two notes updateNb is 3, so a
            // fresh save starts at 2 and treats every existing note as read.
            lastRead = UpdateBuilder.updateNb - 1;
        }
    }
}
