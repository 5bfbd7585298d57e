/*
 * Drives the running game through whole player journeys on its render thread: the splash loading
 * into the menu, the play button opening a game, aiming and launching a ball, game over and a
 * restart, the corner buttons, the settings and the statistics. Each test works through Harness's
 * onRender and waitFor, so every check sees the game between frames. MathUtils' random seed is set
 * before a game starts, so block rows land at fixed positions. All tests share one game, so the
 * test that changes the saved sound and language puts them back in a finally block.
 */
package com.Galdaza

import com.Galdaza.Harness.actors
import com.Galdaza.Harness.body
import com.Galdaza.Harness.button
import com.Galdaza.Harness.click
import com.Galdaza.Harness.entities
import com.Galdaza.Harness.game
import com.Galdaza.Harness.labelTexts
import com.Galdaza.Harness.newGame
import com.Galdaza.Harness.onRender
import com.Galdaza.Harness.open
import com.Galdaza.Harness.savedPrefs
import com.Galdaza.Harness.waitFor
import com.Galdaza.assets.Assets
import com.Galdaza.component.BallComponent
import com.Galdaza.component.BallCountLabelComponent
import com.Galdaza.component.BlockComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.render.InvisibleComponent
import com.Galdaza.component.render.TextureComponent
import com.Galdaza.component.ui.LabelComponent
import com.Galdaza.game.GameSettings
import com.Galdaza.screen.main.GameScreen
import com.Galdaza.screen.menu.MenuScreen
import com.Galdaza.screen.menu.SettingsScreen
import com.Galdaza.screen.menu.StatisticScreen
import com.Galdaza.screen.splash.SplashScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith

/**
 * Reads the label text of the one entity carrying BallCountLabelComponent; single() throws if
 * there is none or more than one.
 */
fun GameScreen.ballCount(): String =
    entities(BallCountLabelComponent::class).single().getComponent(LabelComponent::class.java).label.text.toString()

@ExtendWith(RunningGame::class)
class GameJobsTest {

    // firstScreen and splashText were captured by Harness.start in the first frame, before the
    // menu replaced the splash, so the label still showed a percentage.
    @Test
    fun `the game opens on the splash, loads the assets and moves to the menu`() {
        assertTrue(Harness.firstScreen is SplashScreen)
        assertTrue(Harness.splashText!!.endsWith("%"))
        onRender {
            // By the time the menu shows, loadFinish is set and the asset manager reports every
            // queued asset done, the atlas and the bundle among them.
            assertTrue(game.loadFinish && Assets.assetManager.isFinished)
            assertTrue(Assets.assetManager.isLoaded("atlas/gui/gui.atlas") && Assets.assetManager.isLoaded("i18n/gameBundle_br"))
        }
        open { MenuScreen(game) }
        onRender { assertTrue("BRICK" in labelTexts()) }
        // Showing the splash again checks that a second splash also hands over to the menu.
        onRender { game.setScreen<SplashScreen>() }
        waitFor("the menu after a second splash") { game.shownScreen is MenuScreen }
    }

    @Test
    fun `the menu's play button opens a game with the first row, the ball, the field and the ball count`() {
        open { MenuScreen(game) }
        // The seed is set in the same frame as the click, so the new GameScreen draws its first
        // row from a known random state; with seed 98 that row holds two blocks at x 5 and x 21,
        // each with one hit.
        onRender { MathUtils.random.setSeed(98); click(button(Assets.assetGUI.buttonPlay)) }
        val screen = onRender { game.shownScreen as GameScreen }
        onRender {
            assertEquals(1, screen.level)
            val blocks = screen.entities(BlockComponent::class)
            // Comparing as a list also pins the order in which the engine returns the blocks.
            assertEquals(listOf(Vector2(5f, 67f), Vector2(21f, 67f)), blocks.map { it.body.position })
            assertTrue(blocks.all { it.getComponent(BlockComponent::class.java).value == 1 })
            assertEquals(Vector2(21f, 13f), screen.entities(BallComponent::class).single().body.position)
            assertTrue(screen.entities(TextureComponent::class).any { it.getComponent(TextureComponent::class.java).region === Assets.assetGUI.playWindow })
        }
        // The ball count is polled rather than read in the same frame, which lets the label be set
        // on a later update.
        waitFor("the ball count") { screen.ballCount() == "X 1" }
    }

    @Test
    fun `a drag aims, the release launches the ball, a hit block goes and the rows move down`() {
        val screen = newGame(98)
        onRender {
            val input = Gdx.input.inputProcessor
            // Touch down near the bottom and drag 2 px right and 200 px up, since screen y grows
            // downward; during the drag neither aim line carries InvisibleComponent.
            input.touchDown(210, 700, 0, 0)
            input.touchDragged(212, 500, 0)
            assertNull(screen.engine.line.getComponent(InvisibleComponent::class.java))
            assertNull(screen.engine.secondLine.getComponent(InvisibleComponent::class.java))
            input.touchUp(212, 500, 0, 0)
        }
        waitFor("the launch") { screen.entities(MoveComponent::class).isNotEmpty() }
        onRender {
            val velocity = screen.entities(BallComponent::class).single().body.linearVelocity
            // atan2(20, 0.2) is the same angle as atan2(200, 2), the drag's 2 px right and 200 px
            // up, so the ball leaves in the dragged direction.
            assertEquals(MathUtils.atan2(20f, 0.2f), velocity.angleRad(), 0.01f)
        }
        // Level 2 with no ball moving means the ball has come back and a new row has been added.
        waitFor("the next row") { screen.level == 2 && screen.entities(MoveComponent::class).isEmpty() }
        onRender {
            val blocks = screen.entities(BlockComponent::class).associate { it.body.position to it.getComponent(BlockComponent::class.java).value }
            // The surviving first-row block has moved from y 67 to 59, 8 units per row, the block
            // hit at x 21 is gone, and the new row from seed 98 holds one two-hit block at x 29.
            assertEquals(mapOf(Vector2(5f, 59f) to 1, Vector2(29f, 67f) to 2), blocks)
            assertEquals(Vector2(21f, 13f), screen.entities(BallComponent::class).single().body.position)
            assertEquals("X 1", screen.ballCount())
        }
        // The score label is polled until it reads 2.
        waitFor("the score") { "SCORE 2" in labelTexts() }
    }

    @Test
    fun `a row below the bottom line ends the game, saves the best score and play starts again`() {
        // The first row holds two blocks, and both pass the line in the same shift.
        val screen = newGame(98)
        // highScore is zeroed so this game's score becomes the best, and the player is left with
        // one ball.
        onRender { GameSettings.highScore = 0f; screen.playerBallCount = 1 }
        // Seven extra rows move the first one down until its blocks cross the bottom line, which
        // ends the game within this same frame.
        onRender { repeat(7) { screen.engine.spawnNewBlockLine() } }
        onRender {
            assertEquals(listOf(30f, 7), listOf(screen.score, screen.level))
            assertTrue(labelTexts().containsAll(listOf("GAME OVER", "SCORE 7")))
            // Play on the game-over overlay builds a new GameScreen at level 1 instead of reusing
            // the old one.
            click(button(Assets.assetGUI.buttonPlay))
            val next = game.shownScreen as GameScreen
            assertNotSame(screen, next)
            assertEquals(1, next.level)
        }
        // Read from the preferences file outside the frame, so it shows what the game wrote there.
        val saved = savedPrefs()
        assertEquals("7.0", saved.getProperty("highScore"))
        // gamePlayed is compared with whatever the game now holds, since other tests in the shared
        // game may have played games too.
        assertEquals(onRender { GameSettings.gamePlayed }.toString(), saved.getProperty("gamePlayed"))
    }

    @Test
    fun `the corner buttons open statistics, settings and the menu`() {
        open { MenuScreen(game) }
        // Home is hidden on the menu; the loop reaches it from the settings screen, where the
        // click has to land on it for the menu to open.
        onRender { assertFalse(button(Assets.assetGUI.buttonHome).isVisible) }
        // One frame between the clicks lays out the screen that the last one opened.
        for ((region, screen) in listOf(Assets.assetGUI.buttonStatistic to StatisticScreen::class,
                Assets.assetGUI.buttonSettings to SettingsScreen::class, Assets.assetGUI.buttonHome to MenuScreen::class)) {
            // Each click goes through the shown screen's input processor, so the next button is
            // searched for on the stage that screen has just set up.
            onRender { click(button(region)); assertTrue(screen.isInstance(game.shownScreen)) }
        }
    }

    // first() throws if no ImageTextButton has exactly this text; the settings choices are text
    // buttons.
    private fun textButton(text: String) = actors().filterIsInstance<ImageTextButton>().first { it.text.toString() == text }

    @Test
    fun `the settings switch sound and language, save them and the next screen speaks Portuguese`() {
        open { SettingsScreen(game) }
        try {
            onRender {
                assertTrue("LANGUAGE" in labelTexts())
                // Clicking OFF and BR changes GameSettings at once, and both values are already on
                // disk by the checks after this frame.
                click(textButton("OFF"))
                click(textButton("BR"))
                assertFalse(GameSettings.sound)
                assertEquals(GameSettings.LANGUAGE_ENUM.BR, GameSettings.language)
            }
            assertEquals("false", savedPrefs().getProperty("sound"))
            // The language is stored as a number, 1 for BR.
            assertEquals("1", savedPrefs().getProperty("language"))
            onRender {
                // The statistics screen built after the switch shows its titles in Portuguese.
                click(button(Assets.assetGUI.buttonStatistic))
                assertTrue(labelTexts().containsAll(listOf("ESTATISTICAS", "MELHOR ESCORE")))
            }
        } finally {
            // Reopening settings and clicking ENG and ON restores English and sound even when an
            // assertion above failed, so later tests see the usual texts.
            open { SettingsScreen(game) }
            onRender { click(textButton("ENG")); click(textButton("ON")) }
        }
    }

    @Test
    fun `the statistics show the best score and the games played`() {
        // The values are set on the render thread before the screen is built, and the screen shows
        // them on its two text buttons.
        onRender { GameSettings.highScore = 5f; GameSettings.gamePlayed = 3 }
        open { StatisticScreen(game) }
        onRender {
            // The list follows the actors' order on the stage: best score first, then games
            // played.
            assertEquals(listOf("5", "3"), actors().filterIsInstance<ImageTextButton>().map { it.text.toString() })
            assertTrue(labelTexts().containsAll(listOf("STATISTICS", "BEST SCORE", "GAMES PLAYED")))
        }
    }
}
