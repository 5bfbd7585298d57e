/*
 * Serves as the application's root game. create loads the settings, builds a GUI and a game
 * SpriteBatch, then registers and shows the splash screen. The loadFinish flag starts false and is
 * only set to true through finishLoad, and getFinishLoad reads it. dispose releases the screens,
 * both batches and the shared Assets.
 */
package com.Galdaza.game

import com.Galdaza.assets.Assets
import com.Galdaza.screen.splash.SplashScreen
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import ktx.app.KtxGame
import ktx.app.KtxScreen

class Brick : KtxGame<KtxScreen>() {
    var loadFinish = false
    var guiBatch: SpriteBatch? = null
        private set
    var gameBatch: SpriteBatch? = null
        private set
    var gameShapeRenderer: ShapeRenderer? = null
        private set
    lateinit var splashScreen: SplashScreen


    fun getFinishLoad() = loadFinish

    override fun create() {
        super.create()
        // The settings are loaded before the splash screen is constructed and shown.
        GameSettings.loadSettings()

        /*
        * Loading batch
        * */
        guiBatch = SpriteBatch()

        gameBatch = SpriteBatch()

        /*
        * The splash screen is the first screen shown
        * */
        splashScreen = SplashScreen(this)

        // KtxGame can only switch to a screen class after it has been registered with addScreen.
        addScreen(SplashScreen::class.java, splashScreen)

        setScreen(SplashScreen::class.java)
    }


    fun finishLoad () { loadFinish = true }

    override fun dispose() {
        // KtxGame's dispose disposes the registered screens before the batches and the Assets are
        // released.
        super.dispose()
        guiBatch?.dispose()
        gameBatch?.dispose()
        Assets.dispose()
    }

    companion object {
        private val TAG: String = Brick::class.java.name

        /**
         * The window size is in pixels; GameConstant divides it by 10 to get a 42 by 84 world.
         */
        const val APPLICATION_WIDTH = 420

        const val APPLICATION_HEIGHT = 840
        const val GAME_WORLD_CELL = 24
    }
}
