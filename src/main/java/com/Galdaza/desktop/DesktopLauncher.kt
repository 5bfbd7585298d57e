/*
 * Starts the game in a desktop LWJGL3 window titled "Brick", sized by Brick's application width
 * and height.
 */
package com.Galdaza.desktop

import com.Galdaza.game.Brick
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("Brick")
    config.setWindowedMode(Brick.APPLICATION_WIDTH, Brick.APPLICATION_HEIGHT)
    Lwjgl3Application(Brick(), config)
}
