/*
 * Serves one level's fixed data: a 5-by-4 starting grid, 15 hidden rows read from the bottom of
 * the table up, and a queue of 10 player ball numbers that getNextPlayerBallNumber consumes from
 * the front.
 */
package com.Galdaza.game.level

class LevelFour : Level() {

    var startBallNumbers = arrayOf(
        arrayOf(3, 3, 1, 1),
        arrayOf(3, 0, 2, 1),
        arrayOf(3, 0, 2, 1),
        arrayOf(0, 0, 2, 2),
        arrayOf(0, 0, 2, 2))

    var hideBallNumbers = arrayOf(
        arrayOf(0, 0, 2, 2),
        arrayOf(1, 2, 1, 1),
        arrayOf(1, 2, 1, 2),
        arrayOf(3, 2, 2, 1),
        arrayOf(3, 3, 2, 1),
        arrayOf(0, 0, 2, 2),
        arrayOf(0, 0, 2, 2),
        arrayOf(0, 2, 2, 1),
        arrayOf(2, 2, 1, 1),
        arrayOf(1, 1, 0, 0),
        arrayOf(1, 3, 3, 0),
        arrayOf(2, 2, 2, 2),
        arrayOf(3, 3, 1, 1),
        arrayOf(3, 2, 2, 1),
        arrayOf(3, 2, 2, 1),
        )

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
            // Row 0 returns the last entry (3, 2, 2, 1) and row 14 the first; 15 or more gives
            // null.
            hideBallNumbers[hideBallNumbers.size - 1 - row]
        else null
    }

    override fun getNextPlayerBallNumber(): Int {
        return if (playerBallNumber.size != 0) {
            val k = playerBallNumber[0]
            playerBallNumber.removeAt(0)
            k
        } else {
            // An empty queue also yields 0, a value the queue itself holds, so callers need
            // getPlayerBallCount to tell the two apart.
            0
        }
    }

    override fun getPlayerBallCount(): Int {
        return playerBallNumber.size
    }

}
