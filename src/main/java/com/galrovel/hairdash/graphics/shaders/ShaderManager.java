/*
 * Builds one shader program from two internal shader files on the first getInstance call, then
 * hands that same compiled program to every later caller.
 */
package com.galrovel.hairdash.graphics.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Manager for all custom shaders used in the game.
 */
public class ShaderManager {
    private static ShaderManager INSTANCE;
    private final ShaderProgram uberShader;

    private ShaderManager() {
        String vertexShader = Gdx.files.internal("data/shaders/multi_shader.vert").readString();
        String fragmentShader = Gdx.files.internal("data/shaders/multi_shader.frag").readString();
        uberShader = new ShaderProgram(vertexShader, fragmentShader);
        // A failed compile prints the GLSL log with the file names and ends the whole process, so
        // getUberShader never returns an uncompiled program.
        if (!uberShader.isCompiled()) {
            System.err.println(uberShader.getLog() + "In shader files : data/shaders/multi_shader.vert data/shaders/multi_shader.frag");
            System.exit(0);
        }
    }

    public static ShaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE=new ShaderManager();
        }
        return INSTANCE;
    }

    public ShaderProgram getUberShader() {
        return uberShader;
    }
}
