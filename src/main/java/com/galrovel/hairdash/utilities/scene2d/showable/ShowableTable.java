package com.galrovel.hairdash.utilities.scene2d.showable;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Table that starts hidden and can be shown by setting its visibility to true
 */
public class ShowableTable extends Table implements Showable {

    public ShowableTable() {
        super();
        // Hidden until show() is called, so the table can be built and laid out before it appears.
        this.setVisible(false);
    }

    public ShowableTable(Skin skin) {
        super(skin);
        this.setVisible(false);
    }

    @Override
    public void show() {
        setVisible(true);
    }


    /***
     * Run the given action and remove itself from the screen.
     *
     * @param onClick the Action to execute
     */
    public void hideAndRemove(Runnable onClick) {
        // The action runs before removal, so it still sees the table attached to its stage.
        onClick.run();
        remove();
    }
}
