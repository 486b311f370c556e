/*
 * Builds a scrollable column of accessory buttons for one part category, and offers static
 * factories that assemble character preview actors from equipped parts, default parts or given
 * parts. The constructor takes the category title from the first accessory, skips rarities ranked
 * after legendary, and picks button textures by rarity suffix. Each button stacks a preview, a
 * name, a "new!" marker and a set-progress label, and unowned accessories get a locked overlay.
 * All buttons share the buttons array, so any press first unpresses every button and then reports
 * the chosen accessory through the callback. The factories differ in which parts go into the
 * SkinComposite and whether an attack effect is passed to PlayerViewActorBuilder.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.Iterator;
import java.util.Map;

public class AccessoriesPane extends BaseGroup {
    /**
     * Tint given to locked buttons; their chain, banner and label overlays set the batch color to
     * their own color while drawing, so they do not take on a tint left on the batch.
     */
    private final static Color DARKENED_COLOR = new Color(0.4f, 0.4f, 0.4f, 1f);
    /**
     * Fixed pane width; the height is fixed at 320 in the constructor.
     */
    private final static int CATEGORY_COLLAPSED_WIDTH = 205;

    /**
     * Every button built by the constructor, in creation order, so that a press can release all of
     * them through unpressAllButtons.
     */
    private final Array<Button> buttons;

    /**
     * accessories must be non-empty because the title reads element 0. equippedElements maps a
     * part type to its equipped element and decides which button starts selected. With preview
     * true, each button's preview replays the attack animation.
     */
    AccessoriesPane(Skin skin, SkinsManager skinsManager, Array<BaseCustomizationElement> accessories, Map<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> equippedElements, Consumer<BaseCustomizationElement> onPartSelected, boolean preview) {
        super(0,0, CATEGORY_COLLAPSED_WIDTH, 320,Touchable.enabled, false);
        TextureActor bg = new TextureActor(skin.getRegion("UI/Armory/white_pixel"));
        bg.setColor(ColorUtils.genColor("8c5c41"));
        Layouts.copySize(bg, this);
        VerticalGroup accessoriesGroup = new VerticalGroup();
        // Empty 5-unit-tall group used as a top margin inside the vertical list.
        accessoriesGroup.addActor(new BaseGroup(0,0,0,5, Touchable.disabled, false));
        BitmapFontWrap titleFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        BitmapFontWrap accessoryLabelFont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        // Title is the first accessory's part type name in upper case, so all accessories are
        // expected to share one part type; an empty array throws from Array.get.
        ScalableLabel titleLabel = new ScalableLabel(titleFont, 40).setText(accessories.get(0).getPartType().getTypeAsName().toUpperCase());
        titleLabel.setColor(ColorUtils.genColor("d4bd86"));
        accessoriesGroup.addActor(titleLabel);
        Layouts.centerXInParent(titleLabel, accessoriesGroup);
        accessoriesGroup.addActor(new BaseGroup(0,0,0,10, Touchable.disabled, false));
        BitmapFontWrap newLabelFont = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");
        // Capacity matches the input size even though skipped rarities add no button.
        buttons = new Array<>(accessories.size);


        accessories.forEach(accessory -> {
            // Rarities above legendary get no button
            if(accessory.getRarity().ordinal() > CharacterCustomizationData.SetRarity.LEGENDARY.ordinal()){
                return;
            }
            // Rarities without a case keep the empty suffix, so the plain button textures are
            // used.
            String rarityString = "";
            switch (accessory.getRarity()) {
                case RARE:
                    rarityString = "_rare";
                    break;
                case EPIC:
                    rarityString = "_epic";
                    break;
                case LEGENDARY:
                    rarityString = "_legendary";
                    break;
            }
            // Cast to AtlasRegion to read originalWidth and originalHeight, the untrimmed image
            // size that sizes the button stack; a region not from an atlas would throw
            // ClassCastException here.
            TextureAtlas.AtlasRegion up = (TextureAtlas.AtlasRegion) skin.getRegion("UI/Armory/items_buttonUp" + rarityString);
            TextureAtlas.AtlasRegion down = (TextureAtlas.AtlasRegion) skin.getRegion("UI/Armory/items_buttonDown" + rarityString);

            // Touch is disabled on the stack so its children never take touches away from the
            // Button around them.
            BaseGroup buttonStack = new BaseGroup(0, 0, up.originalWidth, up.originalHeight, Touchable.disabled, false);
            CharacterAccessoryPreview accessoryPreview = new CharacterAccessoryPreview(skin, skinsManager, accessory, null);
            ScalableLabel accessoryLabel = new ScalableLabel(accessoryLabelFont, 16).setText(accessory.getFullDisplayName());
            accessoryLabel.setColor(accessory.getRarity().getColor());
            if(preview) {
                // Re-triggers the attacking animation every half second, forever.
                accessoryPreview.addAction(Actions.forever(Actions.sequence(Actions.run(() -> accessoryPreview.changeAnimation(Player.State.ATTACKING)), Actions.delay(0.5f))));
            }
            Actor newCornerLabel;
            if(accessory.isSeen()){
                // A bare Actor stands in for a seen accessory, so the bobbing action and the
                // removal on press work the same in both cases.
                newCornerLabel = new Actor();
            }else{
                newCornerLabel = new ScalableLabel("new!", newLabelFont, 18);
            }

            // One bob cycle moves the marker up 3 and back down 3 over 1 second in total, so it
            // ends each cycle where it started.
            newCornerLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out), Actions.moveBy(0, -3, 0.5f, Interpolation.exp5In))));

            CharacterSet accessorySet = skinsManager.findSetForPart(CharacterCustomizationData.PlayerCharacter.CHARMING, accessory);
            HorizontalGroup setLabel = new HorizontalGroup();
            // Complete only when every part of the set is owned: 4 of 4 shows the starred "Set
            // complete!" row, while 2 of 4 shows "Set: 2/4".
            if(accessorySet.nbOwned() == accessorySet.nbParts()){
                // Negative spacing pulls the half-scale stars in against the text.
                setLabel.space(-2);
                ScalableLabel setCompleteLabel = Layouts.text("Set complete!", "data/fonts/awesome_16_style11_complete.fnt", 12);
                TextureActor leftStar =  Layouts.actor(skin,"UI/GameUI/star_golden");
                TextureActor rightStar =  Layouts.actor(skin,"UI/GameUI/star_golden");
                leftStar.setScale(0.5f);
                rightStar.setScale(0.5f);
                setLabel.addActor(leftStar);
                setLabel.addActor(setCompleteLabel);
                // The right star is wrapped in a Container so the -3 left padding can tuck it
                // closer to the text.
                setLabel.addActor(new Container<>(rightStar).padLeft(-3));
                setLabel.pack();
            }else{
                setLabel.addActor(Layouts.text("Set: "+accessorySet.nbOwned()+"/"+accessorySet.nbParts(), "data/fonts/awesome_16_style1_complete.fnt", 12, Color.WHITE));
                setLabel.pack();
            }
            // Set progress is still built and positioned for unowned accessories but is hidden.
            if(!accessory.isOwned()){
                setLabel.setVisible(false);
            }


            buttonStack.addActor(accessoryPreview);
            buttonStack.addActor(accessoryLabel);
            buttonStack.addActor(newCornerLabel);
            buttonStack.addActor(setLabel);
            Layouts.center(accessoryPreview, buttonStack);
            Layouts.centerXInParent(accessoryLabel, buttonStack);

            // Offsets are applied after centering, so the preview ends 15 right and 5 up from the
            // stack's centre.
            accessoryPreview.moveBy(15, 5);
            accessoryLabel.setY(15);
            // Places the marker 5 units below the stack's top edge, then 5 units to the right.
            newCornerLabel.setY(buttonStack.getHeight() - newCornerLabel.getHeight() - 5);
            newCornerLabel.moveBy(5, 0);

            // Top-right corner of the stack, 2 units in from the right edge.
            setLabel.setPosition(buttonStack.getWidth() - setLabel.getWidth()-2, buttonStack.getHeight()-setLabel.getHeight());
            // Selected only when this accessory equals the element equipped for its own part type.
            boolean selected = equippedElements.containsKey(accessory.getPartType()) && equippedElements.get(accessory.getPartType()).equals(accessory);
            // On press, every button is unpressed before the callback runs, and the "new!" marker
            // is removed for good.
            Button newButton = new Button(up, down, buttonStack, () -> {
                unpressAllButtons();
                onPartSelected.accept(accessory);
                newCornerLabel.remove();
            }, selected);
            // The callback also fires during construction for the equipped accessory, so the
            // listener must be ready before this constructor is called.
            if(selected){
                onPartSelected.accept(accessory);
            }
            buttons.add(newButton);

            if(!accessory.isOwned()) {
                // The locked overlay is added after the button joins the buttons array, so locked
                // buttons are still unpressed with the rest.
                disableButton(skin, titleFont, newButton);
            }
            accessoriesGroup.addActor(newButton);
            // Marked seen after its button is built, so this pane still shows "new!" but a pane
            // built later from the same element objects does not.
            accessory.setSeen(true);
        });
        accessoriesGroup.addActor(new BaseGroup(0,0,0,10, Touchable.disabled, false));
        ScrollPane scrollPane = new ScrollPane(accessoriesGroup);
        // At 182 wide inside the 205-wide pane and centred, the scroll pane leaves 11.5 units of
        // background on each side.
        scrollPane.setSize(182,320);
        scrollPane.setFlingTime(0.5f);
        scrollPane.setupOverscroll(20, 30, 200);
        // Background is added first so it draws beneath the scroll pane.
        addActor(bg);
        addActor(scrollPane);
        Layouts.centerXInParent(scrollPane, this);
    }

    /**
     * Locks a button: darkens it, adds two chains near the bottom corners, a lock banner and an
     * "unlock in chests!" label near the top, then turns off touch. titleFont is reused at size 14
     * for the label.
     */
    static void disableButton(Skin skin, BitmapFontWrap titleFont, Button entity) {
        TextureActor leftChain = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/chain"));
        TextureActor rightChain = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/chain"));
        ScalableLabel comingSoonLabel = new ScalableLabel(titleFont, 14){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch color is copied and restored after drawing, so later actors do not
                // draw in this label's color.
                Color old = batch.getColor().cpy();
                batch.setColor(getColor());
                super.draw(batch, parentAlpha);
                batch.setColor(old);
            }
        };
        comingSoonLabel.setText("unlock in chests!");
        TextureActor cross = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/lock_banner"));
        entity.setColor(DARKENED_COLOR);
        entity.addActor(leftChain);
        entity.addActor(rightChain);
        entity.addActor(cross);
        entity.addActor(comingSoonLabel);
        // Chains sit 13 units in from each side and 5 above the bottom.
        leftChain.setPosition(13, 5);
        rightChain.setPosition(entity.getWidth() - rightChain.getWidth() - 13, 5);

        Layouts.centerXInParent(comingSoonLabel, entity);
        comingSoonLabel.setY(entity.getHeight() - comingSoonLabel.getHeight() - 3);

        Layouts.centerXInParent(cross, entity);
        cross.setY(entity.getHeight() - cross.getHeight() - 2);

        // With touch disabled, the button receives no presses at all.
        entity.setTouchable(Touchable.disabled);
    }

    /**
     * TextureActor whose draw sets the batch color to its own color, ignoring parentAlpha, and
     * restores the previous color afterwards. A NullPointerException from the draw call is
     * rethrown wrapped in IllegalStateException.
     */
    private static TextureActor createColorIgnoringTextureActor(TextureRegion textureRegion) {
        return new TextureActor(textureRegion){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                Color old = batch.getColor().cpy();
                batch.setColor(getColor());
                try{
                    batch.draw(getRegion(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }catch (NullPointerException e){
                    throw new IllegalStateException(e);
                }
                batch.setColor(old);
            }
        };
    }

    /**
     * Preview with only the default "charming" chest and weapon, no attack effect and a no-op
     * animation-ended consumer.
     */
    public static PlayerViewActor createBasePreview(Skin skin, SkinsManager skinsManager) {
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, Utility.nullConsumer(),
                SkinComposite.of(PlayerViewActor.NULL_TRACKED,
                        skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST),
                        skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON)
                ), null, new Actor()
        );
    }

    /**
     * Preview of everything currently equipped, including the equipped attack effect;
     * animEndedConsumer is passed through to the builder.
     */
    public static PlayerViewActor createCurrentPreview(Skin skin, SkinsManager skinsManager, Consumer<Actor> animEndedConsumer) {
        Array<BaseCustomizationElement> equippedAccessories = skinsManager.getEquippedAccessories();
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, animEndedConsumer,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, equippedAccessories.toArray(BaseCustomizationElement.class)), skinsManager.getEquippedAttackFX(), new Actor()
        );
    }

    /**
     * Attack effects go to the FX path. For any other part type, the first equipped element of the
     * same part type is replaced by the given accessory; if none matches, the accessory is just
     * appended.
     */
    public static PlayerViewActor createCurrentPreviewWithAccessory(Skin skin, SkinsManager skinsManager, BaseCustomizationElement accessory, Consumer<Actor> animEndedConsumer) {
        if(accessory.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            return createPreviewWithFXAndCurrentElements(skin, skinsManager, accessory, animEndedConsumer);
        }
        Array<BaseCustomizationElement> accessories = skinsManager.getEquippedAccessories();
        // An explicit iterator allows removal during the loop; the break stops after the first
        // match, so only one element is removed.
        for (Iterator<BaseCustomizationElement> iterator = accessories.iterator(); iterator.hasNext(); ) {
            BaseCustomizationElement element = iterator.next();
            if (element.getPartType() == accessory.getPartType()) {
                iterator.remove();
                break;
            }
        }
        accessories.add(accessory);
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, Utility.nullConsumer(),
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, accessories.toArray(BaseCustomizationElement.class)), null, new Actor()
        );
    }

    /**
     * Keeps all equipped accessories as the body and passes the given element as the attack
     * effect, with null as the tracked argument.
     */
    private static PlayerViewActor createPreviewWithFXAndCurrentElements(Skin skin, SkinsManager skinsManager, BaseCustomizationElement fx, Consumer<Actor> animEndedConsumer){
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  null, animEndedConsumer,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, skinsManager.getEquippedAccessories().toArray(BaseCustomizationElement.class)), fx, new Actor()
        );

    }
    /**
     * Shows the accessory alone on an otherwise empty composite; attack effects are shown alone
     * through createPreviewWithFXOnly.
     */
    public static PlayerViewActor createPreviewWithAccessoryOnly(Skin skin, BaseCustomizationElement accessory, Consumer<Actor> animEndedConsumer) {
        if(accessory.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            return createPreviewWithFXOnly(skin, accessory, animEndedConsumer);
        }
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, Utility.nullConsumer(),
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, accessory), null, new Actor()
        );
    }

    /**
     * Adds the default chest and weapon unless the accessory itself fills that slot. For example,
     * a chest accessory gives the parts default weapon, then the chest.
     */
    public static PlayerViewActor createPreviewWithAccessory(Skin skin, SkinsManager skinsManager, BaseCustomizationElement accessory) {
        Array<BaseCustomizationElement> base = new Array<>();
        if(accessory.getPartType() != CharacterCustomizationData.CharmingParts.CHEST){
            base.add(skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST));
        }
        if(accessory.getPartType() != CharacterCustomizationData.CharmingParts.WEAPON){
            base.add(skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON));
        }
        base.add(accessory);
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, Utility.nullConsumer(),
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, base.toArray(BaseCustomizationElement.class)), null, new Actor()
        );
    }

    /**
     * The given parts are copied into a new Array, so appending defaults leaves the caller's array
     * unchanged. A default chest or weapon is added only when no given part has that type.
     */
    public static PlayerViewActor createCharmingActorWithAccessories(Skin skin, SkinsManager skinsManager, BaseCustomizationElement[] accessories) {
        Array<BaseCustomizationElement> base = new Array<>(accessories);
        boolean chestFound = false;
        boolean weaponFound = false;
        for (BaseCustomizationElement accessory : base) {
            if (accessory.getPartType() == CharacterCustomizationData.CharmingParts.CHEST) {
                chestFound = true;
            }
            if (accessory.getPartType() == CharacterCustomizationData.CharmingParts.WEAPON) {
                weaponFound = true;
            }
        }
        if(!chestFound){
            base.add(skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST));
        }
        if(!weaponFound){
            base.add(skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON));
        }
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  PlayerViewActor.NULL_TRACKED, Utility.nullConsumer(),
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, base.toArray(BaseCustomizationElement.class)), null, new Actor()
        );
    }

    /**
     * Attack effect on an empty composite, with no body parts.
     */
    private static PlayerViewActor createPreviewWithFXOnly(Skin skin, BaseCustomizationElement fx, Consumer<Actor> animEndedConsumer){
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  null, animEndedConsumer,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED), fx, new Actor()
        );

    }

    /**
     * Default chest and weapon body with the given attack effect.
     */
    public static PlayerViewActor createPreviewWithFX(Skin skin, SkinsManager skinsManager, BaseCustomizationElement fx, Consumer<Actor> animEndedConsumer){
        return PlayerViewActorBuilder.createPlayerViewActor(skin,  null, animEndedConsumer,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED,
                        skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST),
                        skinsManager.getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON)
                ), fx, new Actor()
        );

    }

    /**
     * Calls unPress on every button, including the one just pressed.
     */
    private void unpressAllButtons() {
        for (Button button : buttons) {
            button.unPress();
        }
    }
}
