/*
 * Shows the current level as a score line in the top-right corner over a game screen. show
 * captures the host when it is a GameScreen, and update rewrites the label every frame from that
 * screen's level.
 */
package com.Galdaza.screen.overlay

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.screen.GUIAbstractOverlayScreen
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.main.GameScreen
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import java.util.Locale

class GameGuiOverlayScreen(
    game: Brick,
    val guiAbstractScreen: GUIAbstractScreen
) : GUIAbstractOverlayScreen(game) {

    /**
     * Starts with only the localized "score" word; the level is appended from the first update
     * onward.
     */
    private val scoreLabel = Label(Assets.gameBundle.get("score"), Assets.assetFont.font40)
    /**
     * Stays null when the host is not a GameScreen, which makes update leave the label unchanged.
     */
    private var gameScreen: GameScreen? = null

    override fun show() {
        super.show()
        if (guiAbstractScreen is GameScreen) gameScreen = guiAbstractScreen
        centerStage()
        with(mainTable) {
            center()
            setFillParent(true)
            top()
            stack(
                createScoreTable()
            ).width(stageBounds.x).height(stageBounds.y)
        }
    }

    override fun update(deltaTime: Float) {
        super.update(deltaTime)
        gameScreen?.run {
            scoreLabel.setText(
                "${Assets.gameBundle.get("score").uppercase(Locale.ROOT)} $level"
            )
        }
    }

    private fun createScoreTable() = Table().apply {
        top().right()
        setFillParent(true)
        add(scoreLabel).pad(20f).padTop(30f)
    }
}
