/*
 * Chooses the level object for a level number.
 */
package com.Galdaza.game

import com.Galdaza.game.level.Level
import com.Galdaza.game.level.LevelFive
import com.Galdaza.game.level.LevelFour
import com.Galdaza.game.level.LevelOne
import com.Galdaza.game.level.LevelSix
import com.Galdaza.game.level.LevelThree
import com.Galdaza.game.level.LevelTwo

object LevelController {
    fun getLevel(level: Int):Level{
        // Each call builds a new instance for 1 to 6; any other number, including 0 or a negative
        // one, gives LevelOne.
        return when(level){
            1 -> LevelOne()
            2 -> LevelTwo()
            3 -> LevelThree()
            4 -> LevelFour()
            5 -> LevelFive()
            6 -> LevelSix()
            else -> LevelOne()
        }
    }
}
