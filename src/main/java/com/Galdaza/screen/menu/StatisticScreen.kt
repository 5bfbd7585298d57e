/*
 * Shows a read-only statistics menu with the best score and the number of games played, each as
 * text on an image button under a heading. The values are read from GameSettings when the screen
 * is constructed. show() stacks everything in one centered column and sends input to the stage
 * ahead of the shared button overlay.
 */
package com.Galdaza.screen.menu

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.game.GameSettings
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.overlay.ButtonOverlayScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class StatisticScreen(game: Brick) : GUIAbstractScreen(game) {

    private val buttonOverlayScreen = ButtonOverlayScreen(game, this)

    private val logoImage = Image(Assets.assetGUI.logo)
    private val titleLabel: Label = Label(Assets.gameBundle.get("statistics").uppercase(), Assets.assetFont.font40)
    private val gamePlayedTitle: Label = Label(Assets.gameBundle.get("timePlayed").uppercase(), Assets.assetFont.font32)
    private val bestScoreTitle: Label = Label(Assets.gameBundle.get("bestScore").uppercase(), Assets.assetFont.font32)

    /**
     * The text is fixed at construction, so a later change to gamePlayed appears only on a newly
     * made screen instance.
     */
    private val gamePlayedLabel: ImageTextButton =  ImageTextButton(
        GameSettings.gamePlayed.toString(),
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonOpen),
            null, null, Assets.assetFont.font24.font))

    /**
     * toInt() drops any fraction, so a high score of 1234.8 is shown as 1234.
     */
    private val bestScoreLabel: ImageTextButton =  ImageTextButton(
        "${GameSettings.highScore.toInt()}",
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonOpen),
            null, null, Assets.assetFont.font24.font))

    override fun show() {
        this.addOverlayScreen(buttonOverlayScreen)
        this.centerStage()
        super.show()

        gamePlayedTitle.setAlignment(Align.center)
        // The number is centered inside the button's own label, separately from the centering of
        // its heading.
        gamePlayedLabel.label.setAlignment(Align.center)
        bestScoreTitle.setAlignment(Align.center)
        bestScoreLabel.label.setAlignment(Align.center)

        mainTable.setFillParent(true)
        mainTable.top()
        mainTable.background = TextureRegionDrawable(Assets.assetBackground.menuBackground)

        // There is no colspan here: everything sits in one column, one widget per row.
        mainTable.add(logoImage).width(300f).height(200f).padTop(20f).row()
        mainTable.add(titleLabel).padTop(40f).row()

        mainTable.add(bestScoreTitle).padTop(80f).row()
        mainTable.add(bestScoreLabel).width(70f).height(70f).padTop(24f).row()

        mainTable.add(gamePlayedTitle).padTop(60f).row()
        mainTable.add(gamePlayedLabel).width(70f).height(70f).padTop(24f).row()

        // This trailing empty cell is sized to stageBounds.x. A column is as wide as its widest
        // cell, so this sets the column width the rows above are laid out in.
        mainTable.add().width(this.stageBounds.x)

        // The stage comes first and the overlay second, so stage actors get the first chance at
        // each event.
        val multiplexer: InputMultiplexer = InputMultiplexer()
        multiplexer.addProcessor(stage)
        multiplexer.addProcessor(buttonOverlayScreen.inputProcessor)

        this.setInputProcessor(multiplexer)
        Gdx.input.inputProcessor = inputProcessor
    }
}
