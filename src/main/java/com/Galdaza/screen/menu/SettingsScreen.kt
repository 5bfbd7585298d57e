/*
 * Builds a settings menu where sound on/off and English/Brazilian language are each picked from a
 * pair of image buttons. show() lays out a two-column table, attaches the click listeners and
 * sends input to the stage ahead of the shared button overlay. Each click writes one value into
 * GameSettings and then calls resetButtonImage. That call swaps the up drawables so the chosen
 * option shows buttonOpen and the other shows buttonClose, then reloads the bundle and saves the
 * settings.
 */
package com.Galdaza.screen.menu

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.game.GameSettings
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.overlay.ButtonOverlayScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class SettingsScreen(game: Brick) : GUIAbstractScreen(game) {

    /**
     * The overlay is created with this screen as its parent; show() registers it, and its input
     * processor is chained after the stage.
     */
    private val buttonOverlayScreen = ButtonOverlayScreen(game, this)

    private val logoImage = Image(Assets.assetGUI.logo)
    /**
     * Label texts are read from the bundle once, at construction, so reloading the bundle later
     * does not change these labels.
     */
    private val titleLabel: Label = Label(Assets.gameBundle.get("settings").uppercase(), Assets.assetFont.font40)
    private val soundTitle: Label = Label(Assets.gameBundle.get("sound").uppercase(), Assets.assetFont.font32)
    private val languageTitle: Label = Label(Assets.gameBundle.get("language").uppercase(), Assets.assetFont.font32)

    /**
     * Each button gets its own style object, so later writes to style.up change only that button.
     * The null down and checked drawables leave the pressed and checked looks unset.
     * resetButtonImage in show() replaces these starting drawables.
     */
    private val soundOnITB: ImageTextButton = ImageTextButton("ON",
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonOpen), null, null, Assets.assetFont.font24.font))

    private val soundOffITB: ImageTextButton = ImageTextButton("OFF",
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonClose),
            null, null, Assets.assetFont.font24.font))

    private val englishITB: ImageTextButton = ImageTextButton("ENG",
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonOpen),
            null, null, Assets.assetFont.font24.font))

    private val brazilITB: ImageTextButton = ImageTextButton("BR",
        ImageTextButtonStyle(TextureRegionDrawable(Assets.assetGUI.buttonClose),
            null, null, Assets.assetFont.font24.font))

    override fun show() {
        this.addOverlayScreen(buttonOverlayScreen)
        this.centerStage()
        super.show()

        // Listeners are attached on every call to show(). resetButtonImage then runs at once so
        // the buttons match the stored settings, which also reloads the bundle and saves the
        // settings even when nothing changed.
        addAction()
        resetButtonImage()

        soundTitle.setAlignment(Align.center)
        languageTitle.setAlignment(Align.center)

        mainTable.setFillParent(true)
        mainTable.top()
        mainTable.background = TextureRegionDrawable(Assets.assetBackground.menuBackground)

        // The logo, title and section headings span both columns, and each option pair fills the
        // two columns of one row, for example ON on the left and OFF on the right.
        mainTable.add(logoImage).width(300f).height(200f).colspan(2).padTop(20f).row()
        mainTable.add(titleLabel).padTop(40f).colspan(2).row()

        mainTable.add(soundTitle).padTop(140f).padBottom(10f).colspan(2).row()
        mainTable.add(soundOnITB).width(60f).height(60f).pad(10f)
        mainTable.add(soundOffITB).width(60f).height(60f).pad(10f).row()

        mainTable.add(languageTitle).padTop(60f).padBottom(10f).colspan(2).row()
        mainTable.add(englishITB).width(60f).height(60f).pad(10f)
        mainTable.add(brazilITB).width(60f).height(60f).pad(10f).row()


        // The stage is added first, so its buttons see each event before the overlay's processor
        // does; InputMultiplexer stops at the first processor that reports the event handled.
        val multiplexer: InputMultiplexer = InputMultiplexer()
        multiplexer.addProcessor(stage)
        multiplexer.addProcessor(buttonOverlayScreen.inputProcessor)

        this.setInputProcessor(multiplexer)
        Gdx.input.inputProcessor = inputProcessor
    }

    private fun addAction() {
        // Each listener writes one value and then refreshes; clicking the option that is already
        // active still reloads the bundle and saves.
        soundOnITB.addListener(object: ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                GameSettings.sound = true
                resetButtonImage()
            }
        })

        soundOffITB.addListener(object: ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                GameSettings.sound = false
                resetButtonImage()
            }
        })

        englishITB.addListener(object: ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                GameSettings.language = GameSettings.LANGUAGE_ENUM.EN
                resetButtonImage()
            }
        })

        brazilITB.addListener(object: ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                GameSettings.language = GameSettings.LANGUAGE_ENUM.BR
                resetButtonImage()
            }
        })
    }

    // Highlights the selected options, then reloads the bundle and persists the settings
    private fun resetButtonImage() {
        // Exactly one button of each pair gets buttonOpen: with sound true, ON is open and OFF is
        // closed, and the reverse when it is false.
        if (GameSettings.sound) {
            soundOnITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonOpen)
            soundOffITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonClose)
        } else {
            soundOnITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonClose)
            soundOffITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonOpen)
        }

        // Any language other than EN, such as BR, highlights the BR button.
        if (GameSettings.language == GameSettings.LANGUAGE_ENUM.EN) {
            englishITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonOpen)
            brazilITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonClose)
        } else {
            englishITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonClose)
            brazilITB.style.up = TextureRegionDrawable(Assets.assetGUI.buttonOpen)
        }

        Assets.reloadI18NBundle()
        GameSettings.saveSetting()
    }

}
