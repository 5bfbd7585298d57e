/*
 * Keeps the player's settings and progress in memory and mirrors them to a libGDX Preferences
 * store. Values load once when the object is first used; callers change the public vars and must
 * call saveSetting or addMoney to persist them.
 */
package com.Galdaza.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences

object GameSettings {
    private const val SETTINGS = "BUble3423Bounce"
    private val prefs: Preferences = Gdx.app.getPreferences(SETTINGS)

    private const val HIGH_SCORE = "highScore"
    private const val GAME_PLAYED = "gamePlayed"

    enum class LANGUAGE_ENUM{
        EN,
        BR
    }

    private const val LANGUAGE = "language"
    private const val SOUND = "sound"
    private const val LEVEL = "level"
    private const val MONEY = "money"

    var highScore = 0f
    var gamePlayed = 0
    var language = LANGUAGE_ENUM.EN
    var sound = true
    var money: Float = 0f
    var openLevel = 1


    /**
     * Runs after prefs and the defaults are initialised, since Kotlin initialises in declaration
     * order; placed above them, the defaults would overwrite what was loaded.
     */
    init {
        loadSettings()
    }

    fun loadSettings(){
        highScore = prefs.getFloat(HIGH_SCORE,0f)
        gamePlayed = prefs.getInteger(GAME_PLAYED,0)
        sound = prefs.getBoolean(SOUND,true)
        openLevel = prefs.getInteger(LEVEL,1)
        money = prefs.getFloat(MONEY,0f)
        // Stored as 0 for EN and 1 for BR; any other value loads as EN.
        if (prefs.getInteger(LANGUAGE,0) == 1) {
            language = LANGUAGE_ENUM.BR
        }else{
            language = LANGUAGE_ENUM.EN
        }
    }

    fun saveSetting() {
        prefs.putFloat(HIGH_SCORE,highScore)
        prefs.putBoolean(SOUND,sound)
        prefs.putInteger(LEVEL,openLevel)
        prefs.putInteger(GAME_PLAYED,gamePlayed)
        prefs.putFloat(MONEY,money)

        when(language){
            LANGUAGE_ENUM.EN -> prefs.putInteger(LANGUAGE,0)
            LANGUAGE_ENUM.BR -> prefs.putInteger(LANGUAGE,1)
        }

        prefs.flush()
    }

    fun addMoney(money: Float):Float{
        // this is needed because the parameter shadows the property; the method returns the amount
        // added, not the new total.
        this.money += money
        saveSetting()
        return money
    }
}
