/*
 * Shows a loading percentage while the game's assets load, then switches to a fresh menu screen.
 * show() first loads the splash atlas synchronously, creates the percentage label and passes the
 * same AssetManager to Assets.init. After that, updateLogic advances the asynchronous load every
 * frame. updateLogic needs the label that show() creates. When loading is done and either the
 * minimum time has passed or the game is already flagged as loaded, it finalizes Assets and
 * replaces the menu screen.
 */
package com.Galdaza.screen.splash

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.menu.MenuScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.ui.Label

class SplashScreen(game: Brick) : GUIAbstractScreen(game) {

    private val TAG = SplashScreen::class.java.name

    // Textures Atlas
    private val TEXTURE_ATLAS_SPLASH_SCREEN = "atlas/background/background.atlas"

    // Asset Manager
    private val assetManager: AssetManager = AssetManager()
    /**
     * Smoothed load progress in the 0..1 range, eased toward the manager's real progress.
     */
    private var percent = 0f
    /**
     * Seconds this screen has run, added to from each frame's deltaTime.
     */
    private var splashTime: Float = 0f
    var loadFinish = false

    // Minimum splash time (not the asset manager's load time)
    private var LOAD_TIME = 0f

    /**
     * Null until show() runs, so updateLogic's non-null assertions depend on show() having been
     * called first.
     */
    private var loadPercentLabel : Label? = null

    private fun loadSplashTexture() : TextureAtlas{
        // Load Texture Atlas
        assetManager.load(TEXTURE_ATLAS_SPLASH_SCREEN, TextureAtlas::class.java)
        // Blocks until the atlas is loaded, so the get on the next line can return it.
        assetManager.finishLoading()
        return assetManager.get(TEXTURE_ATLAS_SPLASH_SCREEN, TextureAtlas::class.java)
    }

    private fun defineElements(textureAtlas: TextureAtlas){
        loadPercentLabel = Label("$percent%", Assets.assetFont.font24)
        // Sets x to 210 minus half the label's preferred width, which centers the text on x = 210.
        loadPercentLabel!!.setPosition(210f - loadPercentLabel!!.prefWidth/2,30f)
        stage.addActor(loadPercentLabel)
    }

    override fun show(){
        centerStage()
        Gdx.input.inputProcessor = stage
        val textureSplash = loadSplashTexture()
        defineElements(textureSplash)
        // Hands over the manager whose queue updateLogic then advances through
        // assetManager.update().
        Assets.init(assetManager)
    }

    override fun updateLogic(deltaTime: Float) {
        super.updateLogic(deltaTime)
        splashTime += deltaTime

        // update() is the leftmost operand, so it runs every frame and loading advances even when
        // the time check fails. With LOAD_TIME at 0, any positive splashTime passes that check.
        if (assetManager.update() && (splashTime > LOAD_TIME || game.loadFinish)) {
            loadPercentLabel!!.setPosition(420 - loadPercentLabel!!.prefWidth/2,30f)
            loadPercentLabel!!.setText("100%")
            Assets.finishLoading()

            // A later pass through this condition can succeed on game.loadFinish alone.
            game.loadFinish = true
            // Any menu screen already registered is removed before a new instance is added and
            // shown.
            game.removeScreen(MenuScreen::class.java)
            game.addScreen(MenuScreen::class.java, MenuScreen(game))
            game.setScreen(MenuScreen::class.java)
        }else{
            // Moves percent one tenth of the way toward the real progress, for example from 0 with
            // progress 0.5 to 0.05.
            percent = Interpolation.linear.apply(percent, assetManager.progress, 0.1f)
            // The displayed value also scales with splashTime / 30, for example percent 0.5 at 3
            // seconds gives 0.5 × 0.1 × 100 = "5.0%".
            loadPercentLabel!!.setText(String.format("%.1f", percent * (splashTime/30) * 100) + "%")
        }
    }
}
