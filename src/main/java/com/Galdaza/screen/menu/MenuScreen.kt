/*
 * Shows the start menu: a logo, an uppercased title from the game bundle and a play button,
 * stacked in the main table over the menu background. show attaches the button overlay, lays out
 * the table and routes input to the stage first and then to the overlay. The play button's
 * listener replaces any registered GameScreen with a new one at level 0 and switches to it.
 */
package com.Galdaza.screen.menu

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.main.GameScreen
import com.Galdaza.screen.overlay.ButtonOverlayScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class MenuScreen(game: Brick): GUIAbstractScreen(game) {
    private val buttonOverlayScreen = ButtonOverlayScreen(game, this)
    private val logo = Image(Assets.assetGUI.logo)
    private val titleLabel = Label(Assets.gameBundle["title"].uppercase(), Assets.assetFont.font64)
    private val playButton = ImageButton(ImageButton.ImageButtonStyle())

    override fun show() {
        addOverlayScreen(buttonOverlayScreen)
        centerStage()

        super.show()

        addAction()

        titleLabel.setAlignment(Align.center)
        playButton.style.up = TextureRegionDrawable(Assets.assetGUI.buttonPlay)
        // The table fills the stage and stacks from the top, and each row() starts a new row, so
        // logo, title and button form one column.
        mainTable.setFillParent(true)
        mainTable.top()
        mainTable.background = TextureRegionDrawable(Assets.assetBackground.menuBackground)

        mainTable.add(logo)
            .width(300f)
            .height(200f)
            .padTop(20f)
            .row()

        mainTable.add(titleLabel)
            .padTop(40f)
            .row()

        mainTable.add(playButton)
            .width(200f)
            .height(200f)
            .padTop(40f)
            .row()

        val inputMultiplexer = InputMultiplexer()
        // The stage comes first so the play button receives touches before the button overlay
        // does.
        inputMultiplexer.addProcessor(stage)
        inputMultiplexer.addProcessor(buttonOverlayScreen.inputProcessor)
        inputProcessor = inputMultiplexer
        Gdx.input.inputProcessor = inputProcessor
    }

    private fun addAction(){
        playButton.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // Any earlier GameScreen is unregistered first so a fresh instance of the same
                // type can be registered; the new one starts at level 0, which gives it 0 * 10 = 0
                // player balls.
                game.removeScreen<GameScreen>()
                game.addScreen(GameScreen(game, 0))
                game.setScreen<GameScreen>()
            }
        })
    }
}
