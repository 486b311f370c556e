/*
 * Nine-patch drawable that, while its flash flag is on, draws through a shared white shader with
 * u_whiteValue at 0.7 and then restores the batch's default shader. Both draw overloads wrap the
 * parent draw in the same way.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

/**
 * Shader-based ninepatch drawable for the styling of LibGdx Simple UI actors.
 */
public class CustomNinePatchDrawable extends NinePatchDrawable {
    /**
     * Set through flash() and read both before and after each draw to decide whether to swap
     * shaders.
     */
    private boolean flashing = false;

    public CustomNinePatchDrawable(NinePatch patch) {
        super(patch);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        if (flashing) {
            batch.setShader(ColorConstants.WHITE_SHADER);
            ColorConstants.WHITE_SHADER.setUniformf("u_whiteValue", 0.7f);
        }
        super.draw(batch, x, y, width, height);
        if (flashing) {
            // Passing null reverts to the batch's default shader, so any custom shader set before
            // this draw is not put back.
            batch.setShader(null);
        }
    }

    @Override
    public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        if (flashing) {
            batch.setShader(ColorConstants.WHITE_SHADER);
            ColorConstants.WHITE_SHADER.setUniformf("u_whiteValue", 0.7f);
        }
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        if (flashing) {
            batch.setShader(null);
        }
    }

    public void flash(boolean flashing) {
        this.flashing = flashing;
    }
}
