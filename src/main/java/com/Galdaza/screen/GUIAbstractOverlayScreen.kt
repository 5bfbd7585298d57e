package com.Galdaza.screen

import com.Galdaza.game.Brick
import com.badlogic.gdx.InputProcessor

/**
 * A layer with its own stage over a GUIAbstractScreen, which shows, updates and renders it every
 * frame after its own content.
 */
abstract class GUIAbstractOverlayScreen(game: Brick) : AbstractScreen(game) {

    @JvmField val inputProcessor: InputProcessor = stage

    override fun getInputProcessor(): InputProcessor {
        return inputProcessor
    }

    override fun show() {
    }

    open fun update(deltaTime: Float) {
        stage.act(deltaTime)
    }

    fun render() {
        stage.draw()
    }
}
