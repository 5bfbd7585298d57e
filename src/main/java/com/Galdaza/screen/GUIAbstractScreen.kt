/*
 * Draws a stage with a list of overlay screens on top. Each frame clears the screen, advances the
 * stage and then every overlay, and draws the stage and then every overlay. Overlays are therefore
 * rendered above the stage, in the order they were added.
 */
package com.Galdaza.screen

import com.Galdaza.game.Brick
import com.badlogic.gdx.InputProcessor

abstract class GUIAbstractScreen(game: Brick) : AbstractScreen(game) {

    private val overlayScreenList = mutableListOf<GUIAbstractOverlayScreen>()
    /**
     * Defaults to the stage, which the base class constructor has already built by the time this
     * initializer runs.
     */
    @JvmField protected var inputProcessor : InputProcessor = stage

    override fun getInputProcessor(): InputProcessor {
        return inputProcessor
    }

    open fun setInputProcessor(inputProcessor: InputProcessor) {
        this.inputProcessor = inputProcessor
    }

    fun addOverlayScreen(overlayScreen: GUIAbstractOverlayScreen) {
        overlayScreenList.add(overlayScreen)
    }

    fun removeOverlayScreen(overlayScreen: GUIAbstractOverlayScreen) {
        overlayScreenList.remove(overlayScreen)
    }

    override fun show() {

        // Showing the screen shows each overlay in turn, in insertion order.
        for(screen in overlayScreenList) {
            screen.show()
        }
    }

    override fun render(deltaTime: Float) {

        AbstractScreen.clearScr()

        updateLogic(deltaTime)

        for(screen in overlayScreenList) {
            screen.update(deltaTime)
        }

        renderLogic(deltaTime)

        for(screen in overlayScreenList) {
            screen.render()
        }
    }

    protected open fun updateLogic(deltaTime: Float) {
        stage.act(deltaTime)
    }

    protected open fun renderLogic(deltaTime: Float) {
        stage.draw()
    }

    override fun dispose() {
        stage.dispose()
    }

}
