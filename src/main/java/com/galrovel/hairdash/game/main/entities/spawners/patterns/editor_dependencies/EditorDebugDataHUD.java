/*
 * Builds a small bottom-left HUD panel for editing EditorDebugData at runtime. The constructor
 * lays out a table with a "mode" label and a drop-down of every level mode. Each new selection is
 * written straight into the data object passed in, so any holder of that object sees the change at
 * once. addData is a helper for further rows: it adds a value label that refreshes every frame
 * from a supplier and opens a text prompt when touched.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class EditorDebugDataHUD extends BaseGroup {

    public EditorDebugDataHUD(Skin skin, final EditorDebugData data) {
        super(0, 0, 0, 0, Touchable.enabled, false);
        FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        Table table = new Table().bottom().left();
        table.defaults().expand().left().padRight(5);
        // The drop-down is styled from the stock "uiskin.json" skin loaded here, while the passed
        // skin only supplies the table background.
        Skin libgdxSkin = new Skin(Gdx.files.internal("uiskin.json"));

        // mode
        table.add(Layouts.text("mode", 15, Color.WHITE));
        final SelectBox<LevelsConfiguration.LevelMode> selectBox = new SelectBox<>(libgdxSkin);
        selectBox.setItems(LevelsConfiguration.LevelMode.values());
        // This fires whenever the user picks an item, so the data always mirrors the current
        // selection without a separate apply step.
        selectBox.addListener(new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) {
                data.setLevelMode(selectBox.getSelected());
            }
        });
        table.add(selectBox).height(15);

        table.row();
        table.background(Layouts.tableBackground(Color.DARK_GRAY, skin));
        addActor(table);
    }

    private void addData(String text, final Supplier<String> valueSupplier, final Consumer<String> newValueConsumer,
                         BitmapFontWrap font, Table table) {
        table.add(Layouts.text(text, 15, Color.WHITE));
        // Overriding act re-reads the supplier once per frame, so the label follows changes made
        // elsewhere without explicit refreshes.
        ScalableLabel label = new ScalableLabel(font, 15) {
            @Override public void act(float delta) {
                super.act(delta);
                setText(valueSupplier.get());
            }
        };
        label.setTouchable(Touchable.enabled);
        label.addListener(new InputListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The prompt is prefilled with the current value. Only confirmed text reaches the
                // consumer, and cancelling leaves the value unchanged.
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override public void input(String text) { newValueConsumer.accept(text); }
                    @Override public void canceled() { }
                }, "", valueSupplier.get(), "");
                // Returning true claims the touch, so this label keeps the rest of the gesture.
                return true;
            }
        });
        table.add(label).right();
    }
}
