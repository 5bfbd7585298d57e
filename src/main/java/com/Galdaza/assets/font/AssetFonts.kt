/*
 * Builds six label styles from one TrueType font when constructed. One generator and one parameter
 * object are reused in sequence: before each generateFont call the size, and sometimes the colour,
 * are changed. Each font therefore takes whatever colour was last set. The first style is the teal
 * title and all later ones are white. The generator is freed once all fonts exist. The fonts
 * themselves stay alive until dispose.
 */
package com.Galdaza.assets.font

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Disposable

class AssetFonts() : Disposable {
    val titleColor = Color(49 / 255f, 255 / 255f, 245 / 255f, 1f)
    val titleFont64: Label.LabelStyle
    val font64: Label.LabelStyle
    val font40: Label.LabelStyle
    val font24: Label.LabelStyle
    val font32: Label.LabelStyle
    /**
     * Generated at pixel size 20, with scale amount 20 / 500 = 0.04.
     */
    val gameFont24: Label.LabelStyle

    init {

        val generator: FreeTypeFontGenerator =
            FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()
        // Glyphs are rasterised only for the characters listed in FONT_CHARACTERS. Text containing
        // any other character has no glyph in these fonts.
        parameter.characters = FONT_CHARACTERS

        // title
        parameter.color = Color(0x00 / 255f, 0x7E / 255f, 0x59 / 255f, 1f)
        parameter.size = 64
        val bitmapTitleFont: BitmapFont = generator.generateFont(parameter)
        // BitmapFontData.scale adds to the current scale rather than multiplying it. For example,
        // 64 / 500 = 0.128 takes the scale from 1 to 1.128 on both axes, and size 24 gives 1.048.
        bitmapTitleFont.data.scale(64 / FONT_SIZE_PX)
        // Linear filtering smooths the glyph texture when the scaled font is drawn larger than it
        // was rasterised.
        bitmapTitleFont.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        // The null font colour adds no tint in the style. The label shows the colour baked into
        // the glyphs by parameter.color.
        titleFont64 = Label.LabelStyle(bitmapTitleFont, null)


        // 64 WHITE
        parameter.color = Color.WHITE
        parameter.size = 64
        // The colour is switched to white here and never reset. The 40, 24, 32 and 20 sizes below
        // are therefore white too.
        val bitmapFont: BitmapFont = generator.generateFont(parameter)
        bitmapFont.data.scale(64 / FONT_SIZE_PX)
        bitmapFont.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        font64 = Label.LabelStyle(bitmapFont, null)


        //40
        parameter.size = 40
        // Only the size changes, so this font inherits white from the previous step.
        val bitmapFont40: BitmapFont = generator.generateFont(parameter)
        bitmapFont40.data.scale(40 / FONT_SIZE_PX)
        bitmapFont40.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        font40 = Label.LabelStyle(bitmapFont40, null)

        // 24
        parameter.size = 24
        val bitmapFont24: BitmapFont = generator.generateFont(parameter)
        bitmapFont24.data.scale(24 / FONT_SIZE_PX)
        bitmapFont24.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        font24 = Label.LabelStyle(bitmapFont24, null)

        // 32
        parameter.size = 32
        val bitmapFont32: BitmapFont = generator.generateFont(parameter)
        bitmapFont32.data.scale(32 / FONT_SIZE_PX)
        bitmapFont32.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        font32 = Label.LabelStyle(bitmapFont32, null)


        //gameFont 20
        parameter.size = 20
        val bitmapFontGame: BitmapFont = generator.generateFont(parameter)
        bitmapFontGame.data.scale(20 / FONT_SIZE_PX)
        bitmapFontGame.region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        gameFont24 = Label.LabelStyle(bitmapFontGame, null)


        // Disposing the generator once every font has been produced is fine here. The generated
        // fonts are freed separately in dispose.
        generator.dispose()
    }


    /**
     * Disposes the font behind each of the six styles, freeing their glyph textures. After this,
     * none of the styles can be drawn.
     */
    override fun dispose() {
        for (style in listOf(titleFont64, font64, font40, font24, font32, gameFont24)) {
            style.font.dispose()
        }
    }

    companion object {
        private const val FONT_CHARACTERS: String =
            "абвгдеёжзиійклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЁЖЗИІЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!\$%#@|\\\\/?-+=()*&.;:,{}\\\"´`\'<>"

        /**
         * The comma is part of the file name, which is loaded from internal files.
         */
        private const val FONT_FILE: String =
            "fonts/Inter-VariableFont_slnt,wght.ttf"
        /**
         * Divisor for every scale amount above, so larger sizes get larger increments.
         */
        private const val FONT_SIZE_PX: Float = 500f

        private val TAG = AssetFonts::class.java.name
    }
}
