/*
 * Base for the game's screens: it builds a scene2d stage over an extend viewport for the GUI and
 * keeps a second extend viewport and camera for the game world, both sized from the game's
 * constants. The constructor creates the stage, adds the main table to it and sizes both viewports
 * to the window. Subclasses must supply show and an input processor, and can call centerStage and
 * applyViewport before drawing.
 */
package com.Galdaza.screen

import com.Galdaza.game.Brick
import com.Galdaza.game.GameConstant
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.badlogic.gdx.utils.viewport.Viewport
import ktx.app.KtxScreen

abstract class AbstractScreen(game: Brick) : KtxScreen {

    companion object {
        private val TAG = AbstractScreen::class.java.name
        @JvmStatic
        fun clearScr() {
            // Clears to opaque black; only the colour buffer is cleared, and depth and stencil are
            // left as they are.
            Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        }
    }

    var game: Brick = game
        protected set
    var startPosition = Vector2()
    var stageBounds = Vector2()
    var mainTable = Table()
    @JvmField protected var guiCamera = OrthographicCamera()
    protected var guiViewport: Viewport = ExtendViewport(Brick.APPLICATION_WIDTH.toFloat(), Brick.APPLICATION_HEIGHT.toFloat(), guiCamera)
    protected var gameCamera = OrthographicCamera()
    protected var gameViewport: Viewport = ExtendViewport(GameConstant.gameBounds.x, GameConstant.gameBounds.y, gameCamera)
    @JvmField protected var stage: Stage

    /**
     * The stage needs the GUI viewport and the game's GUI batch, so it is built after the viewport
     * fields above are set; the final resize sizes both viewports to the current window.
     */
    init {
        Gdx.input.setCatchKey(Input.Keys.BACK, true)
        stage = Stage(guiViewport, game.guiBatch)
        stage.addActor(mainTable)
        resize(Gdx.graphics.width, Gdx.graphics.height)
    }

    override fun hide() {
        // Hiding the screen disposes its stage, so the stage does not outlive a hide.
        dispose()
    }

    override fun pause() {
    }

    override fun resume() {
    }

    fun applyViewport() {
        stage.viewport.apply()
        // The game viewport is applied last, so its GL viewport is the one in effect after this
        // call.
        gameViewport.apply()
    }

    override fun resize(width: Int, height: Int) {
        // Passing false leaves both camera positions alone; centerStage places the stage camera
        // itself.
        stage.viewport.update(width, height, false)
        gameViewport.update(width, height, false)
    }

    override fun dispose() {
        stage.dispose()
    }

    override fun render(deltaTime: Float) {
    }

    abstract override fun show()

    fun create() {
    }

    abstract fun getInputProcessor(): InputProcessor

    // Fits the 420x840 GUI area into the screen, widening or heightening the stage to keep the aspect ratio
    fun centerStage() {
        // Integer division makes this true when width*2 >= height. For example, 1080x1920 gives
        // 2160/1920 = 1, so the stage keeps the application height, its width becomes
        // 1080*height/1920, and startPosition.x is minus half the extra width. A 600x1400 window
        // gives 0 and takes the else branch.
        if ((Gdx.graphics.width * 2 / Gdx.graphics.height) >= 1) {
            stageBounds.y = Brick.APPLICATION_HEIGHT.toFloat()
            stageBounds.x = Gdx.graphics.width * Brick.APPLICATION_HEIGHT.toFloat() / Gdx.graphics.height
            startPosition.x = -(stageBounds.x - Brick.APPLICATION_WIDTH) / 2
            startPosition.y = 0f
        } else {
            stageBounds.x = Brick.APPLICATION_WIDTH.toFloat()
            stageBounds.y = stageBounds.x * Gdx.graphics.height / Gdx.graphics.width
            startPosition.x = 0f
            startPosition.y = -(stageBounds.y - Brick.APPLICATION_HEIGHT) / 2
        }
        mainTable.width = stageBounds.x
        mainTable.height = stageBounds.y
        stage.camera.position.x = stageBounds.x / 2
        stage.camera.position.y = stageBounds.y / 2
    }
}
