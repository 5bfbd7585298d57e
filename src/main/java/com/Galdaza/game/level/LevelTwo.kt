/*
 * Serves one level's fixed data: a 5-by-4 starting grid, a 5-row hidden table holding the same
 * rows read bottom-up, and a front-consumed queue of 10 player ball numbers.
 */
package com.Galdaza.game.level

class LevelTwo : Level() {

    var startBallNumbers = arrayOf(
        arrayOf(0, 0, 2, 2),
        arrayOf(0, 0, 2, 1),
        arrayOf(3, 2, 2, 1),
        arrayOf(3, 3, 2, 1),
        arrayOf(3, 3, 2, 1))

    /**
     * Same rows as startBallNumbers, but getHideBall reverses them, so row 0 gives (3, 3, 2, 1)
     * and row 4 gives (0, 0, 2, 2).
     */
    var hideBallNumbers = arrayOf(
        arrayOf(0, 0, 2, 2),
        arrayOf(0, 0, 2, 1),
        arrayOf(3, 2, 2, 1),
        arrayOf(3, 3, 2, 1),
        arrayOf(3, 3, 2, 1))

    var playerBallNumber = mutableListOf(2, 0, 3, 0, 3, 2, 1, 0, 3, 2)

    override fun getStartBallNumber(x: Int, y: Int): Int {
        return if (x in 0..3 && y in 0..4) {
            startBallNumbers[y][x]
        } else {
            startBallNumbers[0][0]
        }
    }

    override fun getHideBall(row: Int): Array<Int>? {
        return if (row < hideBallNumbers.size)
           hideBallNumbers[hideBallNumbers.size - 1 - row]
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
