/*
 * Builds the armory layer. It has a scaled character preview, a category pane aligned to the right
 * edge, and an accessories pane placed just left of the categories once a category is chosen.
 * Equipping an accessory writes it into an EnumMap of equipped parts keyed by part type, and the
 * preview's skin composite is rebuilt from that map. The same map is also changed by
 * updateCharacterView. The layer starts hidden and untouchable. show fades it in after a short
 * delay and slides the categories in from the right. The play button fades the layer out, runs the
 * given action, then hides it. layout() is rerun after every resize and every category change.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.Collection;
import java.util.EnumMap;

class Armory extends Layer.Resizable {
    private final BaseGroup preview;
    private final Actor playButton;
    private final Group categories;
    private final Group body;
    private final PlayerViewActor characterView;
    /**
     * Stays null until the first category is chosen. layout() gives the preview the full width
     * while it is null.
     */
    private Group accessories;
    /**
     * Holds at most one element per part type, and a later put replaces the earlier one. values()
     * iterates in enum declaration order, so rebuilt composites list parts in a stable order.
     */
    private final EnumMap<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> playerEquippedParts;

    Armory(SkinComposite playerSkinComposite,
           BaseCustomizationElement playerEquippedFxSpawner, Runnable playButtonAction,
           SkinsManager skinsManager, Skin uiSkin) {
        // Taps are ignored until show() enables touch after its delay.
        setTouchable(Touchable.disabled);

        final Lock lock = new Lock();

        playerEquippedParts = new EnumMap<>(CharacterCustomizationData.CharmingParts.class);
        // If the starting composite has two parts of the same type, the later one in the copy
        // wins.
        for (BaseCustomizationElement part : playerSkinComposite.getPartsCopy()) {
            playerEquippedParts.put(part.getPartType(), part);
        }

        TextureActor leftHighlight = new TextureActor(
                uiSkin.getRegion("UI/Armory/bg_highlight"));

        TextureActor centerHighlight = new TextureActor(
                uiSkin.getRegion("UI/Armory/bg_highlight"));

        TextureActor rightHighlight = new TextureActor(
                uiSkin.getRegion("UI/Armory/bg_highlight"));

        body = new BaseGroup(Touchable.enabled);

        // createPlayerViewActor may call these getters before it returns, and characterView is
        // still null until then. The null checks therefore report 0 instead of throwing. Otherwise
        // they follow the view's position, with y raised by 3, and the direction is always LEFT.
        characterView = PlayerViewActorBuilder.createPlayerViewActor(uiSkin,
                new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return characterView == null ? 0 : characterView.getX();
                    }

                    @Override
                    public float getY() {
                        return characterView == null ? 0 : characterView.getY() + 3;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }
                },
                this::addActor, playerSkinComposite, playerEquippedFxSpawner, new Actor());
        characterView.changeAnimation(Player.State.IDLE);
        characterView.setScale(2F);
        preview = new BaseGroup(Touchable.disabled);

        playButton = new TextureActor(uiSkin.getRegion("UI/Armory/play"));
        // A touchdown starts hideAction, and playButtonAction runs only after the fade-out
        // finishes. One Lock is created per Armory and handed to this listener.
        Layouts.addLockTouchdownListener(playButton, lock, () -> hideAction(playButtonAction));

        // Each category choice rebuilds the accessories pane from the shared equipped-parts map.
        categories =
                new AccessoryCategoryPane(
                        (category) -> displayCategory(playerSkinComposite, skinsManager, uiSkin,
                                playerEquippedParts, category), skinsManager, uiSkin);

        preview.addActor(characterView);
        body.addActor(preview);
        body.addActor(categories);
        body.addActor(playButton);
        // Add order sets draw order: the three highlights are drawn behind the body. The side
        // highlights are then placed edge to edge with the centred one, on its left and right.
        addActor(centerHighlight);
        addActor(leftHighlight);
        addActor(rightHighlight);
        addActor(body);
        Layouts.centerXInParent(centerHighlight, this);
        leftHighlight.setX(centerHighlight.getX() - leftHighlight.getWidth());
        rightHighlight.setX(centerHighlight.getRight());
        // Runs with accessories still null, so the preview spans the whole width.
        layout();

        setVisible(false);
    }

    private void displayCategory(
            SkinComposite playerSkinComposite, SkinsManager skinsManager, Skin uiSkin,
            EnumMap<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> equippedParts,
            CharacterCustomizationData.CharmingParts category) {
        // Removes the previous pane so the body holds only one accessories pane at a time.
        if (accessories != null) {
            accessories.remove();
        }

        // Attack FX are not put into the equipped-parts map. Choosing one swaps the view's FX
        // spawner and plays ATTACKING, then RETURNING_TO_IDLE, then IDLE, each started by the
        // previous animation's completion callback.
        if (category == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            accessories =
                    new AccessoriesPane(uiSkin, skinsManager,
                            skinsManager.getParts(
                                    CharacterCustomizationData.PlayerCharacter.CHARMING,
                                    CharacterCustomizationData.CharmingParts.ATTACK_FX),
                            equippedParts, (element) -> {
                        characterView.replaceAttackFXSpawner(element);
                        characterView.changeAnimation(Player.State.ATTACKING,
                                () -> characterView.changeAnimation(Player.State.RETURNING_TO_IDLE,
                                        () -> characterView.changeAnimation(Player.State.IDLE)));
                    }, true);
        } else {
            accessories =
                    new AccessoriesPane(uiSkin, skinsManager,
                            skinsManager.getParts(
                                    CharacterCustomizationData.PlayerCharacter.CHARMING, category),
                            equippedParts, (element) -> {
                        // Replaces any part of the same type. The composite is then rebuilt from
                        // every equipped part and keeps the tracked source of the player's
                        // original composite.
                        equippedParts.put(element.getPartType(), element);
                        Collection<BaseCustomizationElement> parts = equippedParts.values();
                        SkinComposite skinComposite = SkinComposite.of(
                                playerSkinComposite.getTracked(),
                                parts.toArray(
                                        new BaseCustomizationElement[parts.size()]));
                        characterView.replaceComposite(skinComposite);
                        characterView.changeAnimation(Player.State.IDLE);
                    }, false);
        }

        // Added last, so it draws above the preview and categories. layout() then narrows the
        // preview to make room for it.
        body.addActor(accessories);
        layout();
    }

    @Override
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        layout();
    }

    private void layout() {
        // The preview takes whatever width the two panes leave. For example, a width of 800 with
        // categories 120 wide and accessories 200 wide gives a preview 480 wide. Categories then
        // sit at x=680 and accessories at x=480. The character is centred in the preview and then
        // shifted 30 to the right.
        body.setBounds(0, 0, getWidth(), getHeight());
        preview.setBounds(0, 0,
                accessories != null ? getWidth() - categories.getWidth() - accessories.getWidth()
                        : getWidth(),
                getHeight());
        Layouts.center(characterView, preview);
        characterView.moveBy(30, 0);
        Layouts.centerXInParent(playButton, preview);
        categories.setX(getWidth() - categories.getWidth());
        if (accessories != null) {
            accessories.setX(categories.getX() - accessories.getWidth());
        }
    }

    @Override
    public void show() {
        // After 0.07 s, clearActions drops any actions still pending on this group, such as an
        // unfinished hide sequence. It then starts from alpha 0 and fades to 1 over 0.1 s. The
        // categories are pushed right by their own width, off the right edge, and slide back after
        // 0.1 s with a SwingOut overshoot.
        addAction(Actions.delay(0.07f, Actions.run(() -> {
            clearActions();
            setVisible(true);
            setTouchable(Touchable.enabled);
            getColor().a = 0;
            Interpolation swingOut = new Interpolation.SwingOut(1);
            addAction(Actions.alpha(1, 0.1f));
            categories.moveBy(categories.getWidth(), 0);
            categories.addAction(
                    Actions.delay(0.1f, Actions.moveBy(-categories.getWidth(), 0,
                            0.1f, swingOut)));
        })));
    }

    private void hideAction(Runnable onComplete) {
        // Touch is disabled first so no further taps land during the 0.2 s fade. onComplete runs
        // before the layer is made invisible.
        setTouchable(Touchable.disabled);

        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(onComplete),
                Actions.run(() -> setVisible(false))));
    }

    SkinComposite getSkinComposite() {
        return characterView.getSkinCompositeCopy();
    }

    BaseCustomizationElement getFxSpawner() {
        return characterView.getFxSpawnerCopy();
    }

    /**
     * ATTACK_FX elements only replace the FX spawner. Every other element replaces the equipped
     * part of its type. The composite is rebuilt once after the loop, keeping the current tracked
     * source. An empty array rebuilds it from the unchanged map.
     */
    void updateCharacterView(Array<BaseCustomizationElement> parts) {
        for (BaseCustomizationElement element : parts) {
            if (element.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                characterView.replaceAttackFXSpawner(element);
                continue;
            }
            playerEquippedParts.put(element.getPartType(), element);
        }
        Collection<BaseCustomizationElement> playerParts = playerEquippedParts.values();
        characterView.replaceComposite(SkinComposite
                .of(characterView.getSkinCompositeCopy().getTracked(),
                        playerParts.toArray(
                                new BaseCustomizationElement[playerParts.size()])));
    }
}
