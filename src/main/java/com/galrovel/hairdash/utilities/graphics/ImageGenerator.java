/*
 * Renders a scene2d actor into an offscreen frame buffer and saves the pixels as a png file in
 * local storage. The read-back image is flipped vertically before saving, so the file's top row
 * matches the top of the actor.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;

public class ImageGenerator {
    /**
     * Renders the actor offscreen at its own size, writes the result to a local png and returns
     * that file. The frame buffer, batch and pixmaps are disposed here once they are no longer needed.
     */
    public static File generateShareImage(Actor actor) {

        // Width and height are truncated to int, so a 200.7-wide actor gives a 200-pixel buffer.
        final FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) actor.getWidth(), (int) actor.getHeight(), false);
        SpriteBatch spriteBatch = new SpriteBatch();
        final OrthographicCamera camera = new OrthographicCamera(actor.getWidth(), actor.getHeight());
        // A y-up projection with the origin at the bottom left maps the actor's local coordinates
        // one-to-one onto buffer pixels.
        camera.setToOrtho(false, actor.getWidth(), actor.getHeight());

        spriteBatch.setProjectionMatrix(camera.combined);
        frameBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        // -1 keeps the batch from applying its own blend function, so the separate one below is used
        spriteBatch.setBlendFunction(-1, -1);
        // Colour is alpha-blended as usual, but alpha is summed. On a background cleared to alpha
        // 1, saved pixels stay fully opaque instead of taking the sprites' lower alpha.
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);
        spriteBatch.setColor(1, 1, 1, 1);
        actor.draw(spriteBatch, 1);
        spriteBatch.end();
        frameBuffer.end();

        // The pixels must be read before the frame buffer is disposed on the next line.
        Pixmap pixmap = createPixmap(frameBuffer);
        frameBuffer.dispose();
        spriteBatch.dispose();
        // Fixed file name, so every call overwrites the previous image.
        FileHandle fileHandle = Gdx.files.local("shareable_screenshot.png");
        PixmapIO.writePNG(fileHandle, pixmap);
        pixmap.dispose();

        return fileHandle.file();
    }

    private static Pixmap createPixmap(FrameBuffer frameBuffer) {
        // Binds the buffer so the read comes from it, then restores the default framebuffer 0.
        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, frameBuffer.getFramebufferHandle());
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, 0);
        Pixmap flipped = flipPixmapY(pixmap);
        pixmap.dispose();
        return flipped;
    }

    /**
     * Rows are reversed because GL returns them bottom-up. With height 4, row 0 takes original row
     * 3 and row 3 takes row 0.
     */
    private static Pixmap flipPixmapY(Pixmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        Pixmap flipped = new Pixmap(width, height, original.getFormat());

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                flipped.drawPixel(x, y, original.getPixel(x, (height - y - 1)));
            }
        }

        return flipped;
    }
}
