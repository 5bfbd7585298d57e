/*
 * Checks settings persistence, level selection, level data and the language texts. Most tests call
 * the classes directly; only those touching preferences or GameSettings run on the render thread.
 * The settings test writes known values, overwrites them in memory and reads them back, then saves
 * sound as on again so later tests keep it.
 */
package com.Galdaza

import com.Galdaza.Harness.onRender
import com.Galdaza.Harness.savedPrefs
import com.Galdaza.component.BallComponent
import com.Galdaza.game.GameSettings
import com.Galdaza.game.GameSettings.LANGUAGE_ENUM
import com.Galdaza.game.LanguageControll
import com.Galdaza.game.LevelController
import com.Galdaza.game.level.LevelFive
import com.Galdaza.game.level.LevelFour
import com.Galdaza.game.level.LevelOne
import com.Galdaza.game.level.LevelSix
import com.Galdaza.game.level.LevelThree
import com.Galdaza.game.level.LevelTwo
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.Gdx
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith

@ExtendWith(RunningGame::class)
class LevelsAndSettingsTest {

    @Test
    fun `the settings saved come back on load and a stored language other than 1 loads as EN`() {
        onRender {
            // Only addMoney runs between setting these values and overwriting them, so the reload
            // below finding them again shows that it saves them all.
            GameSettings.apply { highScore = 12f; gamePlayed = 4; sound = false; language = LANGUAGE_ENUM.BR; openLevel = 3; money = 0f }
            GameSettings.addMoney(5f)
            GameSettings.apply { highScore = 0f; gamePlayed = 0; sound = true; language = LANGUAGE_ENUM.EN; openLevel = 1; money = 0f }
            GameSettings.loadSettings()
            GameSettings.apply { assertEquals(listOf(12f, 4, false, LANGUAGE_ENUM.BR, 3, 5f), listOf(highScore, gamePlayed, sound, language, openLevel, money)) }
        }
        // highScore is stored as a float, so the file holds "12.0".
        assertEquals("12.0", savedPrefs().getProperty("highScore"))
        onRender {
            // A language of 2 is written straight into preferences, and the reload gives EN for
            // it.
            Gdx.app.getPreferences("BUble3423Bounce").putInteger("language", 2)
            GameSettings.loadSettings()
            assertEquals(LANGUAGE_ENUM.EN, GameSettings.language)
            // Sound is set on and saved again so later tests start with sound on.
            GameSettings.sound = true
            GameSettings.saveSetting()
        }
    }

    @Test
    fun `the level controller gives each level, and LevelOne for any other number`() {
        // Levels 1 to 6 map to their own classes; 0 and 7, outside that range, both give LevelOne.
        assertEquals(listOf(LevelOne::class, LevelTwo::class, LevelThree::class, LevelFour::class, LevelFive::class, LevelSix::class, LevelOne::class, LevelOne::class),
            listOf(1, 2, 3, 4, 5, 6, 0, 7).map { LevelController.getLevel(it)::class })
    }

    @Test
    fun `hidden rows come bottom-up, LevelOne's top-down, and none past the end`() {
        for ((level, rows) in listOf(LevelTwo().let { it to it.hideBallNumbers }, LevelThree().let { it to it.hideBallNumbers },
                LevelFour().let { it to it.hideBallNumbers }, LevelFive().let { it to it.hideBallNumbers }, LevelSix().let { it to it.hideBallNumbers })) {
            // For levels two to six, index 0 gives the last row of hideBallNumbers and the last
            // index gives the first row, so rows come bottom-up; one index past the end gives
            // null.
            assertArrayEquals(rows.last(), level.getHideBall(0))
            assertArrayEquals(rows.first(), level.getHideBall(rows.size - 1))
            assertNull(level.getHideBall(rows.size))
        }
        // LevelOne gets two rows of its own and hands them out in stored order, with null past the
        // end.
        val one = LevelOne().apply { hideBallNumbers = arrayOf(arrayOf(1, 1, 1, 1), arrayOf(2, 2, 2, 2)) }
        assertArrayEquals(arrayOf(1, 1, 1, 1), one.getHideBall(0))
        assertNull(one.getHideBall(2))
    }

    @Test
    fun `a start cell is read by column and row, and one out of range gives the top-left`() {
        val one = LevelOne()
        // Arguments are column, then row; the three out-of-range cells, column 4, row 5 and column
        // -1, all give 1.
        assertEquals(listOf(3, 0, 1, 1, 1), listOf(one.getStartBallNumber(3, 4), one.getStartBallNumber(0, 1),
            one.getStartBallNumber(4, 0), one.getStartBallNumber(0, 5), one.getStartBallNumber(-1, 2)))
    }

    @Test
    fun `the player's balls come from the front, then 0 with a count of 0`() {
        val one = LevelOne()
        // Eight numbers are queued; nine reads return them in order and then 0, after which the
        // count is 0.
        assertEquals(8, one.getPlayerBallCount())
        assertEquals(listOf(1, 3, 2, 0, 1, 3, 1, 3, 0), List(9) { one.getNextPlayerBallNumber() })
        assertEquals(0, one.getPlayerBallCount())
    }

    @Test
    fun `getBallAround gathers the same numbers through neighbours of neighbours`() {
        // Each ball carries a BallComponent with a number; the bare entity has none.
        fun ball(number: Int) = Entity().apply { add(BallComponent().also { it.number = number }) }
        // a, b and c share number 1 and link a to b to c; other has number 2.
        val (a, b, c, other) = listOf(ball(1), ball(1), ball(1), ball(2))
        val bare = Entity()
        a.getComponent(BallComponent::class.java).ballAroundList = mutableSetOf(b, other, bare)
        b.getComponent(BallComponent::class.java).ballAroundList = mutableSetOf(a, c)
        c.getComponent(BallComponent::class.java).ballAroundList = mutableSetOf(b)
        // Starting at a with an empty set, the search reaches c through b, leaves out other's
        // different number and the bare entity, and returns a, b and c without looping back
        // through b's link to a.
        assertEquals(setOf(a, b, c), a.getComponent(BallComponent::class.java).getBallAround(mutableSetOf()))
    }

    @Test
    fun `the texts follow the language`() {
        // The six texts are read from LanguageControll on each call, so they follow the current
        // GameSettings.language.
        fun texts() = LanguageControll.run { listOf(bestScoreTxt, settingsTxt, returnTxt, soundTxt, rulesTxt, menuTxt) }
        val english = onRender { GameSettings.language = LANGUAGE_ENUM.EN; texts() }
        // English is set back within the same frame so later tests see English texts.
        val portuguese = onRender { GameSettings.language = LANGUAGE_ENUM.BR; texts().also { GameSettings.language = LANGUAGE_ENUM.EN } }
        assertEquals(listOf("BEST SCORE: ", "SETTINGS", "RETURN", "SOUND", "RULES", "MENU"), english)
        assertEquals(listOf("MELHOR ESCORE: ", "Configurações", "RETORNAR", "Som", "Niveis", "MENU"), portuguese)
    }
}
