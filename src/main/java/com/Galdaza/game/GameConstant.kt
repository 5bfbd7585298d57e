package com.Galdaza.game

import com.badlogic.gdx.math.Vector2

/**
 * Pixel sizes divided by 10 give world units, e.g. 420 px wide becomes 42.
 */
object GameConstant {

    /*
    * Ratio between screen pixels and game world units
    * */
    val DIFFERENT_SCREEN_WITH_GAME_SCREEN = 10F

    // The game board is equal to 42m x 84m
    val gameBounds = Vector2(
        Brick.APPLICATION_WIDTH / (DIFFERENT_SCREEN_WITH_GAME_SCREEN),
        Brick.APPLICATION_HEIGHT / (DIFFERENT_SCREEN_WITH_GAME_SCREEN)
    )

    val LEFT_WALL = "LeftWall"
    val RIGHT_WALL = "RightWall"
    val TOP_WALL = "TopWall"
    val BOTTOM_WALL = "BottomWall"

    val bottomLineHeight = 13F
}
