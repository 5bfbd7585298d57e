/*
 * Builds a corner-button overlay on top of another screen: a home button top-left, statistics
 * bottom-left and settings bottom-right, each in its own full-size table. show assigns the icons
 * from Assets, wires the click handlers, then stacks the three tables in mainTable so they overlap
 * across the whole stage. Each table places its button by its own alignment. Every handler follows
 * the same pattern of rebuilding its target screen before switching to it.
 */
package com.Galdaza.screen.overlay

import com.Galdaza.assets.Assets
import com.Galdaza.game.Brick
import com.Galdaza.screen.GUIAbstractOverlayScreen
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.menu.MenuScreen
import com.Galdaza.screen.menu.SettingsScreen
import com.Galdaza.screen.menu.StatisticScreen
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

/**
 * guiAbstractScreen is the screen the overlay sits on; here it is only checked to decide whether
 * the home button is hidden.
 */
class ButtonOverlayScreen(
    game: Brick,
    val guiAbstractScreen: GUIAbstractScreen
) : GUIAbstractOverlayScreen(game) {

    /**
     * The three buttons start with empty styles; their up drawables are assigned in show, when the
     * icons are read from Assets.
     */
    val statisticButton = ImageButton(ImageButton.ImageButtonStyle())
    val settingsButton = ImageButton(ImageButton.ImageButtonStyle())
    val homeButton = ImageButton(ImageButton.ImageButtonStyle())

    override fun show() {
        super.show()
        centerStage()
        mainTable.top().right()
        addAction()
        statisticButton.style.up = TextureRegionDrawable(Assets.assetGUI.buttonStatistic)
        settingsButton.style.up = TextureRegionDrawable(Assets.assetGUI.buttonSettings)
        homeButton.style.up = TextureRegionDrawable(Assets.assetGUI.buttonHome)
        with(mainTable) {
            setFillParent(true)
            center()
            // Stacked children share one cell of stageBounds size. Since each table fills its
            // parent, all three cover the stage, and later ones draw above earlier ones.
            stack(
                createHomeTable(),
                createSettingsTable(),
                createStatisticTable()
            ).width(stageBounds.x).height(stageBounds.y)
        }
        // The menu itself has no need for a home button
        if (guiAbstractScreen is MenuScreen) homeButton.isVisible = false
    }

    private fun addAction() {
        homeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Removes the registered MenuScreen, registers a newly built one and switches to
                // it by the same class key, so the menu opens as a new instance rather than a
                // reused one; the other two handlers repeat this order.
                game.removeScreen(MenuScreen::class.java)
                game.addScreen(MenuScreen::class.java, MenuScreen(game))
                game.setScreen(MenuScreen::class.java)
            }
        })
        statisticButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                game.removeScreen(StatisticScreen::class.java)
                game.addScreen(StatisticScreen::class.java, StatisticScreen(game))
                game.setScreen(StatisticScreen::class.java)
            }
        })
        settingsButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                game.removeScreen(SettingsScreen::class.java)
                game.addScreen(SettingsScreen::class.java, SettingsScreen(game))
                game.setScreen(SettingsScreen::class.java)
            }
        })
    }

    private fun createHomeTable() = Table().apply {
        top().left()
        setFillParent(true)
        // The button is 48 by 48 and inset 20 from both edges of its corner; the other two tables
        // mirror these numbers for their corners.
        add(homeButton).width(48f).height(48f).padTop(20f).padLeft(20f)
    }

    private fun createStatisticTable() = Table().apply {
        bottom().left()
        setFillParent(true)
        add(statisticButton).width(48f).height(48f).padBottom(20f).padLeft(20f)
    }

    private fun createSettingsTable() = Table().apply {
        bottom().right()
        setFillParent(true)
        add(settingsButton).width(48f).height(48f).padBottom(20f).padRight(20f)
    }
}
