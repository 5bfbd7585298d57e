/*
 * Supplies interface labels in the language currently selected in GameSettings. Each getter
 * recomputes its text on every read, so a language change shows up without reloading anything, and
 * the stored initial value is never returned.
 */
package com.Galdaza.game

import com.Galdaza.game.GameSettings.LANGUAGE_ENUM

object LanguageControll {
    /**
     * Assigning to any of these properties does not change what reading it returns.
     */
    var bestScoreTxt: String = ""
        get(){
            return when(GameSettings.language){
                LANGUAGE_ENUM.EN -> "BEST SCORE: "
                LANGUAGE_ENUM.BR -> "MELHOR ESCORE: "
            }
        }

    var settingsTxt: String = ""
        get(){
            return when(GameSettings.language){
                LANGUAGE_ENUM.EN -> "SETTINGS"
                LANGUAGE_ENUM.BR -> "Configurações"
            }
        }

    var languageTxt: String = ""
        get(){
            return when(GameSettings.language){
                LANGUAGE_ENUM.EN -> "LANGUAGE"
                LANGUAGE_ENUM.BR -> "Idioma"
            }
        }

    var returnTxt: String = ""
        get(){
            return when(GameSettings.language){
                LANGUAGE_ENUM.EN -> "RETURN"
                LANGUAGE_ENUM.BR -> "RETORNAR"
            }
        }

    var soundTxt: String = ""
        get(){
            return when(GameSettings.language){
                LANGUAGE_ENUM.EN -> "SOUND"
                LANGUAGE_ENUM.BR -> "Som"
            }
        }

    var rulesTxt: String = ""
        get() {
            return when(GameSettings.language){
                LANGUAGE_ENUM.BR -> "Niveis"
                LANGUAGE_ENUM.EN -> "RULES"
            }
        }

    /**
     * Both languages give the same text here.
     */
    var menuTxt: String = ""
        get() {
            return when(GameSettings.language){
                LANGUAGE_ENUM.BR -> "MENU"
                LANGUAGE_ENUM.EN -> "MENU"
            }
        }
}
