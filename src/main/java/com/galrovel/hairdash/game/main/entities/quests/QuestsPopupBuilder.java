/*
 * Builds the quests popup: a title offering the full-completion reward, followed by a fixed list
 * of three quest rows. The rows are built with hard-coded descriptions, progress values, goals and
 * laurel rewards. They sit in a padded table inside a resizable popup with a fancy header. The
 * popup's show animation hits a barrier that allows one hit.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class QuestsPopupBuilder {

    /**
     * Static factory only; calling the constructor always throws.
     */
    private QuestsPopupBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static PopupResizable createPopup() {

        HDSkin skin = ServiceProvider.get(HDSkin.class);
        final Lock lock = new Lock();
        // Barrier that allows one hit; the popup's show animation hits it through appeared::hit.
        CompletionBarrierAction appeared = new CompletionBarrierAction(1);
        CustomLabel title = UIS.semiBoldText70("Finish all quests to earn ", UIS.GREYED_OUT_LABEL_COLOR);
        HorizontalGroup rewards = Layouts.horizontalGroup(0,
                UIS.semiBoldText70(String.valueOf(5), UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR),
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), 0.65f));
        // Laurel icons in the quest rows are scaled to 0.65, the same scale as the title's laurel
        // icon.
        VerticalGroup entries = createEntries(skin, 0.65f);
        HorizontalGroup titleGroup = createTitleGroup(title, rewards);

        Table table = new Table();
        table.top().padTop(80).padRight(100).padLeft(100);
        table.add(titleGroup).padBottom(100).row();
        table.add(entries).growX();

        PopupResizable popup = new PopupResizable();
        popup.addFancyHeader("QUESTS");
        popup.add(table);
        popup.layoutSize(1400, 1000);
        popup.addShowAnimation(appeared::hit);
        // The layout starts fully transparent.
        popup.getLayout().getColor().a = 0;

        return popup;
    }

    private static HorizontalGroup createTitleGroup(CustomLabel title, HorizontalGroup rewards)
    {
        return Layouts.horizontalGroup(0, title, rewards);
    }

    private static VerticalGroup createEntries(HDSkin skin, float rewardScale)
    {
        // Each row gets its own reward group, because a scene2d actor can only have one parent.
        HorizontalGroup pair = Layouts.horizontalGroup(0,
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), rewardScale),
                UIS.boldText40("2", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));

        HorizontalGroup single = Layouts.horizontalGroup(0,
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), rewardScale),
                UIS.boldText40("1", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));

        HorizontalGroup single2 = Layouts.horizontalGroup(0,
                Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), rewardScale),
                UIS.boldText40("1", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));

        TextQuestDescription q1 = new TextQuestDescription("Reach 650 points");
        TextAndImageQuestDescription q2 = new TextAndImageQuestDescription("Defeat 15 ", "Entities/Enemies/Tank/run_1");
        TextQuestDescription q3 = new TextQuestDescription("Attack right 60 times");

        // Row 1 starts partly filled, 300 of 650. Row 2 starts at its goal, 15 of 15, so it builds
        // already completed. Row 3 starts at 50 of 60.
        QuestEntry r1 = new QuestEntry(q1, 300, 650, pair, skin);
        QuestEntry r2 = new QuestEntry(q2, 15, 15, single, skin);
        QuestEntry r3 = new QuestEntry(q3, 50, 60, single2, skin);

        VerticalGroup entries = new VerticalGroup();
        // Rows stretch to the group width and are spaced 60 apart.
        entries.grow().space(60);
        entries.addActor(r1);
        entries.addActor(r2);
        entries.addActor(r3);

        return entries;
    }

}
