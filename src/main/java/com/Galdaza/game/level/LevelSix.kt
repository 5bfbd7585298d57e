/*
 * Serves one level's fixed data: a 5-by-4 starting grid, 20 hidden rows read from the bottom of
 * the table up, and a queue of 10 player ball numbers. The grid and hidden tables are only read,
 * while the queue shrinks with each getNextPlayerBallNumber call and is never refilled.
 */
package com.Galdaza.game.level

class LevelSix : Level() {
    var startBallNumbers = arrayOf(
        arrayOf(2, 3, 3, 1),
        arrayOf(3, 1, 1, 3),
        arrayOf(1, 0, 0, 2),
        arrayOf(0, 2, 2, 0),
        arrayOf(2, 0, 0, 0)
    )

    var hideBallNumbers = arrayOf(
        arrayOf(2, 0, 0, 2),
        arrayOf(1, 0, 2, 1),
        arrayOf(2, 1, 2, 1),
        arrayOf(3, 2, 3, 2),
        arrayOf(3, 2, 2, 3),
        arrayOf(2, 3, 2, 3),
        arrayOf(3, 0, 0, 0),
        arrayOf(0, 2, 2, 3),
        arrayOf(1, 2, 1, 2),
        arrayOf(1, 0, 0, 1),
        arrayOf(3, 3, 0, 0),
        arrayOf(1, 2, 2, 1),
        arrayOf(1, 1, 3, 1),
        arrayOf(2, 2, 2, 1),
        arrayOf(3, 3, 3, 1),
        arrayOf(1, 2, 2, 3),
        arrayOf(2, 1, 1, 1),
        arrayOf(1, 1, 0, 1),
        arrayOf(1, 0, 0, 0),
        arrayOf(0, 2, 2, 1)
    )

    var playerBallNumber = mutableListOf(2, 0, 3, 0, 3, 2, 1, 0, 3, 2)

    override fun getStartBallNumber(x: Int, y: Int): Int {
        // y selects the row and x the column; anything outside 4 columns by 5 rows returns the
        // top-left value, 2.
        return if (x in 0..3 && y in 0..4) {
            startBallNumbers[y][x]
        } else {
            startBallNumbers[0][0]
        }
    }

    override fun getHideBall(row: Int): Array<Int>? {
        return if (row < hideBallNumbers.size)
            // Row 0 returns the last entry (0, 2, 2, 1) and row 19 the first (2, 0, 0, 2).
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
