/*
 * Loads, caches and disposes bitmap fonts for the game through one shared instance set up by
 * initSingleton. Fonts come from two sources. Pre-rendered fonts are registered under a string
 * key, with their size read from the first line of the font file. FreeType fonts are generated on
 * request for a path and size and cached, so each combination is generated once. All fonts and
 * generators stay owned by the manager until dispose releases them.
 */
package com.galrovel.hairdash.utilities.fonts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.galrovel.hairdash.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    /**
     * Stays null until initSingleton runs, so getInstance returns null before that.
     */
    private static FontManager INSTANCE;
    /**
     * Stored statically by createFontManager each time initSingleton is called.
     */
    private static AssetManager assetManager;
    /**
     * One parameter object shared by every on-the-fly generation. onTheFly and generateBitMapFont
     * overwrite its fields before each generation, so settings from one call carry over to the
     * next.
     */
    private final FreeTypeFontGenerator.FreeTypeFontParameter param;
    /**
     * Keyed by the string passed as the registry key; a duplicate key is rejected with
     * IllegalArgumentException.
     */
    private final HashMap<String, BitmapFontWrap> registeredFonts;
    /**
     * Generators are kept rather than disposed after use, because fonts made with incremental set
     * can still render new glyphs from their generator; dispose releases them.
     */
    private final ArrayList<FreeTypeFontGenerator> generators;
    /**
     * Cache of generated fonts keyed by path plus pixel size.
     */
    private final Map<FontData, BitmapFontWrap> anonymousFonts;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public static void initSingleton(AssetManager assetManager) {
        INSTANCE = createFontManager(assetManager);
    }

    private FontManager(FreeTypeFontGenerator.FreeTypeFontParameter param, HashMap<String, BitmapFontWrap> registeredFonts) {
        this.param = param;
        this.registeredFonts = registeredFonts;
        this.generators = new ArrayList<FreeTypeFontGenerator>();
        this.anonymousFonts = new HashMap<FontData, BitmapFontWrap>();

    }

    /**
     * Default generator settings are mipmapped, trilinear-filtered and white; onTheFly later
     * replaces the filters with its own.
     */
    private static FontManager createFontManager(AssetManager manager) {
        assetManager = manager;
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.genMipMaps = true;
        parameter.minFilter = parameter.magFilter = TextureFilter.MipMapLinearLinear;
        parameter.color = Color.WHITE;

        HashMap<String, BitmapFontWrap> fonts = new HashMap<String, BitmapFontWrap>();
        return new FontManager(parameter, fonts);
    }

    /**
     * Releases every registered font, every kept generator and every cached generated font.
     */
    public void dispose() {
        for (BitmapFontWrap bitmapFontWrap : registeredFonts.values()) {
            bitmapFontWrap.getFont().dispose();
        }
        for (FreeTypeFontGenerator freeTypeFontGenerator : generators) {
            freeTypeFontGenerator.dispose();
        }
        for (BitmapFontWrap onTheFly : anonymousFonts.values()) {
            onTheFly.getFont().dispose();
        }
    }

    /**
     * The id is both the registry key and the internal file path. The BitmapFontData is built
     * unflipped and glyphs are drawn from the given region instead of the file's own page image.
     */
    public void register(String id, TextureRegion region) {
        Utility.requireNonNull(id);
        if (registeredFonts.containsKey(id)) {
            throw new IllegalArgumentException("ID : " + id + " already exists.");
        }
        FileHandle fontFile = Gdx.files.internal(id);

        BitmapFont value = new BitmapFont(new BitmapFont.BitmapFontData(fontFile, false), region, true);
        register(id, fontFile, value);
    }

    /**
     * Uses the id as the file path too.
     */
    public void register(String id) {
        register(id, id);
    }

    /**
     * Both the registry key and the file come from path; the font loads its page image as named in
     * the .fnt file.
     */
    public void register(String id, String path) {
        Utility.requireNonNull(path);
        Utility.requireNonNull(path);
        if (registeredFonts.containsKey(path)) {
            throw new IllegalArgumentException("ID : " + path + " already exists.");
        }

        FileHandle fontFile = Gdx.files.internal(path);
        BitmapFont value = new BitmapFont(fontFile);
        register(path, fontFile, value);
    }

    public void registerSmoothFromAssetManager(String id, Skin skin) {
        registerSmoothFromAssetManager(id, id, skin);
    }

    /**
     * The file name after the last '/' is loaded from data/fonts/, while the skin region is named
     * by idNoExt without its extension. For example, "ui/arial-32.fnt" loads
     * "data/fonts/arial-32.fnt" with region "ui/arial-32". With no '/', the whole string is used.
     * With no '.', the substring throws. The font is stored under id.
     */
    public void registerSmoothFromAssetManager(String id, String idNoExt, Skin skin) {
        Utility.requireNonNull(id);
        Utility.requireNonNull(idNoExt);
        if (registeredFonts.containsKey(id)) {
            throw new IllegalArgumentException("ID : " + id + " already exists.");
        }
        String path = "data/fonts/" + idNoExt.substring(idNoExt.lastIndexOf('/') + 1, idNoExt.length());
        String otherId = idNoExt.substring(0, idNoExt.lastIndexOf('.'));

        FileHandle fontFile = Gdx.files.internal(path);
        TextureRegion textureRegion = skin.getRegion(otherId);
        BitmapFont value = new BitmapFont(fontFile, textureRegion);
        register(id, fontFile, value);
    }

    /**
     * Swaps the last three characters of the id for "png", so "a.fnt" becomes "a.png". It loads
     * that file as a mipmapped texture with trilinear filtering.
     */
    private TextureRegion createSmoothRegion(String id) {
        TextureRegion textureRegion = new TextureRegion(new Texture(Gdx.files.internal(id.substring(0, id.length() - 3) + "png"), true));
        textureRegion.getTexture().setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.MipMapLinearLinear);
        return textureRegion;
    }

    /**
     * Shared final step of every register overload: reads the size from the file and stores the
     * wrapped font under id.
     */
    private void register(String id, FileHandle fontFile, BitmapFont value) {
        int size = parseSize(fontFile);
        registeredFonts.put(id, new BitmapFontWrap(value, size));
    }

    /**
     * Reads only the first line and parses the digits between "size=" and the next space, so "info
     * face=x size=32 bold=0" gives 32. An empty file throws GdxRuntimeException. A line without a
     * space after the size makes substring throw. The reader is closed in every case.
     */
    private int parseSize(FileHandle fontFile) {
        InputStream in = fontFile.read();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 512);
        int fontSize;
        try {
            String line = reader.readLine();
            if (line == null)
                throw new GdxRuntimeException("File is empty.");
            String size1 = line.substring(line.indexOf("size=") + 5);
            fontSize = Integer.parseInt(size1.substring(0, size1.indexOf(' ')));
        } catch (IOException e) {
            throw new GdxRuntimeException("Error parsing size in font file: " + fontFile, e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
        return fontSize;
    }

    /**
     * Cache key for generated fonts; two keys are equal when path and size both match.
     */
    private class FontData {
        private final String path;
        private int size;

        FontData(String path, int size) {
            this.path = path;
            this.size = size;
        }

        @Override
        public int hashCode() {
            // For size 32 the value is 37 * (32 + 37) = 2553, plus the path's hash.
            int result = 37;
            result = 37 * (size + result);
            result = result + path.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof FontData))
                return false;
            FontData other = (FontData) obj;
            return this.size == other.size && this.path.equals(other.path);
        }
    }

    /**
     * Throws IllegalArgumentException for an unknown id rather than returning null.
     */
    public BitmapFontWrap get(String id) {
        Utility.requireNonNull(id);
        if (!registeredFonts.containsKey(id))
            throw new IllegalArgumentException("Manager does not contain the font :" + id);
        return registeredFonts.get(id);
    }

    public BitmapFont getFont(String id) {
        return get(id).getFont();
    }

    /**
     * A cache hit returns the same wrapper instance. A miss logs the size and usage text to
     * stderr, generates the font with incremental glyphs, mipmaps, full hinting and gamma 1, then
     * caches it. usage is used only in that log line.
     */
    public BitmapFontWrap onTheFly(String path, int size, String usage) {
        Utility.requireNonNull(path);
        if (size <= 0)
            throw new IllegalArgumentException("Size can not be <= 0 : " + size);
        FontData fontData = new FontData(path, size);
        BitmapFontWrap fromCache = anonymousFonts.get(fontData);
        if (fromCache != null)
            return fromCache;

        StringBuilder builder = new StringBuilder();
        builder.append("[FONT GENERATED] on the fly : ");
        builder.append(size).append(". Used for : ").append(usage);
        System.err.println(builder.toString());
        final FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
        // These assignments change the shared parameter permanently, so the constructor's default
        // filters no longer apply after the first generation.
        param.incremental = true;
        param.minFilter = TextureFilter.MipMapLinearNearest;
        param.magFilter = TextureFilter.MipMapLinearNearest;
        param.gamma = 1f;
        param.genMipMaps = true;
        param.hinting = FreeTypeFontGenerator.Hinting.Full;
        BitmapFont onTheFly = generateBitMapFont(size, generator);

        BitmapFontWrap onTheFlyWrap = new BitmapFontWrap(onTheFly, size);

        anonymousFonts.put(fontData, onTheFlyWrap);

        generators.add(generator);
        return onTheFlyWrap;
    }

    public BitmapFont onTheFlyBitmap(String path, int size, String usage) {
        return onTheFly(path, size, usage).getFont();
    }

    /**
     * Sets zero border and the requested pixel size on the shared parameter, then generates with
     * the given generator.
     */
    private BitmapFont generateBitMapFont(int size, final FreeTypeFontGenerator generator) {
        final BitmapFont onTheFly;
        param.borderWidth = 0f;
        param.size = size;
        onTheFly = generator.generateFont(param);
        return onTheFly;
    }

}
