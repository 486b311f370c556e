/*
 * Stands in for the libGDX backend so UI tests can drive a real game. The constructor installs the
 * harness, headless files and net, mock audio and input, and a no-op GL into the global Gdx
 * fields, so it must exist before the game touches Gdx, and each new harness replaces the previous
 * one's globals. start() creates and sizes the game and runs a few frames. Each frame first runs
 * the runnables posted since the last frame, then renders. Taps, keys and clicks go through the
 * game's own input processor. The find methods search the visible actors of the stages that
 * processor reaches.
 */
package com.galrovel.hairdash;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.lang.reflect.Proxy;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.IntBuffer;
import java.util.function.Predicate;

/**
 * Runs a game's ApplicationListener frame by frame in the test thread, the way the desktop backend
 * does, with a GL that draws nothing. It reports the Desktop type, which the game's JSON reader needs.
 */
public class GameHarness implements Application {
    /**
     * Fixed frame step reported as delta time: seconds(1) runs 60 frames.
     */
    public static final float FRAME = 1 / 60f;
    /**
     * Relative path shared by freshSave, which deletes it, and save(), which reads it as a local
     * file.
     */
    public static final String SAVE = "errors_188742974010.log";

    public final ApplicationListener listener;
    public final Graphics graphics = new Graphics();
    public final Input input = new Input();
    /**
     * Runnables posted through postRunnable wait here until the start of the next frame.
     */
    private final Array<Runnable> runnables = new Array<>();
    private ApplicationLogger logger;
    /**
     * Starts at info, so debug messages stay silent until the level is raised.
     */
    private int logLevel = LOG_INFO;

    public GameHarness(ApplicationListener listener) {
        this.listener = listener;
        // Natives are loaded before any libGDX class that needs them.
        GdxNativesLoader.load();
        Gdx.app = this;
        Gdx.files = new HeadlessFiles();
        Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration());
        Gdx.audio = new MockAudio();
        Gdx.graphics = graphics;
        Gdx.input = input;
        // Both GL fields share one proxy, and graphics is given the same one, so every path
        // returns the same no-op GL.
        Gdx.gl = Gdx.gl20 = nullGL();
        graphics.setGL20(Gdx.gl20);
    }

    /** Deletes the save, so that the game starts as on its first launch. */
    public static void freshSave() {
        // If no save file exists, delete simply returns false and nothing else happens.
        new java.io.File(SAVE).delete();
    }

    public GameHarness start() {
        listener.create();
        // Sizes the game to the mock graphics' 960 by 640 before the first frame.
        listener.resize(graphics.getWidth(), graphics.getHeight());
        // Five frames let work posted during create run and the first screens render.
        return frames(5);
    }

    public GameHarness frames(int count) {
        for (int i = 0; i < count; i++) {
            // Copying and then clearing means runnables posted while these run wait for the next
            // frame instead of extending this loop.
            Array<Runnable> now = new Array<>(runnables);
            runnables.clear();
            for (Runnable runnable : now) runnable.run();
            // The frame id is advanced before rendering, so code reading it sees a new value each
            // frame.
            graphics.incrementFrameId();
            listener.render();
        }
        return this;
    }

    public GameHarness seconds(float seconds) {
        // Rounds to whole frames: 0.5 s gives 30 frames, and 0.01 s gives round(0.6) = 1.
        return frames(Math.round(seconds / FRAME));
    }

    /** A tap at screen coordinates (y down), through the input processor the game set. */
    public GameHarness tap(int x, int y) {
        // One frame passes between down and up, then two more so the reaction to the tap can
        // render.
        input.getInputProcessor().touchDown(x, y, 0, com.badlogic.gdx.Input.Buttons.LEFT);
        frames(1);
        input.getInputProcessor().touchUp(x, y, 0, com.badlogic.gdx.Input.Buttons.LEFT);
        return frames(2);
    }

    public GameHarness key(int keycode) {
        // Down and up arrive together, so code that polls key state never sees this key held;
        // hold() covers that case.
        input.getInputProcessor().keyDown(keycode);
        input.getInputProcessor().keyUp(keycode);
        return frames(2);
    }

    /** Holds the key down for one frame, for code that polls Gdx.input.isKeyPressed. */
    public GameHarness hold(int keycode) {
        // isKeyPressed reports true only for this keycode, and only during this one frame.
        input.held = keycode;
        frames(1);
        input.held = -1;
        return frames(2);
    }

    /** The stages that take input now, topmost first. */
    public Array<Stage> stages() {
        // Processors that are not stages are skipped, and with no processor set the list is empty.
        Array<Stage> stages = new Array<>();
        InputProcessor processor = input.getInputProcessor();
        if (processor instanceof InputMultiplexer) {
            for (InputProcessor each : ((InputMultiplexer) processor).getProcessors()) if (each instanceof Stage) stages.add((Stage) each);
        } else if (processor instanceof Stage) {
            stages.add((Stage) processor);
        }
        return stages;
    }

    /** The first visible actor of the input stages that the test accepts, or null. */
    public Actor find(Predicate<Actor> test) {
        // Stages are searched in the order returned by stages(), so a match on an earlier stage
        // wins.
        for (Stage stage : stages()) {
            Actor found = find(stage.getRoot(), test);
            if (found != null) return found;
        }
        return null;
    }

    private static Actor find(Actor actor, Predicate<Actor> test) {
        // A hidden actor hides its whole subtree from the search.
        if (!actor.isVisible()) return null;
        // An actor is tested before its children, so a matching group is returned ahead of any
        // matching child.
        if (test.test(actor)) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first visible label showing this text, or null. */
    public Label findText(String text) {
        // contentEquals compares the text against the label's character sequence; with no match
        // the result is null.
        return (Label) find(actor -> actor instanceof Label && text.contentEquals(((Label) actor).getText()));
    }

    /** The first visible image drawing the atlas region of that name, or null. */
    public Actor findRegion(String name) {
        // Only images whose region is an atlas region can match, compared by that region's name.
        return find(actor -> actor instanceof TextureActor && ((TextureActor) actor).getRegion() instanceof AtlasRegion
                && name.equals(((AtlasRegion) ((TextureActor) actor).getRegion()).name));
    }

    /** The button that holds the actor, or that sits beside it in its tile. */
    public Actor button(Actor inside) {
        // Climbs from the actor through its parents. At each ancestor it searches every input
        // stage for a visible button inside it, so the nearest enclosing tile that has a button
        // decides.
        for (Actor tile = inside; ; tile = tile.getParent()) {
            // The ancestor is copied to a fresh local because the lambda can capture only an
            // effectively final variable.
            Actor root = tile, button = find(a -> a instanceof Button && a.isDescendantOf(root));
            if (button != null) return button;
        }
    }

    public Actor button(String text) {
        return button(findText(text));
    }

    /** What the game prints on stdout and stderr while the action runs. */
    public static String printed(Runnable action) {
        // The originals are kept so they can be restored afterwards.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Standard error goes to the same capture stream, so both outputs land in one buffer in
        // the order they were written.
        System.setErr(System.out);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    /** A tap on the centre of the actor, found by the game's own hit detection. */
    public GameHarness click(Actor actor) {
        // Maps the actor's centre from local to stage coordinates and then to y-down screen
        // coordinates through the stage's viewport, so the tap is hit-tested like a real touch.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        return tap(Math.round(point.x), Math.round(point.y));
    }

    public GameHarness click(String text) {
        Label label = findText(text);
        // Fails the test with the missing text instead of a null pointer later.
        if (label == null) throw new AssertionError("no label " + text);
        return click(label);
    }

    public String save() {
        // Reads the save through the same local file path the game writes to.
        return Gdx.files.local(SAVE).readString();
    }

    private static GL20 nullGL() {
        // A proxy answers every GL20 call with a fixed value, so rendering code runs without a
        // GPU.
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Shader and program queries report 0 active attributes or uniforms, so there is
            // nothing to enumerate. Every other parameter, such as compile or link status, reads
            // 1, which counts as success.
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
                return null;
            }
            if (name.equals("glGetIntegerv")) {
                ((IntBuffer) args[1]).put(0, 4096);
                return null;
            }
            Class<?> type = method.getReturnType();
            // Framebuffers always report complete, and error checks always report no error.
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
            // Other int results are 1, so object-creating calls get a nonzero handle.
            if (type == int.class) return 1;
            if (type == boolean.class) return false;
            // String results such as info logs come back empty.
            if (type == String.class) return "";
            if (type == float.class) return 0f;
            // Void methods and every other return type get null.
            return null;
        });
    }

    /**
     * Fixed 960 by 640 screen and back buffer, with a delta of FRAME whatever the real time.
     */
    public static class Graphics extends MockGraphics {
        @Override public int getWidth() { return 960; }
        @Override public int getHeight() { return 640; }
        @Override public int getBackBufferWidth() { return 960; }
        @Override public int getBackBufferHeight() { return 640; }
        @Override public float getDeltaTime() { return FRAME; }
    }

    public static class Input extends MockInput {
        private InputProcessor processor;
        /**
         * -1 means no key is held.
         */
        private int held = -1;
        @Override public boolean isKeyPressed(int key) { return key == held; }
        @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        @Override public InputProcessor getInputProcessor() { return processor; }
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public com.badlogic.gdx.Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return Gdx.audio; }
    @Override public com.badlogic.gdx.Input getInput() { return input; }
    @Override public Files getFiles() { return Gdx.files; }
    @Override public Net getNet() { return Gdx.net; }
    /**
     * Info messages print only at info level or above, and debug messages only at debug level.
     */
    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) System.out.println(tag + ": " + message); }
    /**
     * The exception is appended through its toString, not printed as a stack trace.
     */
    @Override public void log(String tag, String message, Throwable exception) { log(tag, message + " " + exception); }
    @Override public void error(String tag, String message) { System.err.println(tag + ": " + message); }
    @Override public void error(String tag, String message, Throwable exception) { error(tag, message + " " + exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) System.out.println(tag + ": " + message); }
    @Override public void debug(String tag, String message, Throwable exception) { debug(tag, message + " " + exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }
    /**
     * Reported as Desktop, whatever the real platform.
     */
    @Override public ApplicationType getType() { return ApplicationType.Desktop; }
    @Override public int getVersion() { return 0; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory(); }
    @Override public long getNativeHeap() { return getJavaHeap(); }
    /**
     * Each call returns a new preferences object kept under the .prefs/ directory.
     */
    @Override public Preferences getPreferences(String name) { return new HeadlessPreferences(name, ".prefs/"); }
    @Override public Clipboard getClipboard() { return null; }
    @Override public void postRunnable(Runnable runnable) { runnables.add(runnable); }
    /**
     * Pauses and then disposes at once, since there is no render loop to stop.
     */
    @Override public void exit() { listener.pause(); listener.dispose(); }
    /**
     * Lifecycle listeners are dropped and never called.
     */
    @Override public void addLifecycleListener(LifecycleListener listener) { }
    @Override public void removeLifecycleListener(LifecycleListener listener) { }
}
