/*
 * Contract each level fills: start grid, hidden rows and a player ball queue.
 */
package com.Galdaza.game.level

abstract class Level {

    abstract fun getStartBallNumber(x: Int, y: Int): Int
    abstract fun getHideBall(row: Int): Array<Int>?
    abstract fun getNextPlayerBallNumber(): Int
    abstract fun getPlayerBallCount(): Int

}
