/*
 * Serves the first level's data: a 5-by-4 starting grid, no hidden rows, and a front-consumed
 * queue of 8 player ball numbers.
 */
package com.Galdaza.game.level

class LevelOne : Level() {

    var startBallNumbers = arrayOf(
        arrayOf(1, 1, 3, 3),
        arrayOf(0, 1, 3, 3),
        arrayOf(0, 0, 0, 0),
        arrayOf(1, 1, 3, 3),
        arrayOf(1, 2, 2, 3)
    )

    /**
     * Empty, so getHideBall returns null for every non-negative row; unlike the other levels, its
     * lookup is not reversed.
     */
    var hideBallNumbers = arrayOf<Array<Int>>()

    var playerBallNumber = mutableListOf(1, 3, 2, 0, 1, 3, 1, 3)

    override fun getStartBallNumber(x: Int, y: Int): Int {
        // Out-of-range coordinates fall back to the top-left value, 1 here.
        return if (x in 0..3 && y in 0..4) {
            startBallNumbers[y][x]
        } else {
            startBallNumbers[0][0]
        }
    }

    override fun getHideBall(row: Int): Array<Int>? {
        return if (row < hideBallNumbers.size)
            hideBallNumbers[row]
        else null
    }

    override fun getNextPlayerBallNumber(): Int {
        return if (playerBallNumber.size != 0) {
            val k = playerBallNumber[0]
            playerBallNumber.removeAt(0)
            k
        } else {
            0
        }
    }

    override fun getPlayerBallCount(): Int {
        return playerBallNumber.size
    }

}
