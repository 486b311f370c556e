/*
 * Builds the end-of-run popup for rogue mode, with a stage header, the character and its title,
 * the score and best score, a ranking ladder, coin and gauge rewards, and the rankings, home and
 * retry buttons. Each section is a scene2d actor whose entrance sequence starts with a one-hit
 * CompletionBarrierAction's lock(). When a section's own animation ends it hits the next barrier.
 * The reveal therefore plays as one chain: header, character, scores, ladder, then after the NEXT
 * tap the coins, the gauge and finally the buttons. Every button and tap area is given the same
 * Lock, and the ladder and rewards sections share one stacked cell, visible in turn.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeLadder;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Holds no state of its own; everything lives in the actors, actions and closures that
 * createScreen wires together.
 */
public class PowerUpsRewardsBuilder {

    /**
     * Returns the popup with its layout fully transparent; the chain starts when the show
     * animation calls startSubHeader.hit. When gold is positive, one extra reward is appended to
     * the caller's data array, so calling this twice with the same array adds two gold entries.
     */
    public static PopupResizable createScreen(SkinComposite composite, BaseCustomizationElement elements, int currentStage, int score, int bestScore, Array<RewardData> data, int gold, Runnable onRetry, Runnable onHome, Runnable onLeaderboard, ProfileManager profileManager) {

        // Each barrier needs one hit, and any sequence that begins with its lock() waits there
        // until it is hit, either by hit() or by being the last step of another sequence.
        CompletionBarrierAction startSubHeader = new CompletionBarrierAction(1);
        CompletionBarrierAction endSubHeader = new CompletionBarrierAction(1);

        CompletionBarrierAction endCharacterView = new CompletionBarrierAction(1);

        CompletionBarrierAction endPerformances = new CompletionBarrierAction(1);

        // These are passed on under shifted names: createLadderSection takes endPerformances as
        // its start, gives startLadderSection to HordeLadder as the ladder's done signal, and
        // hides itself on endLadderSection, which the NEXT button hits.
        CompletionBarrierAction startLadderSection = new CompletionBarrierAction(1);
        CompletionBarrierAction endLadderSection = new CompletionBarrierAction(1);
        CompletionBarrierAction startButtons = new CompletionBarrierAction(1);

        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        Skin skin = ServiceProvider.get(Skin.class);

        // Ties count as a new best, so a score of 500 against a best of 500 shows NEW BEST!.
        boolean isNewBest = score >= bestScore;

        // Shared by the NEXT, rankings, home and retry buttons and by the left-section tap; the
        // handlers shown here release it after running.
        Lock lock = new Lock();

        PopupResizable res = new PopupResizable();
        // Shakes the popup layout; used as the ladder's tap callback and as the coin stamp
        // listener.
        Runnable onShake = () -> res.getLayout().addAction(ActionBuilders.hdShake());

        // createCharacterView fills this with a title updater and the ladder receives it, so a
        // title the ladder reports relabels the character.
        Mutables.MutableConsumer<String> playerTitleMutator = new Mutables.MutableConsumer<>();

        if (gold > 0) {
            // Each 100 coins is one gauge step, held to 1..4: 50 coins gives 0, raised to 1; 250
            // gives 2; 900 gives 9, capped at 4.
            int goldForGauge = gold / 100;
            data.add(new RewardData() {
                @Override
                public Actor asActor() {
                    return Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold");
                }

                @Override
                public int getValue() {
                    return MathUtils.clamp(goldForGauge, 1, 4);
                }
            });
        }

        Actor subHeader = createSubHeader(currentStage, startSubHeader, endSubHeader);

        BaseGroup playerViewContainer = new BaseGroup(0, 0, 640, 408, Touchable.disabled, true);
        PlayerViewActor playerViewActor = createViewActor(composite, elements, skin, playerViewContainer);

        // Read here, before the ladder runs, so the label first shows the title the player had on
        // entering.
        String startingTitle = profileManager.getHordeRankingManager().getPlayerTitle();
        Actor characterView = createCharacterView(startingTitle, endSubHeader, endCharacterView, playerTitleMutator, skin, playerViewContainer, playerViewActor);

        Actor performances = createSimplifiedPerformancesSection(score, bestScore, endCharacterView, endPerformances);

        Actor ladderButton = createButtonLadder(startLadderSection, endLadderSection, lock, hdSkin);
        Actor leaderboardButton = createLeaderboardButton(onLeaderboard, startButtons, lock, hdSkin);
        Actor buttonsFinal = createButtonsFinal(onRetry, onHome, startButtons, lock, hdSkin);

        // Slides in after the scores; its exit fires endLadderSection, which reveals
        // rewardsSection in the same stacked cell.
        Actor ladderSection = createLadderSection(score, isNewBest, ladderButton, profileManager.getHordeRankingManager(), endPerformances, startLadderSection, endLadderSection, onShake, res::spawnConfettis, playerTitleMutator);
        // Stays hidden until endLadderSection; PowerUpsGauge inside it is handed startButtons, the
        // barrier that releases the rankings and final buttons.
        Actor rewardsSection = createRewardsSection(gold, onShake, data, profileManager, playerViewActor, buttonsFinal, hdSkin, endLadderSection, startButtons);


        Table subheaderTable = new Table();
        subheaderTable.top().pad(34).padTop(135);
        subheaderTable.add(subHeader);

        VerticalGroup leftSection = new VerticalGroup();
        leftSection.space(70);
        leftSection.addActor(characterView);
        leftSection.addActor(Layouts.container(performances).fill().padRight(20));
        // The tap listener is only installed once startButtons is hit, so tapping the character or
        // scores opens the rankings only after the whole chain has played.
        leftSection.addAction(Actions.sequence(startButtons.lock(), Actions.run(() -> Layouts.addStrictLockTouchdownListener(leftSection, lock, () -> {
            onLeaderboard.run();
            lock.unlock();
        }))));


        Table dashboard = new Table();
        dashboard.pad(34);
        dashboard.add(leftSection).left().bottom().padBottom(100);
        // The ladder and rewards sections overlap in one stack; the ladder hides itself before the
        // rewards become visible.
        dashboard.stack(Layouts.container(ladderSection).fill().padTop(200).padBottom(34).padRight(40), rewardsSection).grow().right();

        if (isNewBest) {
            res.addVictoryHeader("NEW BEST!");
        } else {
            res.addVictoryHeader("GAME OVER");
        }
        res.add(subheaderTable);
        res.add(dashboard);
        res.add(Layouts.container(leaderboardButton).bottom().left().padBottom(64).padLeft(140));
        res.layoutSize(1650, 1100);

        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");

        // Hitting startSubHeader from the show animation is what sets off every later barrier.
        res.addShowAnimation(startSubHeader::hit, 0f);
        res.getLayout().getColor().a = 0f;
        return res;
    }

    /**
     * The tracked source is fixed at (0, 0) facing right, so the character stands still; actors
     * the builder creates are added to playerViewContainer.
     */
    private static PlayerViewActor createViewActor(SkinComposite composite, BaseCustomizationElement elements, Skin skin, BaseGroup playerViewContainer) {
        return PlayerViewActorBuilder.createPlayerViewActor(skin, new PlayerViewActor.Tracked() {
            @Override
            public Direction getDir() {
                return Direction.RIGHT;
            }

            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }
        }, playerViewContainer::addActor, composite, elements, new Actor());
    }

    /**
     * Hidden and transparent until startLadderSection, which HordeLadder receives, then shown and
     * slid in. A tap hits endLadderSection, which hides the ladder and starts the rewards. It also
     * disables touch on its table so a second tap cannot hit the barrier again, and releases the
     * lock.
     */
    private static Actor createButtonLadder(CompletionBarrierAction startLadderSection, CompletionBarrierAction endLadderSection, Lock lock, HDSkin hdSkin) {
        TextureActor itModey = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_resume");
        CustomLabel itLabel = UIS.boldText70("NEXT", UIS.GREEN_BUTTON_LABEL_COLOR);
        Layouts.scaleSize(itModey, 1.5f);
        itModey.setColor(UIS.GREEN_BUTTON_LABEL_COLOR);
        HorizontalGroup itSection = new HorizontalGroup();
        itSection.space(10);
        itSection.addActor(itLabel);
        itSection.addActor(itModey);

        Table laddersection = new Table();

        CustomButton button = UIS.green(itSection, lock, () -> {
            endLadderSection.hit();
            laddersection.setTouchable(Touchable.disabled);
            lock.unlock();
        });
        laddersection.defaults().grow().spaceLeft(40).spaceRight(40);
        laddersection.add(button).uniformX();
        Container<Table> rightA = Layouts.container(laddersection);
        rightA.fillX().height(120);

        rightA.getColor().a = 0f;
        rightA.setVisible(false);
        rightA.addAction(Actions.sequence(startLadderSection.lock(), Actions.visible(true), ActionBuilders.slide(rightA, 0, -50)));
        return rightA;
    }

    /**
     * Ladder panel with the NEXT button below it. It waits for startLadderSection, pauses 0.3 s,
     * turns touchable, slides in and then hits stopLadderLoading for the ladder. A second sequence
     * waits for endAllActions to leave.
     */
    private static Actor createLadderSection(int score, boolean isNewBest, Actor rightA, HordeRankingManager rankingManager, CompletionBarrierAction startLadderSection, CompletionBarrierAction endLadderSection, CompletionBarrierAction endAllActions, Runnable onLadderTap, Runnable onLadderExit, Mutables.MutableConsumer<String> onTitleRise) {
        // Tells HordeLadder that the panel's entrance slide has finished.
        CompletionBarrierAction stopLadderLoading = new CompletionBarrierAction(1);
        Actor background = UIS.darkBkg();
        HordeLadder ladder = new HordeLadder(rankingManager, isNewBest, score, onLadderTap, onLadderExit, stopLadderLoading, endLadderSection, onTitleRise);
        Stack rightContent = new Stack();
        rightContent.add(background);
        rightContent.add(Layouts.container(ladder).fill().padBottom(10));

        Table table = new Table();
        table.add(rightContent).grow().row();
        table.stack(rightA).bottom().padTop(50).padLeft(100).padRight(100).growX();

        // Starts transparent; only the entrance slide reveals it.
        table.getColor().a = 0;
        table.addAction(Actions.sequence(startLadderSection.lock(), Actions.delay(0.3f), Actions.touchable(Touchable.enabled), ActionBuilders.slide(table, -50, 0), stopLadderLoading));

        // Runs alongside the entrance sequence on the same actor. It waits for the NEXT tap, then
        // moves 50 px right while fading over 0.1 s, and finally hides so the rewards section
        // underneath can be seen.
        table.addAction(Actions.sequence(endAllActions.lock(), Actions.parallel(Actions.moveBy(50, 0, 0.1f, Interpolation.pow2In), Actions.fadeOut(0.1f)), Actions.visible(false)));
        return table;
    }


    /**
     * Shows two columns, SCORE over the score and BEST over the best score, revealed in three
     * steps. The local barriers one and two link the steps, and the last step hits
     * endPerformances.
     */
    private static Actor createSimplifiedPerformancesSection(int score, int bestScore, CompletionBarrierAction endCharacterView, CompletionBarrierAction endPerformances) {
        CustomLabel label = UIS.boldText70("SCORE", UIS.ORANGE_LABEL_COLOR);
        CustomLabel label2 = UIS.semiBoldText60(String.valueOf(score), UIS.BEIGE_LABEL_COLOR);

        CustomLabel label3 = UIS.boldText70("BEST", ColorUtils.genColor("877862"));
        CustomLabel label4 = UIS.semiBoldText60(String.valueOf(bestScore), ColorUtils.genColor("d1af70"));

        VerticalGroup scoreSection = new VerticalGroup();
        scoreSection.addActor(label);
        scoreSection.addActor(label2);

        VerticalGroup bestScoreSection = new VerticalGroup();
        bestScoreSection.addActor(label3);
        bestScoreSection.addActor(label4);

        Table wrap = new Table();
        wrap.defaults().uniformX();
        wrap.add(scoreSection).padRight(35);
        wrap.add(bestScoreSection).padLeft(35);

        CompletionBarrierAction one = new CompletionBarrierAction(1);
        CompletionBarrierAction two = new CompletionBarrierAction(1);

        // label2 and the best column are hidden on their own because revealing wrap alone would
        // also show them; each then slides in 0.2 s after the step before it.
        wrap.getColor().a = 0f;
        label2.getColor().a = 0f;
        bestScoreSection.getColor().a = 0f;

        wrap.addAction(Actions.sequence(endCharacterView.lock(), Actions.delay(0.3f), ActionBuilders.slide(wrap, 0, 50), one));
        label2.addAction(Actions.sequence(one.lock(), Actions.delay(0.2f), ActionBuilders.slide(label2, 0, 50), two));

        bestScoreSection.addAction(Actions.sequence(two.lock(), Actions.delay(0.2f), ActionBuilders.slide(bestScoreSection, 0, 50), endPerformances));

        return wrap;
    }

    /**
     * As called from createScreen, endRightStart is the ladder's exit barrier and endRightA is
     * startButtons. Stays hidden until endRightStart; the coin section then runs first and hits
     * endGoldShown for the gauge.
     */
    private static Actor createRewardsSection(int gold, Runnable gaugeStampListener, Array<RewardData> data, ProfileManager profileManager, PlayerViewActor playerViewActor, Actor buttons, HDSkin hdSkin, CompletionBarrierAction endRightStart, CompletionBarrierAction endRightA) {
        CompletionBarrierAction endGoldShown = new CompletionBarrierAction(1);

        VerticalGroup goldSection = createGoldSection(gold, gaugeStampListener, hdSkin, endRightStart, endGoldShown);
        Actor gaugeSection = createGaugeSection(gaugeStampListener, data, profileManager, playerViewActor, endGoldShown, endRightA);

        VerticalGroup statsHeader = new VerticalGroup();
        statsHeader.space(20).grow();
        statsHeader.addActor(goldSection);
        statsHeader.addActor(gaugeSection);

        Table rightSection = new Table();
        rightSection.add(goldSection).growX().padTop(200).padBottom(20).row();
        rightSection.add(gaugeSection).growX().padBottom(30).row();
        rightSection.add(buttons).growX().bottom().padBottom(15).padRight(100).padLeft(100).row();

        rightSection.setVisible(false);
        rightSection.addAction(Actions.sequence(endRightStart.lock(), Actions.visible(true)));
        return rightSection;
    }

    /**
     * Hands both barriers to PowerUpsGauge together with the shake runnable.
     */
    private static Actor createGaugeSection(Runnable stampListener, Array<RewardData> data, ProfileManager profileManager, PlayerViewActor playerViewActor, CompletionBarrierAction endGoldShownListener, CompletionBarrierAction endRightAListener) {
        return new PowerUpsGauge(data, profileManager, playerViewActor, stampListener, endGoldShownListener, endRightAListener);
    }

    /**
     * 0.5 s after endLadderSection the "Coins collected" label stamps in from 1.5 scale. The stamp
     * runs the listener and hits endGoldStamp. The icon and counter then slide in, the counter
     * counts from 0 to gold over 0.5 s, and 0.5 s later endAllActions is hit.
     */
    private static VerticalGroup createGoldSection(int gold, Runnable listener, HDSkin hdSkin, CompletionBarrierAction endLadderSection, CompletionBarrierAction endAllActions) {
        FontManager fontManager = FontManager.getInstance();
        BitmapFontWrap bitmapFontWrap = fontManager.get("changa_bold_50.fnt");


        ScalableLabel goldLabel = new ScalableLabel("Coins collected", bitmapFontWrap, bitmapFontWrap.getSize());
        goldLabel.setColor(UIS.ORANGE_LABEL_COLOR);

        IncrementalCounterHd goldCount = new IncrementalCounterHd(fontManager.get("changa_semibold_60.fnt"), "", "", UIS.BEIGE_LABEL_COLOR, Color.WHITE);
        goldCount.setStartValue(0).setEndValue(gold).setDuration(0.5f);

        Actor goldIcon = Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold");
        Layouts.scaleSize(goldIcon, 0.7f);

        HorizontalGroup goldContent = new HorizontalGroup();
        goldContent.space(50);
        goldContent.addActor(goldIcon);
        goldContent.addActor(goldCount);

        VerticalGroup wrap = new VerticalGroup();

        wrap.addActor(goldLabel);
        wrap.addActor(Layouts.container(goldContent).padTop(5));

        CompletionBarrierAction endGoldStamp = new CompletionBarrierAction(1);
        // Scale is only drawn for groups with transform enabled, and the stamp depends on it.
        goldLabel.setTransform(true);
        ActionBuilders.prepareStamp(goldLabel, 1.5f);
        goldLabel.addAction(Actions.sequence(endLadderSection.lock(), Actions.delay(0.5f), ActionBuilders.stamp(() -> {
            listener.run();
            endGoldStamp.hit();
        })));

        goldContent.getColor().a = 0f;
        goldContent.addAction(Actions.sequence(endGoldStamp.lock(), ActionBuilders.slide(goldContent, 0, 50), Actions.run(goldCount::start), Actions.delay(0.5f), endAllActions));
        return wrap;
    }

    /**
     * Places the player view, its title label and two lines above and below it into
     * characterViewGroup. The whole group fades in once end is hit and then hits endCharacterView.
     */
    private static Actor createCharacterView(String playerTitle, CompletionBarrierAction end, CompletionBarrierAction endCharacterView, Mutables.MutableConsumer<String> playerTitleMutator, Skin skin, BaseGroup characterViewGroup, PlayerViewActor playerViewActor) {
        CustomLabel label = UIS.semiBoldText60(playerTitle, UIS.GREYED_OUT_LABEL_COLOR);
        // Both lines are 100 px wider than the title, so a 300 px title gets 400 px lines.
        TextureActor lineStart = Layouts.whiteSquare(skin, label.getWidth() + 100, 3, UIS.GREYED_OUT_LABEL_COLOR);
        TextureActor lineEnd = Layouts.whiteSquare(skin, label.getWidth() + 100, 3, UIS.GREYED_OUT_LABEL_COLOR);

        characterViewGroup.addActor(Layouts.container(playerViewActor).padLeft(playerViewActor.getWidth() * 28).padBottom(playerViewActor.getHeight() * 9));
        characterViewGroup.addActor(lineStart);
        characterViewGroup.addActor(label);
        characterViewGroup.addActor(lineEnd);

        playerViewActor.changeAnimation(Player.State.IDLE);
        // Shows the character idle at eight times its size.
        playerViewActor.setScale(8);

        Layouts.centerXInParent(label, characterViewGroup);
        label.moveBy(0, -30);

        Layouts.centerXInParent(lineStart, characterViewGroup);
        lineStart.moveBy(0, 30);

        Layouts.centerXInParent(lineEnd, characterViewGroup);
        lineEnd.moveBy(0, -35);

        characterViewGroup.getColor().a = 0f;
        // After end and a 0.3 s pause, the group jumps 50 px left, then fades in while sliding
        // back over 0.1 s.
        characterViewGroup.addAction(Actions.sequence(end.lock(), Actions.delay(0.3f), Actions.moveBy(-50, 0), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(50, 0, 0.1f, Interpolation.pow2Out)), endCharacterView));

        // Compares against the starting title, not the last one shown, and does nothing when it
        // matches. Otherwise it resizes the label and both lines and re-centres them on X, keeping
        // their vertical offsets.
        playerTitleMutator.add(newTitle -> {
            if (newTitle.equals(playerTitle)) return;
            label.setText(newTitle);
            label.pack();
            lineStart.setWidth(label.getWidth() + 100);
            lineEnd.setWidth(label.getWidth() + 100);
            Layouts.centerXInParent(label, characterViewGroup);
            Layouts.centerXInParent(lineStart, characterViewGroup);
            Layouts.centerXInParent(lineEnd, characterViewGroup);
        });
        return characterViewGroup;
    }

    /**
     * Shows "Stage N", for example "Stage 3", and hits end when its entrance finishes.
     */
    private static Actor createSubHeader(int currentStage, CompletionBarrierAction start, CompletionBarrierAction end) {
        CustomLabel stageLabel = UIS.boldText50("Stage " + currentStage, UIS.GREYED_OUT_LABEL_COLOR);
        setupSubHeaderActions(stageLabel, start, end);
        return stageLabel;

    }

    private static void setupSubHeaderActions(CustomLabel stageLabel, CompletionBarrierAction start, CompletionBarrierAction end) {
        stageLabel.getColor().a = 0;
        // 0.1 s after start, the label jumps 50 px up, then fades in while easing back down over
        // 0.1 s.
        stageLabel.addAction(Actions.sequence(start.lock(), Actions.delay(0.1f), Actions.run(() -> stageLabel.moveBy(0, 50)), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, -50, 0.1f, Interpolation.exp5Out)), end));
    }

    /**
     * A dark pill reading "Tap to see rankings". Its touch handler runs the listener and then
     * releases the shared lock, and it appears when start is hit.
     */
    private static Actor createLeaderboardButton(Runnable listener, CompletionBarrierAction start, Lock lock, HDSkin hdSkin) {
        CustomLabel statsLabel = UIS.semiBoldText40("Tap to see rankings", UIS.GREYED_OUT_LABEL_COLOR);
        Stack statsButtonWrap = new Stack(UIS.darkBkg(), Layouts.container(statsLabel).pad(8, 20, 8, 20));
        VerticalGroup statsButton = new VerticalGroup();
        statsButton.addActor(statsButtonWrap);

        Layouts.addStrictLockTouchdownListener(statsButton, lock, () -> {
            listener.run();
            lock.unlock();
        });
        setupButtonsActions(statsButton, start);
        return statsButton;
    }

    /**
     * Home on the left, retry on the right, kept the same width with 75 px spacing. The callbacks
     * go straight to the coloured buttons along with the shared lock.
     */
    private static Actor createButtonsFinal(Runnable onRetry, Runnable onHome, CompletionBarrierAction start, Lock lock, HDSkin hdSkin) {
        TextureActor retryIcon = Layouts.actor(hdSkin, "Hd/UI/GameOver/bottom_icon_restart");
        TextureActor homeIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_home");
        Layouts.scaleSize(homeIcon, 1.4f);
        Layouts.scaleSize(retryIcon, 1.4f);
        retryIcon.setColor(UIS.PURPLE_BUTTON_LABEL_COLOR);
        homeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        CustomButton retryButton = UIS.purple(retryIcon, lock, onRetry);
        CustomButton homeButton = UIS.brown(homeIcon, lock, onHome);
        Table buttonSection = new Table();
        buttonSection.defaults().grow().spaceLeft(75).spaceRight(75);
        buttonSection.add(homeButton).uniformX();
        buttonSection.add(retryButton).uniformX();

        setupButtonsActions(buttonSection, start);
        return buttonSection;
    }

    /**
     * Hidden and transparent until start, plus 0.3 s. It is then made visible, dropped 50 px, and
     * faded in while rising back over 0.1 s.
     */
    private static void setupButtonsActions(Actor button, CompletionBarrierAction start) {
        button.getColor().a = 0f;
        button.setVisible(false);
        button.addAction(Actions.sequence(start.lock(), Actions.delay(0.3f), Actions.run(() -> {
            button.setVisible(true);
            button.moveBy(0, -50);
        }), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out))));
    }

    /**
     * One reward entry given to PowerUpsGauge: an icon actor and an integer value. The gold entry
     * built in createScreen returns 1 to 4.
     */
    public interface RewardData {
        Actor asActor();

        int getValue();
    }
}
