/*
 * A modal settings panel drawn over a dimmed full-screen backdrop. Its table stacks a title, then
 * checkboxes for music, sounds and push notifications, then a community heading with link buttons.
 * Each checkbox writes straight into the player's stored preferences through `PlayerMetadata`. The
 * panel starts hidden: `show` fades it in, and a tap on the backdrop outside the inner frame fades
 * it out and then runs the completion callback. `resize` must be called to lay it out, because the
 * constructor fixes only the frame's size.
 */
package com.galrovel.hairdash.game.main.entities.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ResizableTextureActor;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.social.SocialServices;

/**
 * Layer that owns the backdrop, the close image and the inner frame; it is the parent that
 * `resize` sizes and centres them in.
 */
public class SettingsFrame extends Layer.Resizable {
    private final TextureActor background;
    private final TextureActor closeButton;
    private final Frame frame;

    /**
     * `completionCode` is not run here. It is only run after a backdrop tap has finished the
     * fade-out.
     */
    public SettingsFrame(final FacebookService facebookService, final SocialServices socialServices,
                         final AnalyticsManager analyticsManager, final ToastsManager toastsManager,
                         final ProfileManager profileManager, final Skin skin, final Runnable completionCode) {

        setTouchable(Touchable.enabled);
        final BitmapFontWrap wrap = FontManager.getInstance()
                .get("data/fonts/awesome_16_style6_complete.fnt");
        final I18NBundle translationBundle = TranslationManager.getTranslationBundle();

        final Table table = new Table(skin);
        // Table cells are aligned to the top and the table fills its parent, so rows stack down
        // from the top of the 400×300 frame with 5 units of padding.
        table.top().pad(5);
        table.defaults().top();
        table.setFillParent(true);

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // White texture tinted black at 70% alpha, so the game behind shows through dimmed.
        background.setColor(new Color(0, 0, 0, 0.7f));
        closeButton = new TextureActor(skin.getRegion("UI/GameOver/Resizables/cross"));
        closeButton.setSize(15, 15);

        frame = new Frame("UI/GameUI/tutorial/frame", skin);
        // The frame is touchable and is added after the backdrop, so taps inside it hit the frame
        // and its children and never reach the backdrop's hide listener.
        frame.setTouchable(Touchable.enabled);

        table.add(new ScalableLabel(wrap, 30).setText(translationBundle.get("settingsLabel")))
                .colspan(2).padBottom(20);
        table.row();

        final PlayerMetadata playerMetadata = profileManager.getPlayerMetadata();

        // Turning music off also pauses the combat music straight away. Turning it on only updates
        // the stored flag, and nothing here restarts that music.
        addLabelAndCheckbox(wrap, translationBundle.get("musicLabel"), skin, b -> {
            playerMetadata.toggleMusic(b);
            if (!b)
                AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).pause();
        }, playerMetadata.isMusicEnabled(), table);
        addLabelAndCheckbox(wrap, translationBundle.get("soundsLabel"), skin, playerMetadata::toggleSfx, playerMetadata.isSfxEnabled(), table);
        addLabelAndCheckbox(wrap, translationBundle.get("pushNotificationsLabel"), skin, playerMetadata::toggleNotifications, playerMetadata.isNotificationsEnabled(), table);

        createGoogleLoginButton(socialServices, toastsManager, skin, wrap, translationBundle);

        table.add(new ScalableLabel(wrap, 25).setText(translationBundle.get("community")))
            .colspan(2);
        table.row();

        // The four link buttons share one cell that spans both columns, 15 units below the
        // community heading.
        table.add(createCommunityGroup(socialServices, analyticsManager, skin)).colspan(2).padTop(15);

        frame.addActor(table);
        addActor(background);
        addActor(closeButton);
        addActor(frame);
        // The size is set after the table is added. Because the table fills its parent, it then
        // takes up the whole 400×300 frame.
        frame.setSize(400, 300);

        background.setTouchable(Touchable.enabled);
        background.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideAction(completionCode);
                return true;
            }
        });

        // The panel is built hidden and stays so until `show` is called.
        setVisible(false);
    }

    private static HorizontalGroup createCommunityGroup(SocialServices socialServices,
                                                        AnalyticsManager analyticsManager, Skin skin) {
        // Lays out the Discord, Twitter, Facebook and website buttons side by side with a gap of
        // 5. Each button opens its address and reports its own analytics event.
        return Layouts.horizontalGroup(
                5,
                createURLButton("UI/Community/discord_button", "https://discord.gg/examplecode",
                        analyticsManager::onClickedDiscordLink, socialServices, skin),
                createURLButton("UI/Community/twitter_button", "https://twitter.com/ExampleStudio",
                        analyticsManager::onClickedTwitterLink, socialServices, skin),
                createURLButton("UI/Community/facebook_button", "https://www.facebook.com/ExampleStudio/",
                        analyticsManager::onClickedFacebookLink, socialServices, skin),
                createURLButton("UI/Community/website_button", "http://studio.example",
                        analyticsManager::onClickedWebsiteLink, socialServices, skin)
        );
    }

    /**
     * Builds one tappable image. A touch opens the address, bounces the image down 2 and back up
     * over 0.1s, and then runs the matching analytics hook.
     */
    private static TextureActor createURLButton(String regionName, String url, Runnable onClick,
                                                SocialServices socialServices, Skin skin) {
        final TextureActor twitterButton = new TextureActor(skin.getRegion(regionName));
        twitterButton.setTouchable(Touchable.enabled);
        twitterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                socialServices.openWebsite(url);
                twitterButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -2, 0.05f, Interpolation.circleOut),
                        Actions.moveBy(0, 2, 0.05f, Interpolation.circleIn)
                        )
                );
                onClick.run();

                return true;
            }
        });

        return twitterButton;
    }

    private static Group createFacebookLoginButton(final FacebookService facebookService,
                                                   final ToastsManager toastManager, final Skin skin,
                                                   final BitmapFontWrap wrap,
                                                   final I18NBundle bundle) {
        // Overriding `setWidth` makes any width change on the group stretch every child to the
        // same width, so the button image and label track the group.
        final Group facebookLoginButton = new Group() {
            @Override
            public void setWidth(float width) {
                super.setWidth(width);
                for (final Actor actor : getChildren())
                    actor.setWidth(width);
            }
        };
        final Actor actor = new ResizableTextureActor("UI/Social/fb_button", skin);
        // The button image is widened by 20. The group is as wide as the image and 20 taller,
        // leaving vertical room for the bounce.
        actor.setWidth(actor.getWidth() + 20);
        facebookLoginButton.setSize(actor.getWidth(), actor.getHeight() + 20);
        final ScalableLabel label = new ScalableLabel(wrap, 25) {
            @Override
            public void act(float delta) {
                super.act(delta);

                // The text is re-read from the login state on every frame. This way the label
                // switches between login and logout after `toggle` without any explicit refresh.
                setText(bundle.get(facebookService.isLoggedIn() ?
                        "facebookLogout" : "facebookLogin"));
            }
        };

        facebookLoginButton.addActor(actor);
        facebookLoginButton.addActor(label);
        // Centres the image vertically. For example, with an image 40 tall the group is 60 tall
        // and the image sits at y = 10.
        actor.setY((facebookLoginButton.getHeight() - actor.getHeight()) / 2f);
        // The label starts 43 in from the left and is centred vertically, then raised by 3.
        label.setPosition(43, (facebookLoginButton.getHeight() - label.getHeight()) / 2f + 3);

        actor.setTouchable(Touchable.enabled);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                facebookLoginButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -2, 0.05f),
                        Actions.moveBy(0, 2, 0.05f)
                        )
                );

                // Checked before `toggle`, so the logged-out toast appears only when this tap is
                // logging the user out.
                if (facebookService.isLoggedIn())
                    toastManager.displayToast(bundle.get("facebookLoggedOut"), 2);

                facebookService.toggle();

                return true;
            }
        });

        return facebookLoginButton;
    }

    private static Group createGoogleLoginButton(final SocialServices socialServices,
                                                   final ToastsManager toastManager, final Skin skin,
                                                   final BitmapFontWrap wrap,
                                                   final I18NBundle bundle) {
        // Same layout as the Facebook button: the group passes width changes to its children and
        // is 20 taller than its image.
        final Group facebookLoginButton = new Group() {
            @Override
            public void setWidth(float width) {
                super.setWidth(width);
                for (final Actor actor : getChildren())
                    actor.setWidth(width);
            }
        };
        final Actor actor = new ResizableTextureActor("UI/Social/fb_button", skin);
        actor.setWidth(actor.getWidth() + 20);
        facebookLoginButton.setSize(actor.getWidth(), actor.getHeight() + 20);
        final ScalableLabel label = new ScalableLabel(wrap, 25) {
            @Override
            public void act(float delta) {
                super.act(delta);
            }
        };

        facebookLoginButton.addActor(actor);
        facebookLoginButton.addActor(label);
        actor.setY((facebookLoginButton.getHeight() - actor.getHeight()) / 2f);
        label.setPosition(43, (facebookLoginButton.getHeight() - label.getHeight()) / 2f + 3);

        actor.setTouchable(Touchable.enabled);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                facebookLoginButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -2, 0.05f),
                        Actions.moveBy(0, 2, 0.05f)
                        )
                );

                // The signed-in state is read before `toggle`, so the toast is shown only when
                // this tap signs the user out.
                if (socialServices.isSignedIn())
                    toastManager.displayToast(bundle.get("facebookLoggedOut"), 2);

                socialServices.toggle();

                return true;
            }
        });

        return facebookLoginButton;
    }

    private static void addLabelAndCheckbox(BitmapFontWrap wrap, String text, Skin skin,
                                            final Consumer<Boolean> consumer,
                                            boolean toggled, final Table table) {

        // Each call adds one full row, with the label in the first column and the checkbox in the
        // second.
        final ScalableLabel label = new ScalableLabel(text, wrap, 25);
        final Checkbox checkbox = new Checkbox(skin, consumer, toggled);
        // The label column takes all spare width and hugs the left edge, which pushes the checkbox
        // to the right. Both are inset by 50 from their side.
        table.add(label).expandX().left().padLeft(50);
        table.add(checkbox).right().padRight(50);
        table.row();
    }

    @Override
    public void resize(float width, float height) {
        // Fills the given area, centres the fixed-size frame and stretches the backdrop over all
        // of it.
        setSize(width, height);
        Layouts.center(frame, this);
        background.setSize(width, height);
        // Pins the close image 20 units in from the top-right corner. For example, with a width of
        // 800 and a 15-wide image, x = 800 − 15 − 20 = 765.
        closeButton.setPosition(width - closeButton.getWidth() - 20,
                height - closeButton.getHeight() - 20);
    }

    @Override
    public void show() {
        setVisible(true);
        // Turns input back on, which `hideAction` switched off. Alpha is then reset to 0 so that
        // each show fades in from transparent over 0.1s.
        setTouchable(Touchable.enabled);
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    private void hideAction(final Runnable runnable) {
        // Input is disabled straight away so nothing can be tapped during the fade. A later show
        // turns it back on.
        setTouchable(Touchable.disabled);
        // The completion callback runs only once the 0.1s fade-out has finished.
        addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.run(runnable)
                )
        );
    }
}
