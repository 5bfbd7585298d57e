/*
 * Game-over overlay drawn over a finished GameScreen, with a title, the reached level as a score
 * and a play button centred in one column. The score text is fixed when the overlay is
 * constructed, and the button replaces the game screen with a new one.
 */
package com.Galdaza.screen.overlay

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.screen.GUIAbstractOverlayScreen
import com.Galdaza.screen.main.GameScreen
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import java.util.Locale

class GameOverOverlayScreen(
    game: Brick,
    val gameScreen : GameScreen
) : GUIAbstractOverlayScreen(game) {

    /**
     * Localized text is uppercased with Locale.ROOT so the result does not depend on the device
     * language.
     */
    private val titleLabel = Label(
        Assets.gameBundle.get("gameOver").uppercase(Locale.ROOT),
        Assets.assetFont.font40
    )
    /**
     * Built once from gameScreen.level at construction, so later changes to the level are not
     * reflected.
     */
    private val scoreLabel = Label(
        Assets.gameBundle.get("score").uppercase(Locale.ROOT) + " "
                + gameScreen.level,
        Assets.assetFont.font24
    )
    private val nextButton = ImageButton(ImageButton.ImageButtonStyle())

    override fun show() {
        super.show()
        centerStage()
        mainTable.top().right()
        addAction()
        titleLabel.setAlignment(Align.center)
        scoreLabel.setAlignment(Align.center)
        nextButton.style.up = TextureRegionDrawable(Assets.assetGUI.buttonPlay)
        mainTable.apply {
            setFillParent(true)
            center()
            // Each row() ends a line, giving title, score and button from top to bottom.
            add(titleLabel).row()
            add(scoreLabel).row()
            // The 53 top padding separates the 150 by 150 play button from the score line.
            add(nextButton).width(150f).height(150f).padTop(53f)
        }
    }

    private fun addAction() {
        // Restart with a fresh game screen
        nextButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                with(game) {
                    // Removing before adding lets the new GameScreen, built with 0 as its second
                    // argument, take the class key the old one held before setScreen switches to
                    // it.
                    removeScreen(GameScreen::class.java)
                    addScreen(GameScreen::class.java, GameScreen(game, 0))
                    setScreen(GameScreen::class.java)
                }
            }
        })
    }
}
