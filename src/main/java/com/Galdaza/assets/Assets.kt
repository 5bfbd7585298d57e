/*
 * Singleton that queues the game's two language bundles and two texture atlases on a shared
 * AssetManager, then builds holders from them once they are loaded. Calls must go in order: init
 * only queues the files, the caller must then let the manager finish loading, and only then may
 * finishLoading run. The GUI, background, music and bundle properties are lateinit, so reading
 * them before finishLoading throws. The font styles are built as soon as the object is first used,
 * with no AssetManager involved. dispose frees both the manager and the fonts.
 */
package com.Galdaza.assets

import com.Galdaza.assets.Audio.music.AssetMusic
import com.Galdaza.assets.font.AssetFonts
import com.Galdaza.assets.texture.AssetBackground
import com.Galdaza.assets.texture.AssetGUI
import com.Galdaza.game.GameSettings
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.AssetErrorListener
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.I18NBundle

object Assets : Disposable, AssetErrorListener {

    /**
     * Set by init. Every later load and get goes through this manager, so init must run before any
     * other call here.
     */
    lateinit var assetManager: AssetManager

    lateinit var assetGUI: AssetGUI
        private set
    lateinit var assetBackground: AssetBackground
        private set
    val assetFont = AssetFonts()
    lateinit var assetMusic: AssetMusic
        private set


    lateinit var gameBundle: I18NBundle

    /**
     * AssetManager.load only adds files to a queue. The error listener set afterwards is therefore
     * in place before any queued file is actually read.
     */
    fun init(assetManager: AssetManager) {
        this.assetManager = assetManager

        assetManager.load("i18n/gameBundle", I18NBundle::class.java)
        assetManager.load("i18n/gameBundle_br", I18NBundle::class.java)

        assetManager.setErrorListener(this)

        loadTextureAtlas()

        loadMusic()
    }

    private fun loadMusic() {
    }

    /**
     * AssetManager.get throws for assets that are not yet loaded, so loading must be complete
     * before this runs. After the debug dump it builds the holders from the atlases and picks the
     * active bundle.
     */
    fun finishLoading() {
        Gdx.app.debug(TAG, "*********************************")
        Gdx.app.debug(TAG, "**** Number of assets loaded: ${assetManager.assetNames.size}")
        for (asset in assetManager.assetNames) {
            Gdx.app.debug(TAG, "**** Asset: $asset")
        }
        Gdx.app.debug(TAG, "********************************")

        assetGUI = AssetGUI(loadTextureFromTextureAtlas(TEXTURE_ATLAS_GUI))
        assetBackground = AssetBackground(loadTextureFromTextureAtlas(TEXTURE_ATLAS_BACKGROUND))
        assetMusic = AssetMusic(assetManager)

        reloadI18NBundle()
    }

    /**
     * The filter is set on the atlas's shared page textures. It therefore applies to every region
     * cut from them, smoothing sprites drawn at other sizes.
     */
    private fun loadTextureFromTextureAtlas(textureAtlasPath: String): TextureAtlas {
        val atlas: TextureAtlas = assetManager.get(textureAtlasPath)
        for (texture in atlas.textures) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        }

        return atlas
    }

    /**
     * Any language other than EN falls back to the "_br" bundle. Both bundles stay loaded, so this
     * can run again after the language setting changes.
     */
    fun reloadI18NBundle() {
        gameBundle = if (GameSettings.language == GameSettings.LANGUAGE_ENUM.EN) {
            assetManager.get("i18n/gameBundle")
        } else {
            assetManager.get("i18n/gameBundle_br")
        }
    }

    private fun loadTextureAtlas() {
        assetManager.load(TEXTURE_ATLAS_GUI, TextureAtlas::class.java)
        assetManager.load(TEXTURE_ATLAS_BACKGROUND, TextureAtlas::class.java)
    }

    /**
     * Logs the file name and cause and does nothing else. A later get of that file would still
     * fail.
     */
    override fun error(assetDescriptor: AssetDescriptor<*>, throwable: Throwable) {
        Gdx.app.error(
            TAG, "Error loading asset: '${assetDescriptor.fileName}'", throwable
        )
    }

    /**
     * Disposing the manager frees everything it loaded. The fonts were not loaded through it, so
     * they are freed separately.
     */
    override fun dispose() {
        assetManager.dispose()
        assetFont.dispose()
    }

    private val TAG = Assets::class.java.name
    private const val TEXTURE_ATLAS_GUI = "atlas/gui/gui.atlas"
    private const val TEXTURE_ATLAS_BACKGROUND = "atlas/background/background.atlas"
}
